package com.calvetec.ankitbharti.bazaarhibazaar;

import android.os.Bundle;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class GraphDataCallback implements GraphRequest.GraphJSONObjectCallback {
 final Login login;

 GraphDataCallback(Login login) {
  this.login = login;

}

 @Override
 public void onCompleted(JSONObject object, GraphResponse response) {
  Log.i("LoginActivity", response.toString());
  try {
   Bundle mFacebookData = login.getFacebookData(object);
   login.email = mFacebookData.getString("email");
  } catch (JSONException e) {
   e.printStackTrace();
  }
 }
}
