/*
 * Holds typed references to the views of the item_list_item_grid layout, whose CardView root
 * contains three ImageViews, an ImageButton, an AppCompatCheckBox, three TextViews and a
 * FrameLayout. It matches the list-item binding except for the root type, the AppCompatCheckBox
 * where that binding has a MaterialCheckBox, and the lack of cardView2 and frameLayout2. bind
 * looks up nine children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. dashboardItemBackground is the root itself, and the inflate overloads inflate the
 * layout and end in bind.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ItemListItemGridBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView dashboardItemArchive;

    /**
     * Same object as rootView and getRoot, because bind casts the root into this field rather than
     * looking up a child.
     */
    @NonNull
    public final CardView dashboardItemBackground;

    @NonNull
    public final ImageView dashboardItemIcon;

    @NonNull
    public final ImageView dashboardItemImage;

    @NonNull
    public final AppCompatCheckBox dashboardItemSelect;

    @NonNull
    public final TextView dashboardItemSubtitle;

    @NonNull
    public final TextView dashboardItemTitle;

    @NonNull
    public final ImageButton folderSharingStatus;

    @NonNull
    public final FrameLayout frameLayout4;

    @NonNull
    public final TextView projectNoteStatus;

    /**
     * Private, so instances come only from bind, with every view already resolved.
     */
    private ItemListItemGridBinding(@NonNull CardView rootView,
            @NonNull ImageView dashboardItemArchive, @NonNull CardView dashboardItemBackground,
            @NonNull ImageView dashboardItemIcon, @NonNull ImageView dashboardItemImage,
            @NonNull AppCompatCheckBox dashboardItemSelect,
            @NonNull TextView dashboardItemSubtitle, @NonNull TextView dashboardItemTitle,
            @NonNull ImageButton folderSharingStatus, @NonNull FrameLayout frameLayout4,
            @NonNull TextView projectNoteStatus) {
        this.rootView = rootView;
        this.dashboardItemArchive = dashboardItemArchive;
        this.dashboardItemBackground = dashboardItemBackground;
        this.dashboardItemIcon = dashboardItemIcon;
        this.dashboardItemImage = dashboardItemImage;
        this.dashboardItemSelect = dashboardItemSelect;
        this.dashboardItemSubtitle = dashboardItemSubtitle;
        this.dashboardItemTitle = dashboardItemTitle;
        this.folderSharingStatus = folderSharingStatus;
        this.frameLayout4 = frameLayout4;
        this.projectNoteStatus = projectNoteStatus;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListItemGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListItemGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. The view is added to it by hand below, so
        // attachToParent true with a null parent fails.
        View root = inflater.inflate(R.layout.item_list_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListItemGridBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id that
        // was not found.
        int id;
        // A null from any lookup breaks out here and skips the constructor. Only when all nine
        // lookups succeed does the method return from inside.
        missingId: {
            id = R.id.dashboard_item_archive;
            ImageView dashboardItemArchive = ViewBindings.findChildViewById(rootView, id);
            if (dashboardItemArchive == null) {
                break missingId;
            }

            // The root stands in for the background view without a lookup. A root that is not a
            // CardView fails here with ClassCastException, after only dashboardItemArchive has
            // been checked.
            CardView dashboardItemBackground = (CardView) rootView;

            id = R.id.dashboard_item_icon;
            ImageView dashboardItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (dashboardItemIcon == null) {
                break missingId;
            }

            id = R.id.dashboard_item_image;
            ImageView dashboardItemImage = ViewBindings.findChildViewById(rootView, id);
            if (dashboardItemImage == null) {
                break missingId;
            }

            id = R.id.dashboard_item_select;
            // The view under this id must be an AppCompatCheckBox or a subclass. A plain CheckBox
            // would fail the implicit cast of the generic result with ClassCastException.
            AppCompatCheckBox dashboardItemSelect = ViewBindings.findChildViewById(rootView, id);
            if (dashboardItemSelect == null) {
                break missingId;
            }

            id = R.id.dashboard_item_subtitle;
            TextView dashboardItemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardItemSubtitle == null) {
                break missingId;
            }

            id = R.id.dashboard_item_title;
            TextView dashboardItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardItemTitle == null) {
                break missingId;
            }

            id = R.id.folderSharingStatus;
            ImageButton folderSharingStatus = ViewBindings.findChildViewById(rootView, id);
            if (folderSharingStatus == null) {
                break missingId;
            }

            id = R.id.frameLayout4;
            FrameLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout4 == null) {
                break missingId;
            }

            id = R.id.projectNoteStatus;
            TextView projectNoteStatus = ViewBindings.findChildViewById(rootView, id);
            if (projectNoteStatus == null) {
                break missingId;
            }

            // rootView and dashboardItemBackground receive the same CardView.
            return new ItemListItemGridBinding((CardView) rootView, dashboardItemArchive,
                    dashboardItemBackground, dashboardItemIcon, dashboardItemImage,
                    dashboardItemSelect, dashboardItemSubtitle, dashboardItemTitle,
                    folderSharingStatus, frameLayout4, projectNoteStatus);
        }
        // Reached only through a break. The resource name of the failing id, such as
        // com.ixrovo.bulldozair:id/frameLayout4, is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
