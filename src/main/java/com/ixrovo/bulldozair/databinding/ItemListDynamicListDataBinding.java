/*
 * Binds the item_list_dynamic_list_data layout, a lone LinearLayout that getRoot returns and that
 * is also exposed as the public container field. Both inflate overloads inflate the layout and
 * then call bind, which only checks for null and casts, with no child lookups.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.bulldozair.R;

public final class ItemListDynamicListDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    private ItemListDynamicListDataBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListDynamicListDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListDynamicListDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it shape the layout params. Attaching
        // happens below only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_list_dynamic_list_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListDynamicListDataBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // container and rootView are the same object, so views added to one appear in the other.
        LinearLayout container = (LinearLayout) rootView;
        return new ItemListDynamicListDataBinding((LinearLayout) rootView, container);
    }
}
