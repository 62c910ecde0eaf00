/*
 * Shows product search results for a query saved in shared preferences and lets a logged-in user
 * add items to a temporary order. onCreateView reads the query, the user details and the login
 * flag from preferences, then, if a network is up, runs GetSearchProductDetails, which posts the
 * query and fills arrayOfProducts together with parallel name, id, price and image-URL lists that
 * share indexes. ProductAdapter builds one row per product. Each row's weight spinner rescales the
 * shown price, and its add button copies the row's values into shared fields that TempoAddCart
 * then posts. Failed requests show a failure dialog, and the go_check button opens the temporary
 * order view.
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
import android.graphics.BitmapFactory;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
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

public class Search_Result extends Fragment {
    /**
     * item_name is read from preferences in onCreateView and falls back to Default when the key is
     * absent.
     */
    String item_name="",item_string="";
    /**
     * item_price holds the chosen weight in kilograms as a multiplier, such as 0.25 for "250 gm".
     * The unit price it multiplies lives in item_price2.
     */
    Float main_price=0.0f,item_price=0.0f;
    Button gocheck;
    /**
     * These fields hold the values of the most recent add-to-cart click or spinner change.
     * TempoAddCart reads them when it runs, so they must be set before it is executed.
     */
    String spin_value1="",prod_name="",prod_type="",prod_price="",img_url="",spinvalue="";
    String filename="";
    public String item_arr="";
    int count=0;
    int id=0;
    SqlDatabaseAdapter sqlDatabaseAdapter;
    ArrayAdapter<String> adapter;
    static ArrayList<String>products;
    List<String> listadapter;
    /**
     * Default and Default1 are the fallbacks returned by the preference lookups when a key is
     * missing.
     */
    public static final String Default = "n/a";
    public static final int Default1 = 0;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up from the inflated layout before any listener or task uses them.
        // The tasks' onPostExecute writes to listView and number_of_product, so these must already
        // be assigned.
        view = inflater.inflate(R.layout.all, container, false);
        listView = (ListView)view.findViewById(R.id.list);
        gocheck = (Button)view.findViewById(R.id.go_check);
        number_of_product = (TextView)view.findViewById(R.id.textView);
        add_to_cart_item = (TextView)view.findViewById(R.id.textView1);
        price_added_to_cart = (TextView)view.findViewById(R.id.textView2);
        progressDialog  = new ProgressDialog(getActivity());
        sqlDatabaseAdapter = new SqlDatabaseAdapter(getActivity());
        imgLoader=new ImageLoader(getActivity());
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setClickable(false);
        // The search text comes from the "query" preferences. If it was never stored, the literal
        // "n/a" is sent to the server as the product name.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("query", Context.MODE_PRIVATE);
        queryresult =""+ sharedPreferences.getString("query_result",Default);
        // permitAll relaxes the thread policy for this thread, so StrictMode raises no violation
        // for disk or network work done on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SharedPreferences sharedPre = getActivity().getSharedPreferences("item_name", Context.MODE_PRIVATE);
        item_name =sharedPre.getString("item",Default);
        SharedPreferences sharedPreferences4 = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
        id=sharedPreferences4.getInt("id",Default1);
        SharedPreferences sharedPreferences2 = getActivity().getSharedPreferences("simple_user_info", Context.MODE_PRIVATE);
        simple_useremail =sharedPreferences2.getString("simple_useremail",Default);
        simple_usermobile =sharedPreferences2.getString("user_mobile",Default);
        simple_userid =sharedPreferences2.getString("user_id",Default);
        // login_condition decides whether the add button posts the item or shows the login prompt.
        // A missing key counts as not logged in.
        SharedPreferences loginPreferences = getActivity().getSharedPreferences("login_situation", Context.MODE_PRIVATE);
        login_condition =loginPreferences.getBoolean("login_condition",false);
        // The parallel lists must be created before GetSearchProductDetails starts, because its
        // background loop appends to them.
        listadapter = new ArrayList<String>();
        arr_pro_name = new ArrayList<String>();
        arr_pro_id=new ArrayList<String>();
        arr_pro_price=new ArrayList<String>();
        arr_img_url=new ArrayList<String>();
        gocheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  GetTempOrderDetails getTempOrderDetails = new GetTempOrderDetails();
                 // The order view is added through the activity's framework FragmentManager, not
                 // the support one. It is put on the back stack under "temp", so pressing back
                 // returns to these results.
                 FragmentManager managertemp = getActivity().getFragmentManager();
                 FragmentTransaction transaction_temp = managertemp.beginTransaction();
                 transaction_temp.add(R.id.frame, getTempOrderDetails, "temp");
                 transaction_temp.addToBackStack("temp");
                 transaction_temp.commit();
            }
        });
        // isNetworkAvailable only checks that an active network exists. The search request can
        // still fail, and then retry() reports it.
        if(isNetworkAvailable()) {
            new GetSearchProductDetails().execute("http://shop.example/android_get_search_product_details.php");
        }else{
            network();
        }
        return view;
    }
    //-------------------------------it is for simple user login
    private void alertmessage() {
        // Shown when the add button is pressed while login_condition is false. "Login" starts the
        // Login activity, and "Cancel" only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Please Login first before purchase any thing...")
                .setCancelable(false)
                .setPositiveButton("Login",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Intent intent = new Intent(getActivity(),Login.class);
                        startActivity(intent);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
    InputStream is=null;
    InputStream is1=null;
    String result="";
    Float item_price2=0.0f;
    /**
     * total_product counts the parsed JSON objects and backs the "N products" label. add_to_cart
     * counts successful add clicks.
     */
    int total_product=0;
    int add_to_cart = 0;
    ProgressDialog progressDialog;
    ListView listView;
    private ImageLoader imgLoader;
    View view;
    TextView number_of_product;
    TextView price_added_to_cart;
    TextView add_to_cart_item;
    ProgressBar pro;
    /**
     * arrayOfProducts backs ProductAdapter. Index i in it matches index i in arr_pro_name,
     * arr_pro_id, arr_pro_price and arr_img_url, because all five are appended together in one
     * loop.
     */
    ArrayList<Product> arrayOfProducts = new ArrayList<Product>();
    private String product_id1 = "";
    private String actual_price = "";
    ArrayList<String> arr_pro_name,arr_pro_id,arr_pro_price,arr_img_url;
    TextView kg;
    String queryresult = "";
    int price_position = 0;
    String simple_useremail = "";
    String simple_usermobile = "";
    String simple_userid = "";
    boolean login_condition = false;
    /**
     * Product holds the fields of one JSON object from the search response, all kept as strings.
     */
    class Product {
        public String product_name  = "";
        public String product_id = "";
        public String item_weight="";
        public String price = "";
        public String imgurl = "";
        public String market_price = "";
    }
    /**
     * The adapter reads arrayOfProducts directly, so it must be built after the search task has
     * filled that list.
     */
    private class ProductAdapter extends ArrayAdapter<Product> {
    public ProductAdapter() {
        super(getActivity(), android.R.layout.simple_list_item_1, arrayOfProducts);
     }
        private String item_price3 = "";
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Rows are always inflated fresh; the passed-in view is not reused.
            View row = null;
            if (row == null) {
                row = getActivity().getLayoutInflater().inflate(R.layout.custom_all_listview, null);
                final ViewHolder hoder = new ViewHolder(row);
                hoder.add_cart = (ImageView) row.findViewById(R.id.add_item);
                hoder.spinner = (Spinner) row.findViewById(R.id.spinner);
                hoder.price = (TextView) row.findViewById(R.id.price);
                hoder.price.setTag(position);
                hoder.add_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           if(!login_condition)
                           {
                               alertmessage();
                           }else {
                               // The click first updates the counters and the running total on
                               // screen. It then copies this row's values into the shared fields
                               // that TempoAddCart sends.
                               hoder.add_cart.setImageResource(R.drawable.check2);
                               add_to_cart++;
                               add_to_cart_item.setText(add_to_cart + " items added to cart");
                               prod_name = "" + arr_pro_name.get(position);
                               product_id1 = arr_pro_id.get(position);
                               spinvalue = hoder.spinner.getSelectedItem().toString();
                               actual_price = "" + arr_pro_price.get(position);
                               // prod_price is the price text currently shown, which reflects the
                               // spinner weight, while actual_price is the unit price from the
                               // server. For example, with a unit price of "80" and "250 gm"
                               // selected, the row shows "20.0", so 20.0 is added to total_price.
                               prod_price = (String) hoder.price.getText();
                               img_url = "" + arr_img_url.get(position);
                               // Float.valueOf throws NumberFormatException if the price text is
                               // not numeric, and this click handler does not catch it.
                               total_price = total_price + Float.valueOf(prod_price.trim());
                               price_added_to_cart.setText(String.valueOf(total_price));
                               new TempoAddCart().execute("http://shop.example/android_temp_order.php");
                           }
                    }
                });
                hoder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    float final_price = 0.0f;
                    int flag = 0;
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Here position is the index of the chosen entry in R.array.price_array, not
                    // the list row. It shadows getView's position.
                    String[]price_value = getResources().getStringArray(R.array.price_array);
                    // view is the spinner's selected item, so its parent is the spinner, and
                    // getPositionForView maps that to the list row holding it. That row index
                    // selects the product id and the unit price.
                    int position1 = listView.getPositionForView((View) view.getParent());
                    spinvalue = price_value[position];
                    product_id1 = arr_pro_id.get(position1);
                    // Each weight label maps to a kilogram multiplier. A label not listed here
                    // leaves spin_value1 at its previous value. If that value is still "", parsing
                    // fails below and is only logged.
                    if(spinvalue.equals("100 gm"))
                    {
                        spin_value1 = "0.1";
                    }else if(spinvalue.equals("250 gm"))
                    {
                        spin_value1 = "0.25";
                    }else if(spinvalue.equals("500 gm"))
                    {
                        spin_value1 = "0.5";
                    }
                    if(spinvalue.equals("1 kg"))
                    {
                        spin_value1 = "1";
                    }
                    else if(spinvalue.equals("2 kg")){
                        spin_value1 = "2";
                    }
                    else if(spinvalue.equals("3 kg"))
                    {
                        spin_value1 = "3";
                    }
                    else if(spinvalue.equals("4 kg"))
                    {
                        spin_value1 = "4";
                    }
                    else if(spinvalue.equals("5 kg"))
                    {
                        spin_value1 = "5";
                    }
                    else if(spinvalue.equals("6 kg"))
                    {
                        spin_value1 = "6";
                    }else if(spinvalue.equals("7 kg"))
                    {
                        spin_value1 = "7";
                    }else if(spinvalue.equals("8 kg"))
                    {
                        spin_value1 = "8";
                    }else if(spinvalue.equals("9 kg"))
                    {
                        spin_value1 = "9";
                    }else if(spinvalue.equals("10 kg"))
                    {
                        spin_value1 = "10";
                    }
                    // The first selection event fires on layout; skip it
                    if(flag==0)
                    {
                        flag=1;
                    }
                    else
                    {
                        try {
                            // Worked example: spin_value1 "0.5" and a unit price "120" give 0.5 ×
                            // 120 = 60.0, which replaces the row's price text.
                            item_price = Float.valueOf(spin_value1.trim());
                            item_price2 = Float.valueOf(arr_pro_price.get(position1).trim());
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
                row.setTag(hoder);
            }
            // The holder is read back from the row tag because this same path serves rows built
            // above.
            ViewHolder hoder = (ViewHolder) row.getTag();
            hoder.add_cart.setTag(position);
            hoder.populateFrom(arrayOfProducts.get(position));
            // This resets the price text to the server's unit price, so a newly built row shows
            // the unit price until its spinner changes.
            hoder.price.setText(arr_pro_price.get(position));
            return row;
        }
        private class ViewHolder {
            public TextView product_name,product_id,market_price;
            public ImageView img,add_cart;
            Spinner spinner;
            public TextView price;
            /**
             * kg and pro are fields of the fragment, not the holder, so each row built overwrites
             * them with its own views.
             */
            ViewHolder(View v) {
                product_name = (TextView) v.findViewById(R.id.product_name);
                product_id = (TextView) v.findViewById(R.id.product_id);
                kg = (TextView) v.findViewById(R.id.quantity);
                market_price = (TextView) v.findViewById(R.id.market_price);
                img = (ImageView)v.findViewById(R.id.logo_product);
                pro = (ProgressBar) v.findViewById(R.id.pro);
    }
    void populateFrom(Product r) {

        product_name.setText(r.product_name);
        product_id.setText(r.product_id);
        price.setText(r.price);
        market_price.setText(r.market_price);
        // The image is loaded asynchronously by ImageLoader into this row's ImageView.
        imgLoader.DisplayImage(r.imgurl, img);
    }
}
}
    /**
     * Posts the product from the last add click to the temporary order endpoint, together with
     * simple_userid. Only an HTTP 200 counts as success, and the response body is closed without
     * being read.
     */
    public class TempoAddCart extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("product_name",prod_name));
                nameValuePairs.add(new BasicNameValuePair("product_id",product_id1));
                nameValuePairs.add(new BasicNameValuePair("product_qty",spinvalue));
                nameValuePairs.add(new BasicNameValuePair("product_price",prod_price));
                nameValuePairs.add(new BasicNameValuePair("product_img_url",img_url));
                nameValuePairs.add(new BasicNameValuePair("actual_price",actual_price));
                nameValuePairs.add(new BasicNameValuePair("simple_user_id",simple_userid));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                // UrlEncodedFormEntity sends the seven pairs as an
                // application/x-www-form-urlencoded body.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                if(response.getStatusLine().getStatusCode() == 200)
                {
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    is.close();
                    return true;
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            // Reached on a non-200 status or on any exception, and onPostExecute then shows the
            // "Operation Failed" dialog.
            return false;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(!aBoolean)
            {
               retry();
            }
    }
    }
    /**
     * Runs the search. It posts queryresult as prod_name, parses the reply as a JSON array, fills
     * the shared lists in the background, and binds the adapter on the main thread.
     */
    public class GetSearchProductDetails extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is made non-cancelable, so it stays on screen until onPostExecute
            // dismisses it.
            progressDialog.setMessage("please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("prod_name",queryresult));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                if(response.getStatusLine().getStatusCode() == 200)
                {
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    // The body is decoded as ISO-8859-1 and read line by line into one string. The
                    // newlines added between lines are valid JSON whitespace.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while((line = reader.readLine())!=null)
                    {
                        sb.append(line + "\n");
                    }
                    is.close();
                    result = sb.toString();
                    //JSON Data
                    JSONArray array = new JSONArray(result);
                    for(int i=0;i<array.length();i++)
                    {
                        // getString throws if any of the six keys is missing. That aborts the
                        // whole parse, and the task returns false, while objects already appended
                        // stay in the lists.
                        JSONObject object = array.getJSONObject(i);
                        Product product = new Product();
                        product.product_name = object.getString("name");
                        product.product_id = object.getString("id");
                        product.price = object.getString("price");
                        product.item_weight = object.getString("weight");
                        product.imgurl = object.getString("image_url");
                        product.market_price = object.getString("m_price");
                        total_product = total_product + 1;
                        arrayOfProducts.add(product);
                        //----------array for simple user details order
                        arr_pro_name.add(product.product_name);
                        arr_pro_id.add(product.product_id);
                        arr_img_url.add(product.imgurl);
                        arr_pro_price.add(product.price);
                        listadapter.add(product.item_weight);
                    }
                    return true;

                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return false;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The fragment may have been detached while the request ran. Without an activity, the
            // adapter and the dialogs cannot be created, so nothing is touched.
            if(getActivity() == null)
            {
                return;
            }
            if(!aBoolean)
            {
                progressDialog.dismiss();
                retry();
            }
            else{
                // The adapter is created only now because its constructor wraps arrayOfProducts,
                // which is now complete.
                productAdapter = new ProductAdapter();
                listView.setAdapter(productAdapter);
                number_of_product.setText(total_product + " products");
                progressDialog.dismiss();
            }
        }
    }
    ProductAdapter productAdapter = null;
    /**
     * Downloads a bitmap from a URL, writes it as PNG to a file named after the last path segment,
     * and shows it in the given ImageView.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap>
    {
        ImageView imgview;
        public DownloadImage(ImageView imgview)
        {
            this.imgview=imgview;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String urldisplay = params[0];
            try
            {
                is1=new URL(urldisplay).openStream();
                bmp= BitmapFactory.decodeStream(is1);

                String split[] = urldisplay.split("/");
                filename = split[split.length-1];
                FileOutputStream fout = new FileOutputStream(filename);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // bmp is a fragment field. If decoding or opening the stream fails, this returns null
            // or the bitmap from an earlier run.
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imgview.setImageBitmap(bitmap);

        }
    }
    Bitmap bmp=null;
    float total_price = 0.0f;
    //-------------------------------------------------this is network available method for internet connection
    private boolean isNetworkAvailable() {
        boolean status = false;
        // getActiveNetworkInfo returns null when no network is active. That case, like an
        // unavailable network, yields false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo capabilities = connectivityManager.getActiveNetworkInfo();
        if(capabilities != null && capabilities.isAvailable())
        {
            status = true;
        }
        return status;
    }
    private void network()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Internet Connection is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // ACTION_SETTINGS opens the system settings screen. FLAG_ACTIVITY_NEW_TASK
                        // starts it in its own task.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
    private void backButtonHandler() {
        // Shows a one-button confirmation for a successful add. The dialog cannot be dismissed by
        // back, only by "Ok".
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Successfully added to cart...")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }
    /**
     * Shared failure dialog for both tasks. It only informs the user and does not run the request
     * again.
     */
    private void retry() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Operation Failed...")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
}
