/*
 * Makes a custom-property filter that compares against a number, kept as a String, using a Sign,
 * so it can pass through an Android Parcel. The sign travels as its constant name and is rebuilt
 * with valueOf, which throws IllegalArgumentException for an unknown name.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.filterObject

import android.os.Parcel
import android.os.Parcelable

data class CustomPropertyNumberFilter(
    override val guid: String,
    override val name: String,
    override val type: String,
    var number: String,
    var sign: Sign
): CustomPropertyFilter(guid, name, type), Parcelable {
        companion object CREATOR : Parcelable.Creator<CustomPropertyNumberFilter> {
            override fun createFromParcel(parcel: Parcel): CustomPropertyNumberFilter {
                return CustomPropertyNumberFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Sign.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<CustomPropertyNumberFilter?> {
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
            dest.writeString(this.number)
            dest.writeString(this.sign.name)
        }
    /**
     * Comparison kinds, where symbol is the display character for each. Parceling uses the
     * constant name rather than symbol, so the symbol text can change without affecting
     * writeToParcel or createFromParcel.
     */
    enum class Sign(val symbol: String){
        SUPERIOR(">"),
        INFERIOR("<"),
        EQUALS("=")
    }
    }
