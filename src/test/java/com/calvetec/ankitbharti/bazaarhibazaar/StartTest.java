/*
 * Checks under Robolectric that a guest starting the launcher lands on exactly Guest_Page, not a
 * subclass, with the All fragment in its frame once its products load.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aGuestLandsOnTheHomeScreenWithAllProducts() {
        Guest_Page home = Screens.home();
        assertTrue(home.getClass() == Guest_Page.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof All);
    }
}
