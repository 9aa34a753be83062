/*
 * Offers a payment call surface in which every method returns without acting, and isInitialized
 * and isReady both return false, so any caller that checks them sees the service as unavailable.
 */
package com.talvalin.extensions;

import android.app.Activity;

public class XsollaHelper
{
	public static void setup(Activity activity)
	{
	}
	
	public static void startConnection()
	{
	}
	
	public static boolean isInitialized()
	{
		return false;
	}
	
	public static boolean isReady()
	{
		return false;
	}
	
	public static void restoreProducts()
	{
	}
	
	public static void requestPurchase(String sku)
	{
	}
	
	public static void manageSubscriptions(String sku)
	{
	}

	public static void consumePurchase(String purchaseToken, String orderId)
	{
	}

	public static void acknowledgePurchase(String purchaseToken, String orderId)
	{
	}

	public static void onCheckTransactionResult(String id, int status)
	{
	}

	public static void onDestroy()
	{
	}
};
