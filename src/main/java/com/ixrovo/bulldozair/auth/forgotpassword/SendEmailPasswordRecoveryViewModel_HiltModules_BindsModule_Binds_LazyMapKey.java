/*
 * Holds the fully qualified class name used as the lazy map key, plus a field typed as the view
 * model.
 */
package com.ixrovo.bulldozair.auth.forgotpassword;

public final class SendEmailPasswordRecoveryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.forgotpassword.SendEmailPasswordRecoveryViewModel";

  static SendEmailPasswordRecoveryViewModel keepFieldType;
}
