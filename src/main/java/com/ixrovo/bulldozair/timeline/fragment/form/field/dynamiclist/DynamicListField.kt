/*
 * Holds a form field whose answer is a chain of chosen levels, each of which can carry data
 * sections. fromJson keeps the server answer only as raw array text in value, while toJson
 * rebuilds the answer from steps alone, so the two can differ until steps is filled. Validation,
 * equality and JSON output all depend on steps. Parceling carries only the constructor values, so
 * steps is empty after a restore and must be rebuilt.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStep
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepData
import com.ixrovo.bulldozair.timeline.fragment.form.dynamiclist.DynamicListStepLevel
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DynamicListField(override var id: String = "",
                       override var title: String = "",
                       override var type: String = "",
                       override var position: Int = 0,
                       override var isRequired: Boolean = false,
                       override var createdAt: Long = 0L,
                       override var updatedAt: Long = 0L,
                       override var latestFromServer: Long = 0L,
                       override var isDeleted: Boolean = false,
                       var dynamicListId: String = "",
                       private var value: String = "") : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable {

    var dynamicList: DynamicListLevel? = null

    /**
     * Ordered level and data steps; each data step belongs to the level step just before it.
     */
    var steps: ArrayList<DynamicListStep> = ArrayList()

    var focused: Boolean = false

    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)

        try {
            // Absent or null keys leave the current values untouched.
            if (!jsonObject.isNull("dynamic_list_id"))
                this.dynamicListId = jsonObject.getString("dynamic_list_id")

            if (!jsonObject.isNull("value"))
                // The array is kept as text and parsed again on each getValue call.
                this.value = jsonObject.getJSONArray("value").toString()

        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    override fun toJson(): JSONObject {
        val json = super.toJson()

        try {
            if (this.dynamicListId.isNotEmpty()) json.put("dynamic_list_id", this.dynamicListId)

            // Without any data step the whole answer is written as an empty array, even if level
            // steps exist.
            val value = if (this.steps.filterIsInstance<DynamicListStepData>().isNotEmpty()) {
                JSONArray().apply {
                    this@DynamicListField.steps.forEach {
                        // For example, the steps [level A, level B, data] produce two objects, and
                        // data_sections is attached to B's object. A data step with no level entry
                        // before it asks for index -1, which throws and reaches the catch below.
                        when(it) {
                            is DynamicListStepLevel -> {
                                put(JSONObject().apply {
                                    put("level", it.title)
                                    put("title", it.value?.title ?: "")
                                    put("codes", JSONArray(Gson().toJson(it.value?.codes)))
                                })
                            }
                            is DynamicListStepData -> {
                                // Data sections belong to the level entry written just before them
                                getJSONObject(length() - 1).put("data_sections", JSONArray(Gson().toJson(it.sections)))
                            }
                        }
                    }
                }
            } else JSONArray()

            json.put("value", value)

        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }

        return json
    }

    /**
     * Parses the stored text on each call; text that cannot be parsed is reported and yields an
     * empty array.
     */
    fun getValue(): JSONArray {
        return try {
            JSONArray(this.value)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
            JSONArray()
        }
    }

    /**
     * A required field passes only once at least one data step exists; level steps alone fail it.
     */
    fun validate(): Int {
        return if (isRequired) {
            if (this.steps.filterIsInstance<DynamicListStepData>().isNotEmpty()) ERROR_NONE else ERROR_REQUIRED
        }
        else
            ERROR_NONE
    }

    public override fun clone(): DynamicListField {
        return DynamicListField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted, dynamicListId, value).apply {
            // The copy gets the same list instance, so adding or removing steps on either object
            // shows in both.
            steps = this@DynamicListField.steps
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match the read order in Creator exactly; booleans go out as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.type)
        dest.writeInt(this.position)
        dest.writeInt(if (this.isRequired) 1 else 0)
        dest.writeLong(this.createdAt)
        dest.writeLong(this.updatedAt)
        dest.writeLong(this.latestFromServer)
        dest.writeInt(if (this.isDeleted) 1 else 0)
        dest.writeString(this.dynamicListId)
        dest.writeString(this.value)
    }

    override fun equals(other: Any?): Boolean {
        // steps takes part in equality, so two fields with the same stored value but different
        // steps are not equal.
        return super.equals(other) && other is DynamicListField
            && dynamicListId == other.dynamicListId
            && value == other.value
            && steps == other.steps
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + dynamicListId.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + steps.hashCode()
        return result
    }

    class Creator : Parcelable.Creator<DynamicListField> {
        override fun createFromParcel(source: Parcel) = DynamicListField(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt() != 0,
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!)

        override fun newArray(size: Int): Array<DynamicListField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicListField> = Creator()

        private val TAG: String by lazy { "DynamicListField" }
    }

}
