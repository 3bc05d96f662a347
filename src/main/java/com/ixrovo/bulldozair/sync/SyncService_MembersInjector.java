/*
 * Fills a SyncService with its 41 dependencies through Dagger field injection: 38 repository
 * interfaces from the db.repository.i package, plus the BulldozairAPI, ConfigAPI and FileUploadAPI
 * network interfaces. A caller first builds the injector through create or the constructor,
 * passing one Provider for each dependency. Later it hands an already constructed SyncService to
 * injectMembers. That method asks each Provider for a value, in a fixed order, and passes it to
 * the matching static inject method, which writes it straight into a field of that instance. The
 * injector keeps no state besides the Providers, so one injector can fill any number of
 * SyncService instances.
 */
package com.ixrovo.bulldozair.sync;

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository;
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository;
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository;
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository;
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository;
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository;
import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository;
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.FileRepository;
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository;
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository;
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository;
import com.ixrovo.bulldozair.db.repository.i.GroupRepository;
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository;
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository;
import com.ixrovo.bulldozair.db.repository.i.NoteRepository;
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository;
import com.ixrovo.bulldozair.db.repository.i.TagRepository;
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.UserRepository;
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository;
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository;
import com.ixrovo.bulldozair.network.BulldozairAPI;
import com.ixrovo.bulldozair.network.ConfigAPI;
import com.ixrovo.bulldozair.network.FileUploadAPI;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Each Provider field is final and set once in the constructor, so the sources never change for
 * the injector's lifetime. Between injectMembers calls, only the values the Providers return from
 * get() can differ.
 */
