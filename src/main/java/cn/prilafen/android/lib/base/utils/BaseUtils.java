/*
 * Static helpers that validate phone numbers and file suffixes and URL-encode text. They read
 * query or JSON parameters from URIs and JS deep links, check whether an Activity or Context is
 * finished, find a global config entry by key, and ask the media scanner to index a file. They
 * also build the device, app, channel and location parameter object, and its JSON, from
 * BaseConfig, LocationCache and device helpers. Several of them swallow exceptions and return
 * null, an empty string or nothing instead.
 */
package cn.prilafen.android.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.GlobalConfigItem;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.utils.MacAddressUtils;
import cn.prilafen.android.lib.base.common.util.XhyDeviceUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.net.bean.BaseParamsInput;
import cn.prilafen.android.lib.base.net.bean.Position;
import cn.prilafen.android.lib.base.storage.GlobalConfigStorage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些工具方法，消灭util
 */

public class BaseUtils {

	/**
	 * 手机号码校验规则
	 *
	 * @param phoneNumber
	 * @return true or false
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// Exactly 11 digits, the first 1 and the second 3–9: an 11-digit string starting "15"
		// matches, while one starting "12" or having 10 digits fails; null returns false before
		// compiling.
		String rule = "^1[3-9][0-9]{9}$";
		if (phoneNumber == null) {
			return false;
		}
		Pattern p = Pattern.compile(rule);
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	/**
	 * url字符串编码
	 */
	public static String urlEncode(String url){
		// null and empty input are returned unchanged, and an encoding failure yields the empty
		// string.
		if (!TextUtils.isEmpty(url)) {
			try {
				url = URLEncoder.encode(url,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				url = "";
			}
		}
		return url;
	}

	/**
	 * uri 参数解析
	 */
	public static <T> T parseUriParameter(Uri uri, Class<T> clz) {
		T t = null;
		if (uri != null) {
			try {
				// Reads the "parameters" query value as JSON into clz; an absent value, a
				// malformed value or a non-hierarchical URI that throws all give null.
				String param = uri.getQueryParameter("parameters");
				if (!TextUtils.isEmpty(param))
					t = JsonUtils.fromJson(param, clz);
			} catch (RuntimeException e) {
			}
		}
		return t;
	}

	/**
	 * 安全获取uri中的query参数
	 *
	 * @param uri
	 * @param name
	 * @return
	 */
	public static String getUriQueryParam(Uri uri, String name) {
		// Starts as the empty string, so a null uri or a thrown exception returns ""; an absent
		// parameter returns whatever getQueryParameter gives, which is null on Android.
		String param = "";
		try {
			if (uri != null) {
				param = uri.getQueryParameter(name);
			}
		} catch (Exception e) {
		}

		return param;
	}

	/**
	 * Activity是否已经销毁
	 *
	 * @param activity
	 * @return
	 */
	public static boolean isActivityDestroyed(Activity activity) {
			// A null Activity counts as destroyed, as does one that is finishing or already
			// destroyed.
			return activity == null || activity.isFinishing() || activity
					.isDestroyed();
	}

	/**
	 * 判断下context对象是否已经销毁
	 *
	 * @param context
	 * @return
	 */
	public static boolean isContextDestroyed(Context context) {
		if (context == null) {
			return true;
		}
		// Non-Activity contexts, such as the application context, are always reported as alive.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			return isActivityDestroyed(activity);
		} else {
			return false;
		}
	}


	/**
	 * Returns the first item whose configurationKey equals key, skipping null items; an empty key,
	 * no stored config, an empty list or no match all return null.
	 */
	public static GlobalConfigItem findGlobalConfig(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		if (GlobalConfigStorage.getGlobalConfig() == null) {
			return null;
		}
		List<GlobalConfigItem> list = GlobalConfigStorage.getGlobalConfig().configList;
		if (list != null && !list.isEmpty()) {
			for (GlobalConfigItem configItem : list) {
				if (configItem != null && key.equals(configItem.configurationKey)) {
					return configItem;
				}
			}
		}
		return null;
	}

	/**
	 * 解析js深链接传递过来的参数
	 *
	 * @param paramStr
	 * @param clazz
	 * @return
	 */
	public static <T> T decodeJsParam(String paramStr, Class<T> clazz) {
		// Returns null for empty input, or for JSON that fails to parse after logging the error.
		T t = null;
		if (!TextUtils.isEmpty(paramStr)) {
			try {
				t = JsonUtils.fromJson(paramStr, clazz);
			} catch (RuntimeException e) {
				Logger.e("common_utils", "decode js param error");
			}
		}
		return t;
	}

