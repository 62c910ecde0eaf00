/*
 * Robolectric tests of the cart, from the product list through the cart to placed orders. Each
 * test starts at the home screen and logs in with its own account through the Screens helpers.
 * They check that a guest is sent to login before buying, that each list row adds its own product
 * and quantity, and that changing or cancelling a cart row updates the cart. They also check that
 * a valid coupon places an order and an unknown one is refused. Two private helpers build a cart
 * from rows of the full list and drive the apply-code dialog.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Test
    public void aGuestIsAskedToLogInFirst() {
        Guest_Page home = Screens.home();
        Screens.list(home).getChildAt(0).findViewById(R.id.add_item).performClick();
        // The guest's add button opens an alert with this message; its positive button must lead
        // on to the login screen.
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Login first before purchase any thing...", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.next(home) instanceof Login);
    }

    @Test
    public void eachRowAddsItsOwnProductAndQuantity() {
        BHB_Activity home = Screens.login(Screens.home(), "amit@example.com", "amit123");
        // Row 0 with quantity choice 4 and row 2 at its default go into the cart.
        Screens.choose(Screens.list(home).getChildAt(0), 4);
        Screens.addToCart(home, 0);
        Screens.addToCart(home, 2);
        assertEquals("2 items added to cart", Screens.text(Screens.top(home), R.id.textView1));
        // The banner total is 40.0 for 2 kg of Potato plus 40 for 100 gm of Tomato, giving 80.0.
        assertEquals("80.0", Screens.text(Screens.top(home), R.id.textView2));

        // go_check lays the cart over the list, so the rows read after this come from the cart.
        home.findViewById(R.id.go_check).performClick();
        assertEquals(Arrays.asList("Potato", "Tomato"), Screens.rows(home));
        View potato = Screens.list(home).getChildAt(0), tomato = Screens.list(home).getChildAt(1);
        assertEquals(Arrays.asList("1", "2 kg", "40.0"), Arrays.asList(Screens.text(potato, R.id.product_id),
                Screens.text(potato, R.id.quantity1), Screens.text(potato, R.id.price)));
        assertEquals(Arrays.asList("3", "100 gm", "40"), Arrays.asList(Screens.text(tomato, R.id.product_id),
                Screens.text(tomato, R.id.quantity1), Screens.text(tomato, R.id.price)));
        // Opening the cart leaves the banner's total unchanged at 80.0.
        assertEquals("80.0", Screens.text(Screens.top(home), R.id.textView2));
    }

    @Test
    public void changingACartRowsQuantityUpdatesTheCart() {
        BHB_Activity home = cartWith("neha@example.com", "neha123", 1);
        // The current cart is kept so the wait below can tell when a new instance takes its place.
        android.app.Fragment cart = home.getFragmentManager().findFragmentByTag("temp");
        // Choosing option 1 on the Onion row changes its quantity to 250 gm, priced at 7.5, a
        // quarter of the 30 the full list shows.
        Screens.choose(Screens.list(home).getChildAt(0), 1);
        // the cart reloads from the server, in the old one's place
        Screens.waitUntil(() -> home.getFragmentManager().findFragmentByTag("temp") != cart);
        assertEquals(Arrays.asList("Onion"), Screens.rows(home));
        // One back-stack entry shows the new cart replaced the old one instead of stacking on it.
        assertEquals(1, home.getFragmentManager().getBackStackEntryCount());
        View onion = Screens.list(home).getChildAt(0);
        assertEquals(Arrays.asList("250 gm", "7.5"), Arrays.asList(Screens.text(onion, R.id.quantity1), Screens.text(onion, R.id.price)));
    }

    @Test
    public void cancellingARowRemovesThatRow() {
        BHB_Activity home = cartWith("kiran@example.com", "kiran123", 0, 3);
        // The cart holds Potato and Green Apple, rows 0 and 3 of All; cancelling the second row
        // leaves Potato's 20.0 as the total.
        Screens.list(home).getChildAt(1).findViewById(R.id.cancel_item).performClick();
        Screens.waitUntil(() -> Screens.list(home).getCount() == 1);
        assertEquals(Arrays.asList("Potato"), Screens.rows(home));
        assertEquals("20.0", Screens.text(Screens.top(home), R.id.textView2));

        // Loading the cart again from the menu shows that the cancelled row stays removed.
        shadowOf(home).clickMenuItem(R.id.menu_cart);
        assertEquals(Arrays.asList("Potato"), Screens.rows(home));
    }

    @Test
    public void anOrderWithTheCouponIsPlacedAndListedInMyOrders() {
        BHB_Activity home = cartWith("pooja@example.com", "pooja123", 3);
        // SAVE10 is the valid code; success closes the dialog, which is why the wait checks for a
        // null dialog.
        DialogFragment dialog = placeOrder(home, "SAVE10");
        Screens.waitUntil(() -> dialog.getDialog() == null);

        assertEquals(Arrays.asList("Green Apple"), Screens.rows(home));
        View apple = Screens.list(home).getChildAt(0);
        assertEquals("108.0", Screens.text(apple, R.id.price));
        // The confirmed order carries a date as yyyy-MM-dd and a time as HH:mm:ss.
        assertTrue(Screens.text(apple, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(Screens.text(apple, R.id.time).matches("\\d\\d:\\d\\d:\\d\\d"));

        // the screen turns while my orders load
        ActivityController<BHB_Activity> again = Robolectric.buildActivity(BHB_Activity.class).setup();
        Screens.rows(again.get());
        shadowOf(again.get()).clickMenuItem(R.id.menu_my_orders);
        // Running the pending add before recreate makes the confirm fragment exist, so it is saved
        // and restored under its tag.
        again.get().getFragmentManager().executePendingTransactions();
        again.recreate();
        // The list is taken from the restored confirm fragment of the recreated activity, which
        // must still fill in once loading ends.
        ListView orders = (ListView) again.get().getFragmentManager().findFragmentByTag("confirm").getView().findViewById(R.id.list);
        Screens.waitUntil(() -> orders.getChildCount() == 1);
        assertEquals("Green Apple", Screens.text(orders.getChildAt(0), R.id.product_name));
    }

    @Test
    public void anUnknownCodeIsRefusedAndNothingIsPlaced() {
        BHB_Activity home = cartWith("arjun@example.com", "arjun123", 0, 4);
        DialogFragment dialog = placeOrder(home, "FREE99");
        // The dialog receives the cart's product ids joined as -1-5 for rows 0 and 4.
        assertEquals("-1-5", ((ApplyCode) dialog).product_id);
        EditText code = (EditText) dialog.getDialog().findViewById(R.id.code);
        // The refusal arrives later as the code field's error, while the dialog stays open.
        Screens.waitUntil(() -> code.getError() != null);
        assertEquals("invalid coupon code", code.getError().toString());

        // Cancel only closes the dialog; my orders then lists nothing, so no order was placed.
        dialog.getDialog().findViewById(R.id.cancel).performClick();
        Screens.waitUntil(() -> dialog.getDialog() == null);
        shadowOf(home).clickMenuItem(R.id.menu_my_orders);
        assertEquals(Arrays.asList(), Screens.rows(home));
    }

    // a user's cart, opened from the menu after adding these rows of All
    private static BHB_Activity cartWith(String email, String password, int... rows) {
        BHB_Activity home = Screens.login(Screens.home(), email, password);
        for (int row : rows) Screens.addToCart(home, row);
        // Opening the cart from the menu places it under the tag temp, which the other tests look
        // up.
        shadowOf(home).clickMenuItem(R.id.menu_cart);
        Screens.rows(home);
        return home;
    }

    // the cart's apply-code dialog: shows the total, takes the code and places the order
    private static DialogFragment placeOrder(BHB_Activity home, String code) {
        // applycode sits on the cart's top view; the dialog is found by the tag dialog once it has
        // been shown.
        Screens.top(home).findViewById(R.id.applycode).performClick();
        Screens.waitUntil(() -> home.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) home.getFragmentManager().findFragmentByTag("dialog");
        // The total is read from the dialog window's decor view, because the dialog has its own
        // window outside the activity's views.
        assertTrue(Screens.text(dialog.getDialog().getWindow().getDecorView(), R.id.total).startsWith("Total: "));
        ((EditText) dialog.getDialog().findViewById(R.id.code)).setText(code);
        dialog.getDialog().findViewById(R.id.place_order).performClick();
        return dialog;
    }
}