public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  /**
   * Source for SyncService.projectRepository. Its get() runs on every injectMembers call, not when
   * the injector is built, so a Provider that is slow or fails shows up only at injection time.
   */
  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<ProjectUserRepository> projectUserRepositoryProvider;

  private final Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<GroupUserRepository> groupUserRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<ZoneFolderRepository> zoneFolderRepositoryProvider;

  private final Provider<DocumentFolderRepository> documentFolderRepositoryProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<TagNoteRepository> tagNoteRepositoryProvider;

  private final Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider;

  private final Provider<InvitationBlockRepository> invitationBlockRepositoryProvider;

  private final Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider;

  private final Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider;

  private final Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider;

  private final Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider;

  private final Provider<GroupNoteTitleRepository> groupNoteTitleRepositoryProvider;

  private final Provider<DateBlockRepository> dateBlockRepositoryProvider;

  private final Provider<FileBlockRepository> fileBlockRepositoryProvider;

  private final Provider<PlanBlockRepository> planBlockRepositoryProvider;

  private final Provider<PositionBlockRepository> positionBlockRepositoryProvider;

  private final Provider<PriorityBlockRepository> priorityBlockRepositoryProvider;

  private final Provider<TextBlockRepository> textBlockRepositoryProvider;

  private final Provider<PictureBlockRepository> pictureBlockRepositoryProvider;

  private final Provider<FormBlockRepository> formBlockRepositoryProvider;

  private final Provider<SignatureBlockRepository> signatureBlockRepositoryProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LinkBlockRepository> linkBlockRepositoryProvider;

  private final Provider<NoteFolderRepository> noteFolderRepositoryProvider;

  private final Provider<ProjectCustomPropertyRepository> projectCustomPropertyRepositoryProvider;

  private final Provider<DynamicListRepository> dynamicListRepositoryProvider;

  private final Provider<FormValueIndexRepository> formValueIndexRepositoryProvider;

  private final Provider<FormTemplateRepository> formTemplateRepositoryProvider;

  private final Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider;

  private final Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider;

  /**
   * The three network interfaces are declared after the 38 repositories and are also fetched last
   * in injectMembers. If any repository Provider throws, these three fields are left as they were.
   */
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  /**
   * Stores each argument without a null check. A null Provider is accepted here and fails with a
   * NullPointerException only when injectMembers calls get() on it. Every parameter has its own
   * Provider type, so two arguments passed in swapped positions fail to compile rather than wiring
   * the wrong dependency into a field.
   */
  public SyncService_MembersInjector(Provider<ProjectRepository> projectRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<GroupUserRepository> groupUserRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ZoneFolderRepository> zoneFolderRepositoryProvider,
      Provider<DocumentFolderRepository> documentFolderRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<TagNoteRepository> tagNoteRepositoryProvider,
      Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider,
      Provider<InvitationBlockRepository> invitationBlockRepositoryProvider,
      Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider,
      Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider,
      Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider,
      Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider,
      Provider<GroupNoteTitleRepository> groupNoteTitleRepositoryProvider,
      Provider<DateBlockRepository> dateBlockRepositoryProvider,
      Provider<FileBlockRepository> fileBlockRepositoryProvider,
      Provider<PlanBlockRepository> planBlockRepositoryProvider,
      Provider<PositionBlockRepository> positionBlockRepositoryProvider,
      Provider<PriorityBlockRepository> priorityBlockRepositoryProvider,
      Provider<TextBlockRepository> textBlockRepositoryProvider,
      Provider<PictureBlockRepository> pictureBlockRepositoryProvider,
      Provider<FormBlockRepository> formBlockRepositoryProvider,
      Provider<SignatureBlockRepository> signatureBlockRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LinkBlockRepository> linkBlockRepositoryProvider,
      Provider<NoteFolderRepository> noteFolderRepositoryProvider,
      Provider<ProjectCustomPropertyRepository> projectCustomPropertyRepositoryProvider,
      Provider<DynamicListRepository> dynamicListRepositoryProvider,
      Provider<FormValueIndexRepository> formValueIndexRepositoryProvider,
      Provider<FormTemplateRepository> formTemplateRepositoryProvider,
      Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider,
      Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    // Keeps the Provider itself, not a value from it; nothing is resolved until injection, so
    // building the injector is cheap even when the dependencies are not.
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.projectUserRepositoryProvider = projectUserRepositoryProvider;
    this.projectNoteStatusRepositoryProvider = projectNoteStatusRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.groupUserRepositoryProvider = groupUserRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.zoneFolderRepositoryProvider = zoneFolderRepositoryProvider;
    this.documentFolderRepositoryProvider = documentFolderRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.tagNoteRepositoryProvider = tagNoteRepositoryProvider;
    this.assignmentBlockRepositoryProvider = assignmentBlockRepositoryProvider;
    this.invitationBlockRepositoryProvider = invitationBlockRepositoryProvider;
    this.assignmentBlockUserRepositoryProvider = assignmentBlockUserRepositoryProvider;
    this.assignmentBlockGroupRepositoryProvider = assignmentBlockGroupRepositoryProvider;
    this.invitationBlockUserRepositoryProvider = invitationBlockUserRepositoryProvider;
    this.invitationBlockGroupRepositoryProvider = invitationBlockGroupRepositoryProvider;
    this.groupNoteTitleRepositoryProvider = groupNoteTitleRepositoryProvider;
    this.dateBlockRepositoryProvider = dateBlockRepositoryProvider;
    this.fileBlockRepositoryProvider = fileBlockRepositoryProvider;
    this.planBlockRepositoryProvider = planBlockRepositoryProvider;
    this.positionBlockRepositoryProvider = positionBlockRepositoryProvider;
    this.priorityBlockRepositoryProvider = priorityBlockRepositoryProvider;
    this.textBlockRepositoryProvider = textBlockRepositoryProvider;
    this.pictureBlockRepositoryProvider = pictureBlockRepositoryProvider;
    this.formBlockRepositoryProvider = formBlockRepositoryProvider;
    this.signatureBlockRepositoryProvider = signatureBlockRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.linkBlockRepositoryProvider = linkBlockRepositoryProvider;
    this.noteFolderRepositoryProvider = noteFolderRepositoryProvider;
    this.projectCustomPropertyRepositoryProvider = projectCustomPropertyRepositoryProvider;
    this.dynamicListRepositoryProvider = dynamicListRepositoryProvider;
    this.formValueIndexRepositoryProvider = formValueIndexRepositoryProvider;
    this.formTemplateRepositoryProvider = formTemplateRepositoryProvider;
    this.assignmentNoteFolderGroupRepositoryProvider = assignmentNoteFolderGroupRepositoryProvider;
    this.assignmentNoteFolderUserRepositoryProvider = assignmentNoteFolderUserRepositoryProvider;
    this.bulldozairAPIProvider = bulldozairAPIProvider;
    this.configAPIProvider = configAPIProvider;
    // Last of the 41 assignments. Once the constructor returns, every final field holds the
    // Provider it was given, so create never hands out a partly built injector.
    this.fileUploadAPIProvider = fileUploadAPIProvider;
  }

  /**
   * Static factory that forwards its 41 arguments unchanged to the constructor. It returns the
   * result typed as the MembersInjector interface, so a caller holding that reference sees only
   * injectMembers. The argument list has the same order and types as the constructor's.
   */
  public static MembersInjector<SyncService> create(
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<GroupUserRepository> groupUserRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ZoneFolderRepository> zoneFolderRepositoryProvider,
      Provider<DocumentFolderRepository> documentFolderRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider, Provider<TagRepository> tagRepositoryProvider,
      Provider<TagNoteRepository> tagNoteRepositoryProvider,
      Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider,
      Provider<InvitationBlockRepository> invitationBlockRepositoryProvider,
      Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider,
      Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider,
      Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider,
      Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider,
      Provider<GroupNoteTitleRepository> groupNoteTitleRepositoryProvider,
      Provider<DateBlockRepository> dateBlockRepositoryProvider,
      Provider<FileBlockRepository> fileBlockRepositoryProvider,
      Provider<PlanBlockRepository> planBlockRepositoryProvider,
      Provider<PositionBlockRepository> positionBlockRepositoryProvider,
      Provider<PriorityBlockRepository> priorityBlockRepositoryProvider,
      Provider<TextBlockRepository> textBlockRepositoryProvider,
      Provider<PictureBlockRepository> pictureBlockRepositoryProvider,
      Provider<FormBlockRepository> formBlockRepositoryProvider,
      Provider<SignatureBlockRepository> signatureBlockRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<LinkBlockRepository> linkBlockRepositoryProvider,
      Provider<NoteFolderRepository> noteFolderRepositoryProvider,
      Provider<ProjectCustomPropertyRepository> projectCustomPropertyRepositoryProvider,
      Provider<DynamicListRepository> dynamicListRepositoryProvider,
      Provider<FormValueIndexRepository> formValueIndexRepositoryProvider,
      Provider<FormTemplateRepository> formTemplateRepositoryProvider,
      Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider,
      Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    // Argument order here must match the constructor's parameter list one for one, and the
    // distinct Provider types make the compiler reject a mismatch. For example, swapping
    // tagRepositoryProvider and tagNoteRepositoryProvider puts a Provider<TagNoteRepository> where
    // a Provider<TagRepository> is required, which is a type error.
    return new SyncService_MembersInjector(projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, linkBlockRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  /**
   * Fills the dependency fields of an existing SyncService. The instance is not created here, so
   * its constructor has already run before any of these fields is set and cannot use the injected
   * values. Each call invokes get() once per Provider, 41 times in the order below, and overwrites
   * every field. Injecting the same instance twice therefore replaces all 41 values with whatever
   * the Providers return the second time.
   */
  @Override
  public void injectMembers(SyncService instance) {
    // Each value is fetched and stored before the next get() runs. If a get() throws, the fields
    // above it are already set and those below it keep their earlier values. A null instance gets
    // only as far as projectRepositoryProvider.get(); the setter then throws NullPointerException
    // when it writes the field.
    injectProjectRepository(instance, projectRepositoryProvider.get());
    injectProjectUserRepository(instance, projectUserRepositoryProvider.get());
    injectProjectNoteStatusRepository(instance, projectNoteStatusRepositoryProvider.get());
    injectGroupRepository(instance, groupRepositoryProvider.get());
    injectGroupUserRepository(instance, groupUserRepositoryProvider.get());
    injectFileRepository(instance, fileRepositoryProvider.get());
    injectZoneFolderRepository(instance, zoneFolderRepositoryProvider.get());
    injectDocumentFolderRepository(instance, documentFolderRepositoryProvider.get());
    injectDocumentRepository(instance, documentRepositoryProvider.get());
    injectNoteRepository(instance, noteRepositoryProvider.get());
    injectTagRepository(instance, tagRepositoryProvider.get());
    injectTagNoteRepository(instance, tagNoteRepositoryProvider.get());
    injectAssignmentBlockRepository(instance, assignmentBlockRepositoryProvider.get());
    injectInvitationBlockRepository(instance, invitationBlockRepositoryProvider.get());
    injectAssignmentBlockUserRepository(instance, assignmentBlockUserRepositoryProvider.get());
    injectAssignmentBlockGroupRepository(instance, assignmentBlockGroupRepositoryProvider.get());
    injectInvitationBlockUserRepository(instance, invitationBlockUserRepositoryProvider.get());
    injectInvitationBlockGroupRepository(instance, invitationBlockGroupRepositoryProvider.get());
    injectGroupNoteTitleRepository(instance, groupNoteTitleRepositoryProvider.get());
    injectDateBlockRepository(instance, dateBlockRepositoryProvider.get());
    injectFileBlockRepository(instance, fileBlockRepositoryProvider.get());
    // This method keeps no value from one call to the next; it calls get() afresh each time.
    // Whether two SyncService instances share one repository object depends only on what the
    // Provider returns.
    injectPlanBlockRepository(instance, planBlockRepositoryProvider.get());
    injectPositionBlockRepository(instance, positionBlockRepositoryProvider.get());
    injectPriorityBlockRepository(instance, priorityBlockRepositoryProvider.get());
    injectTextBlockRepository(instance, textBlockRepositoryProvider.get());
    injectPictureBlockRepository(instance, pictureBlockRepositoryProvider.get());
    injectFormBlockRepository(instance, formBlockRepositoryProvider.get());
    injectSignatureBlockRepository(instance, signatureBlockRepositoryProvider.get());
    injectZoneRepository(instance, zoneRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectLinkBlockRepository(instance, linkBlockRepositoryProvider.get());
    injectNoteFolderRepository(instance, noteFolderRepositoryProvider.get());
    injectProjectCustomPropertyRepository(instance, projectCustomPropertyRepositoryProvider.get());
    injectDynamicListRepository(instance, dynamicListRepositoryProvider.get());
    injectFormValueIndexRepository(instance, formValueIndexRepositoryProvider.get());
    injectFormTemplateRepository(instance, formTemplateRepositoryProvider.get());
    injectAssignmentNoteFolderGroupRepository(instance, assignmentNoteFolderGroupRepositoryProvider.get());
    injectAssignmentNoteFolderUserRepository(instance, assignmentNoteFolderUserRepositoryProvider.get());
    // The network APIs come last. By the time these get() calls run, all 38 repository fields on
    // the instance have already been written.
    injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    injectConfigAPI(instance, configAPIProvider.get());
    // After this line every listed field has been set. No value is checked, so a Provider that
    // returned null leaves the matching field null, and the failure shows up only when SyncService
    // uses that field.
    injectFileUploadAPI(instance, fileUploadAPIProvider.get());
  }

  /**
   * Writes the field directly, so SyncService.projectRepository must be visible from this package;
   * making it private would break compilation here. Being public and static, this setter and the
   * ones below let a caller set a single dependency without building an injector or calling get()
   * on the other 40 Providers.
   */
  public static void injectProjectRepository(SyncService instance,
      ProjectRepository projectRepository) {
    instance.projectRepository = projectRepository;
  }

  public static void injectProjectUserRepository(SyncService instance,
      ProjectUserRepository projectUserRepository) {
    instance.projectUserRepository = projectUserRepository;
  }

  public static void injectProjectNoteStatusRepository(SyncService instance,
      ProjectNoteStatusRepository projectNoteStatusRepository) {
    instance.projectNoteStatusRepository = projectNoteStatusRepository;
  }

  public static void injectGroupRepository(SyncService instance, GroupRepository groupRepository) {
    instance.groupRepository = groupRepository;
  }

  public static void injectGroupUserRepository(SyncService instance,
      GroupUserRepository groupUserRepository) {
    instance.groupUserRepository = groupUserRepository;
  }

  public static void injectFileRepository(SyncService instance, FileRepository fileRepository) {
    instance.fileRepository = fileRepository;
  }

  public static void injectZoneFolderRepository(SyncService instance,
      ZoneFolderRepository zoneFolderRepository) {
    instance.zoneFolderRepository = zoneFolderRepository;
  }

  public static void injectDocumentFolderRepository(SyncService instance,
      DocumentFolderRepository documentFolderRepository) {
    instance.documentFolderRepository = documentFolderRepository;
  }

  public static void injectDocumentRepository(SyncService instance,
      DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

  /**
   * Like every setter here, it does no null check and stores exactly the reference passed in; a
   * later call, or a second injectMembers, replaces it.
   */
  public static void injectNoteRepository(SyncService instance, NoteRepository noteRepository) {
    instance.noteRepository = noteRepository;
  }

  public static void injectTagRepository(SyncService instance, TagRepository tagRepository) {
    instance.tagRepository = tagRepository;
  }

  public static void injectTagNoteRepository(SyncService instance,
      TagNoteRepository tagNoteRepository) {
    instance.tagNoteRepository = tagNoteRepository;
  }

  public static void injectAssignmentBlockRepository(SyncService instance,
      AssignmentBlockRepository assignmentBlockRepository) {
    instance.assignmentBlockRepository = assignmentBlockRepository;
  }

  public static void injectInvitationBlockRepository(SyncService instance,
      InvitationBlockRepository invitationBlockRepository) {
    instance.invitationBlockRepository = invitationBlockRepository;
  }

  public static void injectAssignmentBlockUserRepository(SyncService instance,
      AssignmentBlockUserRepository assignmentBlockUserRepository) {
    // The user and group variants for assignment and invitation blocks have separate fields,
    // setters and Providers, so each can be supplied or replaced without touching its sibling.
    instance.assignmentBlockUserRepository = assignmentBlockUserRepository;
  }

  public static void injectAssignmentBlockGroupRepository(SyncService instance,
      AssignmentBlockGroupRepository assignmentBlockGroupRepository) {
    instance.assignmentBlockGroupRepository = assignmentBlockGroupRepository;
  }

  public static void injectInvitationBlockUserRepository(SyncService instance,
      InvitationBlockUserRepository invitationBlockUserRepository) {
    instance.invitationBlockUserRepository = invitationBlockUserRepository;
  }

  public static void injectInvitationBlockGroupRepository(SyncService instance,
      InvitationBlockGroupRepository invitationBlockGroupRepository) {
    instance.invitationBlockGroupRepository = invitationBlockGroupRepository;
  }

  public static void injectGroupNoteTitleRepository(SyncService instance,
      GroupNoteTitleRepository groupNoteTitleRepository) {
    instance.groupNoteTitleRepository = groupNoteTitleRepository;
  }

  public static void injectDateBlockRepository(SyncService instance,
      DateBlockRepository dateBlockRepository) {
    instance.dateBlockRepository = dateBlockRepository;
  }

  public static void injectFileBlockRepository(SyncService instance,
      FileBlockRepository fileBlockRepository) {
    instance.fileBlockRepository = fileBlockRepository;
  }

  public static void injectPlanBlockRepository(SyncService instance,
      PlanBlockRepository planBlockRepository) {
    instance.planBlockRepository = planBlockRepository;
  }

  public static void injectPositionBlockRepository(SyncService instance,
      PositionBlockRepository positionBlockRepository) {
    instance.positionBlockRepository = positionBlockRepository;
  }

  public static void injectPriorityBlockRepository(SyncService instance,
      PriorityBlockRepository priorityBlockRepository) {
    instance.priorityBlockRepository = priorityBlockRepository;
  }

  public static void injectTextBlockRepository(SyncService instance,
      TextBlockRepository textBlockRepository) {
    instance.textBlockRepository = textBlockRepository;
  }

  public static void injectPictureBlockRepository(SyncService instance,
      PictureBlockRepository pictureBlockRepository) {
    instance.pictureBlockRepository = pictureBlockRepository;
  }

  public static void injectFormBlockRepository(SyncService instance,
      FormBlockRepository formBlockRepository) {
    instance.formBlockRepository = formBlockRepository;
  }

  public static void injectSignatureBlockRepository(SyncService instance,
      SignatureBlockRepository signatureBlockRepository) {
    instance.signatureBlockRepository = signatureBlockRepository;
  }

  public static void injectZoneRepository(SyncService instance, ZoneRepository zoneRepository) {
    instance.zoneRepository = zoneRepository;
  }

  public static void injectUserRepository(SyncService instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectLinkBlockRepository(SyncService instance,
      LinkBlockRepository linkBlockRepository) {
    instance.linkBlockRepository = linkBlockRepository;
  }

  public static void injectNoteFolderRepository(SyncService instance,
      NoteFolderRepository noteFolderRepository) {
    instance.noteFolderRepository = noteFolderRepository;
  }

  public static void injectProjectCustomPropertyRepository(SyncService instance,
      ProjectCustomPropertyRepository projectCustomPropertyRepository) {
    // The field name in this assignment must match the field on SyncService exactly. Renaming that
    // field means renaming it here too, or this class no longer compiles.
    instance.projectCustomPropertyRepository = projectCustomPropertyRepository;
  }

  public static void injectDynamicListRepository(SyncService instance,
      DynamicListRepository dynamicListRepository) {
    instance.dynamicListRepository = dynamicListRepository;
  }

  public static void injectFormValueIndexRepository(SyncService instance,
      FormValueIndexRepository formValueIndexRepository) {
    instance.formValueIndexRepository = formValueIndexRepository;
  }

  public static void injectFormTemplateRepository(SyncService instance,
      FormTemplateRepository formTemplateRepository) {
    instance.formTemplateRepository = formTemplateRepository;
  }

  public static void injectAssignmentNoteFolderGroupRepository(SyncService instance,
      AssignmentNoteFolderGroupRepository assignmentNoteFolderGroupRepository) {
    instance.assignmentNoteFolderGroupRepository = assignmentNoteFolderGroupRepository;
  }

  public static void injectAssignmentNoteFolderUserRepository(SyncService instance,
      AssignmentNoteFolderUserRepository assignmentNoteFolderUserRepository) {
    instance.assignmentNoteFolderUserRepository = assignmentNoteFolderUserRepository;
  }

  /**
   * Stores the API reference as given. Nothing here creates or configures a network client; that
   * is left to whichever Provider or caller supplies the value.
   */
  public static void injectBulldozairAPI(SyncService instance, BulldozairAPI bulldozairAPI) {
    instance.bulldozairAPI = bulldozairAPI;
  }

  public static void injectConfigAPI(SyncService instance, ConfigAPI configAPI) {
    instance.configAPI = configAPI;
  }

  /**
   * This is the last setter injectMembers calls. If any earlier get() throws during injection,
   * this field keeps whatever value it had before the call.
   */
  public static void injectFileUploadAPI(SyncService instance, FileUploadAPI fileUploadAPI) {
    instance.fileUploadAPI = fileUploadAPI;
  }
}
