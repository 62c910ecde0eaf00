/*
 * A fragment that shows the signed-in user's temporary order lines, fetched from the server as a
 * JSON array, in a list with a product count and a price total. Four index-aligned lists hold the
 * fetched data, and the adapter reads the first of them. Each row's spinner rescales the line
 * price from the chosen weight and posts the change, and on success the fragment replaces itself
 * with a fresh instance that fetches the order again. The row's cancel icon posts a removal and
 * then drops that index from every list. The apply-code button passes the total and the joined
 * product ids to an ApplyCode dialog. The background tasks take their request values from fields
 * that the UI listeners fill just before calling execute.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.provider.Settings;
import android.support.annotation.Nullable;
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

public class GetTempOrderDetails extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    String prod_name="",prod_type="",prod_price="",img_url="";
    Float item_price2=0f, item_price=0f;
    String spinvalue="";
    String spin_value1="";
    String product_price1="";
    int cancel_id=0,success_id=1;
    /**
     * Row index that CancelTempOrder removes on success. Both a list item tap and the cancel icon
     * of a row set it.
     */
    int list_position=0;
    /**
     * Backing list of the adapter. Its index i matches index i of arr_pro_id, arr_pro_price and
     * arr_actual_price.
     */
    ArrayList<Product> arrayOfProducts = new ArrayList<>();
    /**
     * Product id and recomputed price that UpdateTempTable posts. The spinner listener writes them
     * just before the task starts.
     */
    private String product_id1="",new_price="";
    private InputStream inputStream = null;
    ProductAdapter productAdapter = null;
    InputStream is=null,is1=null,is2 =null;
    String result="";
    /**
     * Fallback for missing preference keys, so requests then carry "n/a" as the user id.
     */
    public static final String Default = "n/a";
    View view;
    ProgressDialog progressDialog;
    ListView listView;
    /**
     * Goes up once per parsed JSON item and down once per successful cancel. It feeds the "N
     * products" label.
     */
    int total_product=0;
    TextView number_of_product;
    TextView total;
    String simple_useremail="";
    String simple_usermobile="";
    String simple_userid="";
    /**
     * Product id read from the row whose cancel icon was tapped. CancelTempOrder posts it as
     * pro_id.
     */
    String product_id_no="";
    private ImageLoader imgLoader;
    static ArrayList<String> products;
    ProgressBar pro;
    Button applycode;
    /**
     * arr_pro_price holds the per-line price strings that are summed into the total.
     * arr_actual_price holds the unit prices that the spinner multiplies.
     */
    ArrayList<String> arr_pro_price,arr_actual_price;
    String product_id;
    private String product_price;
    ArrayList<String> arr_pro_id;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.get_temp_order_details, container, false);
        listView= (ListView) view.findViewById(R.id.list);

        number_of_product=(TextView) view.findViewById(R.id.textView);
        total=(TextView) view.findViewById(R.id.textView2);
        progressDialog=new ProgressDialog(getActivity());
        // Relaxes StrictMode for the main thread so that disk or network access there is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        imgLoader=new ImageLoader(getActivity());
        // The lists are rebuilt each time the view is created, so a recreated view does not add to
        // entries from an earlier fetch.
        arr_pro_price=new ArrayList<String>();
        arr_actual_price=new ArrayList<String>();
        arrayOfProducts=new ArrayList<>();
        total_product=0;
        // The user id read here is the key that every request in this fragment sends.
        SharedPreferences preferences3=getActivity().getSharedPreferences("simple_user_info", Context.MODE_PRIVATE);
        simple_useremail=preferences3.getString("simple_useremail",Default);
        simple_usermobile=preferences3.getString("user_mobile",Default);
        simple_userid=preferences3.getString("user_id",Default);
        applycode=(Button) view.findViewById(R.id.applycode);
        applycode.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        arr_pro_id=new ArrayList<String>();
        // The order list is fetched only when a network is reported. Otherwise the settings prompt
        // is shown and nothing is fetched until the view is created again.
        if (isNetworkAvailable()) {
            new GetTempOrder().execute("http://shop.example/android_get_temp_order.php");
        }
        else {
            network();
        }
        return view;
    }


    /**
     * Returns true only when an active network exists and reports itself available. It needs the
     * fragment to be attached, because it calls getActivity().
     */
    private boolean isNetworkAvailable() {
        boolean status=false;
        ConnectivityManager connectivityManager=(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        if(networkInfo !=null&&networkInfo.isAvailable()){
            status=true;
        }
        else
            status=false;
        return status;
    }


    /**
     * Shows a non-cancelable prompt. Enable opens the system Settings screen in a new task, and
     * Cancel only closes the dialog without retrying the fetch.
     */
    private void network() {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage("Internet Connection is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Intent network=new Intent(Settings.ACTION_SETTINGS);
                        network.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(network);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert=alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the index. No request is made here.
        list_position=position;
    }

    /**
     * Fetches the user's temporary order, fills the four parallel lists in the background, and
     * binds the adapter and totals on the UI thread.
     */
    public class GetTempOrder extends AsyncTask<String,Void,Boolean> {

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
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The server picks the order lines by this single form field.
                nameValuePairs.add(new BasicNameValuePair("simple_user_id",simple_userid));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                if (response.getStatusLine().getStatusCode()==200){
                    HttpEntity entity = response.getEntity();
                    is= entity.getContent();
                    // The body is decoded as ISO-8859-1 and rebuilt line by line, with a newline
                    // after each line, before it is parsed.
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    result = sb.toString();
                    // The body must be a JSON array of objects that each have product_name,
                    // pro_id, price, qty, product_image_url and actual_price. A missing key
                    // throws, is caught, and returns false, but items parsed before it stay in the
                    // lists.
                    JSONArray jsonArray = new JSONArray(result);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject json=jsonArray.getJSONObject(i);
                        Product product=new Product();
                        product.product_name=json.getString("product_name");
                        product.product_id=json.getString("pro_id");
                        product.price=json.getString("price");
                        product.item_weight=json.getString("qty");
                        product.imgurl=json.getString("product_image_url");
                        product.actual_price=json.getString("actual_price");

                        // All four lists are appended in the same order so that one index names
                        // the same product in each.
                        total_product++;
                        arrayOfProducts.add(product);
                        arr_pro_id.add(product.product_id);
                        arr_pro_price.add(product.price);
                        arr_actual_price.add(product.actual_price);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A status other than 200 or any exception ends up here, and onPostExecute then shows
            // the failure dialog.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // If the fragment was detached while the request ran, no view or dialog is touched.
            if (getActivity() == null) {
                return;
            }
            if (!aBoolean) {
                progressDialog.hide();
                retry();
            }
            else {
                productAdapter = new ProductAdapter();
                listView.setAdapter(productAdapter);
                number_of_product.setText(total_product+" products");
                progressDialog.hide();
                float totalprice=0;
                // Sums the price strings. For example, "120" and "45.5" give 165.5. product_price
                // ends up holding the last line's price string.
                for(int i=0;i<arr_pro_price.size();i++){

                    totalprice+=Float.parseFloat(arr_pro_price.get(i));
                    product_price= ""+arr_pro_price.get(i);
                }
                total.setText(String.valueOf(totalprice));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the same total as the fetch and joins the ids with a leading dash each. For
        // example, ids 12 and 34 give "-12-34". Both go to a non-cancelable ApplyCode dialog
        // tagged "dialog".
        if(v.getId()==R.id.applycode){
            float totalprice=0;
            product_id="";
            for(int i=0;i<arr_pro_price.size();i++){

                totalprice+=Float.parseFloat(arr_pro_price.get(i));
                product_id+= "-"+arr_pro_id.get(i);
            }
            FragmentManager fm = getActivity().getFragmentManager();
            ApplyCode applycode=new ApplyCode(totalprice,product_id);
            applycode.setCancelable(false);
            applycode.show(fm, "dialog");
        }
    }

    /**
     * Plain holder for one JSON item, with all values kept as strings. item_weight comes from the
     * "qty" key.
     */
    class Product
    {
        public String product_name="";
        public String product_id ="";
        public String item_weight ="";
        public String price="";
        public String imgurl="";
        public String actual_price="";
    }

    /**
     * Backed directly by arrayOfProducts, so removing from that list and calling
     * notifyDataSetChanged updates the visible rows.
     */
    private class ProductAdapter extends ArrayAdapter<Product> {
        public ProductAdapter() {
            super(getActivity(), android.R.layout.simple_list_item_1, arrayOfProducts);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Because row starts as null, each call inflates a new row, builds a new holder and
            // attaches new listeners.
            View row = null;
            ViewHolder hoder1 = null;
            if (row == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                row = inflater.inflate(R.layout.custom_all_listview_for_get_temp_order, null);
                hoder1 = new ViewHolder(row);
                // These views are looked up here and not in the ViewHolder constructor.
                // populateFrom uses price, weight and product_id, so they must be set before the
                // call at the end of getView.
                hoder1.cancle_cart=(ImageView) row.findViewById(R.id.cancel_item);
                hoder1.price=(TextView) row.findViewById(R.id.price);
                hoder1.spin=(Spinner) row.findViewById(R.id.spinner);
                hoder1.weight=(TextView) row.findViewById(R.id.quantity1);
                hoder1.product_id=(TextView) row.findViewById(R.id.product_id);

                final ViewHolder hoder=hoder1;
                hoder1.cancle_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the row's text view, and list_position is set to
                        // this row's adapter position, so the task posts this row's id and later
                        // removes this row's entries.
                        product_id_no=(String) hoder.product_id.getText();
                        list_position=position;
                        new CancelTempOrder().execute("http://shop.example/android_cancle_temp_order.php");
                    }
                });
                hoder1.spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // final_price and flag belong to each listener, so every row's spinner ignores
                    // its own first callback on its own.
                    float final_price=0;int flag=0;
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner's entry position is mapped to a label through
                        // R.array.price_array. This assumes the spinner lists its entries in the
                        // same order.
                        String[] price_value= getResources().getStringArray(R.array.price_array);
                        // The row index comes from the spinner's parent view, because the position
                        // parameter here is the spinner entry. position1 then indexes arr_pro_id
                        // and arr_actual_price.
                        int position1 =listView.getPositionForView((View)view.getParent());
                        product_id1=arr_pro_id.get(position1);
                        spinvalue=price_value[position];
                        // Turns the label into a kilogram factor string: "250 gm" becomes "0.25"
                        // and "3 kg" becomes "3". A label not listed leaves spin_value1 at its
                        // previous shared value, which starts as "".
                        if(spinvalue.equals("100 gm")){
                            spin_value1=""+0.1;
                        }
                        else if(spinvalue.equals("250 gm")){
                            spin_value1=""+0.25;
                        }
                        else if(spinvalue.equals("500 gm")){
                            spin_value1=""+0.5;
                        }
                        if(spinvalue.equals("1 kg")){
                            spin_value1=""+1;
                        }
                        else if(spinvalue.equals("2 kg")){
                            spin_value1=""+2;
                        }
                        else if(spinvalue.equals("3 kg")){
                            spin_value1 = ""+3;
                        }
                        else if(spinvalue.equals("4 kg")){
                            spin_value1 = ""+4;
                        }
                        else if(spinvalue.equals("5 kg")){
                            spin_value1 = ""+5;
                        }
                        else if(spinvalue.equals("6 kg")){
                            spin_value1 = ""+6;
                        }
                        else if(spinvalue.equals("7 kg")){
                            spin_value1 = ""+7;
                        }
                        else if(spinvalue.equals("8 kg")){
                            spin_value1 = ""+8;
                        }
                        else if(spinvalue.equals("9 kg")){
                            spin_value1 = ""+9;
                        }
                        else if(spinvalue.equals("10 kg")){
                            spin_value1 = ""+10;
                        }
                        if (flag == 0) {
                            // skip the initial selection made when the spinner is first laid out
                            flag=1;
                        } else {
                            try {
                                // The factor times the unit price gives the line price. For
                                // example, 0.25 × 200 = 50.0, which is shown in the row and posted
                                // as new_price, while the label itself, such as "250 gm", is
                                // posted as new_qty.
                                item_price = Float.valueOf(spin_value1.trim());
                                item_price2 = Float.valueOf(arr_actual_price.get(position1).trim());
                                final_price = item_price * item_price2;
                                new_price=String.valueOf(final_price);
                                hoder.price.setText("" + final_price);
                                hoder.weight.setText(spin_value1);
                                // The task reads product_id1, spinvalue and new_price from fields
                                // when it runs, so they must be assigned before execute, as they
                                // are above.
                                new UpdateTempTable().execute("http://shop.example/android_update_temp_table.php");

                            } catch (NumberFormatException nfe) {
                                // An empty or non-numeric factor or unit price lands here, and
                                // then no update request is sent.
                                System.out.println("NumberFormatException: " + nfe.getMessage());

                            }
                        }
                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // The holder is attached to the row as its tag.
                row.setTag(hoder1);
            } else {
                hoder1 = (ViewHolder) row.getTag();
            }
            // Each bind writes the stored product values into the row, replacing any price or
            // weight text the spinner set earlier.
            hoder1.populateFrom(arrayOfProducts.get(position));
            return row;
        }

        /**
         * The constructor finds only the views that are not looked up in getView. Its assignment
         * to the fragment field pro leaves that field pointing at the progress bar of the most
         * recently built row.
         */
        private class ViewHolder {
            public TextView product_name;
            public TextView actual_price;
            public TextView quantity;
            public TextView kg;
            public ImageView img;
            public ImageView cancle_cart;
            public ImageView add_cart;
            public TextView price;
            public TextView weight;
            public TextView product_id;
            Spinner spin;
            ViewHolder(View row) {
                product_name=(TextView) row.findViewById(R.id.product_name);
                actual_price= (TextView) row.findViewById(R.id.actual_price);
                quantity=(TextView) row.findViewById(R.id.quantity);
                kg=(TextView) row.findViewById(R.id.quantity2);
                img=(ImageView) row.findViewById(R.id.logo_product);
                pro= (ProgressBar) row.findViewById(R.id.pro);

            }

            /**
             * Shows the stored values, clears the kg label and sets the quantity label to "Order
             * Placed". The image is loaded through ImageLoader.
             */
            void populateFrom(Product r) {
                product_name.setText(r.product_name);
                product_id.setText(r.product_id);
                price.setText(r.price);
                weight.setText(r.item_weight);
                imgLoader.DisplayImage(r.imgurl, img);
                kg.setText("");
                quantity.setText("Order Placed");
                actual_price.setText(r.actual_price);
            }
        }
    }
    /**
     * Posts an empty request to the given URL and treats status 200 as success without reading the
     * body. A toast appears only on failure.
     */
    public class SendOtp extends AsyncTask<String,Void,Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                HttpResponse response = httpClient.execute(httpPost);
                if (response.getStatusLine().getStatusCode()==200){
                    HttpEntity entity = response.getEntity();
                    entity.getContent();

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
            if (!aBoolean)
            {
                Toast.makeText(getActivity(),"sending event failed",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Shows a non-cancelable success message whose Ok button only closes it.
     */
    private void backButtonHandler()
    {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Operation Successfully Done...");
        alertDialogBuilder.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert=alertDialogBuilder.create();
        alert.show();
    }
    /**
     * Posts the changed weight and price for one order line. On success it reloads the fragment so
     * the list shows what the server now holds.
     */
    public class UpdateTempTable extends AsyncTask<String,Void,Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("please wait..while updating your request...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // cust_id and the three spinner-derived values make up the whole update request.
                nameValuePairs.add(new BasicNameValuePair("cust_id",simple_userid));
                nameValuePairs.add(new BasicNameValuePair("prod_id",product_id1));
                nameValuePairs.add(new BasicNameValuePair("new_qty",spinvalue));
                nameValuePairs.add(new BasicNameValuePair("new_price",new_price));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                if (response.getStatusLine().getStatusCode()==200){
                    HttpEntity entity = response.getEntity();
                    // The body is closed without being read, so success here means only that the
                    // status was 200.
                    inputStream= entity.getContent();
                    inputStream.close();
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
            if (getActivity() == null) {
                return;
            }
            if(aBoolean){
                progressDialog.hide();
                // Pops the current back-stack entry, then adds a new instance to R.id.frame under
                // the tag "temp" and puts it on the back stack. The new instance runs its own
                // fetch.
                GetTempOrderDetails getTempOrderDetails=new GetTempOrderDetails();
                FragmentManager managertemp= getFragmentManager();
                managertemp.popBackStack();
                FragmentTransaction transaction_temp=managertemp.beginTransaction();
                transaction_temp.add(R.id.frame, getTempOrderDetails, "temp");
                transaction_temp.addToBackStack("temp");
                transaction_temp.commit();
            }
            else {
                // On failure the dialog is hidden with no message, and the row keeps the price
                // text the spinner set.
                progressDialog.hide();
            }
        }
    }
    /**
     * Shows a non-cancelable failure message. It does not rerun the request.
     */
    private void retry()
    {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Operation Failed...");
        alertDialogBuilder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert=alertDialogBuilder.create();
        alert.show();
    }
    /**
     * Posts the removal of one order line and, on success, removes that line from local state
     * without fetching the order again.
     */
    public class CancelTempOrder extends AsyncTask<String,Void,Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("please wait..while process your request...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("simple_user_id",simple_userid));
                // product_id_no was copied from the tapped row just before execute.
                nameValuePairs.add(new BasicNameValuePair("pro_id",product_id_no));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                if (response.getStatusLine().getStatusCode()==200){
                    HttpEntity entity = response.getEntity();
                    is2= entity.getContent();
                    is2.close();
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
            if (aBoolean)
            {
                progressDialog.hide();
                // The same index is removed from all four lists to keep them aligned. For example,
                // cancelling the second of three rows removes index 1 from each list, the label
                // becomes "2 products", and the total is summed from the remaining prices.
                arrayOfProducts.remove(list_position);
                arr_pro_price.remove(list_position);
                arr_pro_id.remove(list_position);
                arr_actual_price.remove(list_position);
                productAdapter.notifyDataSetChanged();
                total_product--;
                number_of_product.setText(total_product+" products");
                float totalprice=0;
                for(int i=0;i<arr_pro_price.size();i++){

                    totalprice+=Float.parseFloat(arr_pro_price.get(i));
                    product_price= ""+arr_pro_price.get(i);
                }
                total.setText(String.valueOf(totalprice));
            }
            else
            {
                progressDialog.hide();
                // On failure the lists stay unchanged and only the failure dialog appears.
                retry();
            }

        }
    }
}
