/*
 * Loads payment service implementations by reflection from a pay-way name and caches them in one
 * shared factory instance. getPayService derives a package and class name from the name, builds
 * the class through its Context constructor and keeps the result per name. getChannelPayService
 * does the same for one fixed class. A failed load yields null and is not cached, so the next call
 * tries again.
 */
package com.pritatix.sdk.pay;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class PayServiceFactory
{
    /**
     * Keyed by the exact payWay string, so "alipay" and "Alipay" get separate entries even though
     * both resolve to the same class.
     */
    private Map<String, IPayService> gPayServiceMap = new HashMap<String, IPayService>();
    private static PayServiceFactory gInstance;

    private PayServiceFactory()
    {
    }

    /**
     * The instance is created on the first call. The method is synchronized so that two threads
     * making that first call at once get the same instance.
     */
    public synchronized static PayServiceFactory getInstance()
    {
        if (null == gInstance)
        {
            gInstance = new PayServiceFactory();
        }
        return gInstance;
    }

    public IPayService getPayService(Context context, String payWay)
    {
        IPayService payService = gPayServiceMap.get(payWay);
        if (null == payService)
        {
            // Only the first letter is raised, so "wechatpay" yields WechatpayService in package
            // wechatpay. An empty name makes substring throw here, outside the try, and a null
            // name throws here too.
            String upperCase = payWay.substring(0, 1).toUpperCase() + payWay.substring(1);
            String downCase = payWay.toLowerCase();
            String serviceName = "com.pritatix.sdk.pay." + downCase + "." +
                    upperCase + "Service";
            try
            {
                Class<?> serviceClass = Class.forName(serviceName);
                Constructor<?> constructor = serviceClass.getConstructor(Context.class);
                // The cached service keeps the context from the first successful call; later calls
                // return it without using their own context.
                payService = (IPayService) constructor.newInstance(context);
                gPayServiceMap.put(payWay, payService);
            } catch (Exception e)
            {
                e.printStackTrace();
                payService = null;
            }
        }
        return payService;
    }
    
    private IChannelPayService mChannelPayService;
    
    public IChannelPayService getChannelPayService(Context context)
    {
    	 // Once one instance has been built, it is returned for good and later contexts are
    	 // ignored.
    	 if(mChannelPayService!=null){
         	return mChannelPayService;
         }
    	  String serviceName = "com.pritatix.sdk.pay.channelpay." +
                  "ChannelpayService";
          try
          {
              Class<?> serviceClass = Class.forName(serviceName);
              Constructor<?> constructor = serviceClass.getConstructor(Context.class);
              // Any failure, including a missing class, leaves the field null and is swallowed
              // without a log, so the method returns null.
              mChannelPayService = (IChannelPayService) constructor.newInstance(context);
          } catch (Exception e)
          {
          }
         
         return mChannelPayService;
    }
}
