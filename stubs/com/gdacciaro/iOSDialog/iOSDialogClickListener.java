// Stand-in for the iOSDialog library (not served by any registry): only what the app calls.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
