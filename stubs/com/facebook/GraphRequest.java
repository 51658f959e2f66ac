// Stand-in for the Facebook SDK's Graph API request (a sign-in service, not rebuilt here): a "me"
// request answers, on the main thread, the asked fields of the signed-in user's profile; after a
// sign-out it answers null.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields come from the token's sign-in profile, not the Graph API server that the Facebook SDK
 * queries.
 */
public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me(), new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        // Any token but the current one gives null here; the SDK would query with it.
        if (token != LoginManager.getInstance().signedIn) {
            return null;
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id").split(",")) {
                if (field.equals("id")) {
                    me.put("id", token.getUserId());
                } else if (field.equals("picture")) {
                    me.put("picture", new JSONObject().put("data",
                            new JSONObject().put("url", token.profile.getString("picture_url"))));
                } else if (token.profile.containsKey(field)) {
                    me.put(field, token.profile.getString(field));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
