/*
 * Small dialog helpers for the screens: checkEmptyFields marks an input field instead of opening a
 * dialog, and the other two show a titled message with an OK button.
 */
package com.elraren.entertainment.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.elraren.entertainment.R;

public class DialogManager {

    /** Marks the empty field with the message and moves the focus to it. */
    public static void checkEmptyFields(Activity activity, String message, EditText field) {
        // Shows the error on the field itself; no dialog opens.
        field.setError(message);
        field.requestFocus();
    }

    public static void showOKDialog(Activity activity, String title, String message) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    public static void showNoInternetDialog(Activity activity) {
        showOKDialog(activity, activity.getString(R.string.no_internet_title), activity.getString(R.string.no_internet_message));
    }
}
