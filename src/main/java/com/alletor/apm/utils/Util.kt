/*
 * Top-level helpers that read device, network, memory, storage, CPU and app details from Android
 * system services and files, and turn them into strings or numbers. They also parse numbers with
 * defaults, format timestamps, save and load serialized objects, and build a quoted key/value text
 * from a map. Each function stands alone; the only shared state is the date formatter.
 * `getDeviceID` and `getBeforeMDeviceID` are chained, and `hasPermission` guards the phone-state
 * read. Failures are mostly swallowed and turned into "", -1, null or a default value.
 */
package com.alletor.apm.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.Formatter
import com.alletor.apm.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OptionalDataException
import java.io.StreamCorruptedException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Shared formatter with the pattern year-month-day and 24-hour time to seconds, used by
 * `getAllFormat24Str`.
 */
val ALLFORMAT_OF_24 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)

/**
 * Returns "" when there is no active network, when it is not connected, or when its type is
 * neither mobile nor Wi-Fi.
 */
fun getIPAddress(context: Context): String {
    var result = ""
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = connectivityManager.activeNetworkInfo

    info?.let {
        if (!info.isConnected) {
            // Leaves only the `let` block, so `result` stays "" and is returned below.
            return@let
        }

        when (info.type) {
            ConnectivityManager.TYPE_MOBILE ->
                //当前使用2G/3G/4G网络
                try {
                    val en = NetworkInterface.getNetworkInterfaces()
                    // The label lets `break@loop` leave both the interface loop and the address
                    // loop once the first match is found.
                    loop@while (en.hasMoreElements()) {
                        val intf = en.nextElement()
                        val enumIpAddr = intf.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            // The first non-loopback IPv4 address on any interface wins; IPv6
                            // addresses are skipped.
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                result = inetAddress.hostAddress
                                break@loop
                            }
                        }
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                }

            ConnectivityManager.TYPE_WIFI -> {
                //当前使用无线网络
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                //得到IPV4地址
                result = intIP2StringIP(wifiInfo.ipAddress)
            }
        }
    }


    return result
}

/**
 * 将得到的int类型的IP转换为String类型
 */
fun intIP2StringIP(ip: Int): String {
    // The lowest byte becomes the first octet, e.g. 0x0100A8C0 gives 192.168.0.1.
    return (ip and 0xFF).toString() + "." +
            (ip shr 8 and 0xFF) + "." +
            (ip shr 16 and 0xFF) + "." +
            (ip shr 24 and 0xFF)
}

/**

获取可用内存大小

 */
fun getAvailMemory(ctx: Context): Long {
    val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    // Free RAM in bytes as reported by the system, unformatted.
    return info.availMem
}

fun getMemory(ctx: Context): String {
    val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    // Builds one line with the free memory and the low-memory threshold as human-readable sizes,
    // then the lowLowMemory flag, e.g. "Avaliable:1.2 GB ThresHold:216 MB Low Memory:false".
    var result = "Avaliable:" + Formatter.formatFileSize(ctx, info.availMem)
    result += " ThresHold:" + Formatter.formatFileSize(ctx, info.threshold)
    result += " Low Memory:" + info.lowMemory
    return result
}

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
fun readSystem(): Long {
    var result: Long = -1
    val current = Build.VERSION.SDK_INT
    val translatedFile = Environment.getExternalStorageDirectory()
    try {
        val stat = StatFs(translatedFile.path)
        // The Long getters are used from API 18 on; older levels multiply the int getters after
        // widening, so the product cannot overflow Int.
        if (current >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            // For example, 4096-byte blocks times 1000 free blocks gives 4,096,000.
            result = stat.blockSizeLong * stat.availableBlocksLong
        } else {
            result = stat.blockSize.toLong() * stat.availableBlocks.toLong()
        }
    } catch (ex: Exception) {
        result = -1
    } catch (ex: NoSuchMethodError) {
        result = -1
    }

    return result
}