	/**
	 * 获取基础参数的字符串json
	 * @return
	 */
	public static String getBaseParamsJson() {
		// Returns an empty string if serialization throws.
		BaseParamsInput params = buildBaseParams();
		String jsonString = "";
		try {
			jsonString = JsonUtils.toJson(params);
		} catch (RuntimeException e) {
			Logger.e("bfbase", "base param encode error");
		}
		return jsonString;
	}

	/**
	 * 获取设备基础信息
	 *
	 * @return
	 */
	public static BaseParamsInput buildBaseParams() {
		// Builds a fresh object on every call, so it reflects the current network, location cache
		// and config values.
		BaseParamsInput baseParams = new BaseParamsInput();
		// 平台id:安卓
		baseParams.platformId = "android";
		baseParams.deviceType = "APP";
		// 系统版本：如5.1
		baseParams.termSysVersion = android.os.Build.VERSION.RELEASE;
		// 手机型号
		baseParams.termModel = android.os.Build.USER + " " + android.os.Build.MODEL;
		baseParams.hardware = android.os.Build.HARDWARE;
		baseParams.cpuABI = android.os.Build.CPU_ABI;
		baseParams.brand = android.os.Build.BRAND;
		baseParams.manufacturer = android.os.Build.MANUFACTURER;
		baseParams.displayrom = android.os.Build.DISPLAY;
		baseParams.device = android.os.Build.DEVICE;
		baseParams.serial = android.os.Build.SERIAL;
		// app唯一id
		baseParams.termId = DensityUtils.getTermId(BaseConfig.getContext());
		// 联网方式：3G、 4G、WIFI
		baseParams.network = DensityUtils.getNetworkType(BaseConfig.getContext());
		// 手机运营商：移动、联通、电信
		baseParams.networkOperator = DensityUtils.getNetworkOperator(BaseConfig.getContext());
		// 当前app的版本
		baseParams.majorAppVersion = DensityUtils.getVersionName(BaseConfig.getContext());
		// appVersion repeats the version name, and pValueNo repeats the same channel value as
		// pValue.
		baseParams.appVersion = baseParams.majorAppVersion;
		// 渠道标识
		baseParams.pValue = BaseConfig.getPValue();
		baseParams.pValueNo = BaseConfig.getPValue();
		Position position = new Position();
		// Coordinates are stringified straight from LocationCache's getters.
		position.lat = String.valueOf(LocationCache.getLatitude());
		position.lon = String.valueOf(LocationCache.getLongitude());
		baseParams.position = position;
		baseParams.fingerPrint = BaseConfig.getFingerprint();
		// device唯一id
		baseParams.deviceIdSm = DensityUtils.getSmDeviceId(BaseConfig.getContext());
		// wifi mac
		baseParams.tencentMac = MacAddressUtils.getMacAddress();
		// xhy device id
		baseParams.deviceIdXhy  = XhyDeviceUtils.getDeviceId();
		baseParams.appId = BaseConfig.getAppKey();
		baseParams.locationProvince = LocationCache.getProvince();
		baseParams.locateCity = LocationCache.getCity();
		baseParams.locateDistrict = LocationCache.getDistrict();
		baseParams.locateAddress = LocationCache.getAddress();
		// Uses the network type read above, so network must be filled before this line.
		baseParams.wifiSsid = DensityUtils.getWifiSsid(BaseConfig.getContext(), baseParams.network);
		baseParams.wifiMac = DensityUtils.getWifiMac(BaseConfig.getContext());
		baseParams.screenResolution = DensityUtils.getScreenResolution();
		baseParams.appType = "2";
		baseParams.deviceToken = BaseConfig.getDeviceToken();
		baseParams.deviceName = Build.MODEL;
		baseParams.cId = BaseConfig.getPushClientId();
		return baseParams;
	}

	public static void scanMediaFilePath(String path) {
		try {
			// Asks the media scanner to index the file; any exception, such as the one new File
			// throws for a null path, is swallowed.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(path);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			BaseConfig.getContext().sendBroadcast(intent);
		} catch (Exception e) {

		}
	}

	public static void scanMediaFile(File file) {
		try {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			BaseConfig.getContext().sendBroadcast(intent);
		} catch (Exception e) {

		}
	}
	/**
	 * lastIndexOf finds the final occurrence, so only a match at the very end counts: "report.apk"
	 * with ".apk" gives index 6 == 10 - 4, so true; "a.apk.bak" gives false; either argument empty
	 * gives false.
	 */
	public static boolean endsWithSuffix(String fileName, String suffix) {
		if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(suffix)) {
			int index = fileName.lastIndexOf(suffix);
			int length = fileName.length();
			return index >= 0 && index == length - suffix.length();
		}
		return false;
	}
}
