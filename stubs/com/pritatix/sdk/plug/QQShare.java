// Stand-in for the QQ sharing plug (a SocialPlug), whose QQ service cannot be had here. Sharing and
// inviting hand the text to Android's share sheet; every call answers from the params it is given:
// status 1 with what was sent, or status 0 when params are not JSON. Scores and achievements are kept
// on the device, and the show calls toast them.
package com.pritatix.sdk.plug;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.plug.base.SocialPlug;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShare extends SocialPlug {
    private Activity mActivity;
    private SharedPreferences mStore;

    @Override
    public void init(Activity activity) {
        mActivity = activity;
        mStore = activity.getSharedPreferences("qqshare", Activity.MODE_PRIVATE);
    }

    private String answer(String action, String params, boolean send) {
        JSONObject result = new JSONObject();
        try {
            JSONObject in = new JSONObject(params);
            if (send) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, in.optString("title"));
                intent.putExtra(Intent.EXTRA_TEXT, in.optString("summary") + " " + in.optString("url"));
                mActivity.startActivity(Intent.createChooser(intent, in.optString("title")));
            }
            result.put("status", "1");
            result.put("action", action);
            result.put("params", in);
        } catch (JSONException e) {
            try {
                result.put("status", "0");
                result.put("action", action);
                result.put("message", "params is not JSON");
            } catch (JSONException ignored) {
                // the keys are plain strings
            }
        }
        return result.toString();
    }

    @Override
    public void share(String params, Callable<String> callback) {
        callback.call(answer("share", params, true));
    }

    @Override
    public void invite(String params, Callable<String> callback) {
        callback.call(answer("invite", params, true));
    }

    @Override
    public void request(String params, Callable<String> callback) {
        callback.call(answer("request", params, false));
    }

    @Override
    public void submitScore(String boardId, long score) {
        mStore.edit().putLong("board." + boardId, score).commit();
    }

    @Override
    public void showLeaderboards(Activity activity) {
        Toast.makeText(activity, "leaderboards " + filter("board."), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unlockAchievement(String achievementId, int steps) {
        mStore.edit().putInt("achievement." + achievementId, steps).commit();
    }

    @Override
    public void showAchievements(Activity activity) {
        Toast.makeText(activity, "achievements " + filter("achievement."), Toast.LENGTH_SHORT).show();
    }

    private String filter(String prefix) {
        StringBuilder sb = new StringBuilder();
        for (String key : new java.util.TreeSet<String>(mStore.getAll().keySet())) {
            if (key.startsWith(prefix)) {
                sb.append(key.substring(prefix.length())).append('=').append(mStore.getAll().get(key)).append(' ');
            }
        }
        return sb.toString().trim();
    }
}
