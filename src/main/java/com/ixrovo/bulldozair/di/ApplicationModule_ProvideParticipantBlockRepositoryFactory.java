/*
 * Supplies a ParticipantBlockRepository by resolving a ConnectionSource from the held provider and
 * passing it to ApplicationModule.INSTANCE.provideParticipantBlockRepository. get() and the static
 * provide method share that route, so the static one can stand in for get() when a
 * ConnectionSource is already at hand.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.ParticipantBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideParticipantBlockRepositoryFactory implements Factory<ParticipantBlockRepository> {
  /**
   * Stored unresolved so that the ConnectionSource is requested only when get() runs, on every
   * call.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideParticipantBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public ParticipantBlockRepository get() {
    // Nothing is cached, so two calls give two module invocations.
    return provideParticipantBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideParticipantBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideParticipantBlockRepositoryFactory(connectionSourceProvider);
  }

  public static ParticipantBlockRepository provideParticipantBlockRepository(
      ConnectionSource connectionSource) {
    // If the module method returns null, this throws a NullPointerException instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideParticipantBlockRepository(connectionSource));
  }
}
