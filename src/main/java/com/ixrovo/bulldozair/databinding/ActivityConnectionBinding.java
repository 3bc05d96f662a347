/*
 * Holds typed references to the root and the named child views of the activity_connection layout,
 * so callers reach widgets through fields instead of repeated findViewById calls. Every instance
 * comes from bind, called either directly on an existing view or through one of the two inflate
 * methods. Those methods inflate the layout first and then bind the result. bind looks up each
 * required view in a fixed order and then either builds the object with all of them or throws a
 * NullPointerException naming the first ID it could not find. One child, signinContainer, is not
 * kept as a view but wrapped in its own LayoutLoginBinding.
 */
package com.ixrovo.bulldozair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.auth.PasswordCheck;
import com.ixrovo.bulldozair.view.HVRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityConnectionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the view it is given to
   * CoordinatorLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and set once by the constructor. bind calls the constructor only
   * after each lookup has returned a view, so none of these fields is null on a binding that
   * exists.
   */
  @NonNull
  public final ImageButton backBtSignup1;

  @NonNull
  public final ImageButton backBtSignup2;

  @NonNull
  public final ImageButton backBtSignup3;

  @NonNull
  public final ImageButton backBtforgottenPassword1;

  @NonNull
  public final ImageButton backBtforgottenPassword2;

  @NonNull
  public final ImageButton backBtforgottenPassword3;

  /**
   * Declared as AppCompatImageButton rather than ImageButton, so the element with this ID must be
   * that class or a subclass; a plain ImageButton would fail the cast in bind.
   */
  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextInputEditText emailSSOTextInputEditText;

  @NonNull
  public final TextInputLayout emailSSOTextInputLayout;

  /**
   * A custom view type from the auth package; bind finds and casts it like any framework widget,
   * so the layout element must be a PasswordCheck or a subclass.
   */
  @NonNull
  public final PasswordCheck forgottenPasswordCheck;

  @NonNull
  public final ScrollView forgottenPasswordContainer1;

  @NonNull
  public final ScrollView forgottenPasswordContainer2;

  @NonNull
  public final ScrollView forgottenPasswordContainer3;

  @NonNull
  public final TextInputEditText forgottenPasswordEmail;

  @NonNull
  public final TextView forgottenPasswordEmailInfo;

  @NonNull
  public final TextInputEditText forgottenPasswordNewPassword;

  @NonNull
  public final MaterialButton forgottenPasswordNext;

  @NonNull
  public final MaterialButton forgottenPasswordNext2;

  @NonNull
  public final TextInputEditText forgottenPasswordRetypeNewPassword;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageButton helpBt;

  @NonNull
  public final HVRecyclerView industriesList;

  @NonNull
  public final TextView industryLabel;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView loading;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ImageButton nextBt;

  @NonNull
  public final MaterialButton openEmailApp;

  @NonNull
  public final PasswordCheck passwordCheck;

  @NonNull
  public final ImageButton prevBt;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final FrameLayout relativeLayout;

  /**
   * Unlike the other fields this is a nested binding, not a view. bind wraps the view found under
   * R.id.signinContainer with LayoutLoginBinding.bind, so that sub-layout's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutLoginBinding signinContainer;

  @NonNull
  public final MaterialButton signinSSO;

  @NonNull
  public final MaterialButton signup1Bt;

  @NonNull
  public final MaterialButton signup2Bt;

  @NonNull
  public final ScrollView signupContainer1;

  @NonNull
  public final ScrollView signupContainer2;

  @NonNull
  public final ScrollView signupContainer3;

  @NonNull
  public final TextInputEditText signupEmail;

  @NonNull
  public final TextInputEditText signupFirstname;

  @NonNull
  public final TextInputEditText signupLastname;

  @NonNull
  public final TextInputEditText signupPassword;

  @NonNull
  public final TextInputEditText signupPhone;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final LinearLayout titleLayout2;

  @NonNull
  public final LinearLayout titleLayout3;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webViewBottomSheet;

  /**
   * Private, so a binding can only come from bind, which passes every argument by position. Many
   * neighbours share a type, such as the ImageButtons, ScrollViews and TextInputEditTexts.
   * Swapping two of them here or at the call in bind would still compile but would wire the wrong
   * widget to a field.
   */
  private ActivityConnectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton backBtSignup1, @NonNull ImageButton backBtSignup2,
      @NonNull ImageButton backBtSignup3, @NonNull ImageButton backBtforgottenPassword1,
      @NonNull ImageButton backBtforgottenPassword2, @NonNull ImageButton backBtforgottenPassword3,
      @NonNull AppCompatImageButton closeButton, @NonNull TextInputEditText emailSSOTextInputEditText,
      @NonNull TextInputLayout emailSSOTextInputLayout,
      @NonNull PasswordCheck forgottenPasswordCheck,
      @NonNull ScrollView forgottenPasswordContainer1,
      @NonNull ScrollView forgottenPasswordContainer2,
      @NonNull ScrollView forgottenPasswordContainer3,
      @NonNull TextInputEditText forgottenPasswordEmail,
      @NonNull TextView forgottenPasswordEmailInfo,
      @NonNull TextInputEditText forgottenPasswordNewPassword,
      @NonNull MaterialButton forgottenPasswordNext,
      @NonNull MaterialButton forgottenPasswordNext2,
      @NonNull TextInputEditText forgottenPasswordRetypeNewPassword,
      @NonNull FrameLayout frameLayout, @NonNull ImageButton helpBt,
      @NonNull HVRecyclerView industriesList, @NonNull TextView industryLabel,
      @NonNull LinearLayout linearLayout2, @NonNull TextView loading,
      @NonNull ConstraintLayout loadingContainer, @NonNull ImageButton nextBt,
      @NonNull MaterialButton openEmailApp, @NonNull PasswordCheck passwordCheck,
      @NonNull ImageButton prevBt, @NonNull ProgressBar progressBar2,
      @NonNull FrameLayout relativeLayout, @NonNull LayoutLoginBinding signinContainer,
      @NonNull MaterialButton signinSSO, @NonNull MaterialButton signup1Bt,
      @NonNull MaterialButton signup2Bt, @NonNull ScrollView signupContainer1,
      @NonNull ScrollView signupContainer2, @NonNull ScrollView signupContainer3,
      @NonNull TextInputEditText signupEmail, @NonNull TextInputEditText signupFirstname,
      @NonNull TextInputEditText signupLastname, @NonNull TextInputEditText signupPassword,
      @NonNull TextInputEditText signupPhone, @NonNull TextView textView4,
      @NonNull LinearLayout titleLayout2, @NonNull LinearLayout titleLayout3,
      @NonNull WebView webView, @NonNull LinearLayout webViewBottomSheet) {
    // These assignments only store references and check nothing, so the constructor relies on bind
    // having verified every view.
    this.rootView = rootView;
    this.backBtSignup1 = backBtSignup1;
    this.backBtSignup2 = backBtSignup2;
    this.backBtSignup3 = backBtSignup3;
    this.backBtforgottenPassword1 = backBtforgottenPassword1;
    this.backBtforgottenPassword2 = backBtforgottenPassword2;
    this.backBtforgottenPassword3 = backBtforgottenPassword3;
    this.closeButton = closeButton;
    this.emailSSOTextInputEditText = emailSSOTextInputEditText;
    this.emailSSOTextInputLayout = emailSSOTextInputLayout;
    this.forgottenPasswordCheck = forgottenPasswordCheck;
    this.forgottenPasswordContainer1 = forgottenPasswordContainer1;
    this.forgottenPasswordContainer2 = forgottenPasswordContainer2;
    this.forgottenPasswordContainer3 = forgottenPasswordContainer3;
    this.forgottenPasswordEmail = forgottenPasswordEmail;
    this.forgottenPasswordEmailInfo = forgottenPasswordEmailInfo;
    this.forgottenPasswordNewPassword = forgottenPasswordNewPassword;
    this.forgottenPasswordNext = forgottenPasswordNext;
    this.forgottenPasswordNext2 = forgottenPasswordNext2;
    this.forgottenPasswordRetypeNewPassword = forgottenPasswordRetypeNewPassword;
    this.frameLayout = frameLayout;
    this.helpBt = helpBt;
    this.industriesList = industriesList;
    this.industryLabel = industryLabel;
    this.linearLayout2 = linearLayout2;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.nextBt = nextBt;
    this.openEmailApp = openEmailApp;
    this.passwordCheck = passwordCheck;
    this.prevBt = prevBt;
    this.progressBar2 = progressBar2;
    this.relativeLayout = relativeLayout;
    this.signinContainer = signinContainer;
    this.signinSSO = signinSSO;
    this.signup1Bt = signup1Bt;
    this.signup2Bt = signup2Bt;
    this.signupContainer1 = signupContainer1;
    this.signupContainer2 = signupContainer2;
    this.signupContainer3 = signupContainer3;
    this.signupEmail = signupEmail;
    this.signupFirstname = signupFirstname;
    this.signupLastname = signupLastname;
    this.signupPassword = signupPassword;
    this.signupPhone = signupPhone;
    this.textView4 = textView4;
    this.titleLayout2 = titleLayout2;
    this.titleLayout3 = titleLayout3;
    this.webView = webView;
    this.webViewBottomSheet = webViewBottomSheet;
  }

  /**
   * Narrows the ViewBinding return type from View to CoordinatorLayout, so callers get the
   * concrete root without casting; it is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root gets no layout parameters from a container and stays
   * detached; the caller places getRoot() itself, for example as an activity's content view.
   */
  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true.
    // LayoutInflater.inflate with attach true would return the parent instead of the new layout,
    // and bind needs the layout's own root. The parent is still passed so the root gets layout
    // parameters that fit it.
    View root = inflater.inflate(R.layout.activity_connection, parent, false);
    // Attaching is done by hand afterwards; if attachToParent is true and parent is null, the
    // addView call throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here; when attachToParent is true, the root has by then
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere too, as long as it is a CoordinatorLayout holding every ID
   * looked up below; nothing is inflated here.
   */
  @NonNull
  public static ActivityConnectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last ID tried after a break leaves
    // the block. Each lookup assigns it first, which is how the error path knows which view was
    // missing.
    int id;
    // A labeled block, not a loop: break missingId jumps to the lines after its closing brace, and
    // the only way out without breaking is the return of a full binding. The label and the String
    // of the same name below don't clash, as Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.backBtSignup1;
      // findChildViewById searches under rootView for the ID and returns null when no view has it.
      // The result is cast to the local's declared type, so a view with the right ID but an
      // incompatible class throws ClassCastException here rather than taking the missing-ID path.
      ImageButton backBtSignup1 = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order, so when several IDs are missing only the first in this
      // sequence is reported. For example, if both backBtSignup2 and helpBt are absent, the block
      // breaks at backBtSignup2 and helpBt is never searched.
      if (backBtSignup1 == null) {
        break missingId;
      }

      id = R.id.backBtSignup2;
      ImageButton backBtSignup2 = ViewBindings.findChildViewById(rootView, id);
      if (backBtSignup2 == null) {
        break missingId;
      }

      id = R.id.backBtSignup3;
      ImageButton backBtSignup3 = ViewBindings.findChildViewById(rootView, id);
      if (backBtSignup3 == null) {
        break missingId;
      }

      id = R.id.backBtforgottenPassword1;
      ImageButton backBtforgottenPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (backBtforgottenPassword1 == null) {
        break missingId;
      }

      id = R.id.backBtforgottenPassword2;
      ImageButton backBtforgottenPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (backBtforgottenPassword2 == null) {
        break missingId;
      }

      id = R.id.backBtforgottenPassword3;
      ImageButton backBtforgottenPassword3 = ViewBindings.findChildViewById(rootView, id);
      if (backBtforgottenPassword3 == null) {
        break missingId;
      }

      // Trace with closeButton absent: the six lookups above succeed and id becomes
      // R.id.closeButton. The lookup returns null, and the break skips every later lookup and the
      // return, so id still names closeButton when the message is built.
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emailSSOTextInputEditText;
      TextInputEditText emailSSOTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailSSOTextInputEditText == null) {
        break missingId;
      }

      id = R.id.emailSSOTextInputLayout;
      TextInputLayout emailSSOTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailSSOTextInputLayout == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordCheck;
      PasswordCheck forgottenPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordCheck == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordContainer1;
      ScrollView forgottenPasswordContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordContainer1 == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordContainer2;
      ScrollView forgottenPasswordContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordContainer2 == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordContainer3;
      ScrollView forgottenPasswordContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordContainer3 == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordEmail;
      TextInputEditText forgottenPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordEmail == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordEmailInfo;
      TextView forgottenPasswordEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordEmailInfo == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordNewPassword;
      TextInputEditText forgottenPasswordNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordNext;
      MaterialButton forgottenPasswordNext = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordNext == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordNext2;
      MaterialButton forgottenPasswordNext2 = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordNext2 == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordRetypeNewPassword;
      TextInputEditText forgottenPasswordRetypeNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordRetypeNewPassword == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.helpBt;
      ImageButton helpBt = ViewBindings.findChildViewById(rootView, id);
      if (helpBt == null) {
        break missingId;
      }

      // HVRecyclerView is a custom type, so a stock RecyclerView under this ID would fail the cast
      // rather than be reported missing.
      id = R.id.industriesList;
      HVRecyclerView industriesList = ViewBindings.findChildViewById(rootView, id);
      if (industriesList == null) {
        break missingId;
      }

      id = R.id.industryLabel;
      TextView industryLabel = ViewBindings.findChildViewById(rootView, id);
      if (industryLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.nextBt;
      ImageButton nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.openEmailApp;
      MaterialButton openEmailApp = ViewBindings.findChildViewById(rootView, id);
      if (openEmailApp == null) {
        break missingId;
      }

      id = R.id.passwordCheck;
      PasswordCheck passwordCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordCheck == null) {
        break missingId;
      }

      id = R.id.prevBt;
      ImageButton prevBt = ViewBindings.findChildViewById(rootView, id);
      if (prevBt == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // The ID reads relativeLayout, but the local is a FrameLayout, so the element under this ID
      // must be a FrameLayout or a subclass.
      id = R.id.relativeLayout;
      FrameLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Taken as a plain View because only its wrapper is stored; which view class it is doesn't
      // matter here.
      id = R.id.signinContainer;
      View signinContainer = ViewBindings.findChildViewById(rootView, id);
      if (signinContainer == null) {
        break missingId;
      }
      // Wraps the found view by calling LayoutLoginBinding.bind. Any exception from that call
      // leaves this method as it is, without the missing-ID message built below, and the lookups
      // after this line are not reached.
      LayoutLoginBinding binding_signinContainer = LayoutLoginBinding.bind(signinContainer);

      id = R.id.signinSSO;
      MaterialButton signinSSO = ViewBindings.findChildViewById(rootView, id);
      if (signinSSO == null) {
        break missingId;
      }

      id = R.id.signup1Bt;
      MaterialButton signup1Bt = ViewBindings.findChildViewById(rootView, id);
      if (signup1Bt == null) {
        break missingId;
      }

      id = R.id.signup2Bt;
      MaterialButton signup2Bt = ViewBindings.findChildViewById(rootView, id);
      if (signup2Bt == null) {
        break missingId;
      }

      id = R.id.signupContainer1;
      ScrollView signupContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (signupContainer1 == null) {
        break missingId;
      }

      id = R.id.signupContainer2;
      ScrollView signupContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (signupContainer2 == null) {
        break missingId;
      }

      id = R.id.signupContainer3;
      ScrollView signupContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (signupContainer3 == null) {
        break missingId;
      }

      id = R.id.signupEmail;
      TextInputEditText signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signupFirstname;
      TextInputEditText signupFirstname = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstname == null) {
        break missingId;
      }

      id = R.id.signupLastname;
      TextInputEditText signupLastname = ViewBindings.findChildViewById(rootView, id);
      if (signupLastname == null) {
        break missingId;
      }

      id = R.id.signupPassword;
      TextInputEditText signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signupPhone;
      TextInputEditText signupPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupPhone == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.titleLayout2;
      LinearLayout titleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout2 == null) {
        break missingId;
      }

      id = R.id.titleLayout3;
      LinearLayout titleLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout3 == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means each required view was found.
      id = R.id.webViewBottomSheet;
      LinearLayout webViewBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (webViewBottomSheet == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A rootView that is not a
      // CoordinatorLayout therefore passes every lookup and then fails with ClassCastException.
      return new ActivityConnectionBinding((CoordinatorLayout) rootView, backBtSignup1,
          backBtSignup2, backBtSignup3, backBtforgottenPassword1, backBtforgottenPassword2,
          backBtforgottenPassword3, closeButton, emailSSOTextInputEditText, emailSSOTextInputLayout,
          forgottenPasswordCheck, forgottenPasswordContainer1, forgottenPasswordContainer2,
          forgottenPasswordContainer3, forgottenPasswordEmail, forgottenPasswordEmailInfo,
          forgottenPasswordNewPassword, forgottenPasswordNext, forgottenPasswordNext2,
          forgottenPasswordRetypeNewPassword, frameLayout, helpBt, industriesList, industryLabel,
          linearLayout2, loading, loadingContainer, nextBt, openEmailApp, passwordCheck, prevBt,
          progressBar2, relativeLayout, binding_signinContainer, signinSSO, signup1Bt, signup2Bt,
          signupContainer1, signupContainer2, signupContainer3, signupEmail, signupFirstname,
          signupLastname, signupPassword, signupPhone, textView4, titleLayout2, titleLayout3,
          webView, webViewBottomSheet);
    }
    // getResourceName returns the full "package:type/entry" form. For example, a missing helpBt is
    // reported as "com.ixrovo.bulldozair:id/helpBt".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this point, so no binding is built; the resource name from above is
    // appended to a fixed prefix to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
