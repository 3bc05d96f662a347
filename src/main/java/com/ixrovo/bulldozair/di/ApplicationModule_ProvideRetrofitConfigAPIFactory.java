/*
 * Returns the ConfigAPI that the shared ApplicationModule instance produces, with no inputs. get()
 * and the static provide method share one path. create() hands out one stateless factory object
 * kept in a holder class.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.network.ConfigAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRetrofitConfigAPIFactory implements Factory<ConfigAPI> {
  @Override
  public ConfigAPI get() {
    return provideRetrofitConfigAPI();
  }

  public static ApplicationModule_ProvideRetrofitConfigAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigAPI provideRetrofitConfigAPI() {
    // The module is asked again on each call; a null answer throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideRetrofitConfigAPI());
  }

  private static final class InstanceHolder {
    static final ApplicationModule_ProvideRetrofitConfigAPIFactory INSTANCE = new ApplicationModule_ProvideRetrofitConfigAPIFactory();
  }
}
