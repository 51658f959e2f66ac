// Stand-in for the Facebook SDK's event logger (an ad service, not rebuilt here): each event is
// written to the log under this class's name.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        // Written to the log only; the SDK sends events out.
        Log.d(TAG, eventName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        StringBuilder text = new StringBuilder(eventName).append(' ').append(valueToSum);
        for (String key : parameters.keySet()) {
            text.append(' ').append(key).append('=').append(parameters.getString(key));
        }
        Log.d(TAG, text.toString());
    }
}
