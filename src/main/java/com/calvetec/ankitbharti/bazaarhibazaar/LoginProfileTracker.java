package com.calvetec.ankitbharti.bazaarhibazaar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;

class LoginProfileTracker extends ProfileTracker {

    final Login login;
    final LoginResult loginResult;

    LoginProfileTracker(Login login, LoginResult loginResult)
    {
        this.login = login;
        this.loginResult = loginResult;
    }
    @Override
    protected void onCurrentProfileChanged(Profile profile1, Profile profile) {

        String userId = loginResult.getAccessToken().getUserId();
        login.profileImgUrl= "https://graph.facebook.com/" + userId + "/picture?type=large";
        Log.d("Facebook ", "userId : "+ userId);

        Log.d("Facebooklog ","Token received");

        if (profile != null) {

            login.name = profile.getName();
            SharedPreferences preferences1=login.getSharedPreferences("logout_pref",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1=preferences1.edit();
            editor1.putString("login_info","facebook_login");
            editor1.commit();

            SharedPreferences preferences = login.getSharedPreferences("facebook", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("name", login.name);
            editor.putString("profileImgUrl", login.profileImgUrl);
            editor.putString("facebook_email", login.email);
            editor.commit();

            login.login_condition=true;
            SharedPreferences login_preferences=login.getSharedPreferences("login_situation",Context.MODE_PRIVATE);
            SharedPreferences.Editor login_editor = login_preferences.edit();
            login_editor.putBoolean("login_condition", login.login_condition);
            login_editor.commit();

            Intent intent = new Intent(login.getApplicationContext(), BHB_Activity.class);
            login.startActivity(intent);

            Toast.makeText(login.getApplicationContext(), "successfully login to facebook\n"+ login.name+"\n" + login.profileImgUrl,Toast.LENGTH_LONG).show();
        }
    }
}
