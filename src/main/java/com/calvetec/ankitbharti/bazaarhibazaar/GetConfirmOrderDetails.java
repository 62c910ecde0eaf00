/*
 * Shows the signed-in user's confirmed orders, fetched from a server. When the view is created, it
 * reads the user id from shared preferences and checks connectivity. It then either starts
 * GetConfirmOrder or shows a dialog that offers to open the device settings. The task posts the id
 * as a form field and parses the JSON array reply into Product objects, which it appends to
 * arrayOfProducts while counting them in total_product. onPostExecute then binds a ProductAdapter
 * over that same list, shows the count, and closes the progress dialog, unless the fragment is no
 * longer attached.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class GetConfirmOrderDetails extends Fragment {
    /**
     * The backing list for ProductAdapter; the adapter is built over this exact list, so its rows
     * are whatever doInBackground appended.
     */
    ArrayList<Product> arrayOfProducts = new ArrayList<>();
    static ArrayList<String> products;

    ArrayAdapter<String> adapter;
    ProductAdapter productAdapter = null;
    ListView listView;

    InputStream is=null;
    InputStream is1 = null;

    ProgressBar pro;

    /**
     * Receives each parsed product id, in the same order as arrayOfProducts.
     */
    ArrayList<String> arr_pro_id;

    /**
     * Receives the whole raw response body, with each line ending in a newline.
     */
    String result = "";
    private ImageLoader imgLoader;
    TextView number_of_product;
    ProgressDialog progressDialog;
    /**
     * Counts parsed rows; after one successful fetch it equals arrayOfProducts.size(), because
     * both are reset together in onCreateView.
     */
    int total_product = 0;

    /**
     * Fallback that SharedPreferences returns when a key is absent, so a missing user id is posted
     * to the server as this value.
     */
    public  static final String Default = "n/a";

    String simple_useremail = "" ;
    String simple_usermobile = "" ;
    String simple_userid = "" ;
    String product_id_no = "";

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.get_confirm_order_details,container,false);

        listView = (ListView)view.findViewById(R.id.list);

        number_of_product = (TextView)view.findViewById(R.id.textView);

        progressDialog = new ProgressDialog(getActivity());

        // Relaxes the thread policy for the whole thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences userPreferences = getActivity().getSharedPreferences("simple_user_info", Context.MODE_PRIVATE);

        simple_useremail = userPreferences.getString("simple_useremail",Default);
        simple_usermobile =  userPreferences.getString("user_mobile",Default);
        simple_userid = userPreferences.getString("user_id",Default);

        imgLoader = new ImageLoader(getActivity());
        // Resets the list and counters on each view creation, so a recreated view does not show
        // earlier rows twice or report an inflated count.
        arr_pro_id = new ArrayList<>();
        arrayOfProducts = new ArrayList<>();
        total_product = 0;

        if(isNetworkAvailable()){
            GetConfirmOrder asynctask=new GetConfirmOrder();
            // The URL reaches doInBackground as params[0].
            asynctask.execute("http://shop.example/android_get_confirm_order.php");
        }else{
            network();
        }
        return view;
    }
    /**
     * Returns true only when there is an active network that reports itself available; this does
     * not prove that the server is reachable.
     */
    private boolean isNetworkAvailable() {
        boolean status = false;
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()){
            status = true;
        }
        return status;
    }
    /**
     * The dialog cannot be dismissed by tapping outside it. Neither button retries the fetch, so
     * the list stays empty until the view is created again.
     */
    private void network(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Internet Connection is disabled in your device. Would you like to enable it?").setCancelable(false).setPositiveButton("Enable", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                final Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                // Needed because the settings screen is started as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Passing arrayOfProducts to super makes getCount and getItem follow that list. The stock
     * layout id is unused for display because getView inflates its own row layout.
     */
    private class ProductAdapter extends ArrayAdapter<Product> {
        public ProductAdapter() {
            super(getActivity(),
                    android.R.layout.simple_list_item_1, arrayOfProducts);
        }
        public View getView(int position, View convertView,ViewGroup parent) {
            // Rows are always inflated fresh; convertView is not reused
            View vw=null;
            ViewHolder hodler;

            if (vw==null ){
                LayoutInflater inflater = getActivity().getLayoutInflater();
                vw=inflater.inflate(R.layout.custom_all_listview_for_get_confirm_order,null);

                hodler=new ViewHolder(vw);
                vw.setTag(hodler);
            }else{
                hodler = (ViewHolder) vw.getTag();
            }
            // Binds the row at this position from the shared list.
            hodler.populateFrom(arrayOfProducts.get(position));
            return vw;
        }
        private class ViewHolder {
            public TextView product_name;
            public TextView product_id;
            public TextView quantity;
            public TextView kg;
            public TextView price;
            public TextView weight;
            public TextView  order_status;
            public TextView  order_date;
            public TextView  order_time;

            public ImageView img;
            public ImageView add_cart;
            public ImageView cancle_cart;

            /**
             * Besides filling the holder, this assigns the fragment-level pro field, so pro ends
             * up pointing at the progress bar of the most recently inflated row.
             */
            ViewHolder(View view){
                product_name=(TextView)view.findViewById(R.id.product_name);
                product_id = (TextView)view.findViewById(R.id.product_id);
                quantity=(TextView)view.findViewById(R.id.quantity);
                kg=(TextView)view.findViewById(R.id.quantity2);
                price=(TextView)view.findViewById(R.id.price);
                weight=(TextView)view.findViewById(R.id.quantity1);
                // The view with id order_date receives a fixed label in populateFrom, while the
                // view with id date receives the actual date.
                order_status = (TextView)view.findViewById(R.id.order_date);
                order_date = (TextView)view.findViewById(R.id.date);
                order_time = (TextView)view.findViewById(R.id.time);

                img = (ImageView)view.findViewById(R.id.logo_product);

                pro = (ProgressBar)view.findViewById(R.id.pro);
            }
            void populateFrom(Product r) {
                product_name.setText(r.product_name);
                product_id.setText(r.product_id);
                price.setText(r.price);
                weight.setText(r.item_weight);

                // Hands the URL and the target ImageView to ImageLoader, which was created once in
                // onCreateView and is shared by all rows.
                imgLoader.DisplayImage(r.imgurl, img);

                // quantity2 is blanked and quantity shows a fixed status, while weight (quantity1)
                // carries the JSON "qty" value.
                kg.setText("");
                quantity.setText("Order Placed");
                order_status.setText("Orderd Date");
                order_date.setText(r.date);
                order_time.setText(r.time);
            }
        }
    }

    public class GetConfirmOrder extends AsyncTask<String,Void,Boolean> {
        /**
         * Runs on the UI thread before the background work. The dialog is made non-cancelable so
         * it stays up until onPostExecute dismisses it.
         */
        protected void onPreExecute(){
            super.onPreExecute();
            progressDialog.setMessage("please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The user id is the only form field sent.
                nameValuePairs.add(new BasicNameValuePair("simple_user_id", simple_userid));

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(params[0]);

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);

                // Any status other than 200 skips reading the body and falls through to return
                // false.
                if(response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();

                    is = entity.getContent();
                    // The body is decoded as ISO-8859-1 with an 8-character buffer, and lines are
                    // rejoined with "\n" before parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

                    StringBuilder builder = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        builder.append(line + "\n");
                    }
                    is.close();
                    result = builder.toString();

                    // The reply must be a top-level JSON array; an object or malformed text
                    // throws, and the task returns false. An empty array "[]" returns true with
                    // zero rows, so the screen shows "0 products".
                    JSONArray jArray = new JSONArray(result);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);

                        Product newItem = new Product();
                        // getString throws when a key is missing. Rows parsed before that point
                        // stay in arrayOfProducts, but the task returns false, so no adapter is
                        // attached to show them.
                        newItem.product_name = json_data.getString("product_name");
                        newItem.product_id = json_data.getString("id");
                        newItem.price = json_data.getString("price");
                        newItem.item_weight = json_data.getString("qty");
                        newItem.imgurl = json_data.getString("product_image_url");
                        newItem.date = json_data.getString("date");
                        newItem.time = json_data.getString("time");

                        // These fields are written on the background thread. The adapter that
                        // reads them is only created in onPostExecute, after the loop has
                        // finished.
                        total_product += 1;
                        arrayOfProducts.add(newItem);
                        arr_pro_id.add(newItem.product_id);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        }
        protected void onPostExecute(Boolean result){
            // If the fragment has been detached, it returns without touching views; the progress
            // dialog is left as it is.
            if (getActivity() == null) {
                return;
            }
            if (!result){
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Operation Failed...", Toast.LENGTH_LONG).show();
            } else  {
                // The adapter is only attached on success, so after a failure the list view has no
                // adapter.
                productAdapter = new ProductAdapter();
                listView.setAdapter(productAdapter);

                // For example, three parsed rows give "3 products".
                number_of_product.setText(total_product+" products");
                progressDialog.dismiss();
            }
        }
    }

    /**
     * A plain row record. Every value, including price and quantity, is kept as the string read
     * from JSON, and each field defaults to an empty string.
     */
    class Product {
        public String product_name = "";
        public String product_id = "";
        public String item_weight = "";
        public String price = "";
        public String imgurl = "";
        public String date = "";
        public String time = "";
    }
}
