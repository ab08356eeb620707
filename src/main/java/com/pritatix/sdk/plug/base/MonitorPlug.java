/*
 * Base for monitoring plugs whose reporting hooks default to doing nothing. Its type string makes
 * PlugManager store instances in its monitor map.
 */
package com.pritatix.sdk.plug.base;

public abstract class MonitorPlug extends PlugBase{

    public void register(String registerInfo){}
    public void login(String loginInfo) {};
    public void pay(String orderInfo){};
    public void logout(String logoutInfo){};
    public void quit(String quitInfo){};
    public void eventReport(String key, String value){};

    @Override
    public String getPlugType() {
        return "MonitorPlug";
    }
}
