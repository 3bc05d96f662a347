/*
 * Builds a SyncWorker from a WorkManager Context and WorkerParameters plus 41 dependencies: 38
 * repository interfaces and three network API objects, each held behind a
 * dagger.internal.Provider. The providers are passed in once, through create or the constructor,
 * and kept in final fields. Each later get call pulls one value from every provider, in a fixed
 * order, and forwards them with the context and parameters to newInstance, which calls the
 * SyncWorker constructor. newInstance is static and needs no providers, so a caller that already
 * holds the dependencies can build a worker directly. The factory keeps no other state, so one
 * instance can serve many get calls.
 */
package com.ixrovo.bulldozair.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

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

import dagger.internal.Provider;

/**
 * The providers cannot be swapped after construction, since every field is final and no setter
 * exists. The constructor, create, get and newInstance all list the dependencies in the same
 * order: project repositories first and the three API objects last. That order must match
 * SyncWorker's constructor, because every argument is passed by position.
 */
public final class SyncWorker_Factory {
  /**
   * First of 41 provider fields, declared in the same order as the constructor parameters. Storing
   * providers instead of resolved repositories delays each lookup until get runs, so building the
   * factory does not create any repository.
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
   * The assignment and invitation block repositories are interleaved here (block, block, user,
   * group, user, group), and that exact order appears again in get and newInstance, so a new entry
   * in this family must go into the matching spot in all four member lists.
   */
  private final Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider;

  private final Provider<InvitationBlockRepository> invitationBlockRepositoryProvider;

  private final Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider;

  private final Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider;

  private final Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider;

  private final Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider;

  private final Provider<GroupNoteTitleRepository> groupNoteTitleRepositoryProvider;

  /**
   * The block repositories from here to signatureBlockRepositoryProvider form one run in the
   * argument lists; adding another block repository means adding a field, a constructor parameter,
   * an assignment, a create parameter, a get argument and a newInstance parameter, all at the same
   * position.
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

  /**
   * Note folder, custom property, dynamic list, form value index and form template repositories
   * follow the zone and user providers, then the two assignment note folder repositories and the
   * link block repository close the list of repositories.
   */
  private final Provider<NoteFolderRepository> noteFolderRepositoryProvider;

  private final Provider<ProjectCustomPropertyRepository> projectCustomPropertyRepositoryProvider;

  private final Provider<DynamicListRepository> dynamicListRepositoryProvider;

  private final Provider<FormValueIndexRepository> formValueIndexRepositoryProvider;

  private final Provider<FormTemplateRepository> formTemplateRepositoryProvider;

  private final Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider;

  private final Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider;

  private final Provider<LinkBlockRepository> linkBlockRepositoryProvider;

  /**
   * The three API providers come after all 38 repository providers and are resolved last in get,
   * so any failure while obtaining an API object happens only after every repository has already
   * been obtained.
   */
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  /**
   * Stores each provider as given, with no null checks. A null provider is accepted here and only
   * fails with a NullPointerException when get later calls it. Callers normally reach this through
   * create, which passes the same arguments in the same order.
   */
  public SyncWorker_Factory(Provider<ProjectRepository> projectRepositoryProvider,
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
      Provider<NoteFolderRepository> noteFolderRepositoryProvider,
      Provider<ProjectCustomPropertyRepository> projectCustomPropertyRepositoryProvider,
      Provider<DynamicListRepository> dynamicListRepositoryProvider,
      Provider<FormValueIndexRepository> formValueIndexRepositoryProvider,
      Provider<FormTemplateRepository> formTemplateRepositoryProvider,
      Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider,
      Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider,
      Provider<LinkBlockRepository> linkBlockRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    // Plain field assignments with no provider.get calls, so constructing the factory resolves no
    // dependency and cannot fail on a dependency that is not ready yet.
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
    this.noteFolderRepositoryProvider = noteFolderRepositoryProvider;
    this.projectCustomPropertyRepositoryProvider = projectCustomPropertyRepositoryProvider;
    this.dynamicListRepositoryProvider = dynamicListRepositoryProvider;
    this.formValueIndexRepositoryProvider = formValueIndexRepositoryProvider;
    this.formTemplateRepositoryProvider = formTemplateRepositoryProvider;
    this.assignmentNoteFolderGroupRepositoryProvider = assignmentNoteFolderGroupRepositoryProvider;
    this.assignmentNoteFolderUserRepositoryProvider = assignmentNoteFolderUserRepositoryProvider;
    this.linkBlockRepositoryProvider = linkBlockRepositoryProvider;
    // API providers are stored last, keeping field, parameter and assignment order aligned for
    // easy comparison.
    this.bulldozairAPIProvider = bulldozairAPIProvider;
    this.configAPIProvider = configAPIProvider;
    this.fileUploadAPIProvider = fileUploadAPIProvider;
  }

