/*
 * Binds the punch-list settings layout so code can reach its views directly. inflate builds
 * R.layout.fragment_punchlist_settings and hands the root to bind, which looks up 35 children by
 * id in a fixed order and throws on the first absent one. When all are found, the private
 * constructor stores them together with the root, which also serves as the list field. The views
 * are LinearLayout rows with text labels, six SwitchMaterial switches, three radio buttons and a
 * radio group, three image views, two plain separator views, and reset and save buttons. Every
 * field is non-null once bind returns.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentPunchlistSettingsBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; list holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, as is tagsSeparator, so the lookup in bind accepts whatever view class
   * the layout uses for this id, and callers get no subtype methods without a cast.
   */
  @NonNull
  public final View assigneesSeparator;

  @NonNull
  public final TextView assigneesTextView;

  @NonNull
  public final LinearLayout assigneesToggle;

  @NonNull
  public final ImageView defaultAssignees;

  @NonNull
  public final ImageView defaultForm;

  @NonNull
  public final ImageView defaultTags;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final LinearLayout duedate;

  @NonNull
  public final TextView duedateTextView;

  @NonNull
  public final LinearLayout folder;

  @NonNull
  public final TextView folderTextView;

  @NonNull
  public final LinearLayout form;

  @NonNull
  public final TextView formTextView;

  @NonNull
  public final LinearLayout formToggle;

  /**
   * Not found as a child: bind assigns the root itself here, so list and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout list;

  @NonNull
  public final LinearLayout photo;

  /**
   * Bound by its own id, separately from visibilityRadioGroup and the other two radio buttons. The
   * binding keeps no record of which button is checked, so that state is read from the widgets.
   */
  @NonNull
  public final RadioButton privateRadioButton;

  @NonNull
  public final RadioButton publicRadioButton;

  @NonNull
  public final MaterialButton reset;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final RadioButton sharedRadioButton;

  @NonNull
  public final TextView sharedTextView;

  /**
   * One of six switches fetched by id. The binding stores only the views, so each switch's checked
   * state lives in the widget and starts as the inflated layout sets it.
   */
  @NonNull
  public final SwitchMaterial switchAssignees;

  @NonNull
  public final SwitchMaterial switchDetails;

  @NonNull
  public final SwitchMaterial switchForm;

  @NonNull
  public final SwitchMaterial switchPhoto;

  @NonNull
  public final SwitchMaterial switchTags;

  @NonNull
  public final SwitchMaterial switchTitle;

  @NonNull
  public final View tagsSeparator;

  @NonNull
  public final TextView tagsTextView;

  @NonNull
  public final LinearLayout tagsToggle;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout titleToggle;

  @NonNull
  public final LinearLayout visibility;

  @NonNull
  public final RadioGroup visibilityRadioGroup;

  /**
   * Private, so instances come only from bind, after every field has been found. It stores its
   * arguments without any checks.
   */
  private FragmentPunchlistSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull View assigneesSeparator, @NonNull TextView assigneesTextView,
      @NonNull LinearLayout assigneesToggle, @NonNull ImageView defaultAssignees,
      @NonNull ImageView defaultForm, @NonNull ImageView defaultTags, @NonNull LinearLayout details,
      @NonNull LinearLayout duedate, @NonNull TextView duedateTextView,
      @NonNull LinearLayout folder, @NonNull TextView folderTextView, @NonNull LinearLayout form,
      @NonNull TextView formTextView, @NonNull LinearLayout formToggle, @NonNull LinearLayout list,
      @NonNull LinearLayout photo, @NonNull RadioButton privateRadioButton,
      @NonNull RadioButton publicRadioButton, @NonNull MaterialButton reset,
      @NonNull MaterialButton save, @NonNull RadioButton sharedRadioButton,
      @NonNull TextView sharedTextView, @NonNull SwitchMaterial switchAssignees,
      @NonNull SwitchMaterial switchDetails, @NonNull SwitchMaterial switchForm,
      @NonNull SwitchMaterial switchPhoto, @NonNull SwitchMaterial switchTags,
      @NonNull SwitchMaterial switchTitle, @NonNull View tagsSeparator,
      @NonNull TextView tagsTextView, @NonNull LinearLayout tagsToggle, @NonNull LinearLayout title,
      @NonNull TextView titleTextView, @NonNull LinearLayout titleToggle,
      @NonNull LinearLayout visibility, @NonNull RadioGroup visibilityRadioGroup) {
    this.rootView = rootView;
    this.assigneesSeparator = assigneesSeparator;
    this.assigneesTextView = assigneesTextView;
    this.assigneesToggle = assigneesToggle;
    this.defaultAssignees = defaultAssignees;
    this.defaultForm = defaultForm;
    this.defaultTags = defaultTags;
    this.details = details;
    this.duedate = duedate;
    this.duedateTextView = duedateTextView;
    this.folder = folder;
    this.folderTextView = folderTextView;
    this.form = form;
    this.formTextView = formTextView;
    this.formToggle = formToggle;
    this.list = list;
    this.photo = photo;
    this.privateRadioButton = privateRadioButton;
    this.publicRadioButton = publicRadioButton;
    this.reset = reset;
    this.save = save;
    this.sharedRadioButton = sharedRadioButton;
    this.sharedTextView = sharedTextView;
    this.switchAssignees = switchAssignees;
    this.switchDetails = switchDetails;
    this.switchForm = switchForm;
    this.switchPhoto = switchPhoto;
    this.switchTags = switchTags;
    this.switchTitle = switchTitle;
    this.tagsSeparator = tagsSeparator;
    this.tagsTextView = tagsTextView;
    this.tagsToggle = tagsToggle;
    this.title = title;
    this.titleTextView = titleTextView;
    this.titleToggle = titleToggle;
    this.visibility = visibility;
    this.visibilityRadioGroup = visibilityRadioGroup;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers can use LinearLayout methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so no parent contributes layout
   * parameters to the root.
   */
  @NonNull
  public static FragmentPunchlistSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPunchlistSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout parameters for the root
    // from parent. Attaching, if requested, happens through addView below; a null parent with
    // attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_punchlist_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPunchlistSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit. Each step stores the id it is
    // about to search for, so after a break id names the first missing view. Lookups run in
    // alphabetical order of field name. For example, a layout lacking only photo passes the first
    // fourteen checks, then reports photo and never reaches privateRadioButton or any later view.
    missingId: {
      id = R.id.assigneesSeparator;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. The result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      View assigneesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (assigneesSeparator == null) {
        break missingId;
      }

      id = R.id.assigneesTextView;
      TextView assigneesTextView = ViewBindings.findChildViewById(rootView, id);
      if (assigneesTextView == null) {
        break missingId;
      }

      id = R.id.assigneesToggle;
      LinearLayout assigneesToggle = ViewBindings.findChildViewById(rootView, id);
      if (assigneesToggle == null) {
        break missingId;
      }

      id = R.id.defaultAssignees;
      ImageView defaultAssignees = ViewBindings.findChildViewById(rootView, id);
      if (defaultAssignees == null) {
        break missingId;
      }

      id = R.id.defaultForm;
      ImageView defaultForm = ViewBindings.findChildViewById(rootView, id);
      if (defaultForm == null) {
        break missingId;
      }

      id = R.id.defaultTags;
      ImageView defaultTags = ViewBindings.findChildViewById(rootView, id);
      if (defaultTags == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.duedate;
      LinearLayout duedate = ViewBindings.findChildViewById(rootView, id);
      if (duedate == null) {
        break missingId;
      }

      id = R.id.duedateTextView;
      TextView duedateTextView = ViewBindings.findChildViewById(rootView, id);
      if (duedateTextView == null) {
        break missingId;
      }

      id = R.id.folder;
      LinearLayout folder = ViewBindings.findChildViewById(rootView, id);
      if (folder == null) {
        break missingId;
      }

      id = R.id.folderTextView;
      TextView folderTextView = ViewBindings.findChildViewById(rootView, id);
      if (folderTextView == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.formTextView;
      TextView formTextView = ViewBindings.findChildViewById(rootView, id);
      if (formTextView == null) {
        break missingId;
      }

      id = R.id.formToggle;
      LinearLayout formToggle = ViewBindings.findChildViewById(rootView, id);
      if (formToggle == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root is cast and reused as list. If the root is
      // not a LinearLayout, this throws ClassCastException rather than the missing-view exception.
      // id still holds R.id.formToggle at this point, which is harmless because the photo step
      // reassigns it before any break.
      LinearLayout list = (LinearLayout) rootView;

      id = R.id.photo;
      LinearLayout photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.privateRadioButton;
      RadioButton privateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (privateRadioButton == null) {
        break missingId;
      }

      id = R.id.publicRadioButton;
      RadioButton publicRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (publicRadioButton == null) {
        break missingId;
      }

      // reset and save are required like every other view. The binding only stores them and sets
      // no listeners on them.
      id = R.id.reset;
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sharedRadioButton;
      RadioButton sharedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedRadioButton == null) {
        break missingId;
      }

      id = R.id.sharedTextView;
      TextView sharedTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedTextView == null) {
        break missingId;
      }

      // bind never changes the switches' checked state; it only checks that each switch is present
      // and of the expected class.
      id = R.id.switchAssignees;
      SwitchMaterial switchAssignees = ViewBindings.findChildViewById(rootView, id);
      if (switchAssignees == null) {
        break missingId;
      }

      id = R.id.switchDetails;
      SwitchMaterial switchDetails = ViewBindings.findChildViewById(rootView, id);
      if (switchDetails == null) {
        break missingId;
      }

      id = R.id.switchForm;
      SwitchMaterial switchForm = ViewBindings.findChildViewById(rootView, id);
      if (switchForm == null) {
        break missingId;
      }

      id = R.id.switchPhoto;
      SwitchMaterial switchPhoto = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoto == null) {
        break missingId;
      }

      id = R.id.switchTags;
      SwitchMaterial switchTags = ViewBindings.findChildViewById(rootView, id);
      if (switchTags == null) {
        break missingId;
      }

      id = R.id.switchTitle;
      SwitchMaterial switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.tagsSeparator;
      View tagsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tagsSeparator == null) {
        break missingId;
      }

      id = R.id.tagsTextView;
      TextView tagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagsTextView == null) {
        break missingId;
      }

      id = R.id.tagsToggle;
      LinearLayout tagsToggle = ViewBindings.findChildViewById(rootView, id);
      if (tagsToggle == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titleToggle;
      LinearLayout titleToggle = ViewBindings.findChildViewById(rootView, id);
      if (titleToggle == null) {
        break missingId;
      }

      id = R.id.visibility;
      LinearLayout visibility = ViewBindings.findChildViewById(rootView, id);
      if (visibility == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all 35 required views were
      // found.
      id = R.id.visibilityRadioGroup;
      RadioGroup visibilityRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (visibilityRadioGroup == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and list end up as the same
      // object. Arguments must follow the constructor's parameter order exactly: many share a
      // type, so swapping two of them would still compile and silently bind the wrong views.
      return new FragmentPunchlistSettingsBinding((LinearLayout) rootView, assigneesSeparator,
          assigneesTextView, assigneesToggle, defaultAssignees, defaultForm, defaultTags, details,
          duedate, duedateTextView, folder, folderTextView, form, formTextView, formToggle, list,
          photo, privateRadioButton, publicRadioButton, reset, save, sharedRadioButton,
          sharedTextView, switchAssignees, switchDetails, switchForm, switchPhoto, switchTags,
          switchTitle, tagsSeparator, tagsTextView, tagsToggle, title, titleTextView, titleToggle,
          visibility, visibilityRadioGroup);
    }
    // getResourceName maps the stored id to its package:id/entry name for the message. The
    // NullPointerException propagates out of bind, and out of inflate when bind is reached through
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
