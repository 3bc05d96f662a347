/*
 * Builds a ParticipantUseCase from three repositories: GroupRepository, ProjectUserRepository and
 * UserRepository. On each get() the three held providers are resolved in that order, and the
 * results go to the static provideParticipantUseCase, which forwards them in the same order to
 * ApplicationModule.INSTANCE.provideParticipantUseCase and rejects a null result. The three
 * providers share no state inside this factory; each one is asked once per get() call. The
 * constructor and create take the same three providers in the same order, so the order must be
 * kept when wiring.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.GroupRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.ixrovo.bulldozair.db.repository.i.UserRepository;
import com.ixrovo.bulldozair.domain.ParticipantUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideParticipantUseCaseFactory implements Factory<ParticipantUseCase> {
  /**
   * Each of the three providers is resolved only inside get(), so none of the repositories has to
   * exist when this factory is built.
   */
  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<ProjectUserRepository> projectUserRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ApplicationModule_ProvideParticipantUseCaseFactory(
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.projectUserRepositoryProvider = projectUserRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ParticipantUseCase get() {
    // Arguments are evaluated left to right, so a failure in the group repository provider stops
    // the call before the other two providers are asked.
    return provideParticipantUseCase(
        groupRepositoryProvider.get(),
        projectUserRepositoryProvider.get(),
        userRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideParticipantUseCaseFactory create(
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // The argument order must match the constructor's, since the group, project-user and user
    // providers are passed by position.
    return new ApplicationModule_ProvideParticipantUseCaseFactory(
        groupRepositoryProvider, projectUserRepositoryProvider, userRepositoryProvider);
  }

  public static ParticipantUseCase provideParticipantUseCase(
      GroupRepository groupRepository,
      ProjectUserRepository projectUserRepository,
      UserRepository userRepository) {
    // The module receives the three repositories unchanged and in declared order; a null result
    // becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideParticipantUseCase(
                groupRepository, projectUserRepository, userRepository));
  }
}
