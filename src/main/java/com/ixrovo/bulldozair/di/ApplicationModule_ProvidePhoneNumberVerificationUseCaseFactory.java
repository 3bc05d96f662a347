/*
 * Supplies a PhoneNumberVerificationUseCase that has no dependencies. get() delegates to the
 * static method, which calls ApplicationModule.INSTANCE and rejects a null result, and create
 * always returns one shared factory instance held in a nested class.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.domain.PhoneNumberVerificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePhoneNumberVerificationUseCaseFactory implements Factory<PhoneNumberVerificationUseCase> {
  @Override
  public PhoneNumberVerificationUseCase get() {
    // The factory holds no fields, so every call goes straight to the module method.
    return providePhoneNumberVerificationUseCase();
  }

  public static ApplicationModule_ProvidePhoneNumberVerificationUseCaseFactory create() {
    // Returns the same instance every time; InstanceHolder is initialized on first access, and the
    // JVM's class initialization makes that creation happen once even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static PhoneNumberVerificationUseCase providePhoneNumberVerificationUseCase() {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providePhoneNumberVerificationUseCase());
  }

  private static final class InstanceHolder {
    static final ApplicationModule_ProvidePhoneNumberVerificationUseCaseFactory INSTANCE = new ApplicationModule_ProvidePhoneNumberVerificationUseCaseFactory();
  }
}
