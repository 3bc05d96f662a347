/*
 * Declares the method through which Hilt injects members into NotesListFragment.
 */
package com.ixrovo.bulldozair.home.fragment.notes;

public interface NotesListFragment_GeneratedInjector {
  void injectNotesListFragment(NotesListFragment notesListFragment);
}
