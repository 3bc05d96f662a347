/*
 * Fills the four dependency fields of a MyFirebaseMessagingService through Dagger's
 * MembersInjector contract. Providers for the three API clients and SharedPreferences are captured
 * once, at construction. Each injectMembers call then asks every provider for a value and writes
 * it straight into the service's fields. The static inject methods let a caller set one field
 * without an injector instance.
 */
package com.ixrovo.bulldozair.gcm;

import android.content.SharedPreferences;

import com.ixrovo.bulldozair.network.BulldozairAPI;
import com.ixrovo.bulldozair.network.ConfigAPI;
import com.ixrovo.bulldozair.network.FileUploadAPI;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  // Only stores the providers without calling them, so no dependency is resolved until
  // injectMembers runs.
  public MyFirebaseMessagingService_MembersInjector(Provider<BulldozairAPI> bulldozairAPIProvider,
      Provider<ConfigAPI> configAPIProvider, Provider<FileUploadAPI> fileUploadAPIProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.bulldozairAPIProvider = bulldozairAPIProvider;
    this.configAPIProvider = configAPIProvider;
    this.fileUploadAPIProvider = fileUploadAPIProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  // Does the same as the constructor but returns the injector typed as the MembersInjector
  // interface.
  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MyFirebaseMessagingService_MembersInjector(bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    injectBulldozairAPI(instance, bulldozairAPIProvider.get());
    injectConfigAPI(instance, configAPIProvider.get());
    injectFileUploadAPI(instance, fileUploadAPIProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // Writes the field directly, so a null instance throws NullPointerException, and the field must
  // stay visible to this package.
  public static void injectBulldozairAPI(MyFirebaseMessagingService instance,
      BulldozairAPI bulldozairAPI) {
    instance.bulldozairAPI = bulldozairAPI;
  }

  public static void injectConfigAPI(MyFirebaseMessagingService instance, ConfigAPI configAPI) {
    instance.configAPI = configAPI;
  }

  public static void injectFileUploadAPI(MyFirebaseMessagingService instance,
      FileUploadAPI fileUploadAPI) {
    instance.fileUploadAPI = fileUploadAPI;
  }

  public static void injectSharedPreferences(MyFirebaseMessagingService instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
