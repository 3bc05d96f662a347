/*
 * Binds the item_list_header_picture layout the same way as the plain header binding: a
 * LinearLayout root and a required headerText TextView. The inflate overloads inflate the layout
 * and hand it to bind. bind looks up headerText and throws a NullPointerException naming the id
 * when the layout lacks it.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListHeaderPictureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerText;

    private ItemListHeaderPictureBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListHeaderPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListHeaderPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. The view is added to parent by hand
        // below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_header_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListHeaderPictureBinding bind(@NonNull View rootView) {
        int id = R.id.headerText;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after the lookup, so a missing headerText is reported before a root of
        // the wrong type is.
        return new ItemListHeaderPictureBinding((LinearLayout) rootView, headerText);
    }
}
