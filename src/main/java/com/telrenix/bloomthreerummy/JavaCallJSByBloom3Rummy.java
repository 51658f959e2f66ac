/*
 * Sends results from Java to the script side by formatting a call to a script function and
 * evaluating it on the Cocos2d-x GL thread. initJavaCallJSByBloom3Rummy must run first, because
 * runThread posts through the stored activity. String arguments pass through escapeForJs so they
 * stay inside the single-quoted literals of the script.
 */
package com.telrenix.bloomthreerummy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaCallJSByBloom3Rummy {

    private static Cocos2dxActivity mActivityJavaCallJSByBloom3Rummy;

    public static void initJavaCallJSByBloom3Rummy(Cocos2dxActivity activity){
        mActivityJavaCallJSByBloom3Rummy = activity;
    }

    public static void loginInfoCallBackByBloom3Rummy(String loginType,String code,String extra){
        // Example: loginType "FB", code "0" and extra "it's" produce
        // WXManager.wxCallBack('FB','0','it\'s');.
        runThread(String.format("WXManager.wxCallBack('%s','%s','%s');", escapeForJs(loginType), escapeForJs(code), escapeForJs(extra)));
    }

    //huawei
    public static void hwLoginCallBack(String loginInfo) {
        runThread(String.format("WXManager.hwLoginCallBack('%s');", escapeForJs(loginInfo)));
    }

    public static void hwPayCallBack(String orderId,String result){
        runThread(String.format("WXManager.hwPayCallBack('%s', '%s');", escapeForJs(orderId), escapeForJs(result)));  //参数传递
    }

    public static void selectPhotoCallBackByBloom3Rummy(String path,int width,int height){
        // Width and height are formatted inside quotes, so the script receives text such as '640'
        // rather than numbers.
        runThread(String.format("APPManager.selectPhotoCallBack('%s','%d', '%d');", escapeForJs(path),width,height));
    }

    public static void getOpenInstallDataCallBackByBloom3Rummy(String channelCode, String binddata){
        runThread(String.format("APPManager.getOpenInstallDataCallBack('%s','%s');", escapeForJs(channelCode), escapeForJs(binddata)));
    }

    public static void firebaseTokenCallBackByBloom3Rummy(String token){
        runThread(String.format("WXManager.firebaseTokenCallBack('%s');", escapeForJs(token)));  //参数传递
    }

    public static void loadAppProgressCallBackByBloom3Rummy(int progress){
        runThread(String.format("APPManager.loadAppProgressCallBack('%d');", progress));  //参数传递
    }

    public static void adjustGoogleIdCallBack(String adjustGoogleId) {
        runThread(String.format("APPManager.adjustGoogleIdCallBack('%s');", escapeForJs(adjustGoogleId)));
    }

    public static void closeWebViewCallBack() {
        runThread("APPManager.closeWebViewCallBack();");
    }

    // Escapes a value so it stays inside a single-quoted JS string literal
    private static String escapeForJs(String value) {
        // A null value stays null, and String.format then writes the text null inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first; if this step came after the quote step, it would double
        // the backslash just added, turning \' into \\'.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void runThread(final String script){
        // Evaluation is posted to the GL thread, so these methods can be called from the UI thread
        // or from SDK callback threads.
        mActivityJavaCallJSByBloom3Rummy.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);     //执行传递过来的脚本
            }
        });
    }
}
