/*
 * Loads a product catalogue from a server as a JSON array, shows it in a list, and lets a
 * logged-in user add items to a temporary cart on the server. onCreateView reads the login flag
 * and user details from SharedPreferences, checks connectivity and starts GetProductDetails. That
 * task fills arrayOfProducts and four parallel lists, then installs ProductAdapter. Each row's
 * spinner rescales the shown price by the chosen quantity. The row's add icon copies that row's
 * data into shared fields, updates the item count and running total, and starts TempoAddCart,
 * which posts those fields. Failures in either task end in the same "Operation Failed" dialog.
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

/**
 * Many fields below are shared scratch state: the row listeners write the chosen product's name,
 * id, quantity label, prices and image URL into them, and TempoAddCart reads them when it builds
 * its request, so they must be set before each execute call.
 */
public class New_Products extends Fragment
{
    View view;
    ListView listView;
    TextView number_of_product,add_to_cart_item,price_added_to_cart;
    ProgressBar pro;
    TextView kg;
    private ImageLoader imgLoader;
   static ArrayList<String> products;
    ProgressDialog progressDialog;
    /**
     * Fallback for absent preference strings; a user who never stored an id, email or mobile gets
     * this text instead, and the id is then sent as-is with cart requests.
     */
    public static final String Default = "n/a";
    /**
     * Fallback for the stored int id when the key is absent.
     */
    public static final int Default1 = 0;
    SqlDatabaseAdapter sqlDatabaseAdapter;
    Button gocheck;

    String  item_name = "";
    Float main_price = 0.0f;
    private String actual_price = "";
    String spin_value1 = "";
    Float item_price = 0.0f;
    String prod_name = "";
    String prod_type = "";
    String prod_price = "";
    String img_url = "";
    String spinvalue="";
    String filename = "";
    public String item_arr = "";
    int count = 0;
    int id  = 0;
    /**
     * Products in the order the server returned them; the adapter is backed by this list, and the
     * arr_ lists below must stay index-aligned with it because rows look up ids, names, prices and
     * image URLs by the same position.
     */
    ArrayList<Product> arrayOfProducts = new ArrayList<Product>();
    Float item_price2 = 0.0f;
    int price_position = 0;
    String item_string  = "";
    private String product_id1 = "";
    ProductAdapter productAdapter = null;
    InputStream is = null;
    InputStream is1 = null;
    String result = "";
    int total_product = 0;
    int add_to_cart = 0;
    String simple_useremail = "",simple_usermobile = "",simple_userid ="";
    Bitmap bmp = null;//for image
    /**
     * Snapshot taken once in onCreateView; a login made afterwards is not seen until this view is
     * created again, so the add icon keeps showing the login prompt.
     */
    boolean login_condition = false;
    List<String> listadapter;
    ArrayAdapter<String> adapter;
    /**
     * Sum of the prices shown in rows at the moment their add icon was pressed; it is never
     * reduced.
     */
    float total_price = 0;
    ArrayList<String> arr_pro_name,arr_pro_id,arr_pro_price,arr_img_url;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.new_products,container,false);
        listView=(ListView)view.findViewById(R.id.list);
        imgLoader = new ImageLoader(getActivity());
        number_of_product = (TextView)view.findViewById(R.id.textView);
        add_to_cart_item = (TextView)view.findViewById(R.id.textView1);
        price_added_to_cart = (TextView)view.findViewById(R.id.textView2);

        progressDialog = new ProgressDialog(getActivity());
        sqlDatabaseAdapter = new SqlDatabaseAdapter(getActivity());
        gocheck = (Button)view.findViewById(R.id.go_check);
        // The list itself takes no focus or clicks while its items may, so the spinner and add
        // icon inside each row receive the touches rather than the list's item selection.
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setClickable(false);
        // Decides whether the add icon adds to the cart or only shows the login prompt.
        SharedPreferences prefs = getActivity().getSharedPreferences("login_situation", Context.MODE_PRIVATE);
        login_condition = prefs.getBoolean("login_condition",false);
        // Installs a thread policy that permits everything, so StrictMode reports nothing for work
        // done on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SharedPreferences prefs2 = getActivity().getSharedPreferences("item_name", Context.MODE_PRIVATE);
        item_name = prefs2.getString("item",Default);

        SharedPreferences id_prefs = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
        id = id_prefs.getInt("id",Default1);

        // The user id read here is posted with every cart request as simple_user_id.
        SharedPreferences cred2 = getActivity().getSharedPreferences("simple_user_info", Context.MODE_PRIVATE);
        simple_useremail = cred2.getString("simple_useremail", Default);
        simple_usermobile = cred2.getString("user_mobile",Default);
        simple_userid = cred2.getString("user_id",Default);

        gocheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                GetTempOrderDetails getTempOrderDetails = new GetTempOrderDetails();
                FragmentManager managertemp = getActivity().getFragmentManager();
                // The platform FragmentManager is used with add rather than replace, so the order
                // fragment is placed in R.id.frame over what is already there, and the back-stack
                // entry lets Back remove it again.
                FragmentTransaction         transaction_temp = managertemp.beginTransaction();
                transaction_temp.add(R.id.frame,getTempOrderDetails,"temp");
                transaction_temp.addToBackStack("temp");
                transaction_temp.commit();
            }
        });
        // These lists must exist before the task starts, because doInBackground appends to them.
        listadapter = new ArrayList<String>();
        arr_pro_name  = new ArrayList<String>();
        arr_pro_id    = new ArrayList<String>();
        arr_pro_price = new ArrayList<String>();
        arr_img_url   = new ArrayList<String>();
        // Without an active network only the settings dialog is shown; no request is made and the
        // list stays empty.
        if(isNetworkAvailable())//network check
        {
            new GetProductDetails().execute("http://shop.example/android_get_product_details.php");
        }

        else
        {
            network();
        }
        return  view;
    }
