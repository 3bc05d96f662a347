/*
 * Fills the dependency members of an already constructed StatusViewModel, following Dagger's
 * MembersInjector contract. The constructor, or the static create factory that forwards to it,
 * stores forty-two providers: one for SharedPreferences, thirty-eight for repository interfaces
 * and three for network API types. Each injectMembers call asks every provider for a value once
 * and passes it to the matching static setter on BaseViewModel_MembersInjector, in the order the
 * fields are declared. The final provider fields are the injector's only state, and injectMembers
 * never changes them, so one injector can be applied to any number of instances.
 */
package com.ixrovo.bulldozair.timeline.fragment.status;

import android.content.SharedPreferences;

import com.ixrovo.bulldozair.base.BaseViewModel_MembersInjector;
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
 * Every member this class sets goes through a BaseViewModel_MembersInjector setter; it never sets
 * a member any other way. To add a dependency, add four things in the same relative position: a
 * field, a constructor parameter, a create parameter and an inject call. Leaving out any of the
 * last three either fails to compile or leaves the new member unset on every injected
 * StatusViewModel.
 */
public final class StatusViewModel_MembersInjector implements MembersInjector<StatusViewModel> {
  /**
   * The class holds providers rather than resolved values, so no dependency is obtained until
   * injectMembers runs. Each provider's get() then runs once per injected instance. Whether
   * repeated get() calls return one shared object or a fresh one is decided by whoever supplied
   * the provider. This class neither caches nor copies the result.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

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

  /**
   * The assignment block and invitation block repositories, with their per-user and per-group
   * variants, come next. The per-block-type repositories follow them, from date blocks through
   * signature blocks. The field order here is the same order in which injectMembers resolves and
   * writes them.
   */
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

  /**
   * The two assignment note folder providers are the last repositories in the list. Everything
   * declared after them is a network API type rather than a repository interface.
   */
  private final Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider;

  private final Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider;

  /**
   * The three network API providers are declared last, and injectMembers also resolves them last,
   * after SharedPreferences and all thirty-eight repositories.
   */
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  /**
   * Each provider is stored exactly as received, with no null check. A null provider is accepted
   * here and only fails, as a NullPointerException on its get() call, when injectMembers reaches
   * that field. No two parameters share a Provider type argument, so an argument in the wrong
   * position fails to compile rather than silently wiring one repository into another's slot.
   */
  public StatusViewModel_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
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
    // The assignment order mirrors the parameter list. Every field is final, so each of the
    // forty-two must be definitely assigned exactly once in this constructor for the class to
    // compile. That also means a field added without an assignment here is caught at build time,
    // not at injection time.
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
   * This static factory takes the same parameter list as the constructor and returns the injector
   * typed as the MembersInjector interface, so callers only need injectMembers. It adds no
   * behaviour of its own. Each call builds a new injector, with no caching, validation or sharing
   * between calls.
   */
  public static MembersInjector<StatusViewModel> create(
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
    // Arguments are forwarded by position in declaration order. Because every Provider type
    // argument differs, a reordered argument fails to compile instead of swapping two
    // dependencies. Keeping this call, the constructor signature and the field list in the same
    // sequence is what makes adding a dependency a matter of appending to each.
    return new StatusViewModel_MembersInjector(sharedPreferencesProvider, projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, linkBlockRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  /**
   * Resolves every provider and writes its value into instance, one statement per member, with no
   * error handling. If any get() or setter throws, the exception propagates: members before that
   * point are already written and every member after it stays unset. For example, a failure from
   * the GroupRepository provider leaves the first four members set and the remaining thirty-eight,
   * GroupRepository included, untouched. A caller that catches such an exception therefore holds a
   * partly injected instance.
   */
  @Override
  public void injectMembers(StatusViewModel instance) {
    // Java evaluates sharedPreferencesProvider.get() as an argument before the setter is entered,
    // so providers are asked strictly one at a time, top to bottom. Any side effect a provider has
    // on its first get() happens in exactly this order, with SharedPreferences first. No provider
    // is resolved in parallel or deferred past this method.
    BaseViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseViewModel_MembersInjector.injectProjectRepository(instance, projectRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectUserRepository(instance, projectUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectNoteStatusRepository(instance, projectNoteStatusRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGroupRepository(instance, groupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGroupUserRepository(instance, groupUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileRepository(instance, fileRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectZoneFolderRepository(instance, zoneFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDocumentFolderRepository(instance, documentFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDocumentRepository(instance, documentRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNoteRepository(instance, noteRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectTagRepository(instance, tagRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectTagNoteRepository(instance, tagNoteRepositoryProvider.get());
    // The block repositories from here onward follow the same pattern: one provider, one get(),
    // one static setter named after the repository. A new repository therefore needs its own
    // setter on BaseViewModel_MembersInjector before a line can be added here.
    BaseViewModel_MembersInjector.injectAssignmentBlockRepository(instance, assignmentBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectInvitationBlockRepository(instance, invitationBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentBlockUserRepository(instance, assignmentBlockUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentBlockGroupRepository(instance, assignmentBlockGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectInvitationBlockUserRepository(instance, invitationBlockUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectInvitationBlockGroupRepository(instance, invitationBlockGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGroupNoteTitleRepository(instance, groupNoteTitleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDateBlockRepository(instance, dateBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileBlockRepository(instance, fileBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPlanBlockRepository(instance, planBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPositionBlockRepository(instance, positionBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPriorityBlockRepository(instance, priorityBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectTextBlockRepository(instance, textBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPictureBlockRepository(instance, pictureBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormBlockRepository(instance, formBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSignatureBlockRepository(instance, signatureBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectZoneRepository(instance, zoneRepositoryProvider.get());
    // UserRepository is resolved after the thirty earlier entries. If its provider throws, the
    // link block, note folder, property, dynamic list, form and assignment note folder
    // repositories, and all three API members, stay unset.
    BaseViewModel_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLinkBlockRepository(instance, linkBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNoteFolderRepository(instance, noteFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectCustomPropertyRepository(instance, projectCustomPropertyRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDynamicListRepository(instance, dynamicListRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormValueIndexRepository(instance, formValueIndexRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormTemplateRepository(instance, formTemplateRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderGroupRepository(instance, assignmentNoteFolderGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderUserRepository(instance, assignmentNoteFolderUserRepositoryProvider.get());
    // The network API members are written last, so a failure in any repository provider above
    // leaves all three of them unset on instance.
    BaseViewModel_MembersInjector.injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    BaseViewModel_MembersInjector.injectConfigAPI(instance, configAPIProvider.get());
    // This is the final write. Once it returns without throwing, all forty-two members have been
    // set from a single get() each. The injector keeps no reference to instance afterwards, so the
    // same injector can be applied to another StatusViewModel immediately.
    BaseViewModel_MembersInjector.injectFileUploadAPI(instance, fileUploadAPIProvider.get());
  }
}
