// Stand-in for the OpenInstall SDK (an attribution service, not rebuilt here): the install data is
// the channel code and bind data of the link that launched the activity given to init, read from
// its query parameters "channelCode" and "bindData"; empty strings when there is none.
package com.fm.openinstall;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static Uri link;

    public static void init(Context context) {
        link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
    }

    public static void getInstall(final AppInstallListener listener) {
        final AppData appData = new AppData(parameter("channelCode"), parameter("bindData"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The error is always null here; the SDK can report a failure.
                listener.onInstallFinish(appData, null);
            }
        });
    }

    private static String parameter(String name) {
        String value = link == null || link.isOpaque() ? null : link.getQueryParameter(name);
        return value == null ? "" : value;
    }
}