/*-------------------------------------------------RETREIVE DATA FROM DATABASE STARTS--------------------------------------------------------------------------------*/
    public class GetProductDetails extends AsyncTask<String,Void,Boolean>
    {
        /**
         * Shows a non-cancelable progress dialog, downloads and parses the catalogue off the UI
         * thread, then binds the adapter or shows the failure dialog.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... params)
        {

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The request always carries the fixed form field id=1.
                nameValuePairs.add(new BasicNameValuePair("id", "1"));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                // Only HTTP 200 is parsed; any other status, and any exception while sending or
                // parsing, leads to the false result below.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = response.getEntity();
                    is = httpEntity.getContent();

                    // The body is decoded as ISO-8859-1 and rebuilt line by line with "\n"
                    // separators before JSON parsing.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }

                    is.close();
                    result = stringBuilder.toString();
                    // Each element must be an object with all six keys, since getString throws
                    // when one is missing; an exception part way through leaves the products
                    // already appended in the lists while the task still reports false.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Product product = new Product();

                        product.product_name = obj.getString("name");
                        product.product_id = obj.getString("id");
                        product.price = obj.getString("price");
                        product.item_weight = obj.getString("weight");
                        product.imgurl = obj.getString("image_url");
                        product.market_price = obj.getString("m_price");
                        // Counted per appended product and shown in the header, for example "12
                        // products".
                        total_product++;
                        arrayOfProducts.add(product);
                        arr_pro_name.add(product.product_name);
                        arr_pro_id.add(product.product_id);
                        arr_img_url.add(product.imgurl);
                        arr_pro_price.add(product.price);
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
        protected void onPostExecute(Boolean aBoolean)
        {
            // If the fragment is no longer attached, no dialog or adapter work is done.
            if (getActivity() == null)
            {
                return;
            }
            // Failure hides the progress dialog and shows the shared failure dialog; nothing is
            // retried automatically.
            if(aBoolean==false)
            {
                progressDialog.hide();
                retry();
            }
            else
            {
                // The adapter is created only after every list is filled, so positions in the
                // parallel lists match the rows.
                productAdapter = new ProductAdapter();
                listView.setAdapter(productAdapter);
                number_of_product.setText(total_product+" products");
                progressDialog.hide();

            }
        }
    }
    /**
     * Posts one cart line built from the shared fields that the add handler sets just before
     * execute; the body of a 200 response is closed unread, so only the status code decides
     * success.
     */
    public class TempoAddCart extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("product_name", prod_name));
                    nameValuePairs.add(new BasicNameValuePair("product_id", product_id1));
                    // spinvalue is the spinner label as text, such as "500 gm", not a number.
                    nameValuePairs.add(new BasicNameValuePair("product_qty",spinvalue));
                    // prod_price is the price shown in the row, already scaled by quantity;
                    // actual_price is the unscaled per-unit price from the server.
                    nameValuePairs.add(new BasicNameValuePair("product_price", prod_price));
                    nameValuePairs.add(new BasicNameValuePair("product_img_url", img_url));
                    nameValuePairs.add(new BasicNameValuePair("actual_price", actual_price));
                    nameValuePairs.add(new BasicNameValuePair("simple_user_id", simple_userid));


                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(params[0]);

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpClient.execute(httpPost);

                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = response.getEntity();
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
        protected void onPostExecute(Boolean aBoolean)
        {
            super.onPostExecute(aBoolean);

            // Only failure is reported; the item count and total were raised before the request
            // and are not rolled back.
            if (aBoolean == false)
            {
                retry();

            }
        }
    }
    /*---------------------------------------------PRODUCT ADAPTER STARTS------------------------------------------------------------*/
    private class ProductAdapter extends ArrayAdapter<Product>
    {
        private String item_price3 = "";

        public ProductAdapter()
        {
            // simple_list_item_1 only satisfies the superclass constructor; getView inflates
            // custom_all_listview itself.
            super(getActivity(),android.R.layout.simple_list_item_1,arrayOfProducts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // a fresh row is inflated for every position; convertView is not reused
            View rowView = null;
            ViewHolder hoder = null;
            if (rowView == null) {
                rowView = getActivity().getLayoutInflater().inflate(R.layout.custom_all_listview, null);
                // The holder's constructor finds the name, id, market price and image views; the
                // add icon, spinner and price view are looked up here.
                hoder = new ViewHolder(rowView);

                hoder.add_cart = (ImageView) rowView.findViewById(R.id.add_item);
                hoder.spinner = (Spinner) rowView.findViewById(R.id.spinner);
                hoder.price = (TextView) rowView.findViewById(R.id.price);
                hoder.price.setTag(position);
                // Final copy so the listeners below act on this row's own views.
                final ViewHolder rowHolder = hoder;

                hoder.add_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A logged-out user gets only the login prompt; nothing is counted or
                        // sent.
                        if (login_condition == false) {
                            alertmessage();
                        } else {
                            rowHolder.add_cart.setImageResource(R.drawable.check2);
                            add_to_cart = add_to_cart + 1;
                            add_to_cart_item.setText(add_to_cart+" items added to cart");
                            // position is the getView argument captured when this row was built,
                            // so it indexes the same product in every parallel list.
                            prod_name = arr_pro_name.get(position)+"";
                            product_id1 = arr_pro_id.get(position);
                            spinvalue = rowHolder.spinner.getSelectedItem().toString();
                            actual_price = arr_pro_price.get(position)+"";
                            // Reads the price currently shown, which the spinner may have scaled:
                            // with base price 120 and "500 gm" selected the row shows 60.0, so 60
                            // is added to total_price. This text must parse as a float.
                            prod_price = (String)rowHolder.price.getText();
                            img_url = arr_img_url.get(position)+"";
                            total_price = total_price + Float.valueOf(prod_price.trim());
                            price_added_to_cart.setText(String.valueOf(total_price));

                            // Started only after all shared fields above are set for this row.
                            new TempoAddCart().execute("http://shop.example/android_temp_order.php");

                        }

                    }
                });
                hoder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    // Both fields belong to this row's listener, so every row has its own
                    // first-call flag.
                    float final_price = 0;
                    int flag = 0;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Here position is the spinner's selected index, which hides the row
                        // position, and it indexes price_array.
                        String[] price_value = getResources().getStringArray(R.array.price_array);
                        // The selected item's parent is the spinner, and getPositionForView maps
                        // it back to the list row whose product id and base price are used.
                        int position1 = listView.getPositionForView((View) view.getParent());
                        spinvalue = price_value[position];
                        product_id1 = arr_pro_id.get(position1);

                        // The gram labels and the kilogram labels form two separate if chains; a
                        // label matching neither leaves spin_value1 at its previous value, and
                        // that field is shared by all rows.
                        if (spinvalue.equals("100 gm"))
                        {
                            spin_value1 = "0.1";
                        }
                        else if (spinvalue.equals("250 gm"))
                        {
                            spin_value1 = "0.25";
                        }
                        else if (spinvalue.equals("500 gm"))
                        {
                            spin_value1 = "0.5";
                        }
                        if (spinvalue.equals("1 kg"))
                        {
                            spin_value1 = "1";
                        }
                        else if (spinvalue.equals("2 kg"))
                        {
                            spin_value1 = "2";
                        }
                        else if (spinvalue.equals("3 kg"))
                        {
                            spin_value1 = "3";
                        }
                        else if (spinvalue.equals("4 kg"))
                        {
                            spin_value1 = "4";
                        }
                        else if (spinvalue.equals("5 kg"))
                        {
                            spin_value1 = "5";
                        }
                        else if (spinvalue.equals("6 kg"))
                        {
                            spin_value1 = "6";
                        }
                        else if (spinvalue.equals("7 kg"))
                        {
                            spin_value1 = "7";
                        }
                        else if (spinvalue.equals("8 kg"))
                        {
                            spin_value1 = "8";
                        }
                        else if (spinvalue.equals("9 kg"))
                        {
                            spin_value1 = "9";
                        }
                        else if (spinvalue.equals("10 kg"))
                        {
                            spin_value1 = "10";
                        }

                        // A Spinner reports its initial selection once after layout; the first
                        // call per row only sets the flag, so the row keeps the server price until
                        // the user picks a quantity. After that, "2 kg" on a base price of 45
                        // shows 90.0.
                        if (flag == 0)
                        {
                            flag = 1;
                        } else
                        {
                            // A base price that is not numeric is only printed, and the shown
                            // price stays as it was.
                            try
                            {
                                item_price = Float.valueOf(spin_value1.trim());
                                item_price2 = Float.valueOf(arr_pro_price.get(position1).trim());
                                final_price = item_price * item_price2;
                                rowHolder.price.setText("" + final_price);
                            }
                            catch (NumberFormatException nfe)
                            {
                                System.out.println("NumberFormatException: " + nfe.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                    }
                });
                rowView.setTag(hoder);
            } else {
                hoder = (ViewHolder) rowView.getTag();
            }
            // Every call builds a new row, so a row scrolled back into view starts again at the
            // first spinner choice and the base price.
            hoder.add_cart.setTag(position);
            hoder.populateFrom(arrayOfProducts.get(position));
            // Sets the price view to the unscaled server price, the same text populateFrom just
            // wrote.
            hoder.price.setText(arr_pro_price.get(position));
            return rowView;
        }

        /**
         * Holds one row's views; the constructor also stores the quantity text and progress bar in
         * fragment fields.
         */
        private class ViewHolder
        {

            public TextView product_name, product_id, market_price;
            public ImageView img;
            public TextView price;
            public ImageView add_cart;
            Spinner spinner;

            ViewHolder(View view)
            {
                product_name = (TextView) view.findViewById(R.id.product_name);
                product_id = (TextView) view.findViewById(R.id.product_id);
                // kg and pro are fragment fields, so each new row overwrites them and they refer
                // to the most recently built row.
                kg = (TextView) view.findViewById(R.id.quantity);
                market_price = (TextView) view.findViewById(R.id.market_price);
                img = (ImageView) view.findViewById(R.id.logo_product);
                pro = (ProgressBar) view.findViewById(R.id.pro);
            }

            void populateFrom(Product r)
            {
                product_name.setText(r.product_name);
                product_id.setText(r.product_id);
                price.setText(r.price);
                market_price.setText(r.market_price);
                // The image is handed to the fragment's ImageLoader with the row's ImageView as
                // target.
                imgLoader.DisplayImage(r.imgurl, img);
            }
        }

    }
