/*
 * Base class for the app's screens. Each screen's onCreate sets the window's layout direction from
 * the session's RTL switch. When the screen has an action bar, it also shows an up arrow, and
 * tapping that arrow acts as back. requestUser serves the account screens: it shows a progress
 * dialog that cannot be cancelled and sends the given call. On success it passes the returned user
 * to the listener; on any other outcome it shows a dialog titled with the caller's title.
 */
package com.elraren.entertainment.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.elraren.entertainment.R;
import com.elraren.entertainment.callbacks.CallbackUser;
import com.elraren.entertainment.models.User;
import com.elraren.entertainment.utils.DialogManager;
import com.elraren.entertainment.utils.ProgressHUD;
import com.elraren.entertainment.utils.SessionManager;
import com.elraren.entertainment.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens: lays them out right to left while the RTL switch is on, and gives
 * screens with an action bar an up button that goes back.
 */
public class BaseAppActivity extends AppCompatActivity {
    protected BaseAppActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that the anonymous Retrofit callback below can reach the activity, since there
        // this would mean the callback.
        mActivity = this;
        getWindow().getDecorView().setLayoutDirection(new SessionManager(this).isRTLOn()
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // A theme without an action bar gives null here, and the up arrow is skipped.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the user from a reply with status "0". It runs on the main thread, because
     * RestAdapter posts every callback there.
     */
    interface UserListener {
        void onUser(User user);
    }

    /** Runs an account request behind the progress dialog; a refusal shows the server's message. */
    void requestUser(Call<CallbackUser> call, final String title, final UserListener listener) {
        // Not cancelable, so it stays open until one of the two dismiss calls below runs on reply
        // or failure.
        final ProgressHUD progressHUD = ProgressHUD.show(this, getString(R.string.please_wait), true, false, null);
        call.enqueue(new Callback<CallbackUser>() {
            @Override
            public void onResponse(Call<CallbackUser> call, Response<CallbackUser> response) {
                progressHUD.dismiss();
                CallbackUser resp = response.body();
                // A null body gets the generic load error instead of a server message.
                if (resp != null && resp.status.equals("0")) listener.onUser(resp.data);
                else DialogManager.showOKDialog(mActivity, title, (resp != null) ? resp.message : getString(R.string.err_failed_to_load));
            }

            @Override
            public void onFailure(Call<CallbackUser> call, Throwable t) {
                progressHUD.dismiss();
                // When the device is online the request itself failed; otherwise the no-internet
                // dialog is shown.
                if (Utils.isOnline(mActivity)) DialogManager.showOKDialog(mActivity, title, getString(R.string.lblFailed));
                else DialogManager.showNoInternetDialog(mActivity);
            }
        });
    }
}
