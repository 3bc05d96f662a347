/*
 * Holds typed references to the children of the item_list_dynamic_list_level layout under its
 * LinearLayoutCompat root: a MaterialButton, an inner LinearLayoutCompat, a TextInputLayout and an
 * AutoCompleteTextView. bind looks up each one by id in a fixed order and builds the binding only
 * when all four are found. Otherwise the first missing id is reported by resource name in a
 * NullPointerException. The inflate overloads end in bind, so the same check applies to freshly
 * inflated views.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemListDynamicListLevelBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final MaterialButton clear;

    @NonNull
    public final LinearLayoutCompat inputContainer;

    @NonNull
    public final AutoCompleteTextView levelInput;

    @NonNull
    public final TextInputLayout textInputLayout;

    private ItemListDynamicListLevelBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialButton clear, @NonNull LinearLayoutCompat inputContainer,
            @NonNull AutoCompleteTextView levelInput, @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.clear = clear;
        this.inputContainer = inputContainer;
        this.levelInput = levelInput;
        this.textInputLayout = textInputLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListDynamicListLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListDynamicListLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only supplies layout params. The
        // view is added to parent by hand when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.item_list_dynamic_list_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListDynamicListLevelBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        missingId: {
            id = R.id.clear;
            // findChildViewById returns null when no child carries the id, which breaks out before
            // the constructor runs.
            MaterialButton clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.inputContainer;
            LinearLayoutCompat inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.levelInput;
            AutoCompleteTextView levelInput = ViewBindings.findChildViewById(rootView, id);
            if (levelInput == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            return new ItemListDynamicListLevelBinding((LinearLayoutCompat) rootView, clear,
                    inputContainer, levelInput, textInputLayout);
        }
        // getResourceName turns the numeric id back into a name such as
        // com.ixrovo.bulldozair:id/levelInput, so a layout without levelInput fails with a message
        // ending in that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
