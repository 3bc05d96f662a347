/*
 * Gives typed access to the phone-number layout's country code picker, continue button and phone
 * TextInputLayout under a LinearLayout root. The inflate overloads create the tree and call bind.
 * bind looks up ccp, continueButton and phoneInputLayout in that order and throws naming the first
 * one absent.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Binding for R.layout.fragment_send_phone_number: the country picker, the phone field and the continue button.
 */
public final class FragmentSendPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * This is the TextInputLayout wrapper, not an edit text. The text field inside it is not bound
   * separately.
   */
  @NonNull
  public final TextInputLayout phoneInputLayout;

  private FragmentSendPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull CountryCodePicker ccp, @NonNull MaterialButton continueButton, @NonNull TextInputLayout phoneInputLayout) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.continueButton = continueButton;
    this.phoneInputLayout = phoneInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only; the view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_send_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here with id already set to that view's id, so the message names
    // the exact missing child.
    missingId: {
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      // Requires a LinearLayout root. All three children are non-null at this point.
      return new FragmentSendPhoneNumberBinding((LinearLayout) rootView, ccp, continueButton, phoneInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