/**
 * 获取屏幕方向
 * @return Configuration.ORIENTATION_LANDSCAPE;Configuration.ORIENTATION_PORTRAIT
 */
fun getOrientation(ctx: Context): Int {
    return ctx.resources.configuration.orientation
}

fun getDeviceID(context: Context): String {
    // Always uses the telephony-first lookup, not `getMDeviceID`.
    return getBeforeMDeviceID(context)
}

/**
 * Tries the telephony device id only when READ_PHONE_STATE is granted, and falls back to
 * ANDROID_ID when that is empty. Returns "" if both lookups fail.
 */
private fun getBeforeMDeviceID(context: Context): String {
    var deviceId = ""


    try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            deviceId = tm.deviceId
        }

        if (TextUtils.isEmpty(deviceId)) {

            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        }

    } catch (e: Exception) {
        // An exception in the first path still gets one more try at ANDROID_ID; any failure there
        // leaves the last value.
        try {
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Throwable) {
        }

    } catch (thr: Throwable) {
    }

    return deviceId

}

/**
 * Same lookup in the opposite order: ANDROID_ID first, then the telephony id only if that is empty
 * and the permission is granted.
 */
private fun getMDeviceID(context: Context): String {
    var deviceId = ""
    try {
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        try {
            if (TextUtils.isEmpty(deviceId)) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (tm != null && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    deviceId = tm.deviceId
                }
            }
        } catch (e: Exception) {
        }

    } catch (e: Exception) {
    } catch (thr: Throwable) {
    }

    return deviceId

}

fun hasPermission(context: Context?, permission: String): Boolean {
    // False for a null context or an empty permission name, before the permission check is ever
    // made.
    return context != null && !TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

fun getAppName(context: Context): String {
    var appName = ""
    try {
        val packageManager = context.packageManager
        val packInfo = packageManager.getPackageInfo(context.packageName, 0)
        // Reads the label as a resource id. A label given as a literal string has no id, so
        // `getString` throws, the error is caught, and the result is "".
        val appNameId = packInfo.applicationInfo!!.labelRes
        appName = context.resources.getString(appNameId)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }

    return appName
}

fun getVersionName(context: Context): String {
    var versionName = ""
    try {
        val packageManager = context.packageManager
        val packInfo = packageManager.getPackageInfo(context.packageName, 0)
        // A missing version name becomes "".
        versionName = packInfo.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return versionName
}

/**
 * Reads only the first line of /proc/cpuinfo and joins its whitespace-separated words with single
 * spaces. A trailing space is added, so "processor\t: 0" becomes "processor : 0 ".
 */
fun getCpuInfo(): String {
    var result = ""
    val sb = StringBuilder(result)
    var br: BufferedReader? = null
    var infos: String? = null
    try {
        br = BufferedReader(FileReader("/proc/cpuinfo"))
        infos = br!!.readLine()
        // An empty or missing first line, or an IOException, returns "".
        return if (TextUtils.isEmpty(infos)) result else {
            for (info in infos!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }) {
                sb.append(info).append(" ")
            }
            sb.toString()
        }
    } catch (ioe: IOException) {
        return result
    } finally {
        try {
            br?.close()
        } catch (ioe1: IOException) {
        }

    }
}

fun isRoot(): Boolean {
    // Only this one path is checked; su placed anywhere else is not detected.
    val f = File("/system/bin/su")
    return f.exists()
}

fun getCarrierInfo(ctx: Context): String {
    // Returns "" without READ_PHONE_STATE, so `subscriberId` is never asked for.
    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        return ""
    }
    val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    try {
        val imsi = tm.subscriberId ?: return ""
        // Each known subscriber-id prefix is mapped to a carrier string resource. A null id, a
        // SecurityException or an unknown prefix all give "".
        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            return ctx.getString(R.string.CMCC)
        } else if (imsi.startsWith("46001")) {
            return ctx.getString(R.string.CUCC)
        } else if (imsi.startsWith("46003")) {
            return ctx.getString(R.string.CTCC)
        }
    } catch (ex: SecurityException) {
        return ""
    }

    return ""
}

