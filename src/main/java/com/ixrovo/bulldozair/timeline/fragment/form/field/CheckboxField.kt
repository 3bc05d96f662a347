/*
 * A form field offering a list of choices, with the selected ones kept as strings in value.
 * fromJson first lets the base class read the common attributes, then adds the choices, the values
 * and the dropdown flag. toJson writes the same keys back. clone gives an independent copy, and
 * the Parcelable members carry the field between Android components. writeToParcel and the private
 * parcel constructor must keep the same order: base attributes, then the choice count and each
 * choice, then the value list, then the dropdown flag. equals and hashCode extend the base
 * versions with choices, value and dropdownList.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * field to display a list of selectable options
 */
class CheckboxField(
    override var id: String = "",
    override var title: String = "",
    override var type: String = "",
    override var position: Int = 0,
    override var isRequired: Boolean = false,
    override var createdAt: Long = 0,
    override var updatedAt: Long = 0,
    override var latestFromServer: Long = 0,
    override var isDeleted: Boolean = false,

    var choices: ArrayList<CheckRadioChoice> = arrayListOf(),
    var value: ArrayList<String> = arrayListOf(),
    var dropdownList: Boolean = false
) : AbstractField(
    id,
    title,
    type,
    position,
    isRequired,
    createdAt,
    updatedAt,
    latestFromServer,
    isDeleted
), Cloneable, Parcelable {

    /**
     * Each Boolean is read from an int, and any nonzero value becomes true. This mirrors the 1 or
     * 0 that writeToParcel writes.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        when{
            parcel.readInt() != 0 -> true
            else -> false
        },
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        when {
            parcel.readInt() != 0 -> true
            else -> false
        },
        arrayListOf<CheckRadioChoice>().apply {
            // writeToParcel writes the count first. Each choice is then decoded in place by
            // CheckRadioChoice's creator, which reads its three fields from the current parcel
            // position.
            val size = parcel.readInt()
            repeat(size) {
                add(CheckRadioChoice.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.createStringArrayList()!!,
        when {
            parcel.readInt() != 0 -> true
            else -> false
        }
    )

    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)

        // If "choices" is missing, or a choice lacks id, position or title, a JSONException skips
        // the rest of the parsing. In that case value and dropdownList keep their current
        // contents.
        try {
            // get choices
            jsonObject.getJSONArray("choices").let { choices ->
                // loop on choice
                for (i: Int in 0..(choices.length() - 1)) {
                    // get choice
                    choices.getJSONObject(i).let { choice ->
                        // create a CheckRadioChoice
                        this.choices.add(
                            CheckRadioChoice(
                                choice.getString("id"),
                                choice.getInt("position"),
                                choice.getString("title")
                            )
                        )
                    }
                }
            }

            // sort choice by position
            if (choices.size > 1) {
                // sortBy is stable, so choices with equal positions keep their JSON order. For
                // example, positions 2, 0, 1 end up as 0, 1, 2.
                choices.sortBy { t -> t.position }
            }

            // if value list defined
            if (!jsonObject.isNull("value")) {
                // get value
                jsonObject.getJSONArray("value").let { values ->
                    // loop on value
                    for (i: Int in 0..(values.length() - 1)) {
                        // add value to array
                        this.value.add(values.getString(i))
                    }
                }
            }

            // Without the key, dropdownList keeps its current value, which is false for a new
            // field.
            if(jsonObject.has("dropdown_list"))
                this.dropdownList = jsonObject.getBoolean("dropdown_list")

        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * New lists are built so that adding to or removing from the clone's choices or value leaves
     * this field unchanged. The elements can be shared because CheckRadioChoice has only vals and
     * strings are immutable.
     */
    public override fun clone(): CheckboxField =
        CheckboxField(
            this.id,
            this.title,
            this.type,
            this.position,
            this.isRequired,
            this.createdAt,
            this.updatedAt,
            this.latestFromServer,
            this.isDeleted,
            ArrayList(this.choices.map {
                it.copy(
                    id = it.id,
                    position = it.position,
                    title = it.title
                )
            }),
            ArrayList(this.value),

            this.dropdownList
        )

    /**
     * validate field
     * @return -1 if required field and no value, else 0
     */
    fun validate(): Int {
        // if required and no value
        if (isRequired && (value.size == 0) ) {
            // Only a required field with an empty value list fails. A non-required field with no
            // selection passes.
            return ERROR_REQUIRED
        }
        return ERROR_NONE
    }

    /**
     * "value" is always written, as an empty array when nothing is selected, and "dropdown_list"
     * is always written too. This lets fromJson rebuild the same state.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        return super.toJson().apply {
            // choices array
            JSONArray().let { choicesArray ->
                // for each choice
                choices.forEach {
                    // add choice
                    choicesArray.put(it.toJson())
                }
                // add array to json
                put("choices", choicesArray)
            }
            // selected choices
            JSONArray().let { valueArray ->
                // add all selected choices
                value.forEach { valueArray.put(it) }
                // add value array
                put("value", valueArray)
            }
            put("dropdown_list", dropdownList)
        }
    }

    override fun equals(other: Any?): Boolean {
        // extend equals method of AbstractField
        if (super.equals(other) && other is CheckboxField) {
            // test checkbox field attributes
            return choices == other.choices && value == other.value && dropdownList == other.dropdownList
        }
        // not same as own type => objects not equal
        return false
    }

    /**
     * It uses the same fields as equals, so two fields that are equal also produce equal hashes.
     */
    override fun hashCode(): Int {
        return ((super.hashCode() * 31 + choices.hashCode()) * 31 + value.hashCode()) * 31 +
            dropdownList.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeInt(position)
        // Each Boolean is written as 1 or 0 because the parcel constructor decodes it with
        // readInt.
        parcel.writeInt(
            when(isRequired) {
                true -> 1
                false -> 0
            }
        )
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeLong(latestFromServer)
        parcel.writeInt(
            when (isDeleted) {
                true -> 1
                false -> 0
            }
        )
        // The count must come before the choices, because the reading side uses it to know how
        // many choices to read.
        choices.let {
            parcel.writeInt(it.size)
            it.forEach { choice ->
                choice.writeToParcel(parcel, flags)
            }
        }
        // This pairs with createStringArrayList in the parcel constructor.
        parcel.writeStringList(value)
        parcel.writeInt(
            when(dropdownList) {
                true -> 1
                false -> 0
            }
        )
    }

    companion object {
        private val TAG by lazy { CheckboxField::class.java.simpleName }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckboxField> {
            override fun createFromParcel(parcel: Parcel): CheckboxField {
                return CheckboxField(parcel)
            }

            override fun newArray(size: Int): Array<CheckboxField?> {
                return arrayOfNulls(size)
            }
        }

    }
}
