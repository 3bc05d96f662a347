/*
 * Builds Material dialogs for text input, item lists, messages and confirmations, plus one
 * progress dialog kept in the static field pd. The input dialog wraps the caller's EditText in a
 * padded FrameLayout, focuses it and raises the keyboard; its overloads differ in whether the
 * dialog is shown before it is returned. showProgressDialog replaces any visible progress dialog
 * and dismissProgressDialog closes it, so only the most recently shown one is tracked. Exceptions
 * while showing message dialogs or showing and dismissing progress dialogs go to
 * ErrorManager.crash.
 */
package com.ixrovo.bulldozair.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ixrovo.bulldozair.R;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ViewHelper
{
    private static final String TAG = "ViewHelper";
    /**
     * Shared by all callers and set to null after a dismissal; it keeps its Context reachable
     * until it is replaced or cleared.
     */
    public static ProgressDialog pd;

    public static AlertDialog showInputAlertDialog(Context context, EditText input, @StringRes int positiveButtonText,
                                                   DialogInterface.OnClickListener positiveOnClickLister){
        // Passes showDialog false, so the caller must call show on the returned dialog; Cancel
        // falls back to closing the keyboard.
        return showInputAlertDialog(context, input, positiveButtonText, positiveOnClickLister, null, false);
    }

    public static AlertDialog showInputAlertDialog(Context context, EditText input, @StringRes int positiveButtonText,
                                                   DialogInterface.OnClickListener positiveOnClickLister,
                                                   DialogInterface.OnClickListener negativeOnClickListener)
    {
        // Shows the dialog immediately; a null Cancel listener still gets the keyboard-closing
        // default.
        return showInputAlertDialog(context, input, positiveButtonText, positiveOnClickLister, negativeOnClickListener, true);
    }

    public static AlertDialog showInputAlertDialog(Context context, EditText input, @StringRes int positiveButtonText,
                                                    DialogInterface.OnClickListener positiveOnClickLister,
                                                    DialogInterface.OnClickListener negativeOnClickListener,
                                                    boolean showDialog)
    {
        // Text input that capitalizes the first letter of each sentence.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // The EditText gets its margins through a FrameLayout parent; the input must not already
        // have a parent, or addView throws.
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontalMargin = Utils.dpToPx(context, 20);
        int verticalMargin = Utils.dpToPx(context, 8);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        input.setLayoutParams(params);
        container.addView(input);

        // The positiveButtonText resource becomes the title while the button itself is labelled
        // ok; with setCancelable(false), back presses do not close the dialog.
        AlertDialog alert = new MaterialAlertDialogBuilder(context)
                .setTitle(positiveButtonText)
                .setView(container)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, positiveOnClickLister)
                .setNegativeButton(R.string.cancel,
                        negativeOnClickListener != null ? negativeOnClickListener : (dialog, which) -> closeKeyboard(context, input))
                .setBackgroundInsetBottom(Utils.dpToPx(context, 250)).create();

        if(showDialog)
            alert.show();

        // Focus and keyboard are requested even when the dialog has not been shown yet.
        input.requestFocus();
        Utils.openKeyboard(context);

        return alert;
    }

    public static void showProgressDialog(Context context, @StringRes int messageId) {
        showProgressDialog(context, context.getString(messageId));
    }

    public static void showProgressDialog(Context context, String message) {
        try{
            // A progress dialog that is still showing is dismissed first, so it is not left on
            // screen once pd is overwritten.
            if(pd != null && pd.isShowing()){
                pd.dismiss();
                pd = null;
            }

            pd = new ProgressDialog(context);
            pd.setMessage(message);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }catch (Exception e){
            ErrorManager.crash(TAG, e);
        }
    }

    public static void dismissProgressDialog() {

        try {
            // Does nothing when no progress dialog is showing; pd is cleared only after an actual
            // dismissal.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
        }catch (Exception e){
            ErrorManager.crash(TAG, e);
        }
    }

    public static void showAlertDialog(Context context, int messageId) {
        // The resource id is resolved to text, and the single button gets the default ok label
        // with no listener.
        showAlertDialog(context, context.getString(messageId), null);
    }

    public static void showAlertDialog(Context context, String message) {
        showAlertDialog(context, message, null);
    }

    public static void showAlertDialog(final Context context, String message, DialogInterface.OnClickListener onClickListener) {
        showAlertDialog(context, message, context.getString(R.string.ok), onClickListener);
    }

    public static void showAlertDialog(final Context context, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setMessage(message);
            builder.setPositiveButton(buttonText, onClickListener);
            builder.setInverseBackgroundForced(true);
            builder.show();
        }catch (Exception e){
            ErrorManager.crash(TAG, e);
        }
    }

    public static void showConfirmDialog(final Context context, String message, DialogInterface.OnClickListener onClickListener) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, onClickListener);
            // Both buttons share onClickListener, which tells them apart by its which argument,
            // BUTTON_POSITIVE or BUTTON_NEGATIVE.
            builder.setNegativeButton(R.string.cancel, onClickListener);
            builder.setInverseBackgroundForced(true);
            builder.show();
        }catch (Exception e){
            ErrorManager.crash(TAG, e);
        }
    }

     public static void showNonCancelableDialog(final Context context, String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveListener) {
        try {
            // Only the positive button closes this dialog, because back presses and outside taps
            // are disabled.
            new MaterialAlertDialogBuilder(context)
                    .setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveButtonText, positiveListener)
                    .setCancelable(false)
                    .setInverseBackgroundForced(true)
                    .show();
        }catch (Exception e){
            ErrorManager.crash(TAG, e);
        }
    }

    public static AlertDialog showInputItemsAlertDialog(final Context context, @StringRes int titleId, int itemsResId, DialogInterface.OnClickListener onClickListener){

        // Tapping an item calls onClickListener with the item's index as which and then dismisses
        // the list.
        AlertDialog alert = new MaterialAlertDialogBuilder(context)
                .setItems(itemsResId, onClickListener).create();
        // Passing -1 as titleId leaves the list without a title.
        if(titleId != -1) {
            alert.setTitle(titleId);
        }
        alert.setCanceledOnTouchOutside(true);

        alert.show();

        return alert;
    }

    /**
     * Hides the soft keyboard for the window that holds editText; flag 0 requests no special hide
     * behaviour.
     */
    public static void closeKeyboard(Context context,  EditText editText){
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
