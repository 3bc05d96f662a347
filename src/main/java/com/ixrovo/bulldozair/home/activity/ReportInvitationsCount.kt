/*
 * Reports the invitation count as the number of JSON array elements, so an array of three entries
 * yields 3.
 */
package com.ixrovo.bulldozair.home.activity

import com.google.gson.JsonArray

fun reportInvitationsCount(completion: (Int) -> Unit, jsonArray: JsonArray) = completion(jsonArray.size())
