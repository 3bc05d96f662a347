/*
 * Provides the BulldozairAPI object made by the shared ApplicationModule instance. The module
 * method takes no arguments, so the factory has no fields and create() reuses a single factory
 * object. A null from the module is turned into a NullPointerException.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.network.BulldozairAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRetrofitBulldozairAPIFactory implements Factory<BulldozairAPI> {
  @Override
  public BulldozairAPI get() {
    return provideRetrofitBulldozairAPI();
  }

  public static ApplicationModule_ProvideRetrofitBulldozairAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BulldozairAPI provideRetrofitBulldozairAPI() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideRetrofitBulldozairAPI());
  }

  /**
   * INSTANCE is built lazily when create() first touches this holder; class initialization runs
   * once, so it stays a single object.
   */
  private static final class InstanceHolder {
    static final ApplicationModule_ProvideRetrofitBulldozairAPIFactory INSTANCE = new ApplicationModule_ProvideRetrofitBulldozairAPIFactory();
  }
}
