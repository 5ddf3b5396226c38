package com.elraren.entertainment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.elraren.entertainment.activities.*;
import com.elraren.entertainment.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Robolectric.setupActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    static LoginActivity login(String username, String password) {
        LoginActivity login = setupActivity(LoginActivity.class);
        type(login, R.id.txtUsername, username);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    static String dialogText() throws InterruptedException {
        return shadowOf(waitFor(ShadowAlertDialog::getLatestAlertDialog)).getMessage().toString();
    }

    @Test
    public void launcherOpensLoginForNewUserAndMainWhenLoggedIn() throws Exception {
        assertEquals("LoginActivity", started(setupActivity(SplashActivity.class)));
        session().setLogin(true);
        assertEquals("MainActivity", started(setupActivity(SplashActivity.class)));
    }

    @Test
    public void loginKeepsUserAndOpensMain() throws Exception {
        assertEquals("MainActivity", started(login("demo", "demo123")));
        assertTrue(session().isLoggedIn());
        assertEquals("demo@example.com", session().getUserModel().getEmail());
    }

    @Test
    public void loginRefusesEmptyFieldWrongPasswordAndOffline() throws Exception {
        LoginActivity login = login("demo", " ");
        assertEquals(login.getString(R.string.err_password), ((EditText) login.findViewById(R.id.txtPassword)).getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        login("demo", "wrong");
        assertEquals("Wrong username or password", dialogText());
        assertFalse(session().isLoggedIn());

        shadowOf((ConnectivityManager) login.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("demo", "wrong");
        assertEquals(login.getString(R.string.no_internet_message), dialogText());
    }

    @Test
    public void registerLogsNewUserInAndRefusesTakenName() throws Exception {
        RegistrationActivity register = setupActivity(RegistrationActivity.class);
        type(register, R.id.txtUsername, "newcomer");
        type(register, R.id.txtEmail, "new@example.com");
        type(register, R.id.txtPassword, "secret");
        click(register, R.id.btnRegistration);
        assertEquals("MainActivity", started(register));
        assertEquals("newcomer", session().getUserModel().getUsername());

        click(register, R.id.btnRegistration);
        assertEquals("Username is already taken", dialogText());
    }

    @Test
    public void changePasswordChecksCurrentOne() throws Exception {
        session().setUserModel(backend.BackendServer.data.users.get(1));
        ChangePasswordActivity change = setupActivity(ChangePasswordActivity.class);
        type(change, R.id.txtOldPassword, "wrong");
        type(change, R.id.txtNewPassword, "changed");
        click(change, R.id.btnChangePassword);
        assertEquals("Current password is wrong", dialogText());

        type(change, R.id.txtOldPassword, "maria123");
        click(change, R.id.btnChangePassword);
        waitFor(change::isFinishing);
        assertEquals("changed", session().getUserModel().password);
    }

    @Test
    public void logoutClearsSessionAndCounters() throws Exception {
        MainActivity main = main(3);
        Utils.VIDEO_SCREEN_CLOSE_AD = 2;
        click(main, R.id.layoutLogout);
        waitFor(ShadowAlertDialog::getLatestAlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("LoginActivity", started(main));
        assertFalse(session().isLoggedIn());
        assertEquals(0, Utils.VIDEO_SCREEN_CLOSE_AD);
    }
}
