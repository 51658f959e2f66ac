// Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here). There is no ad
// network, so every install is organic; the AppsFlyer id is made on first use and kept in the
// app's preferences, as is whether the app has started before.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The dev key and context are ignored in this stub, unlike the AppsFlyer SDK, which uses the
     * key to identify the app.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void start(Context context) {
        SharedPreferences preferences = preferences(context);
        final Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", "Organic");
        conversionData.put("is_first_launch", !preferences.getBoolean("launched", false));
        conversionData.put("customer_user_id", customerUserId);
        preferences.edit().putBoolean("launched", true).apply();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onConversionDataSuccess(conversionData);
                }
            });
        }
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = preferences(context);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }
}
