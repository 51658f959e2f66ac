/*
 * Wraps Facebook login and app-event logging for a Cocos2d-x activity. The activity, a callback
 * manager and the login manager live in static fields that every method reads, so
 * initFaceBookByBloom3Rummy must run first. loginByBloom3Rummy starts a login, and the SDK reports
 * back through the activity result that onActivityResultFaceBookByBloom3Rummy forwards to the
 * callback manager. A successful login triggers a Graph "me" request, whose profile fields are
 * packed into JSON and passed to the script side through JavaCallJSByBloom3Rummy. Event logging
 * parses a JSON string from the script side on the UI thread.
 */
package com.telrenix.bloomthreerummy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookByBloom3Rummy {
    /**
     * Routes activity results to the login callback registered below; a new one is created on each
     * init call.
     */
    private static CallbackManager callbackManagerFaceBookByBloom3Rummy;
    private static LoginManager loginInstanceFaceBookByBloom3Rummy;
    private static Cocos2dxActivity mActivityFaceBookByBloom3Rummy;

    public static void initFaceBookByBloom3Rummy(Cocos2dxActivity activity) {
        mActivityFaceBookByBloom3Rummy = activity;

        callbackManagerFaceBookByBloom3Rummy = CallbackManager.Factory.create();
        loginInstanceFaceBookByBloom3Rummy = LoginManager.getInstance();
        // Must follow the two assignments above, because registration reads both fields.
        registerFaceBookLoginCallback();
    }

    private static void registerFaceBookLoginCallback() {

        loginInstanceFaceBookByBloom3Rummy.registerCallback(
                callbackManagerFaceBookByBloom3Rummy,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // onSuccess only carries a token, so profile data needs a separate
                        // asynchronous request, and that request's callback builds the login
                        // reply.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                                // When the request yields no object, the script side gets no login
                                // reply at all.
                                if (jsonObject == null) return;
                                String userNickName = jsonObject.optString("name");
                                String userGender = jsonObject.optString("gender");
                                // The picture URL sits at picture.data.url, matching the picture
                                // field requested below.
                                JSONObject pictureData = jsonObject.optJSONObject("picture").optJSONObject("data");
                                String userHeadImageUrl = pictureData.optString("url");

                                try {
                                    JSONObject body = new JSONObject();
                                    // The reply joins the user id and token from the login result
                                    // with the profile fields; device is brand and device name
                                    // with no separator, e.g. "samsung" and "a52" give
                                    // "samsunga52".
                                    body.put("UserId", loginResult.getAccessToken().getUserId());
                                    body.put("Token", loginResult.getAccessToken().getToken());
                                    body.put("UserName", userNickName);
                                    body.put("Sex", userGender);
                                    body.put("HeadImgUrl", userHeadImageUrl);
                                    body.put("device", Build.BRAND + Build.DEVICE);
                                    // Login type "FB" and code "0" become the first two quoted
                                    // arguments of the script callback, and the JSON body becomes
                                    // the third.
                                    JavaCallJSByBloom3Rummy.loginInfoCallBackByBloom3Rummy("FB", "0", body.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        Bundle parameters = new Bundle();
                        // Names the Graph fields to return; name, gender and picture are read in
                        // onCompleted above.
                        parameters.putString("fields", "id,name,gender,picture");
                        request.setParameters(parameters);
                        // Runs asynchronously, so onSuccess returns before onCompleted fires.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error only show a toast, and no reply reaches the script
                        // side.
                        Toast.makeText(mActivityFaceBookByBloom3Rummy, "Login Cancelled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Toast.makeText(mActivityFaceBookByBloom3Rummy, "Login exception", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void loginByBloom3Rummy() {
        // Logging out first makes each call start a fresh login instead of reusing a stored
        // session.
        loginInstanceFaceBookByBloom3Rummy.logOut();
        loginInstanceFaceBookByBloom3Rummy.logInWithReadPermissions(mActivityFaceBookByBloom3Rummy, Arrays.asList("public_profile", "gaming_user_picture"));
    }

    public static void onActivityResultFaceBookByBloom3Rummy(int requestCode, int resultCode, Intent data) {
        // Results that arrive before initFaceBookByBloom3Rummy are dropped instead of reaching a
        // null manager.
        if (callbackManagerFaceBookByBloom3Rummy != null) callbackManagerFaceBookByBloom3Rummy.onActivityResult(requestCode, resultCode, data);
    }

    public static void setFaceBookIDByBloom3Rummy(String appId) {
        FacebookSdk.setApplicationId(appId);
        // Initializes the SDK with the stored activity, so initFaceBookByBloom3Rummy must already
        // have run.
        FacebookSdk.sdkInitialize(mActivityFaceBookByBloom3Rummy);
    }

    public static void faceBookLogEventByBloom3Rummy(final String jsonStr) {
        // The whole parse and log runs on the UI thread; any exception is printed by the catch
        // below and the event is dropped.
        mActivityFaceBookByBloom3Rummy.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optString gives null when the key is missing, so a missing name reaches the
                    // else branch below.
                    String eventName = jsonObject.optString("eventName", null);
                    // getDouble throws when valueToSum is missing or not numeric, so both logging
                    // branches require it. Example:
                    // {"eventName":"level","valueToSum":5,"eventContent":{"stage":3}} logs "level"
                    // with sum 5.0 and a bundle holding stage="3".
                    Double valueToSum = jsonObject.getDouble("valueToSum");
                    if (eventName != null) {
                        // optJSONObject gives null on a missing key, which takes the plain logEvent
                        // branch.
                        JSONObject content = jsonObject.optJSONObject("eventContent");
                        AppEventsLogger logger = AppEventsLogger.newLogger(mActivityFaceBookByBloom3Rummy);
                        if (content != null) {
                            Bundle params = new Bundle();
                            Iterator<String> it = content.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                // getString turns non-string values into text, so every parameter
                                // reaches the bundle as a string.
                                params.putString(key, content.getString(key));
                            }
                            logger.logEvent(eventName, valueToSum, params);
                        } else {
                            // This branch logs only the name; valueToSum is read but not sent.
                            logger.logEvent(eventName);
                        }
                        // Logs the full JSON at error level after either logging branch.
                        Log.e("facebook_logevent", "信息：" + jsonObject);
                    } else {
                        Toast.makeText(mActivityFaceBookByBloom3Rummy.getApplicationContext(), "返回错误" + jsonObject.toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
