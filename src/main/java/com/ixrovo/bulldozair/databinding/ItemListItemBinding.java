/*
 * Holds typed references to the views of the item_list_item layout: under a ConstraintLayout root,
 * a CardView, three ImageViews, an ImageButton, a MaterialCheckBox, three TextViews and two
 * FrameLayouts. bind looks up eleven children by id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names it. dashboardItemBackground is not
 * looked up but is the root itself, so it and getRoot return the same object. The inflate
 * overloads inflate the layout and then go through bind.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final ImageView dashboardItemArchive;

    /**
     * Same object as rootView, because bind assigns the cast root here rather than looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout dashboardItemBackground;

    @NonNull
    public final ImageView dashboardItemIcon;

    @NonNull
    public final ImageView dashboardItemImage;

    @NonNull
    public final MaterialCheckBox dashboardItemSelect;

    @NonNull
    public final TextView dashboardItemSubtitle;

    @NonNull
    public final TextView dashboardItemTitle;

    @NonNull
    public final ImageButton folderSharingStatus;

    @NonNull
    public final FrameLayout frameLayout2;

    @NonNull
    public final FrameLayout frameLayout4;

    @NonNull
    public final TextView projectNoteStatus;

    /**
     * Takes every view already resolved by bind, and being private it leaves bind as the only way
     * to build an instance.
     */
    private ItemListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
            @NonNull ImageView dashboardItemArchive,
            @NonNull ConstraintLayout dashboardItemBackground,
            @NonNull ImageView dashboardItemIcon, @NonNull ImageView dashboardItemImage,
            @NonNull MaterialCheckBox dashboardItemSelect,
            @NonNull TextView dashboardItemSubtitle, @NonNull TextView dashboardItemTitle,
            @NonNull ImageButton folderSharingStatus, @NonNull FrameLayout frameLayout2,
            @NonNull FrameLayout frameLayout4, @NonNull TextView projectNoteStatus) {
        this.rootView = rootView;
        this.cardView2 = cardView2;
        this.dashboardItemArchive = dashboardItemArchive;
        this.dashboardItemBackground = dashboardItemBackground;
        this.dashboardItemIcon = dashboardItemIcon;
        this.dashboardItemImage = dashboardItemImage;
        this.dashboardItemSelect = dashboardItemSelect;
        this.dashboardItemSubtitle = dashboardItemSubtitle;
        this.dashboardItemTitle = dashboardItemTitle;
        this.folderSharingStatus = folderSharingStatus;
        this.frameLayout2 = frameLayout2;
        this.frameLayout4 = frameLayout4;
        this.projectNoteStatus = projectNoteStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. The root is added to parent by hand below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListItemBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so that, after a break, it holds the id of the lookup
        // that failed.
        int id;
        // Every lookup that returns null breaks out of this block and skips the constructor.
        // Returning from inside the block is the only success path.
        missingId: {
            id = R.id.cardView2;
            // Lookups run in this order, so when several ids are absent the message names the
            // earliest, for example cardView2 before dashboard_item_archive.
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.dashboard_item_archive;
            ImageView dashboardItemArchive = ViewBindings.findChildViewById(rootView, id);
            if (dashboardItemArchive == null) {
                break missingId;
            }

            // The root doubles as the background view with no lookup. A root that is not a
            // ConstraintLayout fails here with ClassCastException, after cardView2 and
            // dashboardItemArchive have already been found.
            ConstraintLayout dashboardItemBackground = (ConstraintLayout) rootView;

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
            MaterialCheckBox dashboardItemSelect = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.frameLayout2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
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

            // The root is cast a second time for the rootView field, so rootView and
            // dashboardItemBackground hold the same object.
            return new ItemListItemBinding((ConstraintLayout) rootView, cardView2,
                    dashboardItemArchive, dashboardItemBackground, dashboardItemIcon,
                    dashboardItemImage, dashboardItemSelect, dashboardItemSubtitle,
                    dashboardItemTitle, folderSharingStatus, frameLayout2, frameLayout4,
                    projectNoteStatus);
        }
        // Reached only through a break. getResourceName gives the failing id's name, so a layout
        // without projectNoteStatus yields a message ending in
        // com.ixrovo.bulldozair:id/projectNoteStatus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
