/*
 * Collects device attributes as strings: Build fields, the contents or presence of several kernel
 * paths under /proc and /sys, and network and SIM details from ConnectivityManager and
 * TelephonyManager. Most results pass through stripSeparators; getDevice and getNetworkType do
 * not. The file readers and the Context-based collectors catch every Throwable and return a marker
 * or an empty string instead of throwing.
 */
package cn.com.dorrario.dfp.android.client.feature;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.com.dorrario.dfp.android.utilities.BSLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfo2 {

	
	/**
	 * On usual Linux kernels this path is a directory, so the result records only presence:
	 * "isContent" when it exists, "notExist" when it does not.
	 */
	protected static String getAlarmModule()
	{
		return readFileContent("/sys/module/alarm/parameters");
	}
	
	protected static String getCpuFreq()
	{
		return readFileContent("/sys/devices/system/cpu/cpu0/cpufreq");
	}
	
	
	/**
	 * A regular /proc file, so its lines come back joined into one string.
	 */
	protected static String getIoPorts()
	{
		return readFileContent("/proc/ioports");
	}
	
	protected static String getMiscDevices()
	{
		return readFileContent("/proc/misc");		
	}
	
	
	protected static String getDmaLatencyUevent()
	{
		return readFileContent("/sys/devices/virtual/misc/cpu_dma_latency/uevent");		
	}
	
	protected static String getTcpSyncookies()
	{
		return readFileContent("/proc/sys/net/ipv4/tcp_syncookies");
	}


	/**
	 * Like getAlarmModule, these directory paths normally yield only a presence marker rather than
	 * file text.
	 */
	protected static String getPppDevices()
	{
		return readFileContent("/sys/devices/virtual/ppp");
	}
	
	protected static String getSwitchDevices()
	{
		return readFileContent("/sys/devices/virtual/switch");
	}
	
	protected static String getUidStats()
	{
		return readFileContent("/proc/uid_stat");
	}
	
	protected static String getAdbStatus()
	{
		return readFileContent("/sys/devices/virtual/misc/android_adb");		
	}
	
	protected static String getBoardName()
	{
		return stripSeparators(Build.BOARD);		
	}
	
	protected static String getBootloader()
	{
		return stripSeparators(Build.BOOTLOADER);
	}
	
	protected static String getBrand()
	{
		return stripSeparators(Build.BRAND);
	}
	
	protected static String getCpuAbi()
	{
		// The two ABI strings are joined with nothing between them, e.g. "armeabi-v7a" and
		// "armeabi" give "armeabi-v7aarmeabi"; an empty CPU_ABI2 leaves just the first.
		return stripSeparators(Build.CPU_ABI+Build.CPU_ABI2);
	}
	
	protected static String getDevice()
	{
		// Returned as is, without stripSeparators, so any "=" or "&" in the value would remain.
		return Build.DEVICE;
	}
	
	protected static String getDisplay()
	{
		return stripSeparators(Build.DISPLAY);
	}
	
	protected static String getFingerprint()
	{
		return stripSeparators(Build.FINGERPRINT);
	}
	
	protected static String getHardware()
	{
		return stripSeparators(Build.HARDWARE);
	}
	
	protected static String getHost()
	{
		return stripSeparators(Build.HOST);
	}
	
	protected static String getBuildId()
	{
		return stripSeparators(Build.ID);
	}
	
	protected static String getManufacturer()
	{
		return stripSeparators(Build.MANUFACTURER);
	}
	
	protected static String getModel()
	{
		return stripSeparators(Build.MODEL);
	}

	protected static String getProduct()
	{
		return stripSeparators(Build.PRODUCT);
	}

	protected static String getRadio()
	{
		return stripSeparators(Build.RADIO);
	}
	
	protected static String getSerial()
	{
		return stripSeparators(Build.SERIAL);
	}
	
	protected static String getTags()
	{
		return stripSeparators(Build.TAGS);
	}
	
	protected static String getBuildType()
	{
		return stripSeparators(Build.TYPE);
	}
	
	protected static String getUser()
	{
		return stripSeparators(Build.USER);
	}
	
	/**
	 * Removes every "=" and "&", e.g. "a=b&c" becomes "abc"; a null argument throws
	 * NullPointerException.
	 */
	private static String stripSeparators(String value)
	{
		return value.replace("=", "").replace("&", "");
	}
	
	/**
	 * Besides file text there are three fixed results: "notExist" for a missing path, "isContent"
	 * for anything that exists but is not a regular file, such as a directory, and "" when any
	 * step throws, including a refused read.
	 */
	private static String readFileContent(String fileName)
	{
		BufferedReader reader=null;
		try {
			File f = new File(fileName);

            if(!f.exists()) return "notExist";

            if(f.isFile())
            {

                StringBuilder strBuilder = new StringBuilder();

                reader = new BufferedReader(new FileReader(f));

                String line = "";

                // readLine drops the line breaks, so a file holding "a\nb\n" is returned as "ab".
                while ((line = reader.readLine()) != null) {
                    strBuilder.append(line);
                }

                // On success this close and the one in finally both run; a second close on a
                // BufferedReader has no effect, and the finally block covers an exception thrown
                // mid-read.
                reader.close();

                String content = stripSeparators(strBuilder.toString());

                return content;
            }else
            {
                return "isContent";
            }
		} catch (Throwable e) {
			BSLog.w(fileName+ "collect error");
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable ignored) {
				}
			}
		}
	}
	 
    /**
     * Only a connected active network counts: TYPE_WIFI gives "WiFi" and every other connected
     * type, not just cellular, gives "Mobile Network"; a null context, a missing service or no
     * connection gives "".
     */
    protected static String getNetworkType(Context context) {
        try {
            if (context != null) {
                ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manger == null) {
                    return "";
                } else {
                    NetworkInfo info = manger.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            return "WiFi";
                        } else {
                            return "Mobile Network";
                        }
                    }
                }
            }
            return "";
        } catch (Throwable e) {
            BSLog.w("NetworkType collect error");
            return "";
        }
    }

    protected static String getNetworkCountry(Context context)
    {
        try {
            // A null context, or a SecurityException when the platform refuses the read, lands in
            // the Throwable handler and yields "".
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountry = telephonyManager.getNetworkCountryIso();
            if(networkCountry!=null && !networkCountry.equals(""))
            {
                networkCountry = stripSeparators(networkCountry);
                return networkCountry;
            }
        } catch (Throwable e) {
            BSLog.w("NetworkCountryIso collect error");
        }

        return "";
    }
    protected static String getNetworkOperator2(Context context)
    {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            // A null or empty operator code falls through to the final "" rather than being
            // stripped.
            if(networkOperator!=null && !networkOperator.equals(""))
            {
                networkOperator = stripSeparators(networkOperator);

                return networkOperator;
            }
        } catch (Throwable e) {
            BSLog.w("NetworkOperator collect error");
        }
        return "";
    }
    protected static String getPhoneType(Context context)
    {

        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

            // The phone type is read only when the SIM reports SIM_STATE_READY; any other SIM
            // state gives "".
            int simState = telephonyManager.getSimState();

            if(simState==TelephonyManager.SIM_STATE_READY)
            {
                // The int constant becomes its decimal text, e.g. 1 becomes "1", which has no
                // separators for stripSeparators to remove.
                String phoneType = telephonyManager.getPhoneType()+"";
                if(!phoneType.equals(""))
                {
                    phoneType = stripSeparators(phoneType);
                    return phoneType;
                }else
                {
                    return "";
                }
            }else
            {
                return "";
            }

        } catch (Throwable e) {
            BSLog.w("PhoneType collect error");
            return "";
        }
    }
    protected static String getSimCountryIso2(Context context)
    {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountryIso = telephonyManager.getSimCountryIso();
            if(simCountryIso!=null && !simCountryIso.equals(""))
            {
                simCountryIso = "" + stripSeparators(simCountryIso);
                return simCountryIso;
            }
        } catch (Throwable e) {
            BSLog.w("SimCountryIso collect error");
        }
        return "";
    }

    protected static String getSimSerialNumber2(Context context)
    {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // If the platform refuses this read it throws SecurityException, which the handler
            // logs before the method returns "".
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            if(simSerialNumber!=null && !simSerialNumber.equals(""))
            {
                simSerialNumber = stripSeparators(simSerialNumber);
                return simSerialNumber;
            }
        } catch (Throwable e) {
            BSLog.w("SimSerialNumber collect error");
        }

        return "";
    }
    protected static String getVoiceMailNumber2(Context context)
    {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // As with the other TelephonyManager readers, a null or empty number and any thrown
            // error both end in "".
            String voiceMailNumber = telephonyManager.getVoiceMailNumber();
            if(voiceMailNumber!=null && !voiceMailNumber.equals(""))
            {
                voiceMailNumber = stripSeparators(voiceMailNumber);
                return voiceMailNumber;
            }
        }
        catch (Throwable e)
        {
            BSLog.w("VoiceMailNumber collect error");
        }
        return "";
    }
}
