/*
 * Supplies a PunchListSettingUseCase from the shared ApplicationModule instance with no inputs.
 * The factory therefore holds no state, and create() returns one shared factory object instead of
 * a new one.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.punchlist.PunchListSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePunchListSettingUseCaseFactory implements Factory<PunchListSettingUseCase> {
  @Override
  public PunchListSettingUseCase get() {
    return providePunchListSettingUseCase();
  }

  public static ApplicationModule_ProvidePunchListSettingUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PunchListSettingUseCase providePunchListSettingUseCase() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providePunchListSettingUseCase());
  }

  /**
   * The holder class is initialized once, on the first read of INSTANCE from create(), so every
   * create() call returns the same object.
   */
  private static final class InstanceHolder {
    static final ApplicationModule_ProvidePunchListSettingUseCaseFactory INSTANCE = new ApplicationModule_ProvidePunchListSettingUseCaseFactory();
  }
}
