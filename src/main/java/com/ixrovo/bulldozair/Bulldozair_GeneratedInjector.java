/*
 * Declares one method that accepts a Bulldozair instance for injection.
 */
package com.ixrovo.bulldozair;

public interface Bulldozair_GeneratedInjector {
  void injectBulldozair(Bulldozair bulldozair);
}
