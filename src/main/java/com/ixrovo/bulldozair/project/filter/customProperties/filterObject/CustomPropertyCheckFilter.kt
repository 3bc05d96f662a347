/*
 * Makes a custom-property filter holding an operator and a list of string values, so it can pass
 * through an Android Parcel. writeToParcel writes guid, name, type, the operator's constant name
 * and the value list, and the CREATOR reads them back in that same order, rebuilding the operator
 * with valueOf.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.filterObject

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.data.Operator

data class CustomPropertyCheckFilter(
    override val guid: String,
    override val name: String,
    override val type: String,
    var operator: Operator,
    val values: List<String>
): CustomPropertyFilter(guid, name, type), Parcelable {
        companion object CREATOR : Parcelable.Creator<CustomPropertyCheckFilter> {
            override fun createFromParcel(parcel: Parcel): CustomPropertyCheckFilter {
                // Each read uses !! because writeToParcel writes only non-null fields. An operator
                // name that matches no Operator constant makes valueOf throw
                // IllegalArgumentException.
                return CustomPropertyCheckFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Operator.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<CustomPropertyCheckFilter?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.guid)
            dest.writeString(this.name)
            dest.writeString(this.type)
            dest.writeString(this.operator.name)
            dest.writeStringList(this.values)
        }
    }
