/*
 * Wraps the inflated item_list_dropdown_address layout, whose root is itself a TextView, so
 * getRoot and the text1 field return the same view object. Callers use either inflate overload,
 * which builds the view and passes it to bind, or call bind on a view they already hold.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.bulldozair.R;

public final class ItemListDropdownAddressBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private ItemListDropdownAddressBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListDropdownAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListDropdownAddressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params. The view is
        // then added by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_dropdown_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListDropdownAddressBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields get the same cast of rootView, and a root that is not a TextView fails here
        // with ClassCastException.
        return new ItemListDropdownAddressBinding((TextView) rootView, (TextView) rootView);
    }
}
