/*
 * Base of every plug: init is an optional no-op hook, and each subclass must name its plug type.
 */
package com.pritatix.sdk.plug.base;

import android.app.Activity;

public abstract class PlugBase {
    public void init(Activity activity){};

    public abstract String getPlugType();
}
