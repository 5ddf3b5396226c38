// Stand-in for the iOSDialog library (not served by any registry): builds a title, a text and up
// to two buttons that call their listeners.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.Context;

public class iOSDialogBuilder {
    private final AlertDialog.Builder builder;
    private final iOSDialog result = new iOSDialog();

    public iOSDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public iOSDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        builder.setMessage(subtitle);
        return this;
    }

    // The platform dialog has no bold label; the positive button is its default one already.
    public iOSDialogBuilder setBoldPositiveLabel(boolean bold) {
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, final iOSDialogClickListener listener) {
        builder.setPositiveButton(label, (d, which) -> listener.onClick(result));
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, final iOSDialogClickListener listener) {
        builder.setNegativeButton(label, (d, which) -> listener.onClick(result));
        return this;
    }

    public iOSDialog build() {
        result.dialog = builder.create();
        return result;
    }
}
