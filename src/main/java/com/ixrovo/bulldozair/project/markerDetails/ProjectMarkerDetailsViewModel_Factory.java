/*
 * Builds ProjectMarkerDetailsViewModel instances from 43 providers that it stores when it is
 * created. Each get() first constructs the view model with only the Application value. It then
 * pushes the other 42 dependencies into it, one static BaseViewModel_MembersInjector call per
 * dependency, and returns it. The factory keeps no view model between calls, so every get() asks
 * each provider again and yields a new instance. Callers receive the instance only after all
 * injections finish, but code in the view model's constructor runs before any of those members are
 * set.
 */
package com.ixrovo.bulldozair.project.markerDetails;

import android.app.Application;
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

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Suppression covers the unchecked, raw-type and cast checks for the whole class, so any type
 * warning raised anywhere in this factory goes unreported.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProjectMarkerDetailsViewModel_Factory implements Factory<ProjectMarkerDetailsViewModel> {
  // Only this provider's value reaches the view model's constructor; the other 42 providers are
  // applied as members after construction.
  private final Provider<Application> appContextProvider;

  // From here to the end of the field list, each provider feeds exactly one injector call in
  // get(), and those calls follow the same order as these declarations.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  // This field starts a run of 38 repository providers, ending with
  // assignmentNoteFolderUserRepositoryProvider, all injected between the shared preferences and
  // the network APIs.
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

  // The last three providers supply the network API objects; get() resolves them after every
  // repository.
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  // Arguments are positional. Every parameter's Provider type argument is a distinct type, so
  // passing two providers in swapped order fails to compile. Adding or removing a dependency means
  // changing this constructor, create, the field list and get() together. No null checks happen
  // here; a null provider is only noticed when get() calls it and throws NullPointerException.
  public ProjectMarkerDetailsViewModel_Factory(Provider<Application> appContextProvider,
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
    // Construction only stores references and calls no provider. Building a factory therefore
    // creates no repository, API or preferences object; those are resolved on each get().
    this.appContextProvider = appContextProvider;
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

  // One call makes 43 provider lookups: the Application first, because the constructor needs it,
  // then shared preferences, then the 38 repositories in declaration order, then the three APIs.
  // For example, calling get() twice gives two distinct view models and makes 86 lookups. Whether
  // the repositories behind them are shared objects depends on each provider, not on this factory.
  // If any provider or injector throws, the exception leaves get() and the partly filled instance
  // is never returned.
  @Override
  public ProjectMarkerDetailsViewModel get() {
    // Construction goes through the public static newInstance, so code that calls newInstance
    // directly gets a view model without any of the 42 members below.
    ProjectMarkerDetailsViewModel instance = newInstance(appContextProvider.get());
    // Each injector is a static method that takes the view model as its target and sets one
    // BaseViewModel member. No injector call in get() targets ProjectMarkerDetailsViewModel's own
    // members.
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
    BaseViewModel_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLinkBlockRepository(instance, linkBlockRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNoteFolderRepository(instance, noteFolderRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectProjectCustomPropertyRepository(instance, projectCustomPropertyRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDynamicListRepository(instance, dynamicListRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormValueIndexRepository(instance, formValueIndexRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFormTemplateRepository(instance, formTemplateRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderGroupRepository(instance, assignmentNoteFolderGroupRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectAssignmentNoteFolderUserRepository(instance, assignmentNoteFolderUserRepositoryProvider.get());
    // The API objects are resolved last. If one of these providers throws, the repositories
    // already fetched during this call have still been requested from their providers.
    BaseViewModel_MembersInjector.injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    BaseViewModel_MembersInjector.injectConfigAPI(instance, configAPIProvider.get());
    BaseViewModel_MembersInjector.injectFileUploadAPI(instance, fileUploadAPIProvider.get());
    // The instance is returned only after all 42 member injections have completed on it.
    return instance;
  }

  // Static entry point with the same parameter order as the constructor. It only forwards its
  // arguments and adds no caching, so each call builds a separate factory that holds the same
  // provider references.
  public static ProjectMarkerDetailsViewModel_Factory create(
      Provider<Application> appContextProvider,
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
    // Argument order must mirror the constructor's parameter list; type checking enforces this
    // because every provider type here differs.
    return new ProjectMarkerDetailsViewModel_Factory(appContextProvider, sharedPreferencesProvider, projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, linkBlockRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  // Plain construction with the application alone. The result lacks every member that get()
  // injects afterward, so callers of this method must set those members themselves.
  public static ProjectMarkerDetailsViewModel newInstance(Application appContext) {
    return new ProjectMarkerDetailsViewModel(appContext);
  }
}
