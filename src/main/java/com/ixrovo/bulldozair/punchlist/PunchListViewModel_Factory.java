/*
 * Builds PunchListViewModel instances for Dagger from 48 stored providers. The constructor and the
 * static create only capture the providers; nothing is resolved until get() is called. Each get()
 * resolves six providers and builds the view model through newInstance. It then resolves the other
 * 42 and hands each value to a BaseViewModel_MembersInjector method, which fills one base view
 * model member. Construction always comes before member injection, so the instance is only fully
 * populated when get() returns, and every get() call yields a new view model.
 */
package com.ixrovo.bulldozair.punchlist;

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
import com.ixrovo.bulldozair.domain.GeolocationUseCase;
import com.ixrovo.bulldozair.domain.ParticipantUseCase;
import com.ixrovo.bulldozair.domain.TaskUseCase;
import com.ixrovo.bulldozair.network.BulldozairAPI;
import com.ixrovo.bulldozair.network.ConfigAPI;
import com.ixrovo.bulldozair.network.FileDownloadAPI;
import com.ixrovo.bulldozair.network.FileUploadAPI;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory contract so a PunchListViewModel can be requested through get(). All
 * fields are final and are set once in the constructor, so the factory itself carries no state
 * that changes between requests.
 */
public final class PunchListViewModel_Factory implements Factory<PunchListViewModel> {
  /**
   * The first six providers feed the PunchListViewModel constructor in the order newInstance takes
   * its arguments. If that constructor's parameters change, these six fields, the matching
   * constructor and create parameters, the first call in get() and newInstance all have to change
   * together.
   */
  private final Provider<Application> appContextProvider;

  /**
   * Resolved in get() together with the other constructor arguments, so the download API is
   * already held by the view model before any base member is set. The upload API, by contrast,
   * arrives later through member injection.
   */
  private final Provider<FileDownloadAPI> fileDownloadAPIProvider;

  private final Provider<GeolocationUseCase> geolocationUseCaseProvider;

  private final Provider<PunchListSettingUseCase> punchListSettingUseCaseProvider;

  private final Provider<TaskUseCase> taskUseCaseProvider;

  private final Provider<ParticipantUseCase> participantUseCaseProvider;

  /**
   * From here on, each provider feeds one BaseViewModel_MembersInjector call in get() instead of
   * the constructor: this SharedPreferences provider, 38 repository providers and 3 network API
   * providers, 42 in all. Adding a base member means adding a field here, a parameter to both the
   * constructor and create, and an injector call in get().
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Each repository provider below is read exactly once per get() call, in the same order as the
   * fields are declared. A field that is added without a matching injector call would be stored
   * but never used.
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
   * These three network API providers are resolved last in get(), after every repository. The file
   * download API is not part of this group because it goes through the constructor instead.
   */
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  /**
   * Stores each provider without calling it, so building the factory creates no repositories or
   * APIs; that cost is paid in get(). No null checks are made here, so a null provider only fails,
   * with a NullPointerException, when get() dereferences it.
   */
  public PunchListViewModel_Factory(Provider<Application> appContextProvider,
      Provider<FileDownloadAPI> fileDownloadAPIProvider,
      Provider<GeolocationUseCase> geolocationUseCaseProvider,
      Provider<PunchListSettingUseCase> punchListSettingUseCaseProvider,
      Provider<TaskUseCase> taskUseCaseProvider,
      Provider<ParticipantUseCase> participantUseCaseProvider,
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
    // The assignment order mirrors the parameter list. It has no effect at runtime, since no
    // provider is invoked here.
    this.appContextProvider = appContextProvider;
    this.fileDownloadAPIProvider = fileDownloadAPIProvider;
    this.geolocationUseCaseProvider = geolocationUseCaseProvider;
    this.punchListSettingUseCaseProvider = punchListSettingUseCaseProvider;
    this.taskUseCaseProvider = taskUseCaseProvider;
    this.participantUseCaseProvider = participantUseCaseProvider;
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
    // After this assignment every final field has been set, which Java requires before a
    // constructor can complete.
    this.fileUploadAPIProvider = fileUploadAPIProvider;
  }

  /**
   * Returns a new view model on every call. This method keeps no reference to what it built, so a
   * caller that needs one shared instance has to cache the result itself.
   */
  @Override
  public PunchListViewModel get() {
    // Resolves the six constructor dependencies left to right and builds the instance. At this
    // point this factory has not yet set any of the 42 base members below, so code in the
    // PunchListViewModel constructor cannot count on them being filled by this factory.
    PunchListViewModel instance = newInstance(appContextProvider.get(), fileDownloadAPIProvider.get(), geolocationUseCaseProvider.get(), punchListSettingUseCaseProvider.get(), taskUseCaseProvider.get(), participantUseCaseProvider.get());
    // Each injector call resolves its provider just before use. With two get() calls, each of the
    // 48 providers is asked twice, 96 provider calls in total. Whether those calls return shared
    // or fresh objects depends on the providers passed in. If any provider throws, the exception
    // propagates out of get() and the partly filled instance is never returned.
    BaseViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Repositories are injected in exactly the order in which their fields are declared, starting
    // with the project repository and ending with the two assignment note folder repositories.
    // That makes the field list and this sequence easy to compare line for line.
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
    // The network APIs are injected last. By then all 38 repositories and SharedPreferences are
    // already set on the instance.
    BaseViewModel_MembersInjector.injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    BaseViewModel_MembersInjector.injectConfigAPI(instance, configAPIProvider.get());
    BaseViewModel_MembersInjector.injectFileUploadAPI(instance, fileUploadAPIProvider.get());
    // Reached only after all 42 injector calls have returned, so a caller never receives an
    // instance whose base members this factory skipped.
    return instance;
  }

  /**
   * Static entry point that forwards all 48 providers to the constructor unchanged. Each parameter
   * has a distinct Provider type, so an argument passed in the wrong position fails to compile
   * rather than wiring the wrong dependency.
   */
  public static PunchListViewModel_Factory create(Provider<Application> appContextProvider,
      Provider<FileDownloadAPI> fileDownloadAPIProvider,
      Provider<GeolocationUseCase> geolocationUseCaseProvider,
      Provider<PunchListSettingUseCase> punchListSettingUseCaseProvider,
      Provider<TaskUseCase> taskUseCaseProvider,
      Provider<ParticipantUseCase> participantUseCaseProvider,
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
    // No provider is called here either, so creating a factory this way costs no more than storing
    // 48 references.
    return new PunchListViewModel_Factory(appContextProvider, fileDownloadAPIProvider, geolocationUseCaseProvider, punchListSettingUseCaseProvider, taskUseCaseProvider, participantUseCaseProvider, sharedPreferencesProvider, projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, linkBlockRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  /**
   * Builds a PunchListViewModel from values that are already resolved, and nothing more. It
   * performs no member injection, so an instance made by calling it directly has none of the 42
   * base members set. get() uses it for its construction step, so a change to the constructor
   * signature is reflected here and in the six arguments that get() passes.
   */
  public static PunchListViewModel newInstance(Application appContext,
      FileDownloadAPI fileDownloadAPI, GeolocationUseCase geolocationUseCase,
      PunchListSettingUseCase punchListSettingUseCase, TaskUseCase taskUseCase,
      ParticipantUseCase participantUseCase) {
    // The arguments are passed through exactly as given. Null values are not checked here and
    // reach the constructor unchanged.
    return new PunchListViewModel(appContext, fileDownloadAPI, geolocationUseCase, punchListSettingUseCase, taskUseCase, participantUseCase);
  }
}
