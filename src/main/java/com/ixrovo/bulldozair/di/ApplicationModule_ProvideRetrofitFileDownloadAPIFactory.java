/*
 * Supplies a FileDownloadAPI from the shared ApplicationModule instance, taking no inputs. Since
 * the factory carries no state, create() returns one object held in a lazily initialized holder.
 * Every request, through get() or the static method, goes back to the module and rejects null.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.network.FileDownloadAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRetrofitFileDownloadAPIFactory implements Factory<FileDownloadAPI> {
  @Override
  public FileDownloadAPI get() {
    return provideRetrofitFileDownloadAPI();
  }

  public static ApplicationModule_ProvideRetrofitFileDownloadAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileDownloadAPI provideRetrofitFileDownloadAPI() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideRetrofitFileDownloadAPI());
  }

  /**
   * Loaded on the first create() call only; later calls reuse this object.
   */
  private static final class InstanceHolder {
    static final ApplicationModule_ProvideRetrofitFileDownloadAPIFactory INSTANCE = new ApplicationModule_ProvideRetrofitFileDownloadAPIFactory();
  }
}
