/*
 * Opens the logged-in home screen if the stored login_condition flag is true, otherwise the guest
 * screen, then finishes so that back does not return here.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("login_situation", MODE_PRIVATE);
        boolean login_condition = preferences.getBoolean("login_condition", false);
        Intent intent = new Intent(getApplicationContext(), login_condition ? BHB_Activity.class : Guest_Page.class);
        startActivity(intent);
        finish();
    }
}
