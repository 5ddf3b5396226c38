// Stand-in for the iOSDialog library (not served by any registry): a title, a text and up to two
// buttons that call their listeners.
package com.gdacciaro.iOSDialog;

import android.content.Context;
import android.content.DialogInterface;

public class iOSDialogBuilder {
    private final iOSDialog dialog;

    public iOSDialogBuilder(Context context) {
        dialog = new iOSDialog(context);
    }

    public iOSDialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        dialog.setMessage(subtitle);
        return this;
    }

    // The platform dialog has no bold label
    public iOSDialogBuilder setBoldPositiveLabel(boolean bold) {
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, label, (d, which) -> listener.onClick(dialog));
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, iOSDialogClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, label, (d, which) -> listener.onClick(dialog));
        return this;
    }

    public iOSDialog build() {
        return dialog;
    }
}
