package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListViewModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

// Keeps the generic project list type for Gson deserialization.
class ProjectListTypeToken : TypeToken<ArrayList<HomeProjectListViewModel.ProjectModel>>()
