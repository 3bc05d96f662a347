/*
 * Gives typed, direct access to the views of the activity_account layout, so callers use fields
 * instead of searching by ID. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind looks up each required child by ID and calls the private constructor only
 * when every lookup has found a view, so the final fields it fills are never null. getRoot returns
 * the top CoordinatorLayout, the view to place on screen. Once built an instance never changes,
 * and bind, called directly or through inflate, is the only way to get one.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed CoordinatorLayout because bind casts the
   * view it is given, so a layout whose root is any other class fails there with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below holds the view found under the R.id constant of the same name, and it
   * can be used without a null check because bind builds no instance unless that lookup succeeded.
   */
  @NonNull
  public final ImageButton accountAvatar;

  @NonNull
  public final ImageButton accountAvatarCompany;

  @NonNull
  public final AppCompatEditText accountCompany;

  @NonNull
  public final AppCompatEditText accountEmail;

  @NonNull
  public final AppCompatEditText accountFirstName;

  @NonNull
  public final AppCompatEditText accountLastName;

  @NonNull
  public final TextView accountLicence;

  @NonNull
  public final TextView accountLicenceEnd;

  @NonNull
  public final AppCompatButton accountLogout;

  @NonNull
  public final AppCompatEditText accountPhone;

  @NonNull
  public final TextView accountUserStorage;

  @NonNull
  public final TextView accountUserStorageMax;

  @NonNull
  public final TextView accountVersion;

  @NonNull
  public final ImageView addCompanyPictureIcon;

  @NonNull
  public final ImageView addPictureIcon;

  @NonNull
  public final TextView addPictureTextView;

  @NonNull
  public final LinearLayout autoSyncLayout;

  @NonNull
  public final LinearLayout batteryOptimizationLayout;

  @NonNull
  public final MaterialButton batterySettingsButton;

  @NonNull
  public final SwitchMaterial enabledSwitch;

  @NonNull
  public final SwitchMaterial geolocationViewPinClusteringSwitch;

  @NonNull
  public final TextView latestDataReceivedTextView;

  @NonNull
  public final TextView latestDataSentTextView;

  @NonNull
  public final SwitchMaterial planViewPinClusteringSwitch;

  @NonNull
  public final RadioGroup radioGroupNotif;

  @NonNull
  public final AppCompatRadioButton radioNotifNo;

  @NonNull
  public final AppCompatRadioButton radioNotifYes;

  @NonNull
  public final SwitchMaterial roamingSwitch;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This field and storageBarUp are declared as plain View, so callers get only View methods
   * without a cast, and the layout may use any View subclass for these two IDs.
   */
  @NonNull
  public final View storageBarDown;

  @NonNull
  public final View storageBarUp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchMaterial wifiOnlySwitch;

  /**
   * Private, so only bind creates instances. Arguments are matched by position, not by name, and
   * many share a type (five AppCompatEditText, several TextView and SwitchMaterial), so swapping
   * two same-typed arguments here or in the call in bind still compiles but puts the wrong widget
   * in a field.
   */
  private ActivityAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton accountAvatar, @NonNull ImageButton accountAvatarCompany,
      @NonNull AppCompatEditText accountCompany, @NonNull AppCompatEditText accountEmail,
      @NonNull AppCompatEditText accountFirstName, @NonNull AppCompatEditText accountLastName,
      @NonNull TextView accountLicence, @NonNull TextView accountLicenceEnd,
      @NonNull AppCompatButton accountLogout, @NonNull AppCompatEditText accountPhone,
      @NonNull TextView accountUserStorage, @NonNull TextView accountUserStorageMax,
      @NonNull TextView accountVersion, @NonNull ImageView addCompanyPictureIcon,
      @NonNull ImageView addPictureIcon, @NonNull TextView addPictureTextView,
      @NonNull LinearLayout autoSyncLayout, @NonNull LinearLayout batteryOptimizationLayout,
      @NonNull MaterialButton batterySettingsButton, @NonNull SwitchMaterial enabledSwitch,
      @NonNull SwitchMaterial geolocationViewPinClusteringSwitch,
      @NonNull TextView latestDataReceivedTextView, @NonNull TextView latestDataSentTextView,
      @NonNull SwitchMaterial planViewPinClusteringSwitch, @NonNull RadioGroup radioGroupNotif,
      @NonNull AppCompatRadioButton radioNotifNo, @NonNull AppCompatRadioButton radioNotifYes,
      @NonNull SwitchMaterial roamingSwitch, @NonNull NestedScrollView scrollView,
      @NonNull View storageBarDown, @NonNull View storageBarUp, @NonNull Toolbar toolbar,
      @NonNull SwitchMaterial wifiOnlySwitch) {
    // The constructor does no null checks of its own; the non-null guarantee on every field rests
    // on the checks bind makes before calling it.
    this.rootView = rootView;
    this.accountAvatar = accountAvatar;
    this.accountAvatarCompany = accountAvatarCompany;
    this.accountCompany = accountCompany;
    this.accountEmail = accountEmail;
    this.accountFirstName = accountFirstName;
    this.accountLastName = accountLastName;
    this.accountLicence = accountLicence;
    this.accountLicenceEnd = accountLicenceEnd;
    this.accountLogout = accountLogout;
    this.accountPhone = accountPhone;
    this.accountUserStorage = accountUserStorage;
    this.accountUserStorageMax = accountUserStorageMax;
    this.accountVersion = accountVersion;
    this.addCompanyPictureIcon = addCompanyPictureIcon;
    this.addPictureIcon = addPictureIcon;
    this.addPictureTextView = addPictureTextView;
    this.autoSyncLayout = autoSyncLayout;
    this.batteryOptimizationLayout = batteryOptimizationLayout;
    this.batterySettingsButton = batterySettingsButton;
    this.enabledSwitch = enabledSwitch;
    this.geolocationViewPinClusteringSwitch = geolocationViewPinClusteringSwitch;
    this.latestDataReceivedTextView = latestDataReceivedTextView;
    this.latestDataSentTextView = latestDataSentTextView;
    this.planViewPinClusteringSwitch = planViewPinClusteringSwitch;
    this.radioGroupNotif = radioGroupNotif;
    this.radioNotifNo = radioNotifNo;
    this.radioNotifYes = radioNotifYes;
    this.roamingSwitch = roamingSwitch;
    this.scrollView = scrollView;
    this.storageBarDown = storageBarDown;
    this.storageBarUp = storageBarUp;
    this.toolbar = toolbar;
    this.wifiOnlySwitch = wifiOnlySwitch;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout and returns the same object
   * that was passed to bind, not a copy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: with a null parent the inflater has no parent to build the
   * root's layout params from, so any layout_ attributes on the root element are not applied until
   * the view is added somewhere.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, otherwise the addView call throws
   * NullPointerException; when it is false, parent may be null and is used only to create the
   * root's layout params.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that it returns the layout's own root rather than
    // the parent; attaching, if asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Every ID is looked up under rootView, one after another in a fixed order, and the first lookup
   * that returns null stops the process and raises an exception; no partial binding is ever
   * returned.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the ID that
    // failed. Because checks run in order, the first missing view is the one reported: if both
    // accountAvatar and toolbar are absent, the error names accountAvatar.
    missingId: {
      // id is set before each lookup, not after, so that on failure it still holds the ID being
      // searched for.
      id = R.id.accountAvatar;
      // findChildViewById is generic, so the type is taken from this assignment; if the view with
      // this ID is some other class, a ClassCastException is thrown here rather than the
      // missing-view error.
      ImageButton accountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (accountAvatar == null) {
        break missingId;
      }

      id = R.id.accountAvatarCompany;
      ImageButton accountAvatarCompany = ViewBindings.findChildViewById(rootView, id);
      if (accountAvatarCompany == null) {
        break missingId;
      }

      id = R.id.accountCompany;
      AppCompatEditText accountCompany = ViewBindings.findChildViewById(rootView, id);
      if (accountCompany == null) {
        break missingId;
      }

      id = R.id.accountEmail;
      AppCompatEditText accountEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountEmail == null) {
        break missingId;
      }

      id = R.id.accountFirstName;
      AppCompatEditText accountFirstName = ViewBindings.findChildViewById(rootView, id);
      if (accountFirstName == null) {
        break missingId;
      }

      id = R.id.accountLastName;
      AppCompatEditText accountLastName = ViewBindings.findChildViewById(rootView, id);
      if (accountLastName == null) {
        break missingId;
      }

      id = R.id.accountLicence;
      TextView accountLicence = ViewBindings.findChildViewById(rootView, id);
      if (accountLicence == null) {
        break missingId;
      }

      id = R.id.accountLicenceEnd;
      TextView accountLicenceEnd = ViewBindings.findChildViewById(rootView, id);
      if (accountLicenceEnd == null) {
        break missingId;
      }

      id = R.id.accountLogout;
      AppCompatButton accountLogout = ViewBindings.findChildViewById(rootView, id);
      if (accountLogout == null) {
        break missingId;
      }

      id = R.id.accountPhone;
      AppCompatEditText accountPhone = ViewBindings.findChildViewById(rootView, id);
      if (accountPhone == null) {
        break missingId;
      }

      id = R.id.accountUserStorage;
      TextView accountUserStorage = ViewBindings.findChildViewById(rootView, id);
      if (accountUserStorage == null) {
        break missingId;
      }

      id = R.id.accountUserStorageMax;
      TextView accountUserStorageMax = ViewBindings.findChildViewById(rootView, id);
      if (accountUserStorageMax == null) {
        break missingId;
      }

      id = R.id.accountVersion;
      TextView accountVersion = ViewBindings.findChildViewById(rootView, id);
      if (accountVersion == null) {
        break missingId;
      }

      id = R.id.addCompanyPictureIcon;
      ImageView addCompanyPictureIcon = ViewBindings.findChildViewById(rootView, id);
      if (addCompanyPictureIcon == null) {
        break missingId;
      }

      id = R.id.addPictureIcon;
      ImageView addPictureIcon = ViewBindings.findChildViewById(rootView, id);
      if (addPictureIcon == null) {
        break missingId;
      }

      id = R.id.addPictureTextView;
      TextView addPictureTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTextView == null) {
        break missingId;
      }

      id = R.id.autoSyncLayout;
      LinearLayout autoSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncLayout == null) {
        break missingId;
      }

      id = R.id.batteryOptimizationLayout;
      LinearLayout batteryOptimizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationLayout == null) {
        break missingId;
      }

      id = R.id.batterySettingsButton;
      MaterialButton batterySettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (batterySettingsButton == null) {
        break missingId;
      }

      id = R.id.enabledSwitch;
      SwitchMaterial enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.geolocationViewPinClusteringSwitch;
      SwitchMaterial geolocationViewPinClusteringSwitch = ViewBindings.findChildViewById(rootView, id);
      if (geolocationViewPinClusteringSwitch == null) {
        break missingId;
      }

      id = R.id.latestDataReceivedTextView;
      TextView latestDataReceivedTextView = ViewBindings.findChildViewById(rootView, id);
      if (latestDataReceivedTextView == null) {
        break missingId;
      }

      id = R.id.latestDataSentTextView;
      TextView latestDataSentTextView = ViewBindings.findChildViewById(rootView, id);
      if (latestDataSentTextView == null) {
        break missingId;
      }

      id = R.id.planViewPinClusteringSwitch;
      SwitchMaterial planViewPinClusteringSwitch = ViewBindings.findChildViewById(rootView, id);
      if (planViewPinClusteringSwitch == null) {
        break missingId;
      }

      id = R.id.radioGroupNotif;
      RadioGroup radioGroupNotif = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupNotif == null) {
        break missingId;
      }

      id = R.id.radioNotifNo;
      AppCompatRadioButton radioNotifNo = ViewBindings.findChildViewById(rootView, id);
      if (radioNotifNo == null) {
        break missingId;
      }

      id = R.id.radioNotifYes;
      AppCompatRadioButton radioNotifYes = ViewBindings.findChildViewById(rootView, id);
      if (radioNotifYes == null) {
        break missingId;
      }

      id = R.id.roamingSwitch;
      SwitchMaterial roamingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (roamingSwitch == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.storageBarDown;
      View storageBarDown = ViewBindings.findChildViewById(rootView, id);
      if (storageBarDown == null) {
        break missingId;
      }

      id = R.id.storageBarUp;
      View storageBarUp = ViewBindings.findChildViewById(rootView, id);
      if (storageBarUp == null) {
        break missingId;
      }

      // R.id.toolbar is one shared constant also used by the other layouts, which works because
      // each lookup searches only the tree under rootView.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the 33 lookups; passing it means every required view exists.
      id = R.id.wifiOnlySwitch;
      SwitchMaterial wifiOnlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlySwitch == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned a view. The cast of rootView happens only here,
      // so a root of the wrong class with a missing child reports the missing ID first.
      return new ActivityAccountBinding((CoordinatorLayout) rootView, accountAvatar,
          accountAvatarCompany, accountCompany, accountEmail, accountFirstName, accountLastName,
          accountLicence, accountLicenceEnd, accountLogout, accountPhone, accountUserStorage,
          accountUserStorageMax, accountVersion, addCompanyPictureIcon, addPictureIcon,
          addPictureTextView, autoSyncLayout, batteryOptimizationLayout, batterySettingsButton,
          enabledSwitch, geolocationViewPinClusteringSwitch, latestDataReceivedTextView,
          latestDataSentTextView, planViewPinClusteringSwitch, radioGroupNotif, radioNotifNo,
          radioNotifYes, roamingSwitch, scrollView, storageBarDown, storageBarUp, toolbar,
          wifiOnlySwitch);
    }
    // getResourceName turns the numeric ID into its full resource name, for example one ending in
    // id/toolbar when the toolbar is missing, which makes the message readable; it throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown so the failure points at a null view lookup; the message
    // names the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
