/*
 * Base for tool plugs with empty start and close methods. Its type string routes instances into
 * PlugManager's tool map.
 */
package com.pritatix.sdk.plug.base;

import android.app.Activity;

import com.pritatix.sdk.callback.Callable;

public abstract class ToolPlug extends PlugBase{
	public void start(Activity _context, Callable<Object> callback,String params){};
	public void close(){};

	@Override
	public String getPlugType() {
        return "ToolPlug";
	}
	
}
