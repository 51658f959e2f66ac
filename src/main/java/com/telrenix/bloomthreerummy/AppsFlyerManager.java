/*
 * Starts the AppsFlyer SDK when the is_have_appFlyer string resource reads true, and gives game
 * code its id, the last conversion data and the advertising id. initAppsFlyerManager must run
 * first, and after AppHelpByBloom3Rummy's init, because initAppsFlyer gets the customer user id
 * from getUUIDByBloom3Rummy, which reads that class's activity. The conversion listener stores the
 * latest conversion map as a string, which getAppsFlyerConversionListenerByBloom3Rummy returns.
 * That string stays empty until a successful callback arrives or when the SDK is never started.
 */
package com.telrenix.bloomthreerummy;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.rallalia.big.rummy.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppsFlyerManager {
    private static String afDevKey = "YOUR_APPSFLYER_DEV_KEY";
    private static Cocos2dxActivity mActivityAppsFlyerManager;
    private static String LOG_TAG = "AppsFlyerManager";
    /**
     * Written only by onConversionDataSuccess and read by
     * getAppsFlyerConversionListenerByBloom3Rummy. Failure callbacks leave it unchanged.
     */
    private static String lastConversionData = "";

    static AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            for (String attrName : conversionData.keySet())
                Log.d(LOG_TAG, "Conversion attribute: " + attrName + " = " +
                        conversionData.get(attrName));

            // requireNonNull throws when the map has no af_status entry. That throw comes after
            // the logging loop but before lastConversionData is assigned, so the stored string
            // keeps its previous value.
            String status = Objects.requireNonNull(conversionData.get("af_status")).toString();
            lastConversionData = conversionData.toString();
            if(status.equals("Organic")) {
                // organic install

            } else {
                // non-organic install
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            Log.d(LOG_TAG, "error getting conversion data: " + errorMessage);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
            Log.d(LOG_TAG, "onAppOpenAttribution: " + attributionData.toString());
            // Must be overridden, can be left blank
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            Log.d(LOG_TAG, "error onAttributionFailure : " + errorMessage);
            // Must be overridden, can be left blank
        }
    };

    public static void initAppsFlyerManager(Cocos2dxActivity nowActivity) {
        mActivityAppsFlyerManager = nowActivity;
        // The flag is compared exactly with true, the same rule getAppsFlyerIdByBloom3Rummy uses,
        // so the SDK starts only under the same setting that makes that method query it.
        if (mActivityAppsFlyerManager.getString(R.string.is_have_appFlyer).equals("true")) {
            initAppsFlyer();
        }
    }

    private static void initAppsFlyer() {
        // The order is init, then the customer user id, then start, so the id is already set when
        // start runs.
        AppsFlyerLib.getInstance().init(afDevKey, conversionListener, mActivityAppsFlyerManager);
        String cuid = AppHelpByBloom3Rummy.getUUIDByBloom3Rummy();
        Log.d(LOG_TAG, "CUID: " + cuid);
        AppsFlyerLib.getInstance().setCustomerUserId(cuid);
        AppsFlyerLib.getInstance().start(mActivityAppsFlyerManager);
    }

    static String getAppsFlyerIdByBloom3Rummy() {
        //代码里未来用来引用AppsFlyer的Id时用代码调用 AppsFlyerManager.getAppsFlyerIdByBloom3Rummy();

        String result = "";
        // When the flag is not exactly true, the SDK is not queried and the fixed digit string is
        // returned.
        if (mActivityAppsFlyerManager.getString(R.string.is_have_appFlyer).equals("true")) {
            result = AppsFlyerLib.getInstance().getAppsFlyerUID(mActivityAppsFlyerManager);
            Log.d(LOG_TAG, "getAppsFlyerId: " + result);
        } else {
            result = "111112222233333";
        }
        return result;
    }

    static String getAppsFlyerConversionListenerByBloom3Rummy() {
        //代码里未来用来引用AppsFlyer相关归因时用代码调用 AppsFlyerManager.getAppsFlyerConversionListenerByBloom3Rummy();
        return lastConversionData;
    }
    static String getAdvertisingIdByBloom3Rummy() {
        //代码里未来用来引用广告Id时用代码调用 AppsFlyerManager.getAdvertisingIdByBloom3Rummy();
        AdvertisingIdClient.Info idInfo;
        String advertId = "";
        try {
            // This call blocks and throws IllegalStateException on the main thread. None of the
            // catches below handles that exception, so it reaches the caller. Each of the three
            // exceptions that are caught leaves advertId as the empty string.
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivityAppsFlyerManager);
            advertId = idInfo.getId();
            Log.d(LOG_TAG, "getAdvertisingIdInfo: " + advertId);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "getAdvertisingIdInfo-IOException: " + e);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "getAdvertisingIdInfo-GooglePlayServicesNotAvailableException: " + e);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "getAdvertisingIdInfo-GooglePlayServicesRepairableException: " + e);
        }
        return advertId;
    }
}
