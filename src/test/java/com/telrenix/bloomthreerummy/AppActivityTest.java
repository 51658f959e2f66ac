/*
 * Robolectric tests that start the real activity and call the native bridge the way the script
 * side would. They check the effects through shadows: started intents, toasts, the clipboard,
 * notifications, permission requests, and the scripts sent to the engine, which are read back from
 * log entries under the bridge's tag. Each test gets a fresh activity from startApp. Work posted
 * to the main looper only runs when idle() is called, so the helpers idle before reading results.
 * Tests that wait on background threads poll with short sleeps up to a fixed limit.
 */
package com.telrenix.bloomthreerummy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.startup.InitializationProvider;

import com.facebook.login.LoginManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        // setup() runs the activity through create, start and resume, so onCreate has handed the
        // activity to the helpers before any test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Startup may launch activities, and clearing them keeps nextStarted() from returning one
        // the test didn't trigger.
        shadowOf(activity).clearNextStartedActivities();
    }

    /** The scripts that the Java side sent to the engine, oldest first. */
    private static List<String> scripts() {
        // Idling first lets posted script calls reach the log before they are collected.
        idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static String lastScript() {
        List<String> scripts = scripts();
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted callbacks have finished before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A registered package becomes visible to package-manager lookups, which skipToOtherApp is
        // expected to answer with the app's own URI scheme.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Intent nextStarted() {
        // Idling first records any startActivity call posted to the UI thread.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void start() {
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        // On start the activity is expected to keep the screen on, draw into the short-edge cutout
        // and ask for notification permission.
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.layoutInDisplayCutoutMode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        idle();
        // The conversion data arrives through a posted callback, so it is checked only after
        // idle().
        assertTrue(JSCallJavaByBloom3Rummy.getAppsFlyerConversionListenerByBloom3Rummy().contains("af_status=Organic"));
        JavaCallJSByBloom3Rummy.firebaseTokenCallBackByBloom3Rummy("a'b");
        // A single quote is escaped with a backslash so the script's string literal stays closed:
        // a'b becomes 'a\'b'.
        assertEquals("WXManager.firebaseTokenCallBack('a\\'b');", lastScript());
    }

    @Test
    public void clipboardShareAndOrientation() {
        JSCallJavaByBloom3Rummy.copyToPasteBoardByBloom3Rummy("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JSCallJavaByBloom3Rummy.shareByBloom3Rummy("join me");
        // Sharing is expected to go through a chooser wrapping a plain-text ACTION_SEND intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("join me", send.getStringExtra(Intent.EXTRA_TEXT));

        // "V" maps to sensor portrait and "H" to sensor landscape.
        JSCallJavaByBloom3Rummy.setOrientationByBloom3Rummy("V");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        JSCallJavaByBloom3Rummy.setOrientationByBloom3Rummy("H");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void networkTypeAndIds() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Expected network codes are 0 for no active network, 1 for mobile and 2 for Wi-Fi.
        assertEquals(0, JSCallJavaByBloom3Rummy.getNetWorkTypeByBloom3Rummy());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, JSCallJavaByBloom3Rummy.getNetWorkTypeByBloom3Rummy());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, JSCallJavaByBloom3Rummy.getNetWorkTypeByBloom3Rummy());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The expected id starts with the stored secure Android id, and the rest is compared
        // literally.
        assertEquals("a1b2_5_5005", JSCallJavaByBloom3Rummy.getUUIDByBloom3Rummy());
        // The reported package name is the application id, which differs from this Java package.
        assertEquals("com.rallalia.big.rummy", JSCallJavaByBloom3Rummy.getPackageName());
    }

    @Test
    public void chatInWhatsApp() {
        // With checkActivities(true), starting an intent that no activity resolves fails, and the
        // bridge is expected to answer with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        JSCallJavaByBloom3Rummy.chatInWhatsAppByBloom3Rummy("919800000000");
        assertEquals("Not installed WhatsApp, please Install", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).checkActivities(false);
        JSCallJavaByBloom3Rummy.chatInWhatsAppByBloom3Rummy("919800000000");
        Intent chat = nextStarted();
        // With activity checks off, the chat intent must carry the phone number in the send URL
        // and be pinned to the chat app's package.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=919800000000"), chat.getData());
        assertEquals("com.whatsapp", chat.getPackage());
    }

    @Test
    public void skipToOtherApp() {
        // The first package's URL passes through unchanged. For the second package the argument is
        // a name, used in a web link until a client package is installed and then in the app's own
        // scheme. The third package switches to its own scheme once it is installed. Any other
        // package opens the given URL.
        JSCallJavaByBloom3Rummy.skipToOtherAppByBloom3Rummy("com.whatsapp", "https://wa.me/1");
        assertEquals(Uri.parse("https://wa.me/1"), nextStarted().getData());
        JSCallJavaByBloom3Rummy.skipToOtherAppByBloom3Rummy("org.telegram.messenger", "rummy_club");
        assertEquals(Uri.parse("http://www.telegram.me/rummy_club"), nextStarted().getData());
        install("org.thunderdog.challegram");
        JSCallJavaByBloom3Rummy.skipToOtherAppByBloom3Rummy("org.telegram.messenger", "rummy_club");
        assertEquals(Uri.parse("tg://resolve?domain=rummy_club"), nextStarted().getData());
        JSCallJavaByBloom3Rummy.skipToOtherAppByBloom3Rummy("com.twitter.android", "rummy");
        assertEquals(Uri.parse("https://twitter.com/rummy"), nextStarted().getData());
        install("com.twitter.android");
        JSCallJavaByBloom3Rummy.skipToOtherAppByBloom3Rummy("com.twitter.android", "rummy");
        assertEquals(Uri.parse("twitter://user?screen_name=rummy"), nextStarted().getData());
        JSCallJavaByBloom3Rummy.skipToOtherAppByBloom3Rummy("com.example.game", "https://example.com/p");
        assertEquals(Uri.parse("https://example.com/p"), nextStarted().getData());

        // Called through the other helper with the chat package never installed, the same
        // arguments start nothing and show that helper's own toast.
        AppHelpByBloom3Rummy.skipToOtherAppByBloom3Rummy("com.whatsapp", "https://wa.me/1");
        assertNull(nextStarted());
        assertEquals("WhatsApp is not installed, please install it first.", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checks on, the bridge's start fails and its generic toast is expected
        // instead.
        JSCallJavaByBloom3Rummy.skipToOtherAppByBloom3Rummy("com.whatsapp", "https://wa.me/1");
        assertNull(nextStarted());
        assertEquals("Not installed this App, please Install", ShadowToast.getTextOfLatestToast());
    }

    private void facebookResult(int resultCode, Intent data) {
        JSCallJavaByBloom3Rummy.loginByBloom3Rummy();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult login =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_ACTION, login.intent.getAction());
        // Feeding the result back through the activity exercises the forwarding in
        // onActivityResult.
        shadowOf(activity).receiveResult(login.intent, resultCode, data);
        idle();
    }

    @Test
    public void facebookLogin() throws Exception {
        JSCallJavaByBloom3Rummy.setFaceBookIDByBloom3Rummy("1234");
        facebookResult(Activity.RESULT_OK, new Intent().putExtra("user_id", "u7").putExtra("access_token", "tok")
                .putExtra("name", "Asha").putExtra("gender", "female").putExtra("picture_url", "https://img.test/a.png"));
        String script = lastScript();
        assertTrue(script, script.startsWith("WXManager.wxCallBack('FB','0','{"));
        // The JSON body is cut from the script, and its quote and backslash escapes are undone
        // before parsing, reversing the escaping checked in start().
        org.json.JSONObject body = new org.json.JSONObject(script.substring(script.indexOf("{"), script.lastIndexOf("}") + 1)
                .replace("\\'", "'").replace("\\\\", "\\"));
        assertEquals("u7", body.getString("UserId"));
        assertEquals("tok", body.getString("Token"));
        assertEquals("Asha", body.getString("UserName"));
        assertEquals("female", body.getString("Sex"));
        assertEquals("https://img.test/a.png", body.getString("HeadImgUrl"));
        assertTrue(body.has("device"));

        // A cancelled result must show one toast, and an OK result carrying an error extra must
        // show the exception toast.
        facebookResult(Activity.RESULT_CANCELED, null);
        assertEquals("Login Cancelled", ShadowToast.getTextOfLatestToast());
        facebookResult(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals("Login exception", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookEvents() {
        JSCallJavaByBloom3Rummy.faceBookLogEventByBloom3Rummy(
                "{\"eventName\":\"purchase\",\"valueToSum\":5,\"eventContent\":{\"item\":\"gems\",\"count\":3}}");
        JSCallJavaByBloom3Rummy.faceBookLogEventByBloom3Rummy("{\"eventName\":\"level_up\",\"valueToSum\":0}");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("AppEventsLogger");
        assertEquals(2, events.size());
        // The regex accepts both orders of the content parameters. A valueToSum of 5 is logged as
        // 5.0.
        assertTrue(events.get(0).msg, events.get(0).msg.matches("purchase 5\\.0 (item=gems count=3|count=3 item=gems)"));
        // A zero valueToSum with no content is expected to log only the name.
        assertEquals("level_up", events.get(1).msg);

        // Without eventName an error toast appears and nothing is logged, so the count stays at
        // two.
        JSCallJavaByBloom3Rummy.faceBookLogEventByBloom3Rummy("{\"valueToSum\":1}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("返回错误"));
        assertEquals(2, ShadowLog.getLogsForTag("AppEventsLogger").size());
    }

    @Test
    public void selectPhoto() throws Exception {
        JSCallJavaByBloom3Rummy.selectPhotoByBloom3Rummy();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The test's SDK level makes the helper ask for READ_MEDIA_IMAGES.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // A denial delivered through the activity must end in the toast that mentions Settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Settings"));

        // Once the permission is granted, selectPhoto skips the request and opens the picker at
        // once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        JSCallJavaByBloom3Rummy.selectPhotoByBloom3Rummy();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        File picked = File.createTempFile("picked", ".png");
        // A real 30x20 PNG lets the bounds-only decode report exact sizes.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        String script = lastScript();
        // The expected format is a quoted path, then quoted width and height, with a space before
        // the height.
        assertTrue(script, script.matches("APPManager\\.selectPhotoCallBack\\('.+','30', '20'\\);"));
        // The copy's path is the text between the first quote and the ',' separator.
        File copy = new File(script.substring(script.indexOf('\'') + 1, script.indexOf("','")));
        assertTrue(copy.getPath().startsWith(activity.getFilesDir().getPath()));
        // The copy must sit in the app's files directory and have the source's byte count.
        assertEquals(picked.length(), copy.length());
    }

    @Test
    public void attribution() {
        // From a view link, channelCode and bindData are expected to reach the script, with
        // bindData URL-decoded: room%3D5 becomes room=5.
        Activity linked = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.test/i?channelCode=ch9&bindData=room%3D5"))).setup().get();
        JSCallJavaByBloom3Rummy.getOpenInstallDataByBloom3Rummy();
        assertEquals("APPManager.getOpenInstallDataCallBack('ch9','room=5');", lastScript());

        String appsFlyerId = JSCallJavaByBloom3Rummy.getAppsFlyerIdByBloom3Rummy();
        assertFalse(appsFlyerId.isEmpty());
        // The id must be the same on repeated calls.
        assertEquals(appsFlyerId, JSCallJavaByBloom3Rummy.getAppsFlyerIdByBloom3Rummy());
        String gaid = JSCallJavaByBloom3Rummy.getGAIDByBloom3Rummy();
        assertNotNull(gaid);
        assertEquals(gaid, JSCallJavaByBloom3Rummy.getAdvertisingIdByBloom3Rummy());
        assertEquals("111112222233333", JSCallJavaByBloom3Rummy.getAdjustIdByBloom3Rummy());
        assertNotNull(linked);
    }

    @Test
    public void pushTokenNotificationAndRefusal() {
        JSCallJavaByBloom3Rummy.getFirebaseTokenByBloom3Rummy();
        String script = lastScript();
        // The token must be a single run of word characters, with nothing to escape.
        assertTrue(script, script.matches("WXManager\\.firebaseTokenCallBack\\('\\w+'\\);"));

        // A notification_body extra must post a notification on the default channel, titled Rummy
        // and carrying that text.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent().putExtra("from", "server").putExtra("notification_body", "Table ready")).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(activity.getString(com.rallalia.big.rummy.R.string.default_notification_channel_id), posted.getChannelId());
        assertEquals("Rummy", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Table ready", posted.extras.getString(Notification.EXTRA_TEXT));

        // This reuses the latest permission request, which is expected to be the notification
        // request from startup.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No POST NOTIFICATIONS permission"));
        // Resetting clears the earlier toast, so the next check sees a new one. An empty result,
        // as from an interrupted request, must give the same toast.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No POST NOTIFICATIONS permission"));
    }

    @Test
    public void pushDataRunsWorker() throws Exception {
        // Installing the startup provider runs the app's initializers, so work enqueued by the
        // service can run.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent().putExtra("from", "server").putExtra("table", "7")).create().startCommand(0, 1);
        // The worker runs off the main thread, so this polls up to 500 times at 20 ms (about ten
        // seconds) until it logs.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("MyWorker").isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("Performing long running task in scheduled job", ShadowLog.getLogsForTag("MyWorker").get(0).msg);
    }

    @Test
    public void downloadApk() throws Exception {
        // A fixed seed gives the same 40,000 bytes on every run, enough for several progress steps
        // and a byte comparison.
        byte[] apk = new byte[40_000];
        new Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // Sending the exact length lets the downloader compute percentages, since a length of
            // 0 here would make the response chunked.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            JSCallJavaByBloom3Rummy.downloadApkByApkUrlByBloom3Rummy(base + "/game.apk");
            Intent installer = waitForStart();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertEquals("content", installer.getData().getScheme());
            List<String> progress = scripts();
            // More than two scripts shows that intermediate progress was sent, and the last must
            // be exactly 100.
            assertTrue(progress.size() > 2);
            assertEquals("APPManager.loadAppProgressCallBack('100');", progress.get(progress.size() - 1));
            assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "download.apk").toPath()));

            // No context serves this path, so the server answers 404. That must produce the
            // failure toast and start no installer.
            JSCallJavaByBloom3Rummy.downloadApkByApkUrlByBloom3Rummy(base + "/missing.apk");
            // This polls for up to about five seconds, since the toast is posted from the download
            // thread.
            for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
                idle();
                Thread.sleep(20);
            }
            assertEquals("Download failed, please try again", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        } finally {
            server.stop(0);
        }
    }

    private Intent waitForStart() throws InterruptedException {
        // The installer is started from a background thread by way of the UI thread, so this polls
        // for up to about five seconds.
        for (int i = 0; i < 250; i++) {
            Intent started = nextStarted();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing was started");
    }

    @Test
    public void webView() {
        JSCallJavaByBloom3Rummy.showWebViewByBloom3Rummy("https://pages.test/rules");
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the last child of the content view because addContentView appends it.
        android.view.ViewGroup page = (android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // By the order the views were added, the web view is child 0 and the close button is child
        // 1.
        WebView webView = (WebView) page.getChildAt(0);
        assertEquals("https://pages.test/rules", shadowOf(webView).getLastLoadedUrl());
        Button close = (Button) page.getChildAt(1);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // After the click the overlay must be detached and the close callback sent.
        assertNull(page.getParent());
        assertEquals("APPManager.closeWebViewCallBack();", lastScript());
    }
}
