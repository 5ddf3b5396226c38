package com.elraren.entertainment.utils;

import android.content.Context;
import android.content.Intent;

public class Screens {

    /** Opens the screen as the only one of a new task, so back does not return to the old screens. */
    public static void showClearTopScreen(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showCustomScreen(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
