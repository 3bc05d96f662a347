package com.ixrovo.bulldozair.auth.forgotpassword;

public final class ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field keeps ForgotPasswordViewModel referenced, so code shrinking keeps the class named
   * by the string key.
   */
  @SuppressWarnings("unused")
  static ForgotPasswordViewModel keepFieldType;

  /**
   * This will be used as the key for {@link com.ixrovo.bulldozair.auth.forgotpassword.ForgotPasswordViewModel}.
   */
  public static String lazyClassKeyName =
      "com.ixrovo.bulldozair.auth.forgotpassword.ForgotPasswordViewModel";
}
