/*
 * Models a form field whose answer is one pick from a list of choices, kept as the chosen choice's
 * id in value, with a flag for dropdown display. It reads from and writes to org.json objects and
 * an Android Parcel. Each conversion first hands the shared fields to AbstractField, then handles
 * choices, value and dropdownList. The Parcel reader must take values in the same order that
 * writeToParcel writes them. setValue turns a list index into an id, and validate checks the
 * required rule against that id.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * value holds a choice id, not an index, and the empty string means nothing is selected; after
 * fromJson, choices is ordered by position.
 */
class RadioField(
    override var id: String = "",
    override var title: String = "",
    override var type: String = "",
    override var position: Int = 0,
    override var isRequired: Boolean = false,
    override var createdAt: Long = 0,
    override var updatedAt: Long = 0,
    override var latestFromServer: Long = 0,
    override var isDeleted: Boolean = false,

    /** non-standard fields */
    var choices: java.util.ArrayList<CheckRadioChoice> = arrayListOf(),
    var value: String = "",
    var dropdownList: Boolean = false
) : AbstractField(
    id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted
), Parcelable, Cloneable {

    companion object {
        private val TAG: String by lazy { "RadioField" }
        @JvmField
        val CREATOR: Parcelable.Creator<RadioField> = object : Parcelable.Creator<RadioField> {
            // Each read must mirror writeToParcel's write order and types, or every later value is
            // misread; the !! calls assume the strings were written as non-null.
            override fun createFromParcel(parcel: Parcel): RadioField {
                return RadioField(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    type = parcel.readString()!!,
                    position = parcel.readInt(),
                    isRequired = parcel.readInt() != 0,
                    createdAt = parcel.readLong(),
                    updatedAt = parcel.readLong(),
                    latestFromServer = parcel.readLong(),
                    isDeleted = parcel.readInt() != 0,
                    choices = ArrayList<CheckRadioChoice>().apply {
                        // The count is read once as the loop bound, and then that many choices are
                        // read one after another from the same parcel.
                        for (choice in 0 until parcel.readInt()) {
                            add(CheckRadioChoice.CREATOR.createFromParcel(parcel))
                        }
                    },
                    value = parcel.readString()!!,
                    dropdownList = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RadioField?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            // isNull is true both for a missing key and for JSON null, so in either case value
            // keeps its current content.
            if (!jsonObject.isNull("value"))
                value = jsonObject.getString("value")
            // getJSONArray throws when choices is absent or not an array; control then goes to the
            // catch, and dropdown_list is not read.
            jsonObject.getJSONArray("choices").let { jsonArray ->
                for (i in 0 until jsonArray.length()) {
                    jsonArray.getJSONObject(i).let { choiceObject ->
                        choices.add(
                            CheckRadioChoice(
                                choiceObject.getString("id"),
                                choiceObject.getInt("position"),
                                choiceObject.getString("title")
                            )
                        )
                    }
                }
            }
            // Positions read as 2, 0, 1 end up in order 0, 1, 2, so the list index lines up with
            // display order, which setValue relies on.
            choices.sortBy { it.position }
            if (jsonObject.has("dropdown_list"))
                dropdownList = jsonObject.getBoolean("dropdown_list")
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()
        try {
            // Choices are written in their current list order, which is by position after
            // fromJson.
            jsonObject.put("choices", JSONArray().apply {
                for (choice in choices)
                    put(choice.toJson())
            })
            jsonObject.put("value", value)
            jsonObject.put("dropdown_list", dropdownList)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
        return jsonObject
    }

    fun validate(): Int {
        // A required field with no selected id fails; an optional one passes even when empty.
        return if (isRequired && value == "")
            ERROR_REQUIRED
        else
            ERROR_NONE
    }

    fun setValue(selectedItemId: Int?) {
        // With three choices, index 2 stores choices[2].id, while 3, -1 or null clear the
        // selection to the empty string.
        value = if (selectedItemId != null && selectedItemId >= 0 && selectedItemId < choices.size)
            choices[selectedItemId].id
        else
            ""
    }

    override fun equals(other: Any?): Boolean {
        // The extra fields are compared only when AbstractField's comparison already holds; the
        // choice lists must match element by element in order.
        return if (super.equals(other) && other is RadioField) (
                choices == other.choices &&
                        value == other.value &&
                        dropdownList == other.dropdownList
                )
        else
            false
    }

    /**
     * These fields match the ones equals compares, so equal fields give equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + choices.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + dropdownList.hashCode()
        return result
    }

    /**
     * The clone gets a new list filled with each choice's copy(), so adding or removing choices on
     * one object does not touch the other.
     */
    public override fun clone(): RadioField {
        return RadioField(
            id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer,
            isDeleted, ArrayList(choices.map { it.copy() }), value, dropdownList
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(title)
            it.writeString(type)
            it.writeInt(position)
            it.writeInt(if (isRequired) 1 else 0)
            it.writeLong(createdAt)
            it.writeLong(updatedAt)
            it.writeLong(latestFromServer)
            it.writeInt(if (isDeleted) 1 else 0)
            // The count goes before the choices so that createFromParcel knows how many to read
            // back.
            it.writeInt(choices.size)
            for (choice in choices)
                choice.writeToParcel(it, flags)
            it.writeString(value)
            it.writeInt(if (dropdownList) 1 else 0)
        }
    }
}
