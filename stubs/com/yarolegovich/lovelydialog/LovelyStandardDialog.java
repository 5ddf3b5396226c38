// Stand-in for LovelyDialog's standard dialog (not served by any registry): a plain AlertDialog
// with a title, a message and two coloured buttons that call their click listeners.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class LovelyStandardDialog {
    public enum ButtonLayout {HORIZONTAL}

    private final Context context;
    private final AlertDialog dialog;
    private int positiveColorRes, negativeColorRes;
    private View.OnClickListener positiveListener, negativeListener;

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
    }

    public LovelyStandardDialog setNegativeButtonColorRes(int colorRes) {
        negativeColorRes = colorRes;
        return this;
    }

    public LovelyStandardDialog setPositiveButtonColorRes(int colorRes) {
        positiveColorRes = colorRes;
        return this;
    }

    // The title bar is not coloured in this stand-in.
    public LovelyStandardDialog setTopColorRes(int colorRes) {
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (d, w) -> {});
        positiveListener = listener;
        return this;
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, w) -> {});
        negativeListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
        // The listeners replace the platform's click handling, so a button closes nothing itself
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getColor(positiveColorRes));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getColor(negativeColorRes));
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
