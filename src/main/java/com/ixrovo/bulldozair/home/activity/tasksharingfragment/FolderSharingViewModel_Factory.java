/*
 * Builds FolderSharingViewModel instances for Dagger from seven Providers. These cover the
 * Application and six repositories: project users, groups, users, note folders, and folder
 * assignments to groups and to users. The constructor only stores the Providers. Each get call
 * asks every Provider for a value, in the order of the constructor's parameters, and passes the
 * values to newInstance, which calls the view model's constructor. create is a static alternative
 * to the constructor, and newInstance can be called directly when the dependencies are already at
 * hand.
 */
package com.ixrovo.bulldozair.home.activity.tasksharingfragment;

import android.app.Application;

import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository;
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository;
import com.ixrovo.bulldozair.db.repository.i.GroupRepository;
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.ixrovo.bulldozair.db.repository.i.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderSharingViewModel_Factory implements Factory<FolderSharingViewModel> {
  /**
   * Each field holds a Provider rather than a value, so a dependency is resolved only when get
   * runs and may differ between calls, depending on the Provider's scope.
   */
  private final Provider<Application> appContextProvider;

  private final Provider<ProjectUserRepository> projectUserRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NoteFolderRepository> noteFolderRepositoryProvider;

  private final Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider;

  private final Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider;

  public FolderSharingViewModel_Factory(Provider<Application> appContextProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NoteFolderRepository> noteFolderRepositoryProvider,
      Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider,
      Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.projectUserRepositoryProvider = projectUserRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.noteFolderRepositoryProvider = noteFolderRepositoryProvider;
    this.assignmentNoteFolderGroupRepositoryProvider = assignmentNoteFolderGroupRepositoryProvider;
    this.assignmentNoteFolderUserRepositoryProvider = assignmentNoteFolderUserRepositoryProvider;
  }

  @Override
  public FolderSharingViewModel get() {
    // All seven parameter types differ, so a mismatch in order would not compile. Adding a
    // dependency means changing this call, the fields, the constructor, create and newInstance
    // together.
    return newInstance(appContextProvider.get(), projectUserRepositoryProvider.get(), groupRepositoryProvider.get(), userRepositoryProvider.get(), noteFolderRepositoryProvider.get(), assignmentNoteFolderGroupRepositoryProvider.get(), assignmentNoteFolderUserRepositoryProvider.get());
  }

  public static FolderSharingViewModel_Factory create(Provider<Application> appContextProvider,
      Provider<ProjectUserRepository> projectUserRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NoteFolderRepository> noteFolderRepositoryProvider,
      Provider<AssignmentNoteFolderGroupRepository> assignmentNoteFolderGroupRepositoryProvider,
      Provider<AssignmentNoteFolderUserRepository> assignmentNoteFolderUserRepositoryProvider) {
    // Passes the Providers through unchanged, and no value is resolved until get is called.
    return new FolderSharingViewModel_Factory(appContextProvider, projectUserRepositoryProvider, groupRepositoryProvider, userRepositoryProvider, noteFolderRepositoryProvider, assignmentNoteFolderGroupRepositoryProvider, assignmentNoteFolderUserRepositoryProvider);
  }

  public static FolderSharingViewModel newInstance(Application appContext,
      ProjectUserRepository projectUserRepository, GroupRepository groupRepository,
      UserRepository userRepository, NoteFolderRepository noteFolderRepository,
      AssignmentNoteFolderGroupRepository assignmentNoteFolderGroupRepository,
      AssignmentNoteFolderUserRepository assignmentNoteFolderUserRepository) {
    // No argument is checked here, so whatever the caller passes, including null, reaches the view
    // model constructor.
    return new FolderSharingViewModel(appContext, projectUserRepository, groupRepository, userRepository, noteFolderRepository, assignmentNoteFolderGroupRepository, assignmentNoteFolderUserRepository);
  }
}
