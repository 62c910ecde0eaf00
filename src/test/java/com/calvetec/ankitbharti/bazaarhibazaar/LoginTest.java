/*
 * Robolectric tests of signing in and out. Email and phone logins store the user id and the login
 * flag. Wrong or empty credentials and forgot password show errors on the email field.
 * Registration leads back to a working login, and logging out returns a guest who must log in to
 * buy. The password can be shown and hidden, and Facebook login signs in a preset account or
 * reports a cancel. errorOn waits for a field's error, since replies arrive after the click
 * returns.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.facebook.login.LoginManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static CharSequence errorOn(Activity screen, int field) {
        EditText editText = (EditText) screen.findViewById(field);
        Screens.waitUntil(() -> editText.getError() != null);
        return editText.getError();
    }

    @Test
    public void emailLoginOpensTheUsersHomeScreen() {
        BHB_Activity home = Screens.login(Screens.home(), "ravi@example.com", "ravi123");
        // The stored user id is 1, the flag MainActivity reads is set, and no password is kept in
        // the preferences.
        assertEquals("1", home.getSharedPreferences("simple_user_info", 0).getString("user_id", null));
        assertTrue(home.getSharedPreferences("login_situation", 0).getBoolean("login_condition", false));
        assertFalse(home.getSharedPreferences("simple_user_info", 0).contains("user_password"));
    }

    @Test
    public void afterAPhoneLoginTheCartIsThatUsers() {
        // A phone number works in place of an email as the login name.
        BHB_Activity home = Screens.login(Screens.home(), "9123456780", "sita123");
        ((EditText) home.findViewById(R.id.search_text)).setText("rice");
        shadowOf(home).clickMenuItem(R.id.menu_search);
        Screens.rows(home);
        Screens.list(home).getChildAt(0).findViewById(R.id.add_item).performClick();
        // Adding completes later, so the test waits for the banner to count one item before
        // opening the cart.
        Screens.waitUntil(() -> Screens.text(Screens.top(home), R.id.textView1).equals("1 items added to cart"));
        shadowOf(home).clickMenuItem(R.id.menu_cart);
        Screens.waitUntil(() -> Screens.list(home).getCount() == 1);
        assertEquals(Arrays.asList("Basmati Rice"), Screens.rows(home));
    }

    @Test
    public void aWrongPasswordIsShownOnTheField() {
        Login login = Screens.loginScreen(Screens.home());
        // Empty fields give the same error as a wrong password, and no activity is started.
        Screens.submit(login, "", "");
        assertEquals("Wrong username or Password", errorOn(login, R.id.email).toString());
        Screens.submit(login, "ravi@example.com", "ravi124");
        assertEquals("Wrong username or Password", errorOn(login, R.id.email).toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void forgotPasswordNeedsAnEmailAndReplacesThePassword() {
        Login login = Screens.loginScreen(Screens.home());
        // Without an email, forgot password asks for one before doing anything else.
        login.findViewById(R.id.forget).performClick();
        assertEquals("please enter your email address", errorOn(login, R.id.email).toString());

        ((EditText) login.findViewById(R.id.email)).setText("meera@example.com");
        login.findViewById(R.id.forget).performClick();
        Screens.waitUntil(() -> "new Password sent to your registered email address".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset the old password no longer logs in.
        Screens.submit(login, "meera@example.com", "meera123");
        assertEquals("Wrong username or Password", errorOn(login, R.id.email).toString());
    }

    @Test
    public void aUserWhoSignsUpCanLogIn() {
        Login login = Screens.loginScreen(Screens.home());
        // signin opens the registration screen; submitting it empty stops at the email check.
        login.findViewById(R.id.signin).performClick();
        Activity registration = Screens.next(login);
        registration.findViewById(R.id.register).performClick();
        assertEquals("please enter your email address", errorOn(registration, R.id.reg_email).toString());

        ((EditText) registration.findViewById(R.id.reg_email)).setText("lata@example.com");
        ((EditText) registration.findViewById(R.id.reg_phone)).setText("9000000042");
        ((EditText) registration.findViewById(R.id.reg_password)).setText("lata123");
        // A successful registration opens Login, and the new account then reaches the logged-in
        // home screen.
        registration.findViewById(R.id.register).performClick();
        Login again = (Login) Screens.next(registration);
        Screens.submit(again, "lata@example.com", "lata123");
        assertTrue(Screens.next(again) instanceof BHB_Activity);
    }

    @Test
    public void logOutReturnsAGuest() {
        BHB_Activity home = Screens.login(Screens.home(), "ravi@example.com", "ravi123");
        Login login = Screens.loginScreen(home);
        // logout must lead to exactly Guest_Page, not its logged-in subclass, and that guest is
        // again refused at the add button.
        shadowOf(login).clickMenuItem(R.id.logout);
        Activity guest = Screens.next(login);
        assertEquals(Guest_Page.class, guest.getClass());
        Screens.rows(guest);
        Screens.list(guest).getChildAt(0).findViewById(R.id.add_item).performClick();
        assertEquals("Please Login first before purchase any thing...",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void showPasswordAndUp() {
        Login login = Screens.loginScreen(Screens.home());
        EditText password = (EditText) login.findViewById(R.id.password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on gettext switches the password between masked and plain text.
        login.findViewById(R.id.gettext).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.gettext).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Up leads to MainActivity, which then picks the screen from the login flag.
        shadowOf(login).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class, Screens.next(login).getClass());
    }

    @Test
    public void facebookLoginSignsInTheAccountSet() {
        // The account is set before the screen opens and cleared in finally, so later tests see no
        // account.
        LoginManager.setAccount("1001", "Asha Rao", "asha@example.com");
        try {
            Login login = Screens.loginScreen(Screens.home());
            login.findViewById(R.id.login_button).performClick();
            assertEquals(BHB_Activity.class, Screens.next(login).getClass());
            SharedPreferences facebook = login.getSharedPreferences("facebook", 0);
            // The picture address stored is built from the account id.
            assertEquals(Arrays.asList("Asha Rao", "https://graph.facebook.com/1001/picture?type=large", "asha@example.com"),
                    Arrays.asList(facebook.getString("name", null), facebook.getString("profileImgUrl", null),
                            facebook.getString("facebook_email", null)));
            assertTrue(login.getSharedPreferences("login_situation", 0).getBoolean("login_condition", false));
        } finally {
            LoginManager.setAccount(null, null, null);
        }
    }

    @Test
    public void facebookLoginWithNoAccountIsCancelled() {
        Login login = Screens.loginScreen(Screens.home());
        // With no account set, the login ends in a cancel toast, nothing stored under facebook and
        // no new screen.
        login.findViewById(R.id.login_button).performClick();
        Screens.waitUntil(() -> "Facebook login cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.getSharedPreferences("facebook", 0).getAll().isEmpty());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
