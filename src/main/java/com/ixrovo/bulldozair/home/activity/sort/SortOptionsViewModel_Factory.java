/*
 * Builds SortOptionsViewModel instances for Dagger. get pulls the Application from the stored
 * Provider on each call and passes it to newInstance, which calls the constructor. create wraps a
 * Provider in a new factory.
 */
package com.ixrovo.bulldozair.home.activity.sort;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortOptionsViewModel_Factory implements Factory<SortOptionsViewModel> {
  private final Provider<Application> appContextProvider;

  public SortOptionsViewModel_Factory(Provider<Application> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SortOptionsViewModel get() {
    // Each call makes a new view model, and nothing is cached here.
    return newInstance(appContextProvider.get());
  }

  public static SortOptionsViewModel_Factory create(Provider<Application> appContextProvider) {
    return new SortOptionsViewModel_Factory(appContextProvider);
  }

  public static SortOptionsViewModel newInstance(Application appContext) {
    return new SortOptionsViewModel(appContext);
  }
}
