/*
 * Fills the dependency fields of a BaseViewModel from Dagger Provider instances: one
 * SharedPreferences, 38 repository objects and three network API objects. The constructor, or the
 * static create method, takes the 42 providers in a fixed order and keeps them in final fields.
 * Later, injectMembers calls get() on each provider in that same order. It hands every result to a
 * matching public static helper that writes one field of the view model. The injector holds no
 * view model state of its own, so one instance can fill any number of view models, and each fill
 * calls every provider again.
 */
package com.ixrovo.bulldozair.base;

import android.content.SharedPreferences;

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
 * Implements Dagger's MembersInjector contract. A caller that already has a BaseViewModel passes
 * it to injectMembers, and this class assigns fields rather than building the object. Because it
 * writes instance fields directly from package com.ixrovo.bulldozair.base, every target field of
 * BaseViewModel must be reachable from this package, so none of them can be private.
 */
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  /**
   * Each field stores a provider, not a resolved value. Nothing is fetched until injectMembers
   * runs, so building this injector never touches SharedPreferences, the repositories or the
   * network objects.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The field order here mirrors the constructor parameter order, the create parameter order, the
   * forwarding call and the order of the get() calls in injectMembers. Keeping all of these
   * aligned is what lets a reader match each field to its parameter and its step by position.
   */
  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<ProjectUserRepository> projectUserRepositoryProvider;

  private final Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<GroupUserRepository> groupUserRepositoryProvider;

  /**
   * Each field is declared final and assigned exactly once in the constructor. The set of
   * providers an injector uses cannot be swapped later; only the values they return on each get()
   * may differ.
   */
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<ZoneFolderRepository> zoneFolderRepositoryProvider;

  private final Provider<DocumentFolderRepository> documentFolderRepositoryProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<TagNoteRepository> tagNoteRepositoryProvider;

  /**
   * Assignment and invitation blocks each have a block repository here, followed further down by
   * separate user and group repositories. Every one is its own Provider type, so mixing two of
   * them up in the constructor would not compile.
   */
  private final Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider;

  private final Provider<InvitationBlockRepository> invitationBlockRepositoryProvider;

  private final Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider;

  private final Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider;

  private final Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider;

  private final Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider;

  private final Provider<GroupNoteTitleRepository> groupNoteTitleRepositoryProvider;

  /**
   * From here to the signature block provider, each field supplies the repository for one block
   * kind: date, file, plan, position, priority, text, picture, form and signature. The link block
   * provider sits further down, after the user repository.
   */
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
   * The last three providers are the API objects. They are fetched after every repository in
   * injectMembers, so a failure from one of these get() calls leaves the SharedPreferences field
   * and all 38 repository fields already assigned.
   */
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  /**
   * Stores the 42 providers without any null check. A null argument is accepted here and fails
   * only later, with a NullPointerException at the matching get() call inside injectMembers. Every
   * parameter has a distinct generic type, so passing arguments in the wrong position is a compile
   * error rather than a silent miswiring.
   */
  public BaseViewModel_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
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
    // The assignments only copy references. The constructor calls no get(), so no dependency is
    // created and no provider side effect happens at this point.
    this.sharedPreferencesProvider = sharedPreferencesProvider;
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
    this.fileUploadAPIProvider = fileUploadAPIProvider;
  }

  /**
   * Static factory that forwards its 42 arguments unchanged to the constructor and returns the
   * result as the MembersInjector interface. Callers that keep only that type see injectMembers
   * and not the static helpers. Adding a dependency means touching the field list, both parameter
   * lists, the forwarding call, injectMembers and a new helper, all in the same position.
   */
  public static MembersInjector<BaseViewModel> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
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
    // Arguments travel strictly by position. Suppose a new Provider<X> were added as the second
    // parameter of create but appended last in the constructor. This call would then fail to
    // compile, because position two would pass a Provider<X> where a Provider<ProjectRepository>
    // is expected.
    return new BaseViewModel_MembersInjector(sharedPreferencesProvider, projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, linkBlockRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  /**
   * Fills all 42 fields of the given instance, one provider at a time, in field order. On each
   * line Java evaluates provider.get() before the helper body runs. So with a null instance the
   * SharedPreferences provider is still queried, and the NullPointerException comes from the first
   * field write. If any get() throws, the fields before it are already set and the rest keep their
   * previous values, leaving a partly filled view model. Calling injectMembers again on the same
   * instance replaces every field with fresh get() results.
   */
  @Override
  public void injectMembers(BaseViewModel instance) {
    // SharedPreferences is fetched first, but nothing in this method reads any field back. Its
    // position therefore carries no data dependency on the later steps; it only decides which
    // fields are set if a later get() fails.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Each line pairs a provider field with the helper of the same base name. A pair whose types
    // differ fails to compile. A line that is left out, however, compiles fine and simply leaves
    // that field holding whatever BaseViewModel itself put there.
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
    // The get() calls and field writes run one after another on the calling thread. This class
    // adds no synchronisation, so the fields are written on whichever thread calls injectMembers.
    injectAssignmentBlockRepository(instance, assignmentBlockRepositoryProvider.get());
    injectInvitationBlockRepository(instance, invitationBlockRepositoryProvider.get());
    injectAssignmentBlockUserRepository(instance, assignmentBlockUserRepositoryProvider.get());
    injectAssignmentBlockGroupRepository(instance, assignmentBlockGroupRepositoryProvider.get());
    injectInvitationBlockUserRepository(instance, invitationBlockUserRepositoryProvider.get());
    injectInvitationBlockGroupRepository(instance, invitationBlockGroupRepositoryProvider.get());
    injectGroupNoteTitleRepository(instance, groupNoteTitleRepositoryProvider.get());
    injectDateBlockRepository(instance, dateBlockRepositoryProvider.get());
    injectFileBlockRepository(instance, fileBlockRepositoryProvider.get());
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
    // The three API providers are queried last. By the time these lines run, the SharedPreferences
    // field and all 38 repository fields already hold their objects.
    injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    injectConfigAPI(instance, configAPIProvider.get());
    injectFileUploadAPI(instance, fileUploadAPIProvider.get());
  }

  /**
   * Public and static, so code holding a BaseViewModel and a single value can set one field
   * without building the whole injector and its 42 providers. This is the same helper
   * injectMembers uses. It performs a plain field write with no null check, so passing null sets
   * the field to null, and a later call overwrites an earlier one.
   */
  public static void injectSharedPreferences(BaseViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Like every helper below, this overwrites any value the BaseViewModel constructor or an earlier
   * injection placed in the field. The helpers never read the old value.
   */
  public static void injectProjectRepository(BaseViewModel instance,
      ProjectRepository projectRepository) {
    instance.projectRepository = projectRepository;
  }

  public static void injectProjectUserRepository(BaseViewModel instance,
      ProjectUserRepository projectUserRepository) {
    instance.projectUserRepository = projectUserRepository;
  }

  public static void injectProjectNoteStatusRepository(BaseViewModel instance,
      ProjectNoteStatusRepository projectNoteStatusRepository) {
    instance.projectNoteStatusRepository = projectNoteStatusRepository;
  }

  public static void injectGroupRepository(BaseViewModel instance,
      GroupRepository groupRepository) {
    instance.groupRepository = groupRepository;
  }

  public static void injectGroupUserRepository(BaseViewModel instance,
      GroupUserRepository groupUserRepository) {
    instance.groupUserRepository = groupUserRepository;
  }

  /**
   * For example, injectMembers calls this with fileRepositoryProvider.get(), so the FileRepository
   * field receives whatever object that provider returns at that moment. This class never caches
   * it, so a second injectMembers stores whatever the provider returns the second time.
   */
  public static void injectFileRepository(BaseViewModel instance, FileRepository fileRepository) {
    instance.fileRepository = fileRepository;
  }

  public static void injectZoneFolderRepository(BaseViewModel instance,
      ZoneFolderRepository zoneFolderRepository) {
    instance.zoneFolderRepository = zoneFolderRepository;
  }

  public static void injectDocumentFolderRepository(BaseViewModel instance,
      DocumentFolderRepository documentFolderRepository) {
    instance.documentFolderRepository = documentFolderRepository;
  }

  public static void injectDocumentRepository(BaseViewModel instance,
      DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

  /**
   * This helper takes the resolved NoteRepository rather than a Provider. A caller using it
   * directly must obtain the dependency first, and no lazy lookup happens inside.
   */
  public static void injectNoteRepository(BaseViewModel instance, NoteRepository noteRepository) {
    instance.noteRepository = noteRepository;
  }

  public static void injectTagRepository(BaseViewModel instance, TagRepository tagRepository) {
    instance.tagRepository = tagRepository;
  }

  public static void injectTagNoteRepository(BaseViewModel instance,
      TagNoteRepository tagNoteRepository) {
    instance.tagNoteRepository = tagNoteRepository;
  }

  public static void injectAssignmentBlockRepository(BaseViewModel instance,
      AssignmentBlockRepository assignmentBlockRepository) {
    instance.assignmentBlockRepository = assignmentBlockRepository;
  }

  public static void injectInvitationBlockRepository(BaseViewModel instance,
      InvitationBlockRepository invitationBlockRepository) {
    instance.invitationBlockRepository = invitationBlockRepository;
  }

  public static void injectAssignmentBlockUserRepository(BaseViewModel instance,
      AssignmentBlockUserRepository assignmentBlockUserRepository) {
    instance.assignmentBlockUserRepository = assignmentBlockUserRepository;
  }

  /**
   * The group and user variants of the assignment and invitation block repositories each have
   * their own field and helper. Setting one of them leaves its sibling untouched.
   */
  public static void injectAssignmentBlockGroupRepository(BaseViewModel instance,
      AssignmentBlockGroupRepository assignmentBlockGroupRepository) {
    instance.assignmentBlockGroupRepository = assignmentBlockGroupRepository;
  }

  public static void injectInvitationBlockUserRepository(BaseViewModel instance,
      InvitationBlockUserRepository invitationBlockUserRepository) {
    instance.invitationBlockUserRepository = invitationBlockUserRepository;
  }

  public static void injectInvitationBlockGroupRepository(BaseViewModel instance,
      InvitationBlockGroupRepository invitationBlockGroupRepository) {
    instance.invitationBlockGroupRepository = invitationBlockGroupRepository;
  }

  public static void injectGroupNoteTitleRepository(BaseViewModel instance,
      GroupNoteTitleRepository groupNoteTitleRepository) {
    instance.groupNoteTitleRepository = groupNoteTitleRepository;
  }

  public static void injectDateBlockRepository(BaseViewModel instance,
      DateBlockRepository dateBlockRepository) {
    instance.dateBlockRepository = dateBlockRepository;
  }

  public static void injectFileBlockRepository(BaseViewModel instance,
      FileBlockRepository fileBlockRepository) {
    instance.fileBlockRepository = fileBlockRepository;
  }

  public static void injectPlanBlockRepository(BaseViewModel instance,
      PlanBlockRepository planBlockRepository) {
    instance.planBlockRepository = planBlockRepository;
  }

  public static void injectPositionBlockRepository(BaseViewModel instance,
      PositionBlockRepository positionBlockRepository) {
    instance.positionBlockRepository = positionBlockRepository;
  }

  public static void injectPriorityBlockRepository(BaseViewModel instance,
      PriorityBlockRepository priorityBlockRepository) {
    instance.priorityBlockRepository = priorityBlockRepository;
  }

  public static void injectTextBlockRepository(BaseViewModel instance,
      TextBlockRepository textBlockRepository) {
    instance.textBlockRepository = textBlockRepository;
  }

  public static void injectPictureBlockRepository(BaseViewModel instance,
      PictureBlockRepository pictureBlockRepository) {
    instance.pictureBlockRepository = pictureBlockRepository;
  }

  public static void injectFormBlockRepository(BaseViewModel instance,
      FormBlockRepository formBlockRepository) {
    instance.formBlockRepository = formBlockRepository;
  }

  public static void injectSignatureBlockRepository(BaseViewModel instance,
      SignatureBlockRepository signatureBlockRepository) {
    instance.signatureBlockRepository = signatureBlockRepository;
  }

  public static void injectZoneRepository(BaseViewModel instance, ZoneRepository zoneRepository) {
    instance.zoneRepository = zoneRepository;
  }

  public static void injectUserRepository(BaseViewModel instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectLinkBlockRepository(BaseViewModel instance,
      LinkBlockRepository linkBlockRepository) {
    instance.linkBlockRepository = linkBlockRepository;
  }

  public static void injectNoteFolderRepository(BaseViewModel instance,
      NoteFolderRepository noteFolderRepository) {
    // Each helper writes exactly one field and has no return value. A caller cannot tell from the
    // helper whether the field held something before.
    instance.noteFolderRepository = noteFolderRepository;
  }

  public static void injectProjectCustomPropertyRepository(BaseViewModel instance,
      ProjectCustomPropertyRepository projectCustomPropertyRepository) {
    instance.projectCustomPropertyRepository = projectCustomPropertyRepository;
  }

  public static void injectDynamicListRepository(BaseViewModel instance,
      DynamicListRepository dynamicListRepository) {
    instance.dynamicListRepository = dynamicListRepository;
  }

  public static void injectFormValueIndexRepository(BaseViewModel instance,
      FormValueIndexRepository formValueIndexRepository) {
    instance.formValueIndexRepository = formValueIndexRepository;
  }

  public static void injectFormTemplateRepository(BaseViewModel instance,
      FormTemplateRepository formTemplateRepository) {
    instance.formTemplateRepository = formTemplateRepository;
  }

  public static void injectAssignmentNoteFolderGroupRepository(BaseViewModel instance,
      AssignmentNoteFolderGroupRepository assignmentNoteFolderGroupRepository) {
    instance.assignmentNoteFolderGroupRepository = assignmentNoteFolderGroupRepository;
  }

  public static void injectAssignmentNoteFolderUserRepository(BaseViewModel instance,
      AssignmentNoteFolderUserRepository assignmentNoteFolderUserRepository) {
    instance.assignmentNoteFolderUserRepository = assignmentNoteFolderUserRepository;
  }

  /**
   * The three API helpers follow the same plain-assignment rule as the repository helpers. The
   * objects are stored as given, and no network call is made here.
   */
  public static void injectBulldozairAPI(BaseViewModel instance, BulldozairAPI bulldozairAPI) {
    instance.bulldozairAPI = bulldozairAPI;
  }

  public static void injectConfigAPI(BaseViewModel instance, ConfigAPI configAPI) {
    instance.configAPI = configAPI;
  }

  /**
   * Last helper, called by the final step of injectMembers. After a call to injectMembers that
   * returns normally, all 42 fields, this one included, hold the values their providers returned
   * during that call.
   */
  public static void injectFileUploadAPI(BaseViewModel instance, FileUploadAPI fileUploadAPI) {
    instance.fileUploadAPI = fileUploadAPI;
  }
}
