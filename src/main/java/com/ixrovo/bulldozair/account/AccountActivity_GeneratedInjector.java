/*
 * Interface with one method, injectAccountActivity, which receives an AccountActivity instance to
 * fill in.
 */
package com.ixrovo.bulldozair.account;

public interface AccountActivity_GeneratedInjector {
  void injectAccountActivity(AccountActivity accountActivity);
}
