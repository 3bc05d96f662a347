/*
 * Fills in the dependencies that a FoldersTreeViewViewModel inherits from its base view model,
 * after the instance already exists. The constructor and create receive one Provider per
 * dependency and only store them, so nothing is fetched at that point. When injectMembers runs, it
 * calls get() on each stored provider in turn and passes the result to the matching static setter
 * on BaseViewModel_MembersInjector. Every write therefore goes through that base class helper, and
 * none targets a field of this view model's own. The field list, the constructor parameters, the
 * create parameters and the injectMembers calls must stay aligned one to one.
 */
package com.ixrovo.bulldozair.home.fragment.treeview;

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
 * The only state is the providers, so one injector can fill any number of view model instances.
 * Each call to injectMembers asks every provider again instead of reusing objects from an earlier
 * call.
 */
public final class FoldersTreeViewViewModel_MembersInjector implements MembersInjector<FoldersTreeViewViewModel> {
  /**
   * Like every field below, this is final, set once in the constructor and read only inside
   * injectMembers. Holding the Provider rather than the SharedPreferences itself defers the lookup
   * until injection time.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Repository providers start here. Their order matches the constructor parameters, the create
   * arguments and the injectMembers calls, so the same position in all four lists refers to the
   * same dependency.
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

  /**
   * Assignment and invitation each come as three providers: the block repository plus a separate
   * user repository and a separate group repository. Each of the three is passed to its own
   * setter, so injecting one never sets the others.
   */
  private final Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider;

  private final Provider<InvitationBlockRepository> invitationBlockRepositoryProvider;

  private final Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider;

  private final Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider;

  private final Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider;

  private final Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider;

  private final Provider<GroupNoteTitleRepository> groupNoteTitleRepositoryProvider;

  /**
   * One provider per block kind follows. Adding another block kind means adding a field here, a
   * parameter to both the constructor and create, and a setter call in injectMembers. If any one
   * of those four is left out, the code either fails to compile or the new dependency is never
   * injected.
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

  /**
   * The folder-level assignment repositories are split by group and user, the same way as the
   * block-level assignment repositories above.
   */
  private final Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider;

  private final Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider;

  /**
   * The network API providers are declared last and injected last, after every repository. An
   * exception from one of them therefore leaves all repositories already written to the instance.
   */
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  /**
   * This is the last of 42 providers, and that count must be the same in the fields, the
   * constructor, create and injectMembers. A provider that is stored but never read in
   * injectMembers leaves its dependency unset on every instance.
   */
  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  /**
   * Stores all 42 providers without calling get() on any of them. Building the injector therefore
   * touches no repository, API client or preferences store, and any problem obtaining a dependency
   * only shows up when injectMembers runs.
   */
  public FoldersTreeViewViewModel_MembersInjector(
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
    // These are plain assignments with no null checks. A null provider is accepted here and only
    // fails, with a NullPointerException, when injectMembers calls get() on it.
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
   * Static factory that forwards its arguments to the constructor in the same order. It returns
   * the result typed as the MembersInjector interface, so callers depend only on injectMembers and
   * not on this concrete class.
   */
  public static MembersInjector<FoldersTreeViewViewModel> create(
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
    // The arguments are positional. Because every provider type in this list is distinct, passing
    // two of them in swapped positions is a compile error rather than a silent miswiring.
    return new FoldersTreeViewViewModel_MembersInjector(sharedPreferencesProvider, projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, linkBlockRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  /**
   * Receives an already constructed instance and returns nothing; its only effect is the setter
   * calls below. It can be called more than once on the same instance, and each call overwrites
   * the same fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(FoldersTreeViewViewModel instance) {
    // Each get() is evaluated when this line runs, not when the injector was built. Whether two
    // view models receive the same object or separate objects depends entirely on the provider,
    // which this class cannot see.
    BaseViewModel_MembersInjector.injectSharedPreferences(instance,
        sharedPreferencesProvider.get());
    // The setters run strictly one after another in field order. With 42 calls, if
    // zoneRepositoryProvider.get() (the 30th) throws, the first 29 dependencies are already set on
    // the instance and the remaining 13, including the zone repository itself, are not set by this
    // call.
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
    BaseViewModel_MembersInjector.injectAssignmentBlockRepository(instance, assignmentBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectInvitationBlockRepository(instance, invitationBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentBlockUserRepository(instance, assignmentBlockUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentBlockGroupRepository(instance, assignmentBlockGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectInvitationBlockUserRepository(instance, invitationBlockUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectInvitationBlockGroupRepository(instance, invitationBlockGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGroupNoteTitleRepository(instance, groupNoteTitleRepositoryProvider.get());
    // Each line reads only its own provider and passes the result to its own setter, so no call
    // depends on an earlier one. Reordering these lines would change only which fields are already
    // set when an exception interrupts the sequence.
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
    BaseViewModel_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLinkBlockRepository(instance, linkBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNoteFolderRepository(instance, noteFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectCustomPropertyRepository(instance, projectCustomPropertyRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDynamicListRepository(instance, dynamicListRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormValueIndexRepository(instance, formValueIndexRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormTemplateRepository(instance, formTemplateRepositoryProvider.get());
    // The group and user folder assignment repositories are set by two separate setters, each
    // reading a different provider. A failure in the first one stops the second from running.
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderGroupRepository(instance, assignmentNoteFolderGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderUserRepository(instance, assignmentNoteFolderUserRepositoryProvider.get());
    // API clients are fetched after all repositories. If the BulldozairAPI provider throws,
    // ConfigAPI and FileUploadAPI are not injected, while every repository and the preferences
    // store are already in place.
    BaseViewModel_MembersInjector.injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    BaseViewModel_MembersInjector.injectConfigAPI(instance, configAPIProvider.get());
    // This is the final call. When it returns normally, each of the 42 dependencies has been
    // obtained from its provider and written to the instance exactly once during this invocation.
    BaseViewModel_MembersInjector.injectFileUploadAPI(instance, fileUploadAPIProvider.get());
  }
}
