/*
 * Inflates the view_password_check layout and binds its LinearLayoutCompat root and five TextViews
 * named digit, eightChar, lowercase, symbol and uppercase. Callers reach bind either through an
 * inflate overload or directly with a tree they inflated. bind checks the five IDs in alphabetical
 * field order and throws on the first that is absent, so an instance always holds all five views.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;

public final class ViewPasswordCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView digit;

  @NonNull
  public final TextView eightChar;

  @NonNull
  public final TextView lowercase;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView uppercase;

  private ViewPasswordCheckBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView digit,
      @NonNull TextView eightChar, @NonNull TextView lowercase, @NonNull TextView symbol,
      @NonNull TextView uppercase) {
    this.rootView = rootView;
    this.digit = digit;
    this.eightChar = eightChar;
    this.lowercase = lowercase;
    this.symbol = symbol;
    this.uppercase = uppercase;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasswordCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here regardless of attachToParent; attaching is done by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_password_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.digit;
      TextView digit = ViewBindings.findChildViewById(rootView, id);
      if (digit == null) {
        break missingId;
      }

      id = R.id.eightChar;
      TextView eightChar = ViewBindings.findChildViewById(rootView, id);
      if (eightChar == null) {
        break missingId;
      }

      id = R.id.lowercase;
      TextView lowercase = ViewBindings.findChildViewById(rootView, id);
      if (lowercase == null) {
        break missingId;
      }

      // Reached only when digit, eightChar and lowercase were all found, since each earlier miss
      // leaves the block.
      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.uppercase;
      TextView uppercase = ViewBindings.findChildViewById(rootView, id);
      if (uppercase == null) {
        break missingId;
      }

      return new ViewPasswordCheckBinding((LinearLayoutCompat) rootView, digit, eightChar,
          lowercase, symbol, uppercase);
    }
    // Example: if symbol and uppercase are both absent, id is R.id.symbol at the break, so only
    // symbol is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
