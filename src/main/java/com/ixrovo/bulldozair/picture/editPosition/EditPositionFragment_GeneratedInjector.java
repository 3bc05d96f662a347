/*
 * Declares one method that takes an EditPositionFragment to inject into.
 */
package com.ixrovo.bulldozair.picture.editPosition;

public interface EditPositionFragment_GeneratedInjector {
  void injectEditPositionFragment(EditPositionFragment editPositionFragment);
}
