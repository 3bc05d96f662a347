/*
 * Declares the method through which a ResignInFragment instance receives its injected members.
 */
package com.ixrovo.bulldozair.auth.resignin;

public interface ResignInFragment_GeneratedInjector {
  void injectResignInFragment(ResignInFragment resignInFragment);
}
