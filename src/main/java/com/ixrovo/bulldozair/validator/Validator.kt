/*
 * Turns a parsed API response into a Quadruple of code, message, main object and optional client
 * entity. A response with both "meta" and "code" counts as success. A response with "errors" is
 * read from its first entry only. Any other shape, an empty error list, or a JSONException while
 * reading gives null, and the exception goes to ErrorManager.crash.
 */
package com.ixrovo.bulldozair.validator

import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Validator {

    private val TAG by lazy { this::class.java.simpleName }

    /**
     * Success gives (code, null, meta, null) and errors give (errorCode, errorMessage, entity,
     * entityFromClient), so a null second value marks the success shape.
     */
    fun valid(response: JSONObject): Quadruple<Int?, String?, JSONObject, JSONObject?>? {
        try {
            if (response.has("meta") && response.has("code")) { //Check Meta tag for each request
                val metaCode: Int = response["code"] as Int
                val jsonObject: JSONObject = response["meta"] as JSONObject

                return Quadruple(
                    metaCode,
                    null,
                    jsonObject,
                    null
                )

            } else if (response.has("errors")) { //Check errors list of Api
                val errors: JSONArray = response["errors"] as JSONArray
                // An "errors" key holding an empty array is handled like an unknown shape and
                // gives null.
                if (errors.length() == 0)
                    return null
                else if (errors.length() > 0) {
                    val jsonObject: JSONObject =
                        errors.get(0) as JSONObject //Get first error from array of error object

                    //Read the error code from either key variant
                    val errorCode: Int = if (jsonObject.has("statusCode")) {
                        jsonObject.getInt("statusCode")
                    } else {
                        jsonObject.getInt("status_code")
                    }

                    // Stays empty when error_message is absent or of another type. With an array
                    // such as [{"message":"a"},{"message":"b"}] the loop builds "a, b, ", keeping
                    // the trailing separator. Items without "message" are skipped.
                    var errorMessage = ""
                    //If error_message has multiple error types
                    if (jsonObject.has("error_message")) {
                        if (jsonObject.get("error_message") is JSONArray) {
                            val errorArray = jsonObject.getJSONArray("error_message")
                            val arrLen = errorArray.length()
                            for (i in 0 until arrLen) {
                                val errorItem: JSONObject = errorArray.getJSONObject(i)
                                if (errorItem.has("message"))
                                    errorMessage += errorItem.getString("message") + ", "
                            }
                        } else if (jsonObject.get("error_message") is String) {
                            errorMessage = jsonObject.getString("error_message")
                        }
                    }

                    // entity is required: if it is missing, getJSONObject throws and the outer
                    // catch returns null.
                    val entity: JSONObject = jsonObject.getJSONObject("entity")
                    val entityFromClient: JSONObject? =
                        try {
                            // entity_from_client is optional. Its absence is still reported to
                            // ErrorManager, but the error result is returned with null in that
                            // slot.
                            jsonObject.getJSONObject( "entity_from_client")
                        } catch(e: JSONException) {
                            ErrorManager.crash(TAG, e)
                            null
                        }

                    return Quadruple(
                        errorCode,
                        errorMessage,
                        entity,
                        entityFromClient
                    )
                }
            }
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
        return null


    }
}

data class Quadruple<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)
