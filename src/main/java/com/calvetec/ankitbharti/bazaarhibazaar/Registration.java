/*
 * Collects email, phone and password, checks that none is empty, then posts them as a form on a
 * background task behind a progress dialog that cannot be cancelled. The JSON reply's message and
 * success flag decide the outcome. Success toasts the message, opens the login screen and finishes
 * this one. Any other result shows the message as the email field's error. The click handler
 * writes the fields that the task reads.
 */
package com.calvetec.ankitbharti.bazaarhibazaar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Registration extends AppCompatActivity {

    EditText emailField, phoneField, passwordField;
    Button registerBtn;
    ProgressDialog progressDialog;
    /**
     * Set by the click handler before the task starts; doInBackground writes message and
     * onPostExecute reads it.
     */
    String email = "", phone = "", password = "", message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        progressDialog = new ProgressDialog(Registration.this);
        emailField = (EditText) findViewById(R.id.reg_email);
        phoneField = (EditText) findViewById(R.id.reg_phone);
        passwordField = (EditText) findViewById(R.id.reg_password);
        registerBtn = (Button) findViewById(R.id.register);

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email and phone are trimmed but the password is not, so a password of only
                // spaces passes the length check.
                email = emailField.getText().toString().trim();
                phone = phoneField.getText().toString().trim();
                password = passwordField.getText().toString();
                // Checks stop at the first empty field in the order email, phone, password, and
                // that field gets the focus and the error.
                if (email.length() <= 0) {
                    emailField.requestFocus();
                    emailField.setError("please enter your email address");
                } else if (phone.length() <= 0) {
                    phoneField.requestFocus();
                    phoneField.setError("please enter your phone number");
                } else if (password.length() <= 0) {
                    passwordField.requestFocus();
                    passwordField.setError("please enter a password");
                } else {
                    // Only reached when all three fields hold text; each such click starts a new
                    // task.
                    new StartRegistration().execute("http://shop.example/android_registration.php");
                }
            }
        });
    }

    // ------------------ registration --------
    public class StartRegistration extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts; setCancelable(false) stops back from closing it, so
            // it stays until onPostExecute.
            progressDialog.setMessage("please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                nvps.add(new BasicNameValuePair("email", email));
                nvps.add(new BasicNameValuePair("phone", phone));
                nvps.add(new BasicNameValuePair("password", password));
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nvps));
                HttpResponse response = httpClient.execute(httpPost);
                // Any other status returns false with message unchanged from before.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = response.getEntity();
                    InputStream is = httpEntity.getContent();
                    // The body is decoded as ISO-8859-1 and read line by line into one string for
                    // the JSON parser.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    message = jsonObject.getString("message");
                    // success must be exactly 1; a reply without message or success throws and is
                    // handled below as a failure.
                    return jsonObject.getInt("success") == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network, encoding and JSON errors all end with this fixed text on the email
                // field.
                message = "Registration Failed";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // hide keeps the same dialog object, and onPreExecute shows it again on the next
            // attempt.
            progressDialog.hide();
            if (aBoolean) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                // The login screen opens and this activity finishes, so back does not return to
                // the filled form.
                startActivity(new Intent(getApplicationContext(), Login.class));
                finish();
            } else {
                // Every failure message is shown on the email field, whatever field it concerns.
                emailField.requestFocus();
                emailField.setError(message);
            }
        }
    }
}
