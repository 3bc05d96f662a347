/*
 * Holds a row that shows only the shared title, with no inputs.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.viewholder

import android.view.View

class CustomPropertySpaceViewHolder(val view: View) :
    CustomPropertyFieldViewHolder(view) {
}
