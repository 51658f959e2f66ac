/*
 * Gets read access to images, opens the system image picker, copies the chosen image into the
 * app's private files directory and reports the copy's path, width and height to the script side.
 * The activity must be set through the init method before any other call. selectPhoto either asks
 * for permission or opens the picker at once. The permission and activity result handlers must
 * then receive the activity's results, and each ignores every request code but its own. Width and
 * height are read from the image header without decoding its pixels.
 */
package com.telrenix.bloomthreerummy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Lets the player pick a photo; the game gets a copy in the app's own storage with its size.
 */
public class CameraPhotoByBloom3Rummy {
    /**
     * The two request codes differ, so a permission result is never taken for a picker result.
     */
    private final static int photoPermissionCode = 993;
    private final static int photoPickCode = 994;
    private static Cocos2dxActivity mActivityCameraPhotoByBloom3Rummy;

    public static void initCameraPhotoByBloom3Rummy(Cocos2dxActivity activity){
        mActivityCameraPhotoByBloom3Rummy = activity;
    }

    /**
     * From Android 13 (TIRAMISU) media access is split by type, so images need READ_MEDIA_IMAGES
     * there, while older versions use the broad storage read permission.
     */
    private static String imagePermission(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void selectPhotoByBloom3Rummy(){
        if (ContextCompat.checkSelfPermission(mActivityCameraPhotoByBloom3Rummy, imagePermission())
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivityCameraPhotoByBloom3Rummy,
                    new String[]{imagePermission()}, photoPermissionCode);
        } else {
            openPicker();
        }
    }

    private static void openPicker(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivityCameraPhotoByBloom3Rummy.startActivityForResult(intent, photoPickCode);
    }

    public static void onRequestPermissionsResultTakePhotoUtilByBloom3Rummy(int requestCode, String[] permissions, int[] grantResults){
        if (requestCode != photoPermissionCode) {
            return;
        }
        // An empty grantResults array counts as a denial, as does any result other than a grant of
        // the first permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPicker();
        } else {
            Toast.makeText(mActivityCameraPhotoByBloom3Rummy, "No permission to read photos is enabled. Please manually enable the permission in Settings", Toast.LENGTH_LONG).show();
        }
    }

    public static void onActivityResultTakePhotoUtilByBloom3Rummy(int requestCode, int resultCode, Intent data){
        // Cancelled picks and results with no content URI end here, and the script gets no
        // callback.
        if (requestCode != photoPickCode || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The millisecond timestamp gives separate picks separate file names. The name ends in
        // .png whatever the image format, since the bytes are copied unchanged.
        File photo = new File(mActivityCameraPhotoByBloom3Rummy.getFilesDir(), "photo_" + System.currentTimeMillis() + ".png");
        try (InputStream in = mActivityCameraPhotoByBloom3Rummy.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // On a read or write failure the method returns before the callback, so the script
            // hears nothing.
            e.printStackTrace();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight, and no bitmap is
        // allocated; a 30x20 image reports 30 and 20. If the file can't be decoded, both stay at
        // -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), options);
        JavaCallJSByBloom3Rummy.selectPhotoCallBackByBloom3Rummy(photo.getPath(), options.outWidth, options.outHeight);
    }
}