/**
 * Returns null when the file is missing, unreadable or corrupt, or when its class cannot be
 * loaded.
 */
fun <T> readObjectFromFile(path: String): T? {
    LogUtil.d("readObjectFromFile -> $path")

    var result: T? = null
    val file = File(path)

    var fis: FileInputStream? = null
    var ois: ObjectInputStream? = null
    try {
        fis = FileInputStream(file)
        ois = ObjectInputStream(fis)
        // The cast to T is not checked at runtime because of type erasure, so a wrong type shows
        // up only where the caller uses the result.
        result = ois.readObject() as T
        ois.close()
        fis.close()
    } catch (e: FileNotFoundException) {

    } catch (e: IOException) {

    } catch (e: OptionalDataException) {

    } catch (e: StreamCorruptedException) {

    } catch (e: ClassNotFoundException) {

    } finally {
        try {
            fis?.close()
            ois?.close()
        } catch (ioe: IOException) {

        }

    }

    return result
}

/**
 * Creates the folder if needed, then serializes `obj` to path/name. I/O and other exceptions are
 * swallowed, so the caller cannot tell whether the write succeeded.
 */
fun writeObjectToFile(obj: Any, path: String, name: String) {
    LogUtil.d("writeObjectToFile ->$path${File.separator}$name")
    val folder = File(path)
    if (!folder.exists()) {
        folder.mkdirs()
    }

    var fos: FileOutputStream? = null
    var oos: ObjectOutputStream? = null
    try {
        fos = FileOutputStream(File(path + File.separator + name))
        oos = ObjectOutputStream(fos)
        oos.writeObject(obj)
        oos.flush()
        // This is logged only after the write and flush finish without an exception.
        LogUtil.d("writeObjectToFile 成功")
    } catch (ex: IOException) {

    } catch (ex: Exception) {

    } finally {
        // The object stream is closed before the file stream it wraps.
        try {
            if (oos != null)
                oos.close()
            if (fos != null)
                fos.close()
        } catch (ex: IOException) {

        }

    }

}

/**
 * Null, empty or unparsable text returns `defaultValue`; for example, getLong("abc", 7) gives 7.
 */
fun getLong(longString: String?, defaultValue: Long = 0): Long {
    var result: Long = defaultValue
    if (!TextUtils.isEmpty(longString)) {
        try {
            result = java.lang.Long.parseLong(longString!!)
        } catch (e: NumberFormatException) {
            result = defaultValue
        }

    }

    return result
}

/**
 * Works like `getLong` for Int; values outside the Int range also fall back, e.g.
 * getInt("3000000000") gives 0.
 */
fun getInt(intString: String?, defaultValue: Int = 0): Int {
    var result: Int = defaultValue
    if (!TextUtils.isEmpty(intString)) {
        try {
            result = Integer.parseInt(intString)
        } catch (e: NumberFormatException) {
            result = defaultValue
        }

    }

    return result
}

fun getAllFormat24Str(millis: Long): String {
    // The millis are read in the device's default time zone before formatting.
    val cal = Calendar.getInstance()
    cal.timeInMillis = millis
    return ALLFORMAT_OF_24.format(cal.time)
}

/**
 * Builds a brace-wrapped list of 'key':'value' pairs in HashMap iteration order; for example,
 * {a=1} gives "{'a':'1'}". Keys and values are inserted without escaping.
 */
fun hashMapToJson(map: HashMap<String, String>): String {

    if (map.isEmpty()) return "{}"

    var result = "{"
    for ((key, value) in map) {
        result += "'" + key + "':"
        result += "'" + value + "',"
    }
    // drop the trailing comma
    var pos = result.lastIndexOf(",")
    // Every pair ends with a comma, so the last comma in the string is always the trailing one,
    // even if a value contains commas.
    result = result.substring(0, pos)

    result += "}"
    return result
}
