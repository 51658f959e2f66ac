/*
 * Stores the game activity and answers attribution queries for game code. initAdjustByBloom3Rummy
 * must run first, because getAdjustIdByBloom3Rummy reads the stored activity without a null check
 * and gates its answer on the is_have_adjust string resource.
 */
package com.telrenix.bloomthreerummy;

import android.content.Intent;
import android.util.Log;

import com.rallalia.big.rummy.R;

import org.cocos2dx.lib.Cocos2dxActivity;

//与Adjust有关的函数和值，都需要定义在此处
public class AdjustByBloom3Rummy {
    private static Cocos2dxActivity mActivityAdjustByBloom3Rummy;
    private static String LOG_TAG = "AdjustByBloom3Rummy";

    //手机初始化时，记录当前游戏的活动界面
    public static void initAdjustByBloom3Rummy(Cocos2dxActivity nowActivity){
        mActivityAdjustByBloom3Rummy = nowActivity;
    }
    public static String getAdjustIdByBloom3Rummy(){
        //代码里未来用来引用adjust的Id时用代码调用 AdjustByBloom3Rummy.getAdjustIdByBloom3Rummy();

        String result = "";
        // The resource text is compared exactly, so only the lowercase string true takes this
        // branch and returns the fixed text. Any other value, such as True or false, returns the
        // digit string instead.
        if (mActivityAdjustByBloom3Rummy.getString(R.string.is_have_adjust).equals("true")) {
            result = "Adjust.getAdid()";
            Log.d(LOG_TAG, "AdjustId: "+result);
        }else {
            result = "111112222233333";
        }
        return result;
    }
    //修改该方法，返回使用adjust后生成的attribution信息
    public static String getAdjustAttributionByBloom3Rummy(){
        return "";
    }
    //同时推送修改该方法，为Adjust提供onNewIntent回调
    public static void onNewIntentAdjustByBloom3Rummy(Intent intent){
    }
}
