/*
 * Screen for changing the password. A tap on the button trims both fields and marks the first
 * empty one. If neither is empty, it sends the logged-in user's id with the old and new passwords
 * through requestUser. On success the returned user replaces the one in the session, a toast
 * confirms the change and the screen closes. A refusal or a network failure leaves the screen open
 * behind the dialog that requestUser shows.
 */
package com.elraren.entertainment.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.elraren.entertainment.R;
import com.elraren.entertainment.rests.RestAdapter;
import com.elraren.entertainment.utils.DialogManager;
import com.elraren.entertainment.utils.SessionManager;

/**
 * Changes the logged-in user's password; the session keeps the user with the new password.
 */
public class ChangePasswordActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        final EditText txtOldPassword = findViewById(R.id.txtOldPassword);
        final EditText txtNewPassword = findViewById(R.id.txtNewPassword);
        final SessionManager session = new SessionManager(this);

        findViewById(R.id.btnChangePassword).setOnClickListener(view -> {
            String oldPassword = txtOldPassword.getText().toString().trim();
            String newPassword = txtNewPassword.getText().toString().trim();
            // Fields are checked in order, so only one error shows at a time; for example, with
            // both fields empty only the old password is marked.
            if (TextUtils.isEmpty(oldPassword))
                DialogManager.checkEmptyFields(this, getString(R.string.err_password), txtOldPassword);
            else if (TextUtils.isEmpty(newPassword))
                DialogManager.checkEmptyFields(this, getString(R.string.err_new_password), txtNewPassword);
            else
                requestUser(RestAdapter.createAPI().changePassword(session.getUserModel().id, oldPassword, newPassword),
                        getString(R.string.lblChangePassword), user -> {
                            // The server's returned user is stored as is, so the session holds
                            // whatever the reply carried.
                            session.setUserModel(user);
                            Toast.makeText(mActivity, R.string.password_changed, Toast.LENGTH_SHORT).show();
                            finish();
                        });
        });
    }
}
