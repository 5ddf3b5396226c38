// Stand-in for LovelyDialog (not served by any registry): an AlertDialog with a title, a message
// and two buttons that call their listeners and close nothing themselves. Colours are not applied.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Wraps an AlertDialog: buttons get no-op handlers when set, and the stored listeners replace them
 * in show(), once AlertDialog has created its buttons, so listeners must be set before show().
 */
public class LovelyStandardDialog {
    public enum ButtonLayout {HORIZONTAL}

    private final AlertDialog dialog;
    private View.OnClickListener positiveListener, negativeListener;

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public LovelyStandardDialog setNegativeButtonColorRes(int colorRes) { return this; }
    public LovelyStandardDialog setPositiveButtonColorRes(int colorRes) { return this; }
    public LovelyStandardDialog setTopColorRes(int colorRes) { return this; }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (d, w) -> {});
        positiveListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, w) -> {});
        negativeListener = listener;
    }

    public void show() {
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
