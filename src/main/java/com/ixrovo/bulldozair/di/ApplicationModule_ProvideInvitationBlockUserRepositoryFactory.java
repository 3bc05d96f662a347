/*
 * Supplies an InvitationBlockUserRepository by resolving a ConnectionSource from the held provider
 * and handing it to ApplicationModule.INSTANCE.provideInvitationBlockUserRepository. The static
 * provide method is shared by get() and by any caller that already has a ConnectionSource, and it
 * guards against the module returning null.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideInvitationBlockUserRepositoryFactory implements Factory<InvitationBlockUserRepository> {
  /**
   * Asked for a ConnectionSource only inside get(), and again on every call; the constructor just
   * stores it.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideInvitationBlockUserRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public InvitationBlockUserRepository get() {
    // There is no memoization here: two calls mean two provider lookups and two module calls.
    return provideInvitationBlockUserRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideInvitationBlockUserRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideInvitationBlockUserRepositoryFactory(connectionSourceProvider);
  }

  public static InvitationBlockUserRepository provideInvitationBlockUserRepository(
      ConnectionSource connectionSource) {
    // Fails fast with a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideInvitationBlockUserRepository(connectionSource));
  }
}
