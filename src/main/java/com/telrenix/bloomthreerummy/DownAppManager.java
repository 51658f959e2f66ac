/*
 * Downloads a URL on a new background thread into the app's files directory as download.apk,
 * reporting whole-percent progress to the script side. On success it hands the file to the system
 * installer through a FileProvider content URI. An IOException, including one raised for a non-200
 * status, shows a toast on the UI thread and skips installation. Every download writes the same
 * file name, so a new download replaces the last one. init must be called first.
 */
package com.telrenix.bloomthreerummy;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Downloads an APK off the UI thread, reporting the percentage done to JS, then opens the
 * package installer on it.
 */
public class DownAppManager {
    private static Cocos2dxActivity mActivityDownAppManager;

    public static void initDownAppManager(Cocos2dxActivity activity){
        mActivityDownAppManager = activity;
    }

    public static void downloadApkByUrl(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = new File(mActivityDownAppManager.getFilesDir(), "download.apk");
                try {
                    download(url, apk);
                } catch (IOException e) {
                    e.printStackTrace();
                    mActivityDownAppManager.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivityDownAppManager, "Download failed, please try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                mActivityDownAppManager.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        installApk(apk);
                    }
                });
            }
        }).start();
    }

    private static void download(String url, File apk) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including other 2xx codes, becomes an IOException, and
            // the caller turns it into the failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // Without a length the percentage is unknown until the end.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Progress is sent only when the whole percentage changes. If a first read
                    // returns 8,192 bytes of a 40,000-byte body, 8192*100/40000 gives 20, so there
                    // is at most one callback per percent.
                    if (progress != reported) {
                        reported = progress;
                        JavaCallJSByBloom3Rummy.loadAppProgressCallBackByBloom3Rummy(progress);
                    }
                }
            }
            // This makes the script always end on 100, even when the length was unknown and only 0
            // was reported.
            if (reported != 100) {
                JavaCallJSByBloom3Rummy.loadAppProgressCallBackByBloom3Rummy(100);
            }
        } finally {
            // disconnect runs on both the success and the failure path.
            connection.disconnect();
        }
    }

    private static void installApk(File apk){
        Uri uri = FileProvider.getUriForFile(mActivityDownAppManager,
                mActivityDownAppManager.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open a file in private storage, and NEW_TASK starts it
        // in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivityDownAppManager.startActivity(intent);
    }
}
