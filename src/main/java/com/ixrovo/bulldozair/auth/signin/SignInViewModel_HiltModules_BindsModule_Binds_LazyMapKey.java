package com.ixrovo.bulldozair.auth.signin;

public final class SignInViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The typed field keeps SignInViewModel referenced, because the map key holds only its name.
   */
  static SignInViewModel keepFieldType;

  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.signin.SignInViewModel";
}
