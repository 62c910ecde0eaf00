package com.calvetec.ankitbharti.bazaarhibazaar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

// test helpers: follow the app from one screen to the next, and wait for its network work
class Screens {

    // the activity that `from` started, created and shown as Android would
    static Activity next(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // the home screen, as the launcher opens it, with its product list loaded
    static Guest_Page home() {
        Guest_Page home = (Guest_Page) next(Robolectric.buildActivity(MainActivity.class).setup().get());
        rows(home);
        return home;
    }

    // the login screen, opened from the home screen's menu
    static Login loginScreen(Activity home) {
        shadowOf(home).clickMenuItem(R.id.menu_login);
        return (Login) next(home);
    }

    // fills in the login form, clearing the field's earlier error, and taps the login button
    static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.email)).setError(null);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginbutton).performClick();
    }

    // logs in from the home screen's menu, as a user would; the home screen after login
    static BHB_Activity login(Activity home, String user, String password) {
        Login login = loginScreen(home);
        submit(login, user, password);
        BHB_Activity bhb = (BHB_Activity) next(login);
        rows(bhb);
        return bhb;
    }

    // taps a product row's add icon and waits for the server's answer (the check mark)
    static void addToCart(Activity home, int row) {
        ImageView add = (ImageView) list(home).getChildAt(row).findViewById(R.id.add_item);
        add.performClick();
        waitUntil(() -> shadowOf(add.getDrawable()).getCreatedFromResId() == R.drawable.check2);
    }

    // chooses a quantity (an index into R.array.price_array) on a row, as the spinner's popup does, and waits
    // until the row's price changed
    static void choose(View row, int quantity) {
        String price = text(row, R.id.price);
        ((Spinner) row.findViewById(R.id.spinner)).setSelection(quantity, false);
        waitUntil(() -> !text(row, R.id.price).equals(price));
    }

    // the shown list's product names, once its products have loaded and laid out
    static List<String> rows(Activity activity) {
        waitUntil(() -> text(top(activity), R.id.textView).endsWith(" products")
                && list(activity).getChildCount() == list(activity).getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) names.add(text(list(activity).getChildAt(i), R.id.product_name));
        return names;
    }

    // the fragment view on top of the home screen's frame, and its list
    static View top(Activity activity) {
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.frame);
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    static ListView list(Activity activity) {
        return (ListView) top(activity).findViewById(R.id.list);
    }

    // runs the main looper until the condition holds, while AsyncTasks and image loads run on their threads
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // every shown text under a view, one a line, for a reader
    static void dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) out.append(textView.getText()).append('\n');
            else if (textView.getHint() != null) out.append('[').append(textView.getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
