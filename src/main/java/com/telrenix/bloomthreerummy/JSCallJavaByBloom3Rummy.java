/*
 * Static entry points that the script side calls into Java, most of them forwarding to a helper
 * class, plus the fan-out point for activity lifecycle callbacks. initJSCallJavaByBloom3Rummy must
 * run before the entry points that use a helper's stored activity, because it hands the activity
 * to each helper. Permission and activity results are passed to several helpers, each of which
 * decides whether the request code is its own. skipToOtherAppByBloom3Rummy picks a helper by
 * package name.
 */
package com.telrenix.bloomthreerummy;

import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JSCallJavaByBloom3Rummy {

    public static void initJSCallJavaByBloom3Rummy(Cocos2dxActivity activity){
        // Each helper keeps its own reference to the activity. MyFirebaseMessagingService also
        // requests the notification permission during its init, so a prompt can appear as soon as
        // this runs.
        AppHelpByBloom3Rummy.initAppHelpByBloom3Rummy(activity);
        FaceBookByBloom3Rummy.initFaceBookByBloom3Rummy(activity);
        CameraPhotoByBloom3Rummy.initCameraPhotoByBloom3Rummy(activity);
        OpenInstallByBloom3Rummy.initOpenInstallByBloom3Rummy(activity);
        AppsFlyerManager.initAppsFlyerManager(activity);
        MyFirebaseMessagingService.initMyFirebase(activity);
        DownAppManager.initDownAppManager(activity);
        CustomWebView.init(activity);
    }



    public static void onNewIntentJSCallJavaByBloom3Rummy(Intent intent){

    }

    public static void onRequestPermissionsResultJSCallJavaByBloom3Rummy(int requestCode, String[] permissions,int[] grantResults){
        // The camera helper and the notification helper each ignore request codes they do not own.
        CameraPhotoByBloom3Rummy.onRequestPermissionsResultTakePhotoUtilByBloom3Rummy(requestCode,permissions,grantResults);
        // This helper acts only on its own request code, 992.
        MyFirebaseMessagingService.onRequestPermissionsResultMyFirebaseByOFFLINEDEVE(requestCode,permissions,grantResults);
    }

    public static void onActivityResultJSCallJavaByBloom3Rummy(int requestCode, int resultCode, Intent resultData){
        // Every activity result goes to both the Facebook and the camera helpers, in this order,
        // so any new helper that needs results must be added here too.
        FaceBookByBloom3Rummy.onActivityResultFaceBookByBloom3Rummy(requestCode,resultCode,resultData);
        CameraPhotoByBloom3Rummy.onActivityResultTakePhotoUtilByBloom3Rummy(requestCode,resultCode,resultData);
    }

    // FaceBook
    public static void faceBookLogEventByBloom3Rummy(String content){
        // Only forwards the raw JSON; parsing and the hop to the UI thread happen in
        // FaceBookByBloom3Rummy.
        FaceBookByBloom3Rummy.faceBookLogEventByBloom3Rummy(content);
    }

    // SMS
    public static void sendSmsMessageByBloom3Rummy(String content){

    }

    public static int checkSendSmsPermissionByBloom3Rummy(){

        return 0;
    }

    // AppHelp
    public static void chatInWhatsAppByBloom3Rummy(String content){
        AppHelpByBloom3Rummy.chatInWhatsAppByBloom3Rummy(content);
    }

    public static void setFaceBookIDByBloom3Rummy(String appIdByBloom3Rummy){
        // Must come after init, because the Facebook helper initializes the SDK with its stored
        // activity.
        FaceBookByBloom3Rummy.setFaceBookIDByBloom3Rummy(appIdByBloom3Rummy);
    }

    public static void copyToPasteBoardByBloom3Rummy(String inviteID){
        AppHelpByBloom3Rummy.copyToPasteBoardByBloom3Rummy(inviteID);
    }

    public static void selectPhotoByBloom3Rummy(){
        CameraPhotoByBloom3Rummy.selectPhotoByBloom3Rummy();
    }

    public static void shareByBloom3Rummy(String content){
        AppHelpByBloom3Rummy.shareByBloom3Rummy(content);
    }

    public static void setOrientationByBloom3Rummy(String str){
        AppHelpByBloom3Rummy.setOrientationByBloom3Rummy(str);
    }

    public static int getNetWorkTypeByBloom3Rummy(){
       // Values from these getters go back to the script caller unchanged, as AppHelpByBloom3Rummy
       // produces them.
       return AppHelpByBloom3Rummy.getNetWorkTypeByBloom3Rummy();
    }

    public static String getUUIDByBloom3Rummy(){
        return AppHelpByBloom3Rummy.getUUIDByBloom3Rummy();
    }

    public static String getGAIDByBloom3Rummy(){
        return AppHelpByBloom3Rummy.getGAIDByBloom3Rummy();
    }

    public static String getPackageName(){
        return AppHelpByBloom3Rummy.getPackageName();
    }

    // Facebook

    public static void loginByBloom3Rummy(){
        // The login outcome is not returned; it arrives later through
        // JavaCallJSByBloom3Rummy.loginInfoCallBackByBloom3Rummy.
        FaceBookByBloom3Rummy.loginByBloom3Rummy();
    }

    // OpenInstall
    public static void getOpenInstallDataByBloom3Rummy(){
        // Attribution data arrives later through getOpenInstallDataCallBack, and only when the
        // is_have_openInstall resource reads "true".
        OpenInstallByBloom3Rummy.getOpenInstallDataByBloom3Rummy();
    }

    // ADJust

    public static String getAdjustAttributionByBloom3Rummy(){
        return AdjustByBloom3Rummy.getAdjustAttributionByBloom3Rummy();
    }

    public static String getAdjustIdByBloom3Rummy(){
        return AdjustByBloom3Rummy.getAdjustIdByBloom3Rummy();
    }

    // ContactsByBloom3Rummy
    public static void getConcactsArrStrByBloom3Rummy(){

    }



    // AppsFlyer
    public static String getAppsFlyerIdByBloom3Rummy(){
        return AppsFlyerManager.getAppsFlyerIdByBloom3Rummy();
    }

    public static String getAppsFlyerConversionListenerByBloom3Rummy(){
        return AppsFlyerManager.getAppsFlyerConversionListenerByBloom3Rummy();
    }

    public static String getAdvertisingIdByBloom3Rummy(){
        return AppsFlyerManager.getAdvertisingIdByBloom3Rummy();
    }

    // Firebase
    public static void getFirebaseTokenByBloom3Rummy(){
        // The token comes back asynchronously through firebaseTokenCallBack, not as a return
        // value.
        MyFirebaseMessagingService.getFirebaseToken();
    }

    // SkipToOtherApp
    public static void skipToOtherAppByBloom3Rummy(String packageName,String linkUrl){

        // packageName must be non-null; the equals calls below throw otherwise.
        Log.d("skipToOtherApp",packageName +": URL:"+linkUrl);

        // Three known package names get dedicated helpers; any other package goes to the generic
        // helper together with the link.
        if(packageName.equals("com.whatsapp")){
            AppHelpByBloom3Rummy.skipToWhatsAppByBloom3Rummy(linkUrl);

        }else if(packageName.equals("org.telegram.messenger")){
            AppHelpByBloom3Rummy.skipToTelegramByBloom3Rummy(linkUrl);

        }else if(packageName.equals("com.twitter.android")){
            AppHelpByBloom3Rummy.skipToTwitterByBloom3Rummy(linkUrl);

        }else{
            AppHelpByBloom3Rummy.skipToOtherAppByBloom3Rummy(packageName,linkUrl);
        }
    }

    // CustomWebView
    public static void showWebViewByBloom3Rummy(String  url)
    {
        CustomWebView.showWebView(url);
    }

    // DownloadApk
    public static void downloadApkByApkUrlByBloom3Rummy(String  url)
    {
        DownAppManager.downloadApkByUrl(url);
    }
}
