/*
 * Turns the Retrofit response into an HttpException and reports it through the completion callback
 * with a null project list, so only the error argument carries information.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListViewModel
import com.google.gson.JsonArray

import java.util.ArrayList

import retrofit2.HttpException
import retrofit2.Response

fun reportProjectsHttpError(completion: (Exception?, ArrayList<HomeProjectListViewModel.ProjectModel>?) -> Unit, response: Response<JsonArray>) { completion(HttpException(response), null) }
