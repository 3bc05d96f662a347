/*
 * Holds one selectable option of a checkbox or radio field. It can be written to JSON and packed
 * into a Parcel to pass between Android components. The private parcel constructor reads id,
 * position and title in the same order that writeToParcel writes them, and CREATOR hands that
 * constructor to the framework.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

/**
 * data class with three parts :
 * [id], [position] and [title]
 */
data class CheckRadioChoice(
    val id: String = "",
    val position: Int = 0,
    val title: String = ""
) : Parcelable {

    /**
     * The read order must match writeToParcel. The non-null assertions hold because id and title
     * are non-null strings when written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    /**
     * These keys match the ones CheckboxField.fromJson reads for each choice.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            try {
                put("id", id)
                put("position", position)
                put("title", title)

            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(position)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private val TAG by lazy { CheckRadioChoice::class.java.simpleName }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckRadioChoice> {
            override fun createFromParcel(parcel: Parcel): CheckRadioChoice {
                return CheckRadioChoice(parcel)
            }

            override fun newArray(size: Int): Array<CheckRadioChoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