/*------------------------------------PRODUCT CLASS----------------------------------------------------------------*/
    class Product
    {
        /**
         * Every value is kept as the string the server sent; prices are parsed only when a row
         * scales or sums them.
         */
        public String product_name = "", product_id ="", item_weight="", price="", imgurl  = "", market_price="";
    }

    /*--------------------------------------------------RETREIVE DATA FROM DATABASE ENDS--------------------------------------------------------------------------------*/
    /*-------------------------------------------------IMAGE DOWNLOAD STARTS--------------------------------------------------------------------------------*/
    public class DownloadImage extends AsyncTask<String,Void,Bitmap>
    {
        /**
         * View that receives the bitmap in onPostExecute; the task decodes an image from a URL,
         * writes it as PNG to a file named after the URL's last path segment, and returns it.
         */
        ImageView imgview;

        public DownloadImage(ImageView imgview)
        {
            this.imgview = imgview;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           
        }

        @Override
        protected Bitmap doInBackground(String... params)
        {
            String urldisplay = params[0];
            try
            {
                // is1 and bmp are fragment fields, so they are shared with any other instance of
                // this task running at the same time.
                is1 = new URL(urldisplay).openStream();
                bmp = BitmapFactory.decodeStream(is1);

                String[] fileNameSegment = urldisplay.split("/");
                // Splitting "a/b/apple.png" on "/" gives "apple.png" as the file name.
                filename = fileNameSegment[fileNameSegment.length - 1];
                FileOutputStream fout = new FileOutputStream(filename);
                // Quality 100 is passed, though PNG compression is lossless and ignores it.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            // Returns the bmp field, so after an exception it holds whatever was last stored
            // there, which may be null.
            return bmp;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread and sets the target view to the returned bitmap, null
            // included.
            imgview.setImageBitmap(bitmap);

        }
    }
/*----------------------------------------------IMAGE DOWNLOAD ENDS-----------------------------------------------------------*/
    /*-----------------------------------INTERNET FUNCTION HANDLER___CHECK INTERNET IS ACTIVE OR NOT-------------------------------------------*/
    private boolean isNetworkAvailable()
    {
        // True only when an active network exists and reports itself available; it does not show
        // that the server can be reached.
        boolean status = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable())
        {
            status = true;
        }
        return status;

    }
