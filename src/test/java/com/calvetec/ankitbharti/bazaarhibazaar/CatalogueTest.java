/*
 * Robolectric tests of the guest's product lists: the full list with its details and images,
 * switching to new products and back, a search that ignores case and stores its query, search
 * results that survive recreation, and a row priced by its chosen quantity.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Test
    public void allListsEveryProductWithItsDetailsAndImage() {
        Guest_Page home = Screens.home();
        // All lists these five products in this order, and the header counts them.
        assertEquals(Arrays.asList("Potato", "Onion", "Tomato", "Green Apple", "Basmati Rice"), Screens.rows(home));
        assertEquals("5 products", Screens.text(Screens.top(home), R.id.textView));
        View onion = Screens.list(home).getChildAt(1);
        // The Onion row shows its id, its price and a higher market price.
        assertEquals(Arrays.asList("2", "30", "36"), Arrays.asList(Screens.text(onion, R.id.product_id),
                Screens.text(onion, R.id.price), Screens.text(onion, R.id.market_price)));
        // The image is set some time after the row is drawn, so the test waits for a drawable.
        Screens.waitUntil(() -> ((ImageView) onion.findViewById(R.id.logo_product)).getDrawable() != null);
    }

    @Test
    public void theMenuSwitchesToNewProductsAndBack() {
        Guest_Page home = Screens.home();
        shadowOf(home).clickMenuItem(R.id.menu_new_products);
        assertEquals(Arrays.asList("Tomato", "Green Apple"), Screens.rows(home));
        shadowOf(home).clickMenuItem(R.id.menu_all);
        assertEquals(5, Screens.rows(home).size());
    }

    @Test
    public void searchListsOnlyTheMatchingNames() {
        Guest_Page home = Screens.home();
        ((EditText) home.findViewById(R.id.search_text)).setText("APPLE");
        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertEquals(Arrays.asList("Green Apple"), Screens.rows(home));
        assertEquals("APPLE", home.getSharedPreferences("query", 0).getString("query_result", null));

        ((EditText) home.findViewById(R.id.search_text)).setText("mango");
        // A query that matches nothing leaves an empty list and a count of 0 products.
        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertEquals(Arrays.asList(), Screens.rows(home));
        assertEquals("0 products", Screens.text(Screens.top(home), R.id.textView));
    }

    @Test
    public void searchResultsSurviveTurningTheScreenWhileTheyLoad() {
        ActivityController<Guest_Page> home = Robolectric.buildActivity(Guest_Page.class).setup();
        Screens.rows(home.get());
        ((EditText) home.get().findViewById(R.id.search_text)).setText("rice");
        shadowOf(home.get()).clickMenuItem(R.id.menu_search);
        // The pending replace runs before recreate, so the search fragment is the one saved;
        // Guest_Page then skips adding All because savedInstanceState is not null.
        home.get().getSupportFragmentManager().executePendingTransactions();
        home.recreate();
        assertEquals(Arrays.asList("Basmati Rice"), Screens.rows(home.get()));
    }

    @Test
    public void choosingAQuantityPricesTheRow() {
        Guest_Page home = Screens.home();
        View tomato = Screens.list(home).getChildAt(2);
        // Option 4 on Tomato prices the row at 80.0, twice the 40 the cart shows for 100 gm.
        Screens.choose(tomato, 4);
        assertEquals("80.0", Screens.text(tomato, R.id.price));
    }
}
