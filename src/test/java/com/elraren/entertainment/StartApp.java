/*
 * Starts the app as a launcher would and prints the screen it opens. The manifest's launch intent
 * is built into its activity, then the first activity that one starts is built in turn. Every
 * shown TextView in that screen's view tree is printed depth-first, with the hint in brackets
 * where the text is empty.
 */
package com.elraren.entertainment;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The start, kept out of the default run: mvn test -Dtest=StartApp. Prints the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void start() throws Exception {
        backend.BackendServer.start();
        Activity app = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elraren.entertainment"));
        // AppTest.startedIntent waits for and pops the first start made by the launcher activity,
        // and that second activity is the one printed.
        Activity screen = launch(AppTest.startedIntent(app));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }
}
