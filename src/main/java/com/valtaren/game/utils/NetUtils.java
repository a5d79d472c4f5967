/*
 * Reads the device's active network from ConnectivityManager and classifies it as wifi, mobile or
 * neither. Each method fetches the system service afresh on every call and keeps no state, so
 * results reflect the moment of the call.
 */
package com.valtaren.game.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	/**
	 * 检测网络状态
	 * 
	 * @return 0 未连接, 1 WIFI, 2 移动网络
	 */
	public int checkNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		// A null info means no active network; other connected types, such as ethernet, also fall
		// through and leave 0.
		if (info != null && info.isConnected()) {
			boolean bWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
			boolean bMobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
			if (bWifi) {
				netType = 1;
			} else if (bMobile) {
				netType = 2;
			}
		}
		return netType;
	}
	
	public static boolean checkConnected(Context context){
		boolean wifiConnected = false;
		boolean mobileConnected = false;
		
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if(info != null && info.isConnected()){
			int info_type = info.getType();
			if(info_type == ConnectivityManager.TYPE_WIFI){
				wifiConnected= true;
				
			}else if(info_type == ConnectivityManager.TYPE_MOBILE){
				mobileConnected= true;
			}
		}
		// Gives the same answer as checkNetworkType returning non-zero.
		return wifiConnected || mobileConnected;
	}
	public static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Unlike the other checks, this does not test isConnected, so only the type of the active
		// network matters.
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

}
