/*
 * Builds ParticipantUseCase objects for Dagger from three repositories: groups, project users and
 * users. The three providers are stored at construction and read only when get() runs. get()
 * resolves them in that order and passes the results to newInstance, so every call constructs a
 * new ParticipantUseCase.
 */
package com.ixrovo.bulldozair.domain;

import com.ixrovo.bulldozair.db.repository.i.GroupRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.ixrovo.bulldozair.db.repository.i.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ParticipantUseCase_Factory implements Factory<ParticipantUseCase> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<ProjectUserRepository> projectUserRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ParticipantUseCase_Factory(Provider<GroupRepository> groupRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.projectUserRepositoryProvider = projectUserRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ParticipantUseCase get() {
    // The argument order must match the ParticipantUseCase constructor. Because all three types
    // differ, a mismatch fails to compile rather than wiring the wrong repository in.
    return newInstance(groupRepositoryProvider.get(), projectUserRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static ParticipantUseCase_Factory create(
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ParticipantUseCase_Factory(groupRepositoryProvider, projectUserRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three repositories build the use case without going
   * through providers.
   */
  public static ParticipantUseCase newInstance(GroupRepository groupRepository,
      ProjectUserRepository projectUserRepository, UserRepository userRepository) {
    return new ParticipantUseCase(groupRepository, projectUserRepository, userRepository);
  }
}
