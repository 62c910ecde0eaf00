package com.calvetec.ankitbharti.bazaarhibazaar;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// the start example (not a test): starts the launcher under Robolectric and prints what the first screen shows
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity home = Screens.next(Robolectric.buildActivity(MainActivity.class).setup().get());
        Screens.waitUntil(() -> ((ListView) home.findViewById(R.id.list)).getChildCount() > 0);
        StringBuilder out = new StringBuilder("=== " + home.getClass().getSimpleName() + " ===\n");
        Screens.dump(home.getWindow().getDecorView(), out);
        System.out.println(out);
    }
}
