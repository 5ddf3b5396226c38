// Stand-in for an ad network's interstitial (the ad service is not rebuilt): a full screen
// placeholder that the user closes.
package adservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

public class InterstitialAdActivity extends Activity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, InterstitialAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button close = new Button(this);
        close.setText("Ad - tap to close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> finish());
        setContentView(close);
    }
}
