/*
 * Fills in the dependencies a LicenceEndedViewModel gets from its base view model, using Dagger's
 * MembersInjector interface. Forty-two providers are handed in once, through create or the
 * constructor, and kept unchanged: one for shared preferences, thirty-eight for repositories and
 * three for network APIs. Nothing is fetched until injectMembers runs. That call asks each
 * provider for a value in turn and passes it, with the target instance, to the matching static
 * setter on BaseViewModel_MembersInjector. The injector must therefore exist before injection, and
 * every injectMembers call repeats the whole set of lookups for the instance it gets.
 */
package com.ixrovo.bulldozair.activity;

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
 * Final and stateless apart from its providers, so one injector can serve any number of
 * LicenceEndedViewModel objects. Every setter it calls belongs to BaseViewModel_MembersInjector,
 * which means no member declared on LicenceEndedViewModel itself is assigned by this class.
 */
public final class LicenceEndedViewModel_MembersInjector implements MembersInjector<LicenceEndedViewModel> {
  /**
   * The field holds a provider, not a SharedPreferences value, so getting the object waits until
   * injectMembers runs and follows whatever scoping the provider applies. This is the first member
   * set on each instance.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The thirty-eight repository providers start here and end with the assignment note folder user
   * provider. They are declared in the same order as the constructor parameters and the setter
   * calls in injectMembers, so comparing the three lists side by side shows a missing or misplaced
   * dependency.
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
   * The block repositories and their user and group companions are held the same way as every
   * other provider here. This class neither links them nor orders them by meaning; each is fetched
   * and set on its own.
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

  /**
   * Zone and user repositories sit between the block repositories and the later folder, form and
   * list repositories. Their position matters only because the constructor, create and
   * injectMembers all follow the same order.
   */
  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LinkBlockRepository> linkBlockRepositoryProvider;

  private final Provider<NoteFolderRepository> noteFolderRepositoryProvider;

  private final Provider<ProjectCustomPropertyRepository> projectCustomPropertyRepositoryProvider;

  private final Provider<DynamicListRepository> dynamicListRepositoryProvider;

  private final Provider<FormValueIndexRepository> formValueIndexRepositoryProvider;

  private final Provider<FormTemplateRepository> formTemplateRepositoryProvider;

  /**
   * The last two repository providers. After them come only the network API providers, so these
   * two are the final repositories set on an instance before any API object is requested.
   */
  private final Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider;

  private final Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider;

  /**
   * Three network API providers, each with its own type argument, close the list. Because they are
   * injected after every repository, an exception thrown while one of them builds its object
   * leaves all repositories already assigned on the instance.
   */
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  /**
   * The constructor only assigns. It neither checks for null nor calls get, so a null provider
   * goes unnoticed until injectMembers dereferences it and throws NullPointerException partway
   * through an injection. Every parameter has a distinct Provider type argument, so passing two of
   * them in the wrong order fails to compile instead of wiring the wrong object into a member.
   */
  public LicenceEndedViewModel_MembersInjector(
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
    // Each assignment stores a reference in a final field, so the set of providers is fixed for
    // the injector's lifetime. Swapping one dependency means building a new injector through
    // create.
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
    // The API providers are assigned last, matching their place in the parameter list and in
    // injectMembers.
    this.bulldozairAPIProvider = bulldozairAPIProvider;
    this.configAPIProvider = configAPIProvider;
    this.fileUploadAPIProvider = fileUploadAPIProvider;
  }

  /**
   * Static factory with the same forty-two parameters in the same order. It adds nothing to the
   * constructor call, but it returns the MembersInjector interface, so callers never need to name
   * this concrete class.
   */
  public static MembersInjector<LicenceEndedViewModel> create(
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
    // Arguments are forwarded by position. Adding a dependency means adding it to the field list,
    // both parameter lists, this call and injectMembers, each at the matching position.
    return new LicenceEndedViewModel_MembersInjector(sharedPreferencesProvider, projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, linkBlockRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  /**
   * For the given instance this makes forty-two get calls, one per provider, and passes each
   * result straight to its static setter before the next lookup. Calling it twice on the same
   * object repeats every lookup and overwrites each member with whatever the providers return the
   * second time.
   */
  @Override
  public void injectMembers(LicenceEndedViewModel instance) {
    // Shared preferences are fetched and set before any repository. If this get throws, the
    // instance keeps none of the members this call would have set.
    BaseViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // From here each repository is fetched and set in turn. The value from get goes straight into
    // the setter and is never stored in this injector, so the injector keeps no reference to
    // anything it injects.
    BaseViewModel_MembersInjector.injectProjectRepository(instance, projectRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectUserRepository(instance, projectUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectNoteStatusRepository(instance, projectNoteStatusRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGroupRepository(instance, groupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGroupUserRepository(instance, groupUserRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileRepository(instance, fileRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectZoneFolderRepository(instance, zoneFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDocumentFolderRepository(instance, documentFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDocumentRepository(instance, documentRepositoryProvider.get());
    // Whether view models share a repository depends on the provider, not on this class. For
    // example, if the note repository provider always returns one instance, two view models
    // injected by this injector share that repository; if it builds a new one on each get, each
    // view model gets its own.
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
    // The user repository is set only after every block repository and the zone repository. If any
    // earlier get throws, this member stays at whatever value it had before the call.
    BaseViewModel_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLinkBlockRepository(instance, linkBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNoteFolderRepository(instance, noteFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectCustomPropertyRepository(instance, projectCustomPropertyRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDynamicListRepository(instance, dynamicListRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormValueIndexRepository(instance, formValueIndexRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormTemplateRepository(instance, formTemplateRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderGroupRepository(instance, assignmentNoteFolderGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderUserRepository(instance, assignmentNoteFolderUserRepositoryProvider.get());
    // The network APIs are fetched after all repositories. If one of these three get calls throws,
    // every repository on the instance has already been replaced by this call, while the remaining
    // API members keep their earlier values.
    BaseViewModel_MembersInjector.injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    BaseViewModel_MembersInjector.injectConfigAPI(instance, configAPIProvider.get());
    // This is the last member set. Once it returns without an exception, all forty-two base view
    // model members on the instance hold values from their providers, and none of them is checked
    // for null here.
    BaseViewModel_MembersInjector.injectFileUploadAPI(instance, fileUploadAPIProvider.get());
  }
}
