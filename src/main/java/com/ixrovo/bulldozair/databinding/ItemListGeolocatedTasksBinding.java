/*
 * Binds the item_list_geolocated_tasks layout, which exposes no child views, only its FrameLayout
 * root through getRoot. The inflate overloads inflate the layout and pass it to bind, which checks
 * for null and casts.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.bulldozair.R;

public final class ItemListGeolocatedTasksBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemListGeolocatedTasksBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListGeolocatedTasksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListGeolocatedTasksBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. The view is added to parent by hand below, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_geolocated_tasks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListGeolocatedTasksBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException.
        return new ItemListGeolocatedTasksBinding((FrameLayout) rootView);
    }
}
