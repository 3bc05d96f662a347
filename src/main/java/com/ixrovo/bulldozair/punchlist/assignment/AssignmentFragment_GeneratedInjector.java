/*
 * Declares the single method Hilt calls to inject an AssignmentFragment's fields.
 */
package com.ixrovo.bulldozair.punchlist.assignment;

public interface AssignmentFragment_GeneratedInjector {
  void injectAssignmentFragment(AssignmentFragment assignmentFragment);
}
