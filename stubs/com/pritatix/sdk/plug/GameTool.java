// Stand-in for the game's tool plug (a ToolPlug: OBB expansion download and rewarded ads), whose
// download and ad services cannot be had here. Without params it checks the app's OBB folder for the
// main expansion file and answers whether it is there; with an ad name it answers that the ad was
// not shown, since no ad network is reached.
package com.pritatix.sdk.plug;

import android.app.Activity;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.ResUtil;

import java.io.File;

public class GameTool extends ToolPlug {

    @Override
    public void start(Activity activity, Callable<Object> callback, String params) {
        if (params == null) {
            File obb = new File(activity.getObbDir(), "main." + ResUtil.getVersionCode(activity) + "."
                    + activity.getPackageName() + ".obb");
            callback.call("{\"obb\":\"" + obb.getPath() + "\",\"status\":\"" + (obb.isFile() ? "1" : "0") + "\"}");
        } else {
            callback.call("{\"ad\":\"" + params + "\",\"status\":\"0\",\"message\":\"no ad network\"}");
        }
    }
}
