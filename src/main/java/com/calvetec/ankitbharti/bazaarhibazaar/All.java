/*
 * Shows a product list fetched from a server and lets a logged-in user add items, at a chosen
 * weight, to a temporary cart kept on that server. onCreateView reads the login flag and user
 * details from shared preferences, then starts GetProductDetails. That task posts a request,
 * parses the JSON array into Product objects plus parallel per-field lists, and hands them to
 * ProductAdapter. Each row's spinner rescales the shown price by the chosen weight. Each row's
 * cart icon copies that row's data into fragment fields, and TempoAddCart posts those fields. The
 * fields, counters and running total are shared by all rows, so each post reads what the latest
 * click wrote.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvetec.ankitbharti.bazaarhibazaar.JavaUtils.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class All extends Fragment {

    TextView number_of_product;
    TextView add_to_cart_item;
    TextView price_added_to_cart;
    TextView kg;
    Button gocheck;
    View view;
    private ImageLoader imgLoader;
    SqlDatabaseAdapter sqlDatabaseAdapter;
    ProgressBar pro;
    private String item_string;
    /**
     * Static list shared by every instance of this fragment; nothing in the code shown here fills
     * it.
     */
    static ArrayList<String> products;
    /**
     * Fallback for the "id" preference when it has never been stored.
     */
    public static final int Default1 = 0;
    public static final String price_load = "";
    String item_name = "", prod_name = "", prod_type = "", prod_price = "", img_url = "";
    /**
     * item_price holds the weight factor and item_price2 the base price that the spinner listener
     * multiplies together.
     */
    Float item_price2 = 0.0f, item_price = 0.0f, main_price = 0.0f;
    /**
     * spinvalue holds the weight label, such as "250 gm", and spin_value1 its numeric factor, such
     * as "0.25"; both are shared across rows.
     */
    String spinvalue = "", spin_value1 = "", filename = "", price_item = "";
    /**
     * Read once per view creation from preferences; it decides whether a cart click posts an order
     * or shows the login prompt.
     */
    boolean login_condition = false;
    int count = 0;
    int id = 0;
    ArrayAdapter<String> adapter;
    /**
     * Backing list for ProductAdapter, filled by GetProductDetails; index i here matches index i
     * of the arr_pro_* lists and listadapter.
     */
    ArrayList<Product> arrayOfProducts = new ArrayList<Product>();
    ProgressDialog progressDialog;
    String price_position = "";
    String price_list_count = "";
    public String item_arr = "";
    /**
     * Per-kg price of the clicked row, sent with each cart post next to the scaled product_price.
     */
    private String actual_price = "";
    /**
     * Written both by the spinner listener and by the cart click, so it holds the id from
     * whichever row acted last.
     */
    private String product_id1 = "";

    ProductAdapter productAdapter = null;
    /**
     * The background tasks write their response stream here before closing it.
     */
    InputStream is = null;
    InputStream is1 = null;
    String result = "";
    /**
     * Counted while parsing, once per JSON element, and shown as the "N products" label.
     */
    int total_product = 0;
    /**
     * Count of cart clicks that got past the login check, whether or not the later post succeeded.
     */
    int add_to_cart = 0;
    /**
     * Fallback for string preferences that are missing, so user fields read "n/a" rather than
     * null.
     */
    public static final String Default = "n/a";

    String simple_useremail = "", simple_usermobile = "", simple_userid = "";
    Bitmap bmp = null;
    /**
     * Sum of the scaled prices of every item added while this fragment instance lives; for
     * example, adding 20.0 and then 45.5 shows 65.5.
     */
    float total_price = 0.0f;

    /**
     * Parallel lists filled in the same order as arrayOfProducts, so a row position indexes all of
     * them.
     */
    ArrayList<String> arr_pro_name, arr_pro_id, arr_pro_price, arr_img_url;
    /**
     * Holds each product's weight string, in the same order as the other per-product lists.
     */
    List<String> listadapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listView is declared further down but is assigned here, before the adapter is set in
        // onPostExecute.
        view = inflater.inflate(R.layout.all, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        number_of_product = (TextView) view.findViewById(R.id.textView);
        add_to_cart_item = (TextView) view.findViewById(R.id.textView1);
        price_added_to_cart = (TextView) view.findViewById(R.id.textView2);
        progressDialog = new ProgressDialog(getActivity());
        gocheck = (Button) view.findViewById(R.id.go_check);
        imgLoader = new ImageLoader(getActivity());

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login_situation", Context.MODE_PRIVATE);
        // A missing flag counts as logged out, so cart clicks show the login prompt.
        login_condition = sharedPreferences.getBoolean("login_condition", false);

        // Lifts the thread policy so StrictMode does not flag disk or network work on the main
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("item_name", Context.MODE_PRIVATE);
        item_name = sharedPreferences1.getString("item", Default);

        SharedPreferences sharedPreferences4 = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
        id = sharedPreferences4.getInt("id", Default1);

        SharedPreferences sharedPreferences5 = getActivity().getSharedPreferences("simple_user_info", Context.MODE_PRIVATE);
        simple_useremail = sharedPreferences5.getString("simple_useremail", Default);
        simple_usermobile = sharedPreferences5.getString("user_mobile", Default);
        simple_userid = sharedPreferences5.getString("user_id", Default);


        // The lists are recreated on every view creation, so a reloaded view starts from empty
        // lists while arrayOfProducts and total_product keep their earlier contents.
        listadapter = new ArrayList<String>();
        arr_pro_name = new ArrayList<String>();
        arr_pro_id = new ArrayList<String>();
        arr_pro_price = new ArrayList<String>();
        arr_img_url = new ArrayList<String>();


        gocheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the temporary-order screen on top of the current one in R.id.frame, and
                // adds the transaction to the back stack so Back returns to this list.
                GetTempOrderDetails getTempOrderDetails = new GetTempOrderDetails();
                FragmentManager managertemp = getActivity().getFragmentManager();
                android.app.FragmentTransaction transaction_temp = managertemp.beginTransaction();
                transaction_temp.add(R.id.frame, getTempOrderDetails, "temp");
                transaction_temp.addToBackStack("temp");
                transaction_temp.commit();
            }
        });


        // The product list loads only when a network is active; otherwise the user is offered the
        // settings screen and the list stays empty.
        if (isNetworkAvailable() == true) {
            new GetProductDetails().execute("http://shop.example/android_get_product_details.php");
        } else {
            network();
        }
        return view;
    }

    /**
     * Returns true only when an active network exists and reports itself available; having no
     * active network gives false.
     */
    private boolean isNetworkAvailable() {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            status = true;
        }
        return status;
    }

    /**
     * Shows a modal prompt whose Enable button opens the general system settings screen, since the
     * Intent is ACTION_SETTINGS; Cancel just dismisses it.
     */
    private void network() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Internet Connection is disabled in your device. Would you like to enable it?")
                .setCancelable(false).setPositiveButton("Enable", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent callGPSSettingIntent = new Intent(
                        Settings.ACTION_SETTINGS);
                // The flag lets the settings screen start as its own task.
                callGPSSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callGPSSettingIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Shown when a cart click happens while login_condition is false; Login starts the Login
     * activity.
     */
    private void alertmessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Please Login first before purchase any thing...").setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(getActivity(), Login.class));
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Builds a one-button "added to cart" confirmation.
     */
    private void backButtonHandler() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Successfully added to cart...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Shared failure notice, used both when the product load fails and when a cart post fails.
     */
    private void retry() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Operation Failed...").setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Loads the catalogue; onPreExecute blocks the screen with a non-cancelable dialog, and
     * onPostExecute hides it on both outcomes.
     */
    public class GetProductDetails extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // The request always asks with the fixed id value "2", whatever id was read from
                // preferences.
                nameValuePairs.add(new BasicNameValuePair("id", "2"));


                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // Any status other than 200 falls through and returns false, which leads to the
                // "Operation Failed" dialog.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();

                    is = httpEntity.getContent();
                    // Decodes the body as ISO-8859-1 and reads it line by line; the appended
                    // newlines do not change how the JSON parses.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder stringBuilder = new StringBuilder();

                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }

                    is.close();
                    result = stringBuilder.toString();

                    // The body must be a JSON array of objects, each with name, id, price, weight,
                    // image_url and m_price; a missing key throws, which is caught below, and the
                    // items parsed before it stay in the lists.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Product product = new Product();
                        product.product_name = jsonObject.getString("name");
                        product.product_id = jsonObject.getString("id");
                        product.price = jsonObject.getString("price");
                        product.item_weight = jsonObject.getString("weight");
                        product.imgurl = jsonObject.getString("image_url");
                        product.market_price = jsonObject.getString("m_price");
                        // Adding to every list inside the same iteration keeps all of them
                        // index-aligned with arrayOfProducts.
                        total_product++;
                        arrayOfProducts.add(product);
                        arr_pro_name.add(product.product_name);
                        arr_img_url.add(product.imgurl);
                        arr_pro_price.add(product.price);
                        arr_pro_id.add(product.product_id);
                        listadapter.add(product.item_weight);
                    }
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The fragment may have been detached while the request ran; its views and dialogs
            // cannot be used then.
            if (getActivity() == null) {
                return;
            }
            if (aBoolean == false) {
                progressDialog.hide();
                retry();
            } else {
                // The adapter wraps arrayOfProducts directly, so rows come from the list that
                // doInBackground just filled.
                productAdapter = new ProductAdapter();
                listView.setAdapter(productAdapter);
                number_of_product.setText(total_product + " products");
                progressDialog.hide();
            }
        }
    }


    ListView listView;

    /**
     * Builds each product row and wires its weight spinner and cart icon to the fragment's shared
     * fields.
     */
    private class ProductAdapter extends ArrayAdapter<Product> {
        private String item_price3 = "";

        public ProductAdapter() {
            super(getActivity(), android.R.layout.simple_list_item_1, arrayOfProducts);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // v starts as null, so the branch below runs on every call and a new row is inflated
            // and wired each time; the else branch is never reached.
            View v = null;
            ViewHolder viewHoder;
            if (v == null) {
                LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
                v = mLayoutInflater.inflate(R.layout.custom_all_listview, null);
                viewHoder = new ViewHolder(v);
                viewHoder.add_cart = (ImageView) v.findViewById(R.id.add_item);
                viewHoder.spinner = (Spinner) v.findViewById(R.id.spinner);
                viewHoder.price = (TextView) v.findViewById(R.id.price);
                viewHoder.price.setTag(position);
                // A final copy lets the listeners reach this row's spinner and price views.
                final ViewHolder hoder = viewHoder;
                viewHoder.add_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without login, only the login prompt is shown and no counter, total or
                        // request changes.
                        if (login_condition == false) {
                            alertmessage();
                        } else {
                            // The counter and total change at once, before TempoAddCart reports
                            // back; a failed post shows retry() but leaves them as they are.
                            add_to_cart++;
                            add_to_cart_item.setText(add_to_cart + " items added to cart");
                            prod_name = "" + arr_pro_name.get(position);
                            product_id1 = arr_pro_id.get(position);
                            // The spinner label, for example "250 gm", is sent as product_qty
                            // unchanged.
                            spinvalue = hoder.spinner.getSelectedItem().toString();
                            actual_price = "" + arr_pro_price.get(position);
                            // The price text is the spinner-scaled price when a weight was picked
                            // after the row appeared, otherwise the base price from arr_pro_price.
                            prod_price = (String) hoder.price.getText();
                            img_url = "" + arr_img_url.get(position);
                            total_price += Float.valueOf(prod_price.trim());
                            price_added_to_cart.setText(String.valueOf(total_price));
                            // The fields set just above must be filled before execute, because the
                            // task reads them in the background rather than taking them as
                            // arguments.
                            new TempoAddCart(hoder.add_cart).execute("http://shop.example/android_temp_order.php");
                        }
                    }
                });

                viewHoder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // flag belongs to this row's listener, so each row skips its own first
                    // selection event.
                    float final_price = 0;
                    int flag = 0;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The label is looked up by the spinner position in this array, so the
                        // array must list the same entries in the same order as the spinner.
                        String[] price_value = getResources().getStringArray(R.array.price_array);

                        // Finds the list row by walking up from the selected item's parent, rather
                        // than using the captured position.
                        int position1 = listView.getPositionForView((View) view.getParent());

                        spinvalue = price_value[position];
                        product_id1 = arr_pro_id.get(position1);
                        // Maps each label to a weight in kg, for example "250 gm" to "0.25"; a
                        // label not listed leaves spin_value1 holding the value last set by any
                        // row.
                        if (spinvalue.equals("100 gm")) {
                            spin_value1 = "0.1";
                        } else if (spinvalue.equals("250 gm")) {
                            spin_value1 = "0.25";
                        } else if (spinvalue.equals("500 gm")) {
                            spin_value1 = "0.5";
                        }
                        if (spinvalue.equals("1 kg")) {
                            spin_value1 = "1";
                        } else if (spinvalue.equals("2 kg")) {
                            spin_value1 = "2";
                        } else if (spinvalue.equals("3 kg")) {
                            spin_value1 = "3";
                        } else if (spinvalue.equals("4 kg")) {
                            spin_value1 = "4";
                        } else if (spinvalue.equals("5 kg")) {
                            spin_value1 = "5";
                        } else if (spinvalue.equals("6 kg")) {
                            spin_value1 = "6";
                        } else if (spinvalue.equals("7 kg")) {
                            spin_value1 = "7";
                        } else if (spinvalue.equals("8 kg")) {
                            spin_value1 = "8";
                        } else if (spinvalue.equals("9 kg")) {
                            spin_value1 = "9";
                        } else if (spinvalue.equals("10 kg")) {
                            spin_value1 = "10";
                        }
                        // The spinner fires a selection when it is first laid out; skipping that
                        // first call keeps the row at its base price until the user picks a
                        // weight.
                        if (flag == 0) {
                            flag = 1;
                        } else {
                            try {
                                item_price = Float.valueOf(spin_value1.trim());
                                item_price2 = Float.valueOf(arr_pro_price.get(position1).trim());
                                // Worked example: "250 gm" gives 0.25, and with a base price of 80
                                // the row shows 20.0.
                                final_price = item_price * item_price2;
                                hoder.price.setText("" + final_price);
                            } catch (NumberFormatException nfe) {
                                System.out.println("NumberFormatException: " + nfe.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                v.setTag(viewHoder);
            } else {
                viewHoder = (ViewHolder) v.getTag();
            }
            // Tags for position; the click handlers above use the captured position instead.
            viewHoder.add_cart.setTag(position);
            viewHoder.populateFrom(arrayOfProducts.get(position));
            // Overwrites the price that populateFrom just set, using the same list entry that
            // supplies the base price for the spinner's calculation.
            viewHoder.price.setText(arr_pro_price.get(position));
            return v;
        }

        /**
         * Holds a row's views, and also repoints the fragment fields kg and pro at the newest
         * row's quantity view and progress bar.
         */
        private class ViewHolder {
            public TextView price, product_name, product_id, market_price;
            public ImageView img;
            public ImageView add_cart;
            Spinner spinner;

            ViewHolder(View view) {
                product_name = (TextView) view.findViewById(R.id.product_name);
                product_id = (TextView) view.findViewById(R.id.product_id);
                kg = (TextView) view.findViewById(R.id.quantity);
                market_price = (TextView) view.findViewById(R.id.market_price);
                img = (ImageView) view.findViewById(R.id.logo_product);
                pro = (ProgressBar) view.findViewById(R.id.pro);
            }

            void populateFrom(Product r) {
                product_name.setText(r.product_name);
                product_id.setText(r.product_id);
                price.setText(r.price);
                market_price.setText(r.market_price);
                // The image loads through the shared ImageLoader from the URL the server sent.
                imgLoader.DisplayImage(r.imgurl, img);
            }
        }
    }

    /**
     * Plain record of one product as received, with every value kept as a string.
     */
    class Product {
        public String product_name = "";
        public String product_id = "";
        public String item_weight = "";
        public String price = "";
        public String imgurl = "";
        public String market_price = "";
    }

    /**
     * Posts one cart entry, built from the fragment fields that the cart click filled in, to the
     * temporary-order endpoint.
     */
    public class TempoAddCart extends AsyncTask<String, Void, Boolean> {
        ImageView img;

        /**
         * Keeps the clicked row's cart icon so the result can be shown on that exact row.
         */
        public TempoAddCart(ImageView add_cart) {
            img = add_cart;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                // Sends the row's name, id, weight label, scaled price, image URL, per-kg price
                // and the user id from preferences.
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("product_name", prod_name));
                nameValuePairs.add(new BasicNameValuePair("product_id", product_id1));
                nameValuePairs.add(new BasicNameValuePair("product_qty", spinvalue));
                nameValuePairs.add(new BasicNameValuePair("product_price", prod_price));
                nameValuePairs.add(new BasicNameValuePair("product_img_url", img_url));
                nameValuePairs.add(new BasicNameValuePair("actual_price", actual_price));
                nameValuePairs.add(new BasicNameValuePair("simple_user_id", simple_userid));

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // Only the status code decides success; the response stream is opened and closed
                // without being read.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    is = httpEntity.getContent();
                    is.close();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // On success the icon changes to a check mark; on failure the generic failure dialog
            // appears and the icon stays as it was.
            if (aBoolean) {
                img.setImageResource(R.drawable.check2);
            } else {
                retry();
            }
        }
    }
}
