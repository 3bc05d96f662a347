/*
 * Delivers the project list through the completion callback with null as the error, so a null
 * first argument means success.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListViewModel

import java.util.ArrayList

fun reportProjects(completion: (Exception?, ArrayList<HomeProjectListViewModel.ProjectModel>?) -> Unit, projects: ArrayList<HomeProjectListViewModel.ProjectModel>) { completion(null, projects) }
