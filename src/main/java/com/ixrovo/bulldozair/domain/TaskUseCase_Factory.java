/*
 * Assembles TaskUseCase objects for Dagger from eleven repositories plus SharedPreferences. The
 * repositories cover notes, note statuses, groups, users, project users, and the assignment-block
 * and invitation-block repositories, each of which has user and group variants. The constructor
 * and create() only keep the twelve providers. get() resolves each provider in parameter order and
 * hands the results to newInstance, which calls the TaskUseCase constructor. Nothing is cached, so
 * every get() builds a new TaskUseCase; whether the repositories themselves are shared depends on
 * the providers passed in.
 */
package com.ixrovo.bulldozair.domain;

import android.content.SharedPreferences;

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository;
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository;
import com.ixrovo.bulldozair.db.repository.i.GroupRepository;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository;
import com.ixrovo.bulldozair.db.repository.i.NoteRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.ixrovo.bulldozair.db.repository.i.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds one provider per TaskUseCase constructor parameter, with the fields in the same order as
 * that constructor.
 */
public final class TaskUseCase_Factory implements Factory<TaskUseCase> {
  /**
   * The note and note-status repositories come first, matching the first two constructor
   * parameters.
   */
  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProjectUserRepository> projectUserRepositoryProvider;

  /**
   * The assignment-block provider and its user and group counterparts are three separate
   * providers, and get() resolves each one independently.
   */
  private final Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider;

  private final Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider;

  private final Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider;

  /**
   * The invitation-block providers mirror the assignment-block trio and sit in the same relative
   * order in every parameter list of this class.
   */
  private final Provider<InvitationBlockRepository> invitationBlockRepositoryProvider;

  private final Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider;

  private final Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider;

  /**
   * SharedPreferences is the only dependency that is not a repository, and it is resolved last.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the providers without calling them, so constructing the factory creates no repository
   * and reads no preferences.
   */
  public TaskUseCase_Factory(Provider<NoteRepository> noteRepositoryProvider,
      Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider,
      Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider,
      Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider,
      Provider<InvitationBlockRepository> invitationBlockRepositoryProvider,
      Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider,
      Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.projectNoteStatusRepositoryProvider = projectNoteStatusRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.projectUserRepositoryProvider = projectUserRepositoryProvider;
    this.assignmentBlockRepositoryProvider = assignmentBlockRepositoryProvider;
    this.assignmentBlockUserRepositoryProvider = assignmentBlockUserRepositoryProvider;
    this.assignmentBlockGroupRepositoryProvider = assignmentBlockGroupRepositoryProvider;
    this.invitationBlockRepositoryProvider = invitationBlockRepositoryProvider;
    this.invitationBlockUserRepositoryProvider = invitationBlockUserRepositoryProvider;
    this.invitationBlockGroupRepositoryProvider = invitationBlockGroupRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TaskUseCase get() {
    // Java evaluates these twelve get() calls left to right. A provider that throws stops the
    // later ones from running, and no TaskUseCase is created. A provider that returns null passes
    // the null on, because this factory adds no null check.
    return newInstance(noteRepositoryProvider.get(), projectNoteStatusRepositoryProvider.get(), groupRepositoryProvider.get(), userRepositoryProvider.get(), projectUserRepositoryProvider.get(), assignmentBlockRepositoryProvider.get(), assignmentBlockUserRepositoryProvider.get(), assignmentBlockGroupRepositoryProvider.get(), invitationBlockRepositoryProvider.get(), invitationBlockUserRepositoryProvider.get(), invitationBlockGroupRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor. Callers must pass the providers in the same order as
   * the fields; since every parameter type differs, a misplaced provider fails to compile.
   */
  public static TaskUseCase_Factory create(Provider<NoteRepository> noteRepositoryProvider,
      Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider,
      Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider,
      Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider,
      Provider<InvitationBlockRepository> invitationBlockRepositoryProvider,
      Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider,
      Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TaskUseCase_Factory(noteRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, userRepositoryProvider, projectUserRepositoryProvider, assignmentBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * Constructs the use case directly from dependencies that are already resolved, so code holding
   * the instances can skip the providers. Its parameter list must stay aligned with the
   * TaskUseCase constructor, which it calls in the same order.
   */
  public static TaskUseCase newInstance(NoteRepository noteRepository,
      ProjectNoteStatusRepository projectNoteStatusRepository, GroupRepository groupRepository,
      UserRepository userRepository, ProjectUserRepository projectUserRepository,
      AssignmentBlockRepository assignmentBlockRepository,
      AssignmentBlockUserRepository assignmentBlockUserRepository,
      AssignmentBlockGroupRepository assignmentBlockGroupRepository,
      InvitationBlockRepository invitationBlockRepository,
      InvitationBlockUserRepository invitationBlockUserRepository,
      InvitationBlockGroupRepository invitationBlockGroupRepository,
      SharedPreferences sharedPreferences) {
    return new TaskUseCase(noteRepository, projectNoteStatusRepository, groupRepository, userRepository, projectUserRepository, assignmentBlockRepository, assignmentBlockUserRepository, assignmentBlockGroupRepository, invitationBlockRepository, invitationBlockUserRepository, invitationBlockGroupRepository, sharedPreferences);
  }
}
