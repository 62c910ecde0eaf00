/*
 * Adds two menu items to the guest screen: one stacks the cart under the tag temp, the other the
 * confirmed orders under confirm, both over the product list, and any other item goes to the guest
 * screen's handling.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.view.Menu;
import android.view.MenuItem;

// the home screen after login: the guest's screen plus the cart and my orders
public class BHB_Activity extends Guest_Page {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The guest items are inflated first, so the logged-in items come after them in the same
        // menu.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_bhb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cart:
                showOrders(new GetTempOrderDetails(), "temp");
                return true;
            case R.id.menu_my_orders:
                showOrders(new GetConfirmOrderDetails(), "confirm");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