/*------------------------------------network alert----------------------------------------------------------*/
    private void network()
    {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        // set dialog message
        alertDialogBuilder.setMessage("Internet Connection is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Opens the general system settings screen rather than a specific network
                        // page; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        Intent i = new Intent(Settings.ACTION_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {

                // Cancel only closes the dialog; the catalogue is not requested again.
                dialog.cancel();
            }
        });
        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /*-------------------------------alert message for login-----------------------------------------------------*/
    private void alertmessage()
    {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        // set dialog message
        alertDialogBuilder.setMessage("Please Login first before purchase any thing...")
                .setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Starts the Login activity; login_condition here is not re-read when the
                        // user returns.
                        Intent i = new Intent(getActivity(),Login.class);
                        startActivity(i);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /*-----------------------------------------backbutton handler---------------------------------------------------------*/
    private void backButtonHandler()
    {
        // Confirmation dialog with a single Ok button that closes it.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        // set dialog message
        alertDialogBuilder.setMessage("Successfully added to cart...")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();

                    }
                });
        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /*--------------------------------------------retry---------------------------------------------------------*/
    private void retry() //failure
    {
        // Shared failure dialog shown by both network tasks; Ok only dismisses it.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        // set dialog message
        alertDialogBuilder.setMessage("Operation Failed...")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
