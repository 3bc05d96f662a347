/*
 * Holds typed references to the views of the item_list_picture layout: under a ConstraintLayout
 * root, three ImageViews, two Guideline helpers and a FrameLayout. bind looks up all six children
 * by id in a fixed order and builds the binding only when each one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. The inflate overloads inflate the layout and
 * then call bind.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListPictureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView formIcon;

    /**
     * A Guideline is a ConstraintLayout helper that only positions other views. It is still
     * required here, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline guideline8;

    @NonNull
    public final Guideline guideline9;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final FrameLayout selectionView;

    private ItemListPictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView formIcon,
            @NonNull Guideline guideline8, @NonNull Guideline guideline9,
            @NonNull ImageView image, @NonNull ImageView locationIcon,
            @NonNull FrameLayout selectionView) {
        this.rootView = rootView;
        this.formIcon = formIcon;
        this.guideline8 = guideline8;
        this.guideline9 = guideline9;
        this.image = image;
        this.locationIcon = locationIcon;
        this.selectionView = selectionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is added to parent by hand below, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListPictureBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it holds the id whose lookup
        // returned null.
        int id;
        // Any null lookup breaks out of this block and skips the constructor. The method returns
        // from inside only when all six views were found.
        missingId: {
            id = R.id.formIcon;
            ImageView formIcon = ViewBindings.findChildViewById(rootView, id);
            if (formIcon == null) {
                break missingId;
            }

            id = R.id.guideline8;
            Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
            if (guideline8 == null) {
                break missingId;
            }

            id = R.id.guideline9;
            Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
            if (guideline9 == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.locationIcon;
            ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }

            id = R.id.selectionView;
            FrameLayout selectionView = ViewBindings.findChildViewById(rootView, id);
            if (selectionView == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a missing child is reported
            // before a wrong root type would raise ClassCastException.
            return new ItemListPictureBinding((ConstraintLayout) rootView, formIcon, guideline8,
                    guideline9, image, locationIcon, selectionView);
        }
        // getResourceName gives names such as com.ixrovo.bulldozair:id/selectionView for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
