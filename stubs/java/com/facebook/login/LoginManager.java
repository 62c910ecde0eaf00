// Stand-in for the Facebook SDK's login (which cannot be had here). It signs in only the account that its caller set
// with setAccount (a test's own call, or the start example's) and invents none: with no account set, a login is
// cancelled. A login reports to its callback on the main thread, then sets that account's Profile.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    static String accountId, accountName, accountEmail;

    public static void setAccount(String id, String name, String email) {
        accountId = id;
        accountName = name;
        accountEmail = email;
    }

    public static void logIn(final Collection<String> permissions, final FacebookCallback<LoginResult> callback) {
        final String id = accountId, name = accountName, email = accountEmail;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id == null) {
                    callback.onCancel();
                    return;
                }
                callback.onSuccess(new LoginResult(new AccessToken(id, name, email, permissions)));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Profile.setCurrentProfile(new Profile(id, name));
                    }
                });
            }
        });
    }
}
