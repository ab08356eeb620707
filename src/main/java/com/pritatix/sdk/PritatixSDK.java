/*
 * Static entry point that loads two channel services by reflection, wires both to one shared
 * PritatixCommon object, and keeps one of them as the current instance. initSDK reads the
 * properties, records the version and the SDK directory, builds each service only once, and
 * initializes the common object before the services. It then picks the current instance.
 * getInstance returns or switches that instance by channel name, and destroy tears it down.
 */
package com.pritatix.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.pritatix.sdk.callback.CallBackService;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.base.BaseService;
import com.pritatix.sdk.channel.base.IChannelService;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.PropertiesUtil;

import java.lang.reflect.Constructor;
import java.util.Observable;

/**
 * SDK入口类
 */
public class PritatixSDK {

	private static String mVersion = null;

	private static IChannelService _instance = null;

	private static BaseService mPritatixService = null;
	private static BaseService mChannelService = null;

	private static boolean initFlag = false;
	
	private static String mSdkDirectory = null;

	public synchronized static void initSDK(Activity activity) {
		initService(activity,null);
	}
	public synchronized static void initSDK(Activity activity,IPritaTixCallback callback) {
		initService(activity,callback);
	}

	@SuppressWarnings("unchecked")
	private static void initService(final Activity activity,final IPritaTixCallback callback) {
		PropertiesUtil.defaultProperties(activity);
		mSdkDirectory = activity.getFilesDir().getPath()+"/"+BaseConstantUtil.PRITATIX_FILE_PATH;
		mVersion = PropertiesUtil.getPropertiesValue("hotfixVersion");
		// A new common object is made on every init call, but services already built keep the one
		// they were first constructed with. It is passed as both the Observable and the
		// CallBackService argument.
		PritatixCommon ltCommon = new PritatixCommon();
		String channel = PropertiesUtil.getPropertiesValue("channels").trim();
		// The service is built only while the static field is null, so a second initSDK reuses the
		// existing object.
		if (mPritatixService == null) {
			try {
				Class<BaseService> clazz = (Class<BaseService>) Class
						.forName("com.pritatix.sdk.channel.PritatixService");
				Constructor<BaseService> constructor = clazz
						.getConstructor(Observable.class,CallBackService.class);
				// Any reflective failure, such as a missing class or a constructor mismatch, is
				// swallowed. The field then stays null and the null checks below skip that
				// service.
				mPritatixService = constructor.newInstance(ltCommon,ltCommon);
			} catch (Exception e) {

			}
		}

		// Removes every "pritatix" substring, not just a whole entry: "pritatix,abc" becomes ",abc"
		// and splits to {"", "abc"}; a value of only "pritatix" leaves channels null.
		channel = channel.replace("pritatix", "");
		String[] channels = null;
		if (!TextUtils.isEmpty(channel)) {
			channels = channel.split(",");
		}
		if (mChannelService == null) {
			try {
				Class<BaseService> clazz = (Class<BaseService>) Class
						.forName("com.pritatix.sdk.channel.ChannelService");
				Constructor<BaseService> constructor = clazz
						.getConstructor(String[].class,Observable.class,CallBackService.class);
				// channels is null here when the property held nothing besides "pritatix".
				mChannelService = constructor.newInstance(channels,ltCommon,ltCommon);
			} catch (Exception e) {

			}
		}
		ltCommon.initSDK(activity);
		if (mPritatixService != null) {
			mPritatixService.initSDK(activity, callback);
		}
		if (mChannelService != null) {
			mChannelService.initSDK(activity, callback);
		}
		// The pritatix service is the default when it loaded; null if neither did.
		_instance = mPritatixService != null ? mPritatixService
				: mChannelService;
		// The flag is set even when neither service loaded and _instance is null.
		initFlag = true;

	}

	public static String getVersion() {
		return mVersion;
	}
	public static String getSdkDirectory(){
		return mSdkDirectory;
	}

	public static Boolean getInitFlag() {
		return initFlag;
	}

	public static IChannelService getInstance() {
		return _instance;
	}

	/**
	 * "channel" only returns the channel service; other names change the current instance once the
	 * channel service is loaded.
	 */
	public static IChannelService getInstance(String channelName) {
		if ("pritatix".equals(channelName)) {
			// The current instance becomes mPritatixService even if that field is null.
			_instance = mPritatixService;
		} else if ("channel".equals(channelName)) {
			// 仅返回渠道服务，不改变当前实例
			return mChannelService;
		}else if (mChannelService != null) {
			mChannelService.setChannel(channelName);
			_instance = mChannelService;
		}
		return _instance;
	}

	public synchronized static void destroy() {
		// Only the current instance is destroyed and cleared. mPritatixService, mChannelService
		// and initFlag keep their values, so getInstance(name) can still hand back the same
		// service objects.
		if (_instance != null) {
			_instance.destroy();
			_instance = null;
		}

	}

}
