/*
 * Makes a custom-property filter with an optional start date and end date, held as Long values, so
 * it can pass through an Android Parcel. Each nullable date is written as an int flag, followed by
 * the long itself only when the flag is 1. createFromParcel reads the three strings and then each
 * flag in the same order, so both sides must stay in step.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.filterObject

import android.os.Parcel
import android.os.Parcelable

data class CustomPropertyDateFilter(
    override val guid: String,
    override val name: String,
    override val type: String,
    var startDate: Long?,
    var endDate: Long?
): CustomPropertyFilter(guid, name, type), Parcelable {
        companion object CREATOR : Parcelable.Creator<CustomPropertyDateFilter> {
            override fun createFromParcel(parcel: Parcel): CustomPropertyDateFilter {
                return CustomPropertyDateFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if(parcel.readInt() == 0) null else parcel.readLong(),
                    if( parcel.readInt() != 0 )parcel.readLong() else null
                )
            }

            override fun newArray(size: Int): Array<CustomPropertyDateFilter?> {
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
            if (this.startDate == null)dest.writeInt(0)
            else{
                dest.writeInt(1)
                dest.writeLong(this.startDate!!)
            }
            if (this.endDate == null)dest.writeInt(0)
            else{
                dest.writeInt(1)
                dest.writeLong(this.endDate!!)
            }
        }
    }
