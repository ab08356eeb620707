/*
 * Social-features plug: sharing, requests, invites, leaderboards and achievements. Each method has
 * an empty default, and the type is reported as "SocialPlug".
 */
package com.pritatix.sdk.plug.base;

import android.app.Activity;

import com.pritatix.sdk.callback.Callable;

public abstract class SocialPlug extends PlugBase{
    /**
     * These defaults do nothing and never invoke the callback. A subclass overrides only the
     * features it supports; a caller waiting on the callback of a feature that was not overridden
     * gets no reply.
     */
    public void share(String params, Callable<String> callback){};
    public void request(String params, Callable<String> callback){};
    public void invite(String params, Callable<String> callback){};
    public void submitScore(String boardId, long score){};
    public void showLeaderboards(Activity activity){};
    public void unlockAchievement(String achievementId, int steps){};
    public void showAchievements(Activity activity){};

    @Override
    public String getPlugType() {
        return "SocialPlug";
    }
}
