/*
 * Hosts a product list in R.id.frame and switches it from the options menu: all products, new
 * products, or a search on the text field, whose query is passed through the query preferences.
 * Lists are support fragments swapped by showFragment. The cart and orders are framework fragments
 * stacked on top by showOrders. The two kinds live in separate fragment managers sharing one
 * container, so showFragment first pops the stacked ones. The login item opens the login screen.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class Guest_Page extends AppCompatActivity {

    EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_page);
        searchText = (EditText) findViewById(R.id.search_text);
        // Only on first creation: after recreation the fragment manager restores whichever list
        // was shown, so a search result stays on screen when the screen turns.
        if (savedInstanceState == null) {
            showFragment(new All());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_guest_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_all:
                showFragment(new All());
                return true;
            case R.id.menu_new_products:
                showFragment(new New_Products());
                return true;
            case R.id.menu_search:
                // commit writes the query synchronously before Search_Result is shown; the text is
                // stored exactly as typed, not trimmed.
                SharedPreferences.Editor editor = getSharedPreferences("query", MODE_PRIVATE).edit();
                editor.putString("query_result", searchText.getText().toString());
                editor.commit();
                showFragment(new Search_Result());
                return true;
            case R.id.menu_login:
                startActivity(new Intent(getApplicationContext(), Login.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---------- product lists: support fragments, in place of each other ----------
    void showFragment(Fragment fragment) {
        // the cart and my orders lie over the list as framework fragments: close them first
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commit is asynchronous, so the new list appears on a later main-loop pass, not when this
        // method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    // ---------- cart and my orders: framework fragments over the list, as the "go check" button adds them ----------
    void showOrders(android.app.Fragment fragment, String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // add rather than replace keeps the list underneath alive, and the back-stack entry named
        // by tag lets back remove just this layer.
        transaction.add(R.id.frame, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
