/*
 * Makes a custom-property filter holding one selected string value, so it can pass through an
 * Android Parcel. writeToParcel writes guid, name, type and value in that order, and
 * createFromParcel reads four strings back in the same order. The non-null assertions fail only if
 * the parcel holds a null string at one of those positions.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.filterObject

import android.os.Parcel
import android.os.Parcelable

data class CustomPropertySelectFilter(
    override val guid: String,
    override val name: String,
    override val type: String,
    var value: String
): CustomPropertyFilter(guid, name, type), Parcelable {
        companion object CREATOR : Parcelable.Creator<CustomPropertySelectFilter> {
            override fun createFromParcel(parcel: Parcel): CustomPropertySelectFilter {
                return CustomPropertySelectFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CustomPropertySelectFilter?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.guid)
            dest.writeString(this.name)
            dest.writeString(this.type)
            dest.writeString(this.value)
        }
    }
