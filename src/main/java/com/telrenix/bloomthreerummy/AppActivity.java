/*
 * Starts the game engine's activity and then hands it to the script bridges and the attribution
 * helper. It also relays activity and permission results to the bridge's result handlers. The
 * parent's onCreate runs first, so the helpers receive an activity whose engine setup has begun.
 */
package com.telrenix.bloomthreerummy;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: hands itself to the JS bridge and the helpers, and forwards results to them.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JavaCallJSByBloom3Rummy.initJavaCallJSByBloom3Rummy(this);
        AdjustByBloom3Rummy.initAdjustByBloom3Rummy(this);
        JSCallJavaByBloom3Rummy.initJSCallJavaByBloom3Rummy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on after the parent has handled it, whatever its request code, so
        // the receiver must pick out its own codes.
        JSCallJavaByBloom3Rummy.onActivityResultJSCallJavaByBloom3Rummy(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JSCallJavaByBloom3Rummy.onRequestPermissionsResultJSCallJavaByBloom3Rummy(requestCode, permissions, grantResults);
    }
}
