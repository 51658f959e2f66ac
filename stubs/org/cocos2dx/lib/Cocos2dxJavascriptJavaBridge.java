// Stand-in for the Cocos2d-x engine's JavaScript bridge. The game's scripts are not part of this
// project, so a script is not run: it is written to the log under this class's name, where a run
// reads what the Java side sent back.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
