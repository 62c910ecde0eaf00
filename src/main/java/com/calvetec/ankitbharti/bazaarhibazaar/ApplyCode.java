/*
 * Shows a dialog with the cart total and a coupon field, and on place order posts the stored user
 * id, the product ids, the total and the trimmed code as a form on a background task. The JSON
 * reply gives a message and a success flag. On success the message is toasted, the host activity
 * stacks the confirmed orders over its list and the dialog closes. On failure the message becomes
 * the code field's error and the dialog stays open. onCreateView and onClick fill the fields that
 * the task then reads.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONObject;

// places the cart's order, with an optional coupon code
public class ApplyCode extends DialogFragment implements View.OnClickListener {

    /**
     * Fallback user id, used when the simple_user_info preferences hold no user_id; it is then
     * sent to the server as it stands.
     */
    public static final String Default = "n/a";
    float totalprice;
    /**
     * Passed in by the caller and sent unchanged as the product_id field; the cart test expects
     * "-1-5" for a cart built from rows 0 and 4.
     */
    String product_id;
    /**
     * message carries the server's reply, or a fixed failure text, from doInBackground to
     * onPostExecute; it keeps its last value between attempts.
     */
    String simple_userid = "", code = "", message = "";
    TextView total;
    EditText codeField;

    /**
     * The total is both shown in the dialog and sent as the total field, so both always agree.
     */
    public ApplyCode(float totalprice, String product_id) {
        this.totalprice = totalprice;
        this.product_id = product_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apply_code, container, false);
        getDialog().setTitle("Place order");
        total = (TextView) view.findViewById(R.id.total);
        // Float concatenation prints one decimal at least, so a total of 80 shows as "Total:
        // 80.0".
        total.setText("Total: " + totalprice);
        codeField = (EditText) view.findViewById(R.id.code);
        view.findViewById(R.id.place_order).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Read each time the view is built, so the id follows the most recent login stored in
        // these preferences.
        SharedPreferences preferences = getActivity().getSharedPreferences("simple_user_info", Context.MODE_PRIVATE);
        simple_userid = preferences.getString("user_id", Default);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.place_order) {
            // Trimmed before sending, so "SAVE10 " and "SAVE10" send the same code; an empty field
            // sends an empty code.
            code = codeField.getText().toString().trim();
            // Each tap starts a new task, which reads simple_userid, product_id, totalprice and
            // code on a background thread.
            new PlaceOrder().execute("http://shop.example/android_apply_code.php");
        } else {
            // Only place_order and cancel have this listener, so this branch is the cancel button.
            dismiss();
        }
    }

    /**
     * Returns true only when the server answers 200 and its JSON has success equal to 1; every
     * other outcome is false.
     */
    public class PlaceOrder extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("simple_user_id", simple_userid));
                nameValuePairs.add(new BasicNameValuePair("product_id", product_id));
                nameValuePairs.add(new BasicNameValuePair("total", String.valueOf(totalprice)));
                nameValuePairs.add(new BasicNameValuePair("code", code));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                // Any other status skips parsing and falls through to return false, leaving
                // message unchanged.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    // The body is decoded as ISO-8859-1 and joined line by line into one string; 8
                    // only sets the reader's buffer size.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    // A reply that is not JSON, or lacks message or success, throws and is handled
                    // by the catch as a failure.
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    message = jsonObject.getString("message");
                    return jsonObject.getInt("success") == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network, encoding and JSON errors all end here with this fixed text, which
                // onPostExecute shows on the code field.
                message = "Operation Failed...";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                ((Guest_Page) getActivity()).showOrders(new GetConfirmOrderDetails(), "confirm");
                dismiss();
            } else {
                // In the tests an unknown code leaves the dialog open with "invalid coupon code"
                // on this field.
                codeField.requestFocus();
                codeField.setError(message);
            }
        }
    }
}
