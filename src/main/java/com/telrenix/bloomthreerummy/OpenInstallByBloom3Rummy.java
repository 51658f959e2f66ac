/*
 * Gates install-attribution lookups behind the string resource is_have_openInstall, which must
 * read exactly "true" before init or lookup calls the SDK. initOpenInstallByBloom3Rummy stores the
 * activity and must run before getOpenInstallDataByBloom3Rummy, which reads it. Results reach the
 * script side asynchronously as a channel code and bound data.
 */
package com.telrenix.bloomthreerummy;

import com.rallalia.big.rummy.R;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OpenInstallByBloom3Rummy {

    private static Cocos2dxActivity mActivityOpenInstallByBloom3Rummy;
    public static void initOpenInstallByBloom3Rummy(Cocos2dxActivity activity){
        mActivityOpenInstallByBloom3Rummy = activity;
        if(mActivityOpenInstallByBloom3Rummy.getString(R.string.is_have_openInstall).equals("true")){
            OpenInstall.init(mActivityOpenInstallByBloom3Rummy);
        }
    }

    public static void getOpenInstallDataByBloom3Rummy() {
        // The flag is checked again so that, when it is off, getInstall is never called on an SDK
        // this class did not initialize.
        if(mActivityOpenInstallByBloom3Rummy.getString(R.string.is_have_openInstall).equals("true")){
            OpenInstall.getInstall(new AppInstallListener() {
                @Override
                public void onInstallFinish(AppData appData, Error error) {
                    // A retryable error, or a result with no data, returns without calling JS, so
                    // the caller gets no reply; other errors fall through.
                    if (error != null && error.shouldRetry() || appData == null) {
                        return;
                    }
                    JavaCallJSByBloom3Rummy.getOpenInstallDataCallBackByBloom3Rummy(appData.getChannel(), appData.getData());
                }
            });
        }
    }
}
