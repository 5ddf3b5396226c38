// Stand-in for the iOSDialog library (not served by any registry): a plain AlertDialog underneath.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;

public class iOSDialog {
    AlertDialog dialog;

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
