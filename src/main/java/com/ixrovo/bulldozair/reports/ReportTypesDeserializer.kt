/*
 * Gson deserializer for report types responses that deletes null-valued members from the object
 * and, recursively, from nested object members. A fresh Gson instance then binds the cleaned tree,
 * and nulls inside arrays stay in place.
 */
package com.ixrovo.bulldozair.reports

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import java.lang.reflect.Type

class ReportTypesDeserializer : JsonDeserializer<ReportViewModel.ReportTypesResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ReportViewModel.ReportTypesResponse {
        // Throws if the input is null or not a JSON object.
        val processedJson = json as JsonObject

        removeNullsFromJson(processedJson)

        return Gson().fromJson(processedJson, typeOfT)
    }

    private fun removeNullsFromJson(jsonObject: JsonObject) {
        val keysToRemove = mutableListOf<String>()

        for (key in jsonObject.keySet()) {
            val element = jsonObject.get(key)

            if (element is JsonObject) {
                removeNullsFromJson(element)
            } else if (element is JsonNull) {
                keysToRemove.add(key)
            }
        }

        // Removal waits until iteration ends so the key set is not changed mid-loop.
        for (key in keysToRemove) {
            jsonObject.remove(key)
        }
    }
}
