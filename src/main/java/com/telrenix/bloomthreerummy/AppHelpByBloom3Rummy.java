/*
 * Static bridge from the Cocos2d-x game activity to Android services: window setup, the clipboard,
 * text sharing, orientation, network type, opening other apps and device identifiers.
 * initAppHelpByBloom3Rummy stores the activity, which every other method reads, and caches the
 * clipboard manager, so it must run before any other call. The app-opening methods post their work
 * to the UI thread with runOnUiThread. There they probe the package manager, using the
 * PackageInfoFlags overload on API 33 and up and the int overload below it, then start an
 * ACTION_VIEW intent and show a toast when the start fails. getUUIDByBloom3Rummy also supplies the
 * customer user id for AppsFlyerManager.
 */
package com.telrenix.bloomthreerummy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppHelpByBloom3Rummy {
    /**
     * Set only by initAppHelpByBloom3Rummy. Until then every other method fails with a
     * NullPointerException when it dereferences this field.
     */
    private static Cocos2dxActivity mActivityAppHelpByBloom3Rummy;
    /**
     * Filled during init and used only by copyToPasteBoardByBloom3Rummy, which fails with a
     * NullPointerException if init has not run.
     */
    private static ClipboardManager mClipboardManagerAppHelpByBloom3Rummy;
    //手机初始化时，记录当前游戏的活动界面
    public static void initAppHelpByBloom3Rummy(Cocos2dxActivity nowActivity){
        // The activity has to be stored before the three setup calls, because each of them reads
        // this field.
        mActivityAppHelpByBloom3Rummy =nowActivity;
        setAppFullScreenByBloom3Rummy();
        setAppKeepScreenOnByBloom3Rummy();
        setClipboardManagerByBloom3Rummy();
    }

    /**
     * 场景的全屏设置（Android 9.0 及以上）
     */
    private static void setAppFullScreenByBloom3Rummy(){
        // for android 9.0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // Reads the current attributes and writes them back, so that only the cutout mode
            // changes. On versions below API 28 this block is skipped and the window keeps its
            // default cutout handling.
            WindowManager.LayoutParams windowLayoutParams = mActivityAppHelpByBloom3Rummy.getWindow()
                    .getAttributes();
            // Lets the full-screen content extend into a display cutout; the window's flags stay.
            windowLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mActivityAppHelpByBloom3Rummy.getWindow().setAttributes(windowLayoutParams);
        }
    }
    private static void setAppKeepScreenOnByBloom3Rummy(){
        // set screen always on
        mActivityAppHelpByBloom3Rummy.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    private static void setClipboardManagerByBloom3Rummy(){
        mClipboardManagerAppHelpByBloom3Rummy =(ClipboardManager) mActivityAppHelpByBloom3Rummy
                .getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }
    //剪切板
    public static void copyToPasteBoardByBloom3Rummy(final String thisText) {

        // The label text is only a description of the clip; thisText is the copied payload.
        // setPrimaryClip replaces whatever the clipboard held before.
        ClipData clipData = ClipData.newPlainText("text", thisText);
        mClipboardManagerAppHelpByBloom3Rummy.setPrimaryClip(clipData);

    }
    public static String getPackageName()
    {
        return mActivityAppHelpByBloom3Rummy.getApplicationContext().getPackageName();
    }

    public static void setOrientationByBloom3Rummy(String orientation)
    {
        // Only the exact string V selects portrait. Any other value, including v or an empty
        // string, selects landscape, and a null argument throws a NullPointerException. In both
        // modes the sensor may flip the screen 180 degrees.
        if(orientation.equals("V"))
        {
            mActivityAppHelpByBloom3Rummy.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else
        {
            mActivityAppHelpByBloom3Rummy.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    //分享文本内容
    public static void shareByBloom3Rummy(String thisString) {
        // Wrapping the intent in createChooser makes the system show the app picker every time,
        // with Share Your Url as its title, instead of reusing a remembered default app. Unlike
        // the skip methods, this call runs on the caller's thread.
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent.putExtra(Intent.EXTRA_TEXT, thisString);
        mActivityAppHelpByBloom3Rummy.startActivity(Intent.createChooser(intent, "Share Your Url"));
    }
    public static void chatInWhatsAppByBloom3Rummy(final String mobileNum)
    {
        //基于手机号码打开whatsApp

        mActivityAppHelpByBloom3Rummy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Make the Intent
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNum)
                    ) ;
                    intent.setPackage("com.whatsapp");
                    mActivityAppHelpByBloom3Rummy.startActivity(intent);
                }
                // WhatsApp is not installed
                catch (Exception e) {
                    Toast.makeText(mActivityAppHelpByBloom3Rummy, "Not installed WhatsApp, please Install", Toast.LENGTH_SHORT)
                            .show();
                    e.printStackTrace();
                }
            }
        });
    }
    //        0.无网络状态 1.数据网络 2.WIFI状态
    public static int getNetWorkTypeByBloom3Rummy()
    {
        // Returns 0 when there is no active network or the active network is not connected. A
        // connected network of any other type, such as ethernet or VPN, also returns 0, because
        // only mobile and wifi are mapped.
        ConnectivityManager connectMgr = (ConnectivityManager) mActivityAppHelpByBloom3Rummy.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        int mNetworkType = 0;
        if(mNetworkInfo!=null && mNetworkInfo.isConnected())
        {
            int nType =mNetworkInfo.getType();
            if(nType ==ConnectivityManager.TYPE_MOBILE)
            {
                //数据网络
                mNetworkType = 1;
            }else if(nType == ConnectivityManager.TYPE_WIFI)
            {
                //wifi状态
                mNetworkType = 2;
            }
        }

        return mNetworkType;

    }
    public static void skipToWhatsAppByBloom3Rummy(final String pageUrl)
    {
        //基于链接打开whatsApp
        Log.d("skipToOtherApp", "WhatsApp:"+pageUrl);
        mActivityAppHelpByBloom3Rummy.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    // Both branches build the same ACTION_VIEW intent, so the install check only
                    // affects which app the system picks; an unhandled URL shows a toast.
                    Intent browseIntent = null;
                    // Check if WhatsApp is installed
                    try {
                        // The lookup result is thrown away; only whether it throws matters. Here
                        // both outcomes build the same intent for pageUrl.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            mActivityAppHelpByBloom3Rummy.getPackageManager()
                                    .getPackageInfo("com.whatsapp", PackageManager.PackageInfoFlags.of(0L));
                        }else{
                            mActivityAppHelpByBloom3Rummy.getPackageManager()
                                    .getPackageInfo("com.whatsapp", 0);
                        }
                        // WhatsApp is installed
                        browseIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(pageUrl));
                    } catch (PackageManager.NameNotFoundException e) {
                        browseIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(pageUrl));
                    }
                    // startActivity throws when no installed app can handle pageUrl. That error is
                    // caught here and turned into a toast instead of a crash.
                    try {
                        mActivityAppHelpByBloom3Rummy.startActivity(browseIntent);
                    }
                    catch (Exception e) {
                        Toast.makeText(mActivityAppHelpByBloom3Rummy, "Not installed this App, please Install",
                                Toast.LENGTH_SHORT)
                                .show();
                        e.printStackTrace();
                    }

            }
        });
    }
    //跳转至Telegram的某个页面
    public static void skipToTelegramByBloom3Rummy(final String TELEGRAM_PAGE_ID)
    {
        Log.d("skipToOtherApp", "Telegram"+TELEGRAM_PAGE_ID);
        mActivityAppHelpByBloom3Rummy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent browseIntent = null;
                    // Check if Telegram (or Telegram X) is installed
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            try {
                                mActivityAppHelpByBloom3Rummy.getPackageManager()
                                        .getPackageInfo("org.telegram.messenger", PackageManager.PackageInfoFlags.of(0L));
                            }catch (PackageManager.NameNotFoundException e) {
                                mActivityAppHelpByBloom3Rummy.getPackageManager()
                                        .getPackageInfo("org.thunderdog.challegram", PackageManager.PackageInfoFlags.of(0L));
                            }
                        }else{
                            try {
                                mActivityAppHelpByBloom3Rummy.getPackageManager()
                                        .getPackageInfo("org.telegram.messenger", 0);
                            }catch (PackageManager.NameNotFoundException e) {
                                mActivityAppHelpByBloom3Rummy.getPackageManager()
                                        .getPackageInfo("org.thunderdog.challegram", 0);
                            }

                        }
                        // Telegram is installed
                        browseIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("tg://resolve?domain="+TELEGRAM_PAGE_ID));
                    } catch (PackageManager.NameNotFoundException e) {
                        browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.telegram.me/"+TELEGRAM_PAGE_ID));

                    }
                    // The enclosing try also catches a start failure, for example an installed app
                    // that does not handle the tg link, and shows a toast instead.
                    mActivityAppHelpByBloom3Rummy.startActivity(browseIntent);
                }
                catch (Exception e) {
                    Toast.makeText(mActivityAppHelpByBloom3Rummy, "Not installed this App, please Install",
                            Toast.LENGTH_SHORT)
                            .show();
                    e.printStackTrace();
                }
            }
        });
    }

    //跳转至Twitter的某个页面
    public static void skipToTwitterByBloom3Rummy(final String userName)
    {
        Log.d("skipToOtherApp", "Twitter"+userName);
        mActivityAppHelpByBloom3Rummy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent browseIntent = null;
                    // Check if Twitter is installed
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            mActivityAppHelpByBloom3Rummy.getPackageManager()
                                    .getPackageInfo("com.twitter.android", PackageManager.PackageInfoFlags.of(0L));
                        }else{
                            mActivityAppHelpByBloom3Rummy.getPackageManager()
                                    .getPackageInfo("com.twitter.android", 0);
                        }
                        // Twitter is installed
                        browseIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?screen_name="+userName));
                    } catch (PackageManager.NameNotFoundException e) {
                        browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+userName));

                    }
                    mActivityAppHelpByBloom3Rummy.startActivity(browseIntent);
                }
                catch (Exception e) {
                    Toast.makeText(mActivityAppHelpByBloom3Rummy, "Not installed this App, please Install",
                            Toast.LENGTH_SHORT)
                            .show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only com.whatsapp gets an install check that can stop the launch. For any other package the
     * lookup outcome doesn't change anything, because both branches open pageUrl with ACTION_VIEW
     * and the system picks the handler. A null packagename skips the WhatsApp check and then makes
     * getPackageInfo throw, which the outer catch turns into a toast.
     */
    public static void skipToOtherAppByBloom3Rummy(final String packagename,final String pageUrl)
    {
        Log.d("skipToOtherApp", "APP:"+packagename);
        mActivityAppHelpByBloom3Rummy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because equals is checked first, isAppInstalled runs only for WhatsApp; for any
                // other package the && short-circuits and the else branch runs.
                if ("com.whatsapp".equals(packagename) && !isAppInstalled("com.whatsapp")) {
                    Toast.makeText(mActivityAppHelpByBloom3Rummy, "WhatsApp is not installed, please install it first.",
                            Toast.LENGTH_SHORT)
                            .show();
                }else{
                    try {
                        Intent browseIntent = null;
                        try {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                                mActivityAppHelpByBloom3Rummy.getPackageManager()
                                        .getPackageInfo(packagename, PackageManager.PackageInfoFlags.of(0L));
                            }else{
                                mActivityAppHelpByBloom3Rummy.getPackageManager()
                                        .getPackageInfo(packagename, 0);
                            }
                            // App is installed
                            browseIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(pageUrl));
                        } catch (PackageManager.NameNotFoundException e) {
                            browseIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(pageUrl));
                        }
                        mActivityAppHelpByBloom3Rummy.startActivity(browseIntent);
                    }
                    catch (Exception e) {
                        Toast.makeText(mActivityAppHelpByBloom3Rummy, "Not installed this App, please Install",
                                Toast.LENGTH_SHORT)
                                .show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Reports whether the package manager returns info for the name; the info itself is discarded.
     * NameNotFoundException becomes false, and any other exception reaches the caller. This method
     * runs on the caller's thread and does not post to the UI thread.
     */
    public static boolean isAppInstalled(String appPackageName) {
        PackageManager packageManager = mActivityAppHelpByBloom3Rummy.getPackageManager();
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                packageManager.getPackageInfo(appPackageName, PackageManager.PackageInfoFlags.of(0L));
            }else{
                packageManager.getPackageInfo(appPackageName, 0);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /*
    返回GAID，获取失败时返回null。
     */
    public static String getGAIDByBloom3Rummy() {
        // Returns null both when the lookup throws and when the info object is null.
        // getAdvertisingIdInfo blocks and throws when called on the main thread, so a main-thread
        // call also ends in this catch and returns null.
        String tGAID = null;

        try {
            AdvertisingIdClient.Info advertisingIdInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(mActivityAppHelpByBloom3Rummy.getApplicationContext());
            if (advertisingIdInfo != null) {
                tGAID =  advertisingIdInfo.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tGAID;
    }
    /*
    返回新标准的唯一标识符，基于androidid和@“_5_5005”。
     */
    public static String getUUIDByBloom3Rummy() {
        // The suffix is appended as-is, so a null ANDROID_ID produces the text null followed by
        // the suffix, not a null result. AppsFlyerManager passes this value to the SDK as the
        // customer user id.
        String androidId = Settings.Secure.getString(mActivityAppHelpByBloom3Rummy.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId + "_5_5005";
    }
}
