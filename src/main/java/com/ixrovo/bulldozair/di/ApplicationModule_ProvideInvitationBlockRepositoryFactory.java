/*
 * Supplies an InvitationBlockRepository. On each get() the held provider is asked for a
 * ConnectionSource, which goes to the static provideInvitationBlockRepository and from there to
 * ApplicationModule.INSTANCE. That static method is the only place the module is called, so any
 * null check or argument change belongs there.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideInvitationBlockRepositoryFactory implements Factory<InvitationBlockRepository> {
  /**
   * Resolved on demand, one request per get() call, which lets the factory exist before the
   * connection is ready.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideInvitationBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public InvitationBlockRepository get() {
    return provideInvitationBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideInvitationBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideInvitationBlockRepositoryFactory(connectionSourceProvider);
  }

  public static InvitationBlockRepository provideInvitationBlockRepository(
      ConnectionSource connectionSource) {
    // Throws a NullPointerException if the module returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideInvitationBlockRepository(connectionSource));
  }
}