  /**
   * Resolves every dependency anew on each call and builds one SyncWorker. The factory caches
   * nothing, so whether two workers built by two get calls share a repository or API object
   * depends only on how each provider was bound. Context and params are not stored; they pass
   * straight through to newInstance for this one worker.
   */
  public SyncWorker get(Context context, WorkerParameters params) {
    // Java evaluates these arguments left to right, so providers are queried in declaration order,
    // from projectRepositoryProvider through fileUploadAPIProvider. If one provider throws, later
    // providers are never called, no worker is built and the exception propagates to the caller of
    // get.
    return newInstance(context, params, projectRepositoryProvider.get(), projectUserRepositoryProvider.get(), projectNoteStatusRepositoryProvider.get(), groupRepositoryProvider.get(), groupUserRepositoryProvider.get(), fileRepositoryProvider.get(), zoneFolderRepositoryProvider.get(), documentFolderRepositoryProvider.get(), documentRepositoryProvider.get(), noteRepositoryProvider.get(), tagRepositoryProvider.get(), tagNoteRepositoryProvider.get(), assignmentBlockRepositoryProvider.get(), invitationBlockRepositoryProvider.get(), assignmentBlockUserRepositoryProvider.get(), assignmentBlockGroupRepositoryProvider.get(), invitationBlockUserRepositoryProvider.get(), invitationBlockGroupRepositoryProvider.get(), groupNoteTitleRepositoryProvider.get(), dateBlockRepositoryProvider.get(), fileBlockRepositoryProvider.get(), planBlockRepositoryProvider.get(), positionBlockRepositoryProvider.get(), priorityBlockRepositoryProvider.get(), textBlockRepositoryProvider.get(), pictureBlockRepositoryProvider.get(), formBlockRepositoryProvider.get(), signatureBlockRepositoryProvider.get(), zoneRepositoryProvider.get(), userRepositoryProvider.get(), noteFolderRepositoryProvider.get(), projectCustomPropertyRepositoryProvider.get(), dynamicListRepositoryProvider.get(), formValueIndexRepositoryProvider.get(), formTemplateRepositoryProvider.get(), assignmentNoteFolderGroupRepositoryProvider.get(), assignmentNoteFolderUserRepositoryProvider.get(), linkBlockRepositoryProvider.get(), bulldozairAPIProvider.get(), configAPIProvider.get(), fileUploadAPIProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor: it adds no checks and no caching,
   * and returns a new factory on each call. Two calls with the same providers give two factories
   * that behave the same, since all state lives in the providers.
   */
  public static SyncWorker_Factory create(Provider<ProjectRepository> projectRepositoryProvider,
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
      Provider<NoteFolderRepository> noteFolderRepositoryProvider,
      Provider<ProjectCustomPropertyRepository> projectCustomPropertyRepositoryProvider,
      Provider<DynamicListRepository> dynamicListRepositoryProvider,
      Provider<FormValueIndexRepository> formValueIndexRepositoryProvider,
      Provider<FormTemplateRepository> formTemplateRepositoryProvider,
      Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider,
      Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider,
      Provider<LinkBlockRepository> linkBlockRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    // Forwards all 41 providers unchanged and in the same positions as the parameters, so the
    // order rule for the constructor applies here as well.
    return new SyncWorker_Factory(projectRepositoryProvider, projectUserRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, groupUserRepositoryProvider, fileRepositoryProvider, zoneFolderRepositoryProvider, documentFolderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, tagRepositoryProvider, tagNoteRepositoryProvider, assignmentBlockRepositoryProvider, invitationBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, groupNoteTitleRepositoryProvider, dateBlockRepositoryProvider, fileBlockRepositoryProvider, planBlockRepositoryProvider, positionBlockRepositoryProvider, priorityBlockRepositoryProvider, textBlockRepositoryProvider, pictureBlockRepositoryProvider, formBlockRepositoryProvider, signatureBlockRepositoryProvider, zoneRepositoryProvider, userRepositoryProvider, noteFolderRepositoryProvider, projectCustomPropertyRepositoryProvider, dynamicListRepositoryProvider, formValueIndexRepositoryProvider, formTemplateRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider, linkBlockRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  /**
   * Builds a worker from already resolved dependencies, without going through any provider. Values
   * are forwarded as they are, with no null checks here, so a null repository or API object
   * reaches the SyncWorker constructor unchanged.
   */
  public static SyncWorker newInstance(Context context, WorkerParameters params,
      ProjectRepository projectRepository, ProjectUserRepository projectUserRepository,
      ProjectNoteStatusRepository projectNoteStatusRepository, GroupRepository groupRepository,
      GroupUserRepository groupUserRepository, FileRepository fileRepository,
      ZoneFolderRepository zoneFolderRepository, DocumentFolderRepository documentFolderRepository,
      DocumentRepository documentRepository, NoteRepository noteRepository,
      TagRepository tagRepository, TagNoteRepository tagNoteRepository,
      AssignmentBlockRepository assignmentBlockRepository,
      InvitationBlockRepository invitationBlockRepository,
      AssignmentBlockUserRepository assignmentBlockUserRepository,
      AssignmentBlockGroupRepository assignmentBlockGroupRepository,
      InvitationBlockUserRepository invitationBlockUserRepository,
      InvitationBlockGroupRepository invitationBlockGroupRepository,
      GroupNoteTitleRepository groupNoteTitleRepository, DateBlockRepository dateBlockRepository,
      FileBlockRepository fileBlockRepository, PlanBlockRepository planBlockRepository,
      PositionBlockRepository positionBlockRepository,
      PriorityBlockRepository priorityBlockRepository, TextBlockRepository textBlockRepository,
      PictureBlockRepository pictureBlockRepository, FormBlockRepository formBlockRepository,
      SignatureBlockRepository signatureBlockRepository, ZoneRepository zoneRepository,
      UserRepository userRepository, NoteFolderRepository noteFolderRepository,
      ProjectCustomPropertyRepository projectCustomPropertyRepository,
      DynamicListRepository dynamicListRepository, FormValueIndexRepository formValueIndexRepository,
      FormTemplateRepository formTemplateRepository,
      AssignmentNoteFolderGroupRepository assignmentNoteFolderGroupRepository,
      AssignmentNoteFolderUserRepository assignmentNoteFolderUserRepository,
      LinkBlockRepository linkBlockRepository, BulldozairAPI bulldozairAPI, ConfigAPI configAPI,
      FileUploadAPI fileUploadAPI) {
    // Context and params come first, followed by the 41 dependencies in the fixed order; the
    // returned worker is new on every call and is not kept by the factory.
    return new SyncWorker(context, params, projectRepository, projectUserRepository, projectNoteStatusRepository, groupRepository, groupUserRepository, fileRepository, zoneFolderRepository, documentFolderRepository, documentRepository, noteRepository, tagRepository, tagNoteRepository, assignmentBlockRepository, invitationBlockRepository, assignmentBlockUserRepository, assignmentBlockGroupRepository, invitationBlockUserRepository, invitationBlockGroupRepository, groupNoteTitleRepository, dateBlockRepository, fileBlockRepository, planBlockRepository, positionBlockRepository, priorityBlockRepository, textBlockRepository, pictureBlockRepository, formBlockRepository, signatureBlockRepository, zoneRepository, userRepository, noteFolderRepository, projectCustomPropertyRepository, dynamicListRepository, formValueIndexRepository, formTemplateRepository, assignmentNoteFolderGroupRepository, assignmentNoteFolderUserRepository, linkBlockRepository, bulldozairAPI, configAPI, fileUploadAPI);
  }
}
