/*
 * Provides a FileUploadAPI obtained from the shared ApplicationModule instance with no arguments.
 * get() simply forwards to the static provide method. create() hands back one stateless factory
 * object kept in a nested holder. A null result raises NullPointerException.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.network.FileUploadAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRetrofitFileUploadAPIFactory implements Factory<FileUploadAPI> {
  @Override
  public FileUploadAPI get() {
    return provideRetrofitFileUploadAPI();
  }

  public static ApplicationModule_ProvideRetrofitFileUploadAPIFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileUploadAPI provideRetrofitFileUploadAPI() {
    // Nothing is cached here, so each call reaches the module again.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideRetrofitFileUploadAPI());
  }

  private static final class InstanceHolder {
    static final ApplicationModule_ProvideRetrofitFileUploadAPIFactory INSTANCE = new ApplicationModule_ProvideRetrofitFileUploadAPIFactory();
  }
}
