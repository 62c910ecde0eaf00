package com.calvetec.ankitbharti.bazaarhibazaar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// the start example (not a test): starts the launcher under Robolectric and prints what the first screen shows
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Guest_Page home = Screens.home();
        StringBuilder out = new StringBuilder("=== " + home.getClass().getSimpleName() + " ===\n");
        Screens.dump(home.getWindow().getDecorView(), out);
        System.out.println(out);
    }
}
