/*
 * Custom property filter that holds free text and can be passed in a Parcel. writeToParcel writes
 * guid, name, type and text as four strings in that order, and CREATOR reads them back in the same
 * order into a new instance.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.filterObject

import android.os.Parcel
import android.os.Parcelable

data class CustomPropertyTextFilter(
    override val guid: String,
    override val name: String,
    override val type: String,
    var text: String
): CustomPropertyFilter(guid, name, type), Parcelable {
        companion object CREATOR : Parcelable.Creator<CustomPropertyTextFilter> {
            override fun createFromParcel(parcel: Parcel): CustomPropertyTextFilter {
                // The four reads must keep writeToParcel's order; swapping two would put values
                // into the wrong properties without any error.
                return CustomPropertyTextFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CustomPropertyTextFilter?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            // 0 because the parcel holds only strings and no file descriptors.
            return 0
        }

        /**
         * text is a var, so the value written is whatever it holds at the moment of writing.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.guid)
            dest.writeString(this.name)
            dest.writeString(this.type)
            dest.writeString(this.text)
        }
    }
