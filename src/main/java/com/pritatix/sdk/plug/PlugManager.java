/*
 * Loads plug-in classes by name through reflection, sorts them into monitor, social and tool maps
 * by the type string each one reports, and sends SDK events to them and to registered listeners.
 * init must run first, because it creates every map and list and loads the plugs named in the
 * comma-separated "plugs" property. Later lookups return cached plugs, and social and tool plugs
 * are created and cached on first request. Registration, login and payment events go to monitor
 * plugs, login and logout go to login listeners, and activity lifecycle calls go to activity
 * action listeners.
 */
package com.pritatix.sdk.plug;

import android.app.Activity;
import android.content.Intent;

import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.plug.base.MonitorPlug;
import com.pritatix.sdk.plug.base.PlugBase;
import com.pritatix.sdk.plug.base.SocialPlug;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlugManager {
    /**
     * Single instance, created on the first getInstance call without any locking.
     */
    private static PlugManager gPlugManager = null;
    /**
     * Each map is keyed by the name used to configure or request the plug, not by the resolved
     * class name. All of them stay null until init runs.
     */
    private Map<String, MonitorPlug> mMonitorPlugMap;
    private Map<String, SocialPlug> mSocialPlugMap;
    private Map<String, ToolPlug> mToolPlugMap;
    /**
     * Registration only adds to these lists once they exist, so listeners registered before init
     * are silently dropped.
     */
    private List<IOnLoginListener> mLoginListenerList;
    private List<IActivityActionListener> mActivityActionListenerList;

    /**
     * Mirrors the host activity's callbacks. Returning true from onNewIntent stops the intent from
     * reaching later listeners.
     */
    public interface IActivityActionListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
        boolean onNewIntent(Intent intent);

        void onStart();
        void onResume();
        void onPause();
        void onStop();
        void onDestroy();
    }

    public static PlugManager getInstance() {
        if (gPlugManager == null) {
            gPlugManager = new PlugManager();
        }
        return gPlugManager;
    }


    /**
     * Calling init again replaces every map and list, which discards loaded plugs and registered
     * listeners.
     */
    public void init(Activity activity) {
        mMonitorPlugMap = new HashMap<String, MonitorPlug>();
        mSocialPlugMap = new HashMap<String, SocialPlug>();
        mToolPlugMap = new HashMap<String, ToolPlug>();
        mLoginListenerList = new ArrayList<IOnLoginListener>();
        mActivityActionListenerList = new ArrayList<IActivityActionListener>();
        // initialize supported plugs
        String[] plugs = PropertiesUtil.getPropertiesValues("plugs", ",");
        // If the property is absent, nothing is loaded, but the empty containers still exist.
        if (plugs != null) {
            for (String strPlug : plugs) {
                // A name whose class cannot be loaded yields null and is skipped.
                PlugBase plug = getPlug(strPlug);
                if (plug != null) {
                    // The plug is initialised before its type is checked, so a plug whose type
                    // matches none of the three strings is still initialised but is stored
                    // nowhere.
                    plug.init(activity);
                    if ("MonitorPlug".equals(plug.getPlugType())) {
                        mMonitorPlugMap.put(strPlug, (MonitorPlug) plug);
                    } else if ("SocialPlug".equals(plug.getPlugType())) {
                        mSocialPlugMap.put(strPlug, (SocialPlug) plug);
                    } else if ("ToolPlug".equals(plug.getPlugType())) {
                        mToolPlugMap.put(strPlug, (ToolPlug) plug);
                    }
                }
            }

        }
    }

    /**
     * Treats the name as a simple class name in this package, so "Abc" becomes
     * com.pritatix.sdk.plug.Abc, and builds it with the no-argument constructor. Any exception,
     * including a failed cast to PlugBase, is printed and gives null.
     */
    private PlugBase getPlug(String plugName) {
        PlugBase plug = null;
        Class<?> cls = null;
        String className = "com.pritatix.sdk.plug." + plugName;
        try {
            cls = Class.forName(className);
            plug = (PlugBase) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plug;
    }

    /**
     * On a cache miss, builds the class name by upper-casing the first letter, lower-casing the
     * rest and appending Social, so "abc" and "ABC" both become AbcSocial. The plug is cached
     * under the name exactly as given, so those two spellings create and initialise separate
     * instances.
     */
    public SocialPlug getSocialPlug(String plugName, Activity activity) {
        SocialPlug plug = mSocialPlugMap.get(plugName);
        if (plug == null) {
            String realPlugName = plugName.substring(0, 1).toUpperCase()
                    + plugName.substring(1).toLowerCase() + "Social";
            PlugBase tempPlug = getPlug(realPlugName);
            if (tempPlug != null && "SocialPlug".equals(tempPlug.getPlugType())) {
                plug = (SocialPlug) tempPlug;
                plug.init(activity);
                mSocialPlugMap.put(plugName, plug);
            } else {
                plug = null;
            }
        }
        return plug;
    }
	/**
	 * Uses the same name rule as getSocialPlug without the suffix, so "tool" resolves to class
	 * Tool. Before init it returns null instead of throwing.
	 */
	public ToolPlug getToolPlug(String plugName, Activity activity) 
    {
    	ToolPlug plug;
    	if(mToolPlugMap == null)
    		return null;
        plug = mToolPlugMap.get(plugName);
        if (plug == null)
        {
            String realPlugName = plugName.substring(0, 1).toUpperCase()
                    + plugName.substring(1).toLowerCase();
            PlugBase tempPlug = getPlug(realPlugName);

           if (tempPlug != null && "ToolPlug".equals(tempPlug.getPlugType())) 
           {
                plug = (ToolPlug) tempPlug;

                plug.init(activity);
                mToolPlugMap.put(plugName, plug);
           } 
           else 
           {
                plug = null;
           }
        }
        return plug;
    }

    /**
     * Only returns monitor plugs loaded by init. A miss returns null and creates nothing.
     */
    public MonitorPlug getMonitorPlug(String plugName, Activity activity) {
        MonitorPlug plug = mMonitorPlugMap.get(plugName);
        return plug;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller affect later
     * dispatch.
     */
    public Map<String, MonitorPlug> getMonitorPlugs() {
        return mMonitorPlugMap;
    }

    /**
     * Re-reads the property on each call and compares names exactly, case included. A listed plug
     * that failed to load still counts as supported.
     */
    public boolean isPlugSupport(String plugName) {
        String[] plugs = PropertiesUtil.getPropertiesValues("plugs", ",");
        if (plugs != null && Arrays.asList(plugs).contains(plugName)) return true;
        else return false;
    }

    // -----------------login listener对象------------------------
    public synchronized void registerLoginListener(IOnLoginListener listener) {
        // A listener added twice is notified twice, and remove drops only one occurrence.
        if (mLoginListenerList != null)
            mLoginListenerList.add(listener);
    }

    public synchronized void unregisterLoginListener(IOnLoginListener listener) {
        if (mLoginListenerList != null)
            mLoginListenerList.remove(listener);
    }

    public synchronized void registerActivityActionListener(
            IActivityActionListener listener) {
        if (mActivityActionListenerList != null)
            mActivityActionListenerList.add(listener);
    }

    public synchronized void unregisterActivityActionListener(
            IActivityActionListener listener) {
        if (mActivityActionListenerList != null)
            mActivityActionListenerList.remove(listener);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityActionListenerList != null) {
            for (IActivityActionListener listener : mActivityActionListenerList) {
                if (listener != null)
                    listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Stops at the first listener that returns true, so earlier registrations get the first claim
     * on the intent.
     */
    public void onNewIntent(Intent intent) {
        if (mActivityActionListenerList != null) {
            for (IActivityActionListener listener : mActivityActionListenerList) {
                if (listener != null) {
                    if (listener.onNewIntent(intent))
                        break;
                }
            }
        }
    }

    /**
     * HashMap iteration order is unspecified, so monitor plugs are notified in no fixed order.
     */
    public void register(String info){
        if (mMonitorPlugMap != null) {
            for (Map.Entry<String, MonitorPlug> plug : mMonitorPlugMap.entrySet()) {
                MonitorPlug p = plug.getValue();
                if (p != null)
                    p.register(info);
            }
        }
    }
    /**
     * Monitor plugs are told before login listeners.
     */
    public void login(String loginInfo) {
        if (mMonitorPlugMap != null) {
            for (Map.Entry<String, MonitorPlug> plug : mMonitorPlugMap.entrySet()) {
                MonitorPlug p = plug.getValue();
                if (p != null) {
                    p.login(loginInfo);
                }
            }
        }
        if (mLoginListenerList != null) {
            for (IOnLoginListener listener : mLoginListenerList) {
                if (listener != null) {
                    listener.onLogin(loginInfo);
                }
            }
        }
    }

    public void pay(String orderInfo) {
        if (mMonitorPlugMap != null) {
            for (Map.Entry<String, MonitorPlug> plug : mMonitorPlugMap.entrySet()) {
                MonitorPlug p = plug.getValue();
                if (p != null)
                    p.pay(orderInfo);
            }
        }
    }

    /**
     * Only login listeners hear about logout here.
     */
    public void logout(String loginoutInfo) {
        if (mLoginListenerList != null) {
            for (IOnLoginListener listener : mLoginListenerList) {
                if (listener != null) {
                    listener.onLogout(loginoutInfo);
                }
            }
        }
    }

    /**
     * Each lifecycle call is forwarded in registration order to every non-null listener.
     */
    public void onStart() {
        if (mActivityActionListenerList != null) {
            for (IActivityActionListener listener : mActivityActionListenerList) {
                if (listener != null)
                    listener.onStart();
            }
        }
    }

    public void onResume() {
        if (mActivityActionListenerList != null) {
            for (IActivityActionListener listener : mActivityActionListenerList) {
                if (listener != null)
                    listener.onResume();
            }
        }
    }

    public void onPause() {
        if (mActivityActionListenerList != null) {
            for (IActivityActionListener listener : mActivityActionListenerList) {
                if (listener != null)
                    listener.onPause();
            }
        }
    }

    public void onStop() {
        if (mActivityActionListenerList != null) {
            for (IActivityActionListener listener : mActivityActionListenerList) {
                if (listener != null)
                    listener.onStop();
            }
        }
    }

    public void onDestroy() {
        if (mActivityActionListenerList != null) {
            for (IActivityActionListener listener : mActivityActionListenerList) {
                if (listener != null)
                    listener.onDestroy();
            }
        }
    }


}
