/*
 * Assembles a TaskUseCase from twelve db repositories and SharedPreferences, all handed to the
 * shared ApplicationModule instance. The constructor and create() only store the thirteen
 * providers, and no dependency is resolved until get() runs. get() then reads every provider and
 * forwards the values, in a fixed order, to the static provide method, which calls the module. The
 * static method is also usable directly by a caller that already holds all thirteen objects. A
 * null result from the module is rejected with NullPointerException.
 */
package com.ixrovo.bulldozair.di;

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
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.ixrovo.bulldozair.db.repository.i.UserRepository;
import com.ixrovo.bulldozair.domain.TaskUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideTaskUseCaseFactory implements Factory<TaskUseCase> {
  /**
   * Each provider field maps to one parameter of provideTaskUseCase in the same position; adding
   * or removing a dependency means changing the fields, constructor, create(), get() and the
   * static method together.
   */
  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProjectUserRepository> projectUserRepositoryProvider;

  private final Provider<AssignmentBlockRepository> assignmentBlockRepositoryProvider;

  private final Provider<AssignmentBlockUserRepository> assignmentBlockUserRepositoryProvider;

  private final Provider<AssignmentBlockGroupRepository> assignmentBlockGroupRepositoryProvider;

  private final Provider<InvitationBlockRepository> invitationBlockRepositoryProvider;

  private final Provider<InvitationBlockUserRepository> invitationBlockUserRepositoryProvider;

  private final Provider<InvitationBlockGroupRepository> invitationBlockGroupRepositoryProvider;

  /**
   * The only input that is not a repository interface from the db package.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the providers without calling them, so building the factory triggers no repository or
   * preferences lookup.
   */
  public ApplicationModule_ProvideTaskUseCaseFactory(
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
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
    this.projectRepositoryProvider = projectRepositoryProvider;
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

  /**
   * Java evaluates arguments left to right, so the providers are called from
   * projectRepositoryProvider through sharedPreferencesProvider in that order. If, say, the fifth
   * lookup (userRepositoryProvider) throws, the first four have already run, the remaining eight
   * are never called and the module is not reached. Every get() repeats all thirteen lookups,
   * because this factory keeps none of the results.
   */
  @Override
  public TaskUseCase get() {
    return provideTaskUseCase(projectRepositoryProvider.get(), noteRepositoryProvider.get(), projectNoteStatusRepositoryProvider.get(), groupRepositoryProvider.get(), userRepositoryProvider.get(), projectUserRepositoryProvider.get(), assignmentBlockRepositoryProvider.get(), assignmentBlockUserRepositoryProvider.get(), assignmentBlockGroupRepositoryProvider.get(), invitationBlockRepositoryProvider.get(), invitationBlockUserRepositoryProvider.get(), invitationBlockGroupRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Must list the providers in the same order as the constructor, because it passes them
   * positionally into it.
   */
  public static ApplicationModule_ProvideTaskUseCaseFactory create(
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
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
    return new ApplicationModule_ProvideTaskUseCaseFactory(projectRepositoryProvider, noteRepositoryProvider, projectNoteStatusRepositoryProvider, groupRepositoryProvider, userRepositoryProvider, projectUserRepositoryProvider, assignmentBlockRepositoryProvider, assignmentBlockUserRepositoryProvider, assignmentBlockGroupRepositoryProvider, invitationBlockRepositoryProvider, invitationBlockUserRepositoryProvider, invitationBlockGroupRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * Passes the parameters to the module in the order received, so a caller must match this
   * parameter list exactly. checkNotNullFromProvides returns the use case unchanged when it is
   * non-null and throws NullPointerException otherwise.
   */
  public static TaskUseCase provideTaskUseCase(ProjectRepository projectRepository,
      NoteRepository noteRepository, ProjectNoteStatusRepository projectNoteStatusRepository,
      GroupRepository groupRepository, UserRepository userRepository,
      ProjectUserRepository projectUserRepository,
      AssignmentBlockRepository assignmentBlockRepository,
      AssignmentBlockUserRepository assignmentBlockUserRepository,
      AssignmentBlockGroupRepository assignmentBlockGroupRepository,
      InvitationBlockRepository invitationBlockRepository,
      InvitationBlockUserRepository invitationBlockUserRepository,
      InvitationBlockGroupRepository invitationBlockGroupRepository,
      SharedPreferences sharedPrefs) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideTaskUseCase(projectRepository, noteRepository, projectNoteStatusRepository, groupRepository, userRepository, projectUserRepository, assignmentBlockRepository, assignmentBlockUserRepository, assignmentBlockGroupRepository, invitationBlockRepository, invitationBlockUserRepository, invitationBlockGroupRepository, sharedPrefs));
  }
}
