/*
 * Holds one selectable option of a form field (an id, a position and a title) and carries it
 * between components, either through a Parcel or as a JSON object with the keys id, position and
 * title.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

class Choice(val id: String = "", val position: Int = 0, val title: String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(position)
        out.writeString(title)
    }

    fun toJson(): JSONObject {
        val json = JSONObject()

        try {
            json.put("id", id)
            json.put("position", position)
            json.put("title", title)
        } catch (e: JSONException) {
            // A JSONException is passed to ErrorManager.crash; if that call returns, the partly
            // filled object is still returned.
            ErrorManager.crash(TAG, e)
        }

        return json
    }

    companion object {
        private val TAG by lazy {
            Choice::class.java.simpleName
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Choice> {
            override fun createFromParcel(parcel: Parcel): Choice {
                // Reads the fields in the order writeToParcel wrote them: string, int, string. A
                // null string in the parcel throws on the !! assertion.
                return Choice(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Choice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
