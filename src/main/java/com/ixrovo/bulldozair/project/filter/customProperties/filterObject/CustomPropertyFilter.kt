/*
 * Base parcelable filter carrying the guid, name and type that each custom-property filter
 * subclass overrides and passes up. The subclasses shown write these three strings first and then
 * their own fields, so each CREATOR reads them in this same order.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.filterObject

import android.os.Parcel
import android.os.Parcelable

open class CustomPropertyFilter(
    open val guid: String,
    open val name: String,
    open val type: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<CustomPropertyFilter> {
        override fun createFromParcel(parcel: Parcel): CustomPropertyFilter {
            return CustomPropertyFilter(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomPropertyFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.guid)
        dest.writeString(this.name)
        dest.writeString(this.type)
    }
}
