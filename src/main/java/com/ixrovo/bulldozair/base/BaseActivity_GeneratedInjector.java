/*
 * Declares one method that injects dependencies into a given BaseActivity instance.
 */
package com.ixrovo.bulldozair.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
