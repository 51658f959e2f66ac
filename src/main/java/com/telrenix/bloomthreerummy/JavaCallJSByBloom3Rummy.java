package com.telrenix.bloomthreerummy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Builds JS calls as strings and evaluates them on the GL thread; the activity must be set through
 * init before any callback.
 */
public class JavaCallJSByBloom3Rummy {

    private static Cocos2dxActivity mActivityJavaCallJSByBloom3Rummy;

    public static void initJavaCallJSByBloom3Rummy(Cocos2dxActivity activity){
        mActivityJavaCallJSByBloom3Rummy = activity;
    }

    public static void loginInfoCallBackByBloom3Rummy(String loginType,String code,String extra){
        String loginfo = "";
        // Each value is escaped so quotes or newlines in, for example, a user name cannot end the
        // string literal early.
        loginfo = String.format("WXManager.wxCallBack('%s','%s','%s');", escapeForJs(loginType), escapeForJs(code), escapeForJs(extra));
        runThread(loginfo);
    }

    //huawei
    public static void hwLoginCallBack(String loginInfo) {
        String hwInfo = String.format("WXManager.hwLoginCallBack('%s');", escapeForJs(loginInfo));
        runThread(hwInfo);
    }

    public static void hwPayCallBack(String orderId,String result){
        String _string = String.format("WXManager.hwPayCallBack('%s', '%s');", escapeForJs(orderId), escapeForJs(result));  //参数传递
        runThread(_string);
    }

    public static void selectPhotoCallBackByBloom3Rummy(String path,int width,int height){
        String selectinfo = "";
        // Width and height are formatted with %d but wrapped in quotes, so JS receives strings,
        // e.g. '640'.
        selectinfo = String.format("APPManager.selectPhotoCallBack('%s','%d', '%d');", escapeForJs(path),width,height);
        runThread(selectinfo);
    }

    public static void getOpenInstallDataCallBackByBloom3Rummy(String channelCode, String binddata){
        String openInstallData = "";
        openInstallData = String.format("APPManager.getOpenInstallDataCallBack('%s','%s');", escapeForJs(channelCode), escapeForJs(binddata));
        runThread(openInstallData);
    }

    public static void firebaseTokenCallBackByBloom3Rummy(String token){
        String _string = String.format("WXManager.firebaseTokenCallBack('%s');", escapeForJs(token));  //参数传递
        runThread(_string);
    }

    public static void loadAppProgressCallBackByBloom3Rummy(int progress){
        // Progress reaches JS as a quoted string, e.g. '42'.
        String _string = String.format("APPManager.loadAppProgressCallBack('%d');", progress);  //参数传递
        runThread(_string);
    }

    public static void adjustGoogleIdCallBack(String adjustGoogleId) {
        String adjustGoogleIdInfo = String.format("APPManager.adjustGoogleIdCallBack('%s');", escapeForJs(adjustGoogleId));
        runThread(adjustGoogleIdInfo);
    }

    public static void closeWebViewCallBack() {
        String adjustGoogleIdInfo = String.format("APPManager.closeWebViewCallBack();");
        runThread(adjustGoogleIdInfo);
    }

    // Escapes a value so it stays inside a single-quoted JS string literal
    private static String escapeForJs(String value) {
        if (value == null) {
            // A null value goes into the script as the word "null" inside quotes, i.e. the string
            // 'null'.
            return null;
        }
        // Backslashes are escaped first; escaping them after quotes would double the backslash
        // added before each quote.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void runThread(final String script){
        // evalString must run on the GL thread, because the script engine lives there and callers
        // come from UI or SDK threads.
        mActivityJavaCallJSByBloom3Rummy.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);     //执行传递过来的脚本
            }
        });
    }
}
