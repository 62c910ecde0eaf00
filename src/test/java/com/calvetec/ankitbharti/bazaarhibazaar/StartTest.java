package com.calvetec.ankitbharti.bazaarhibazaar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aGuestLandsOnTheHomeScreenWithAllProducts() {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = Screens.next(launcher);
        assertTrue(home.getClass() == Guest_Page.class);
        assertTrue(((Guest_Page) home).getSupportFragmentManager().findFragmentById(R.id.frame) instanceof All);
    }
}
