// Stand-in for the iOSDialog library (not served by any registry): a plain AlertDialog.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.Context;

public class iOSDialog extends AlertDialog {

    iOSDialog(Context context) {
        super(context);
    }
}
