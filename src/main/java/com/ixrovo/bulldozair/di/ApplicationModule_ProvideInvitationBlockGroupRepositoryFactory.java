/*
 * Supplies an InvitationBlockGroupRepository by resolving a ConnectionSource from the held
 * provider and handing it to ApplicationModule.INSTANCE.provideInvitationBlockGroupRepository.
 * get() and the static provide method take the same route, so callers that already hold a
 * ConnectionSource can bypass the provider.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideInvitationBlockGroupRepositoryFactory implements Factory<InvitationBlockGroupRepository> {
  /**
   * Stored unresolved so the ConnectionSource is requested at get() time, on every call, not when
   * the factory is created.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideInvitationBlockGroupRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public InvitationBlockGroupRepository get() {
    // Nothing is cached between calls; each one repeats the provider lookup and the module call.
    return provideInvitationBlockGroupRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideInvitationBlockGroupRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideInvitationBlockGroupRepositoryFactory(connectionSourceProvider);
  }

  public static InvitationBlockGroupRepository provideInvitationBlockGroupRepository(
      ConnectionSource connectionSource) {
    // The module result is checked for null here, and a null result turns into a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideInvitationBlockGroupRepository(connectionSource));
  }
}
