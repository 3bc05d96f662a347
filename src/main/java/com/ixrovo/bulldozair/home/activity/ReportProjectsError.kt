/*
 * Reports a project-loading failure: the exception goes first, and the project list is passed as
 * null.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListViewModel

import java.util.ArrayList

fun reportProjectsError(completion: (Exception?, ArrayList<HomeProjectListViewModel.ProjectModel>?) -> Unit, e: Exception) { completion(e, null) }
