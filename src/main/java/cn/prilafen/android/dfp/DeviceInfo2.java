package cn.prilafen.android.dfp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * 设备信息采集类
 *
 */
public class DeviceInfo2 {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static boolean batteryInfoReceived = false;

    public static String getSensors(Context context) {
        SensorManager sm = (SensorManager) (context.getSystemService(Context.SENSOR_SERVICE));
        if(sm == null) return "";
        List<Sensor> list = sm.getSensorList(Sensor.TYPE_ALL);
        if(list == null || list.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (Sensor sensor : list) {
            builder.append(sensor.toString());
        }
        return builder.toString();
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (telephonyManager != null) {
                int simState = telephonyManager.getSimState();
                switch (simState) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        return false;
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        return false;
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        return true;
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        return true;
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        return true;
                    case TelephonyManager.SIM_STATE_READY:
                        return true;
                    default:
                        return true;
                }
            }
        }
        return true;
    }

    /**
     * 网络类型
     */
    public enum NetworkType{
        /**
         * 没有网络/飞行模式
         */
        NET_NO,
        /**
         * 2G
         */
        NET_2G,
        /**
         * 3G
         */
        NET_3G,
        /**
         *4G及以上
         */
        NET_4G,
        /**
         * WIFI
         */
        NET_WIFI,
        /**
         * 未知
         */
        NET_UNKNOWN
    }

    public static boolean hasNfc(Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.hasSystemFeature(PackageManager.FEATURE_NFC);
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Object转float
     */
    public static float toFloat(Object obj) {
        float defValue = 0.0f;
        if (obj == null) {
            return defValue;
        }
        try {
            return Float.valueOf(String.valueOf(obj));
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 获取时区
     */
    public static String getTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone == null){
            return "";
        } else {
            return String.format("" , timeZone.getDisplayName(true, TimeZone.SHORT), timeZone.getID());
        }
    }

    public static String buildUrl(int type) {
        String baseUrl = FRCSDK.getInstance().getServerUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://rdc.service.example";
        }
        String path = "";
        switch (type) {
            case 1:
                path = "rdc/config";
                break;
            case 2:
                path = "rdc/profile";
                break;
            case 3:
                path = "";
                break;
        }
        StringBuilder result = new StringBuilder();
        result.append(baseUrl);
        if (!baseUrl.endsWith("/")) {
            result.append("/");
        }
        result.append(path);
        return result.toString();
    }

    public static int parseIntOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return  -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 获取androidId
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return "";
        } else {
            return androidId;
        }
    }

    /**
     * 获取外部存储总空间
     */
    public static long getTotalSdCardSize() {

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long blockSize = stat.getBlockSize();

        long totalBlocks = stat.getBlockCount();

        return blockSize * totalBlocks;
    }

    /**
     * 获取外部存储可用空间
     */
    public static long getAvailableSdCardSize() {

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }



    /**
     * 压缩后Base64对字符串进行编码
     *
     * @param str
     */
    public static String compressToBase64(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String result = null;
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;

        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            gzip.close();
            result = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);

        } catch (UnsupportedEncodingException e) {
            Logger.logError(e.getMessage());
        } catch (IOException e) {
            Logger.logError(e.getMessage());
        } finally {
            try {
                if (gzip != null) {
                    gzip.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }



    public static JSONObject collectDeviceInfo(
            String battery,
            float deviceOrientation,
            Context context) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("sdkVersion", "1.1.0");

            jsonObject.put("wifiMacAddress", getWifiMac(context));

            jsonObject.put("imei", getImei(context));

            jsonObject.put("imsi", getImsi(context));

            jsonObject.put("timeZone", getTimeZone());

            jsonObject.put("networkType", getNetworkTypeName(context));

            jsonObject.put("resolution", getResolution(context));

            jsonObject.put("totalMemory", getTotalMemory(context));

            jsonObject.put("availableMemory", getAvailableMemory(context));

            jsonObject.put("totalSystem", getTotalSystemSize());

            jsonObject.put("availableSystem", getAvailableSystemSize());

            jsonObject.put("battery", battery);

            jsonObject.put("brightness", getBrightness(context));

            jsonObject.put("orientation", deviceOrientation * 9);

            jsonObject.put("rooted", RootDetector.isRooted() ? 1 : 0);

            jsonObject.put("cellularIP", getCellularIp());

            jsonObject.put("baseStation", getBaseStation(context));
            jsonObject.put("nearbyBaseStation", getNearbyBaseStations(context));
            jsonObject.put("fingerprint", Build.FINGERPRINT);
            jsonObject.put("carrier", Build.MANUFACTURER);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("display", Build.DISPLAY);
            jsonObject.put("version", Build.VERSION.RELEASE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("device", Build.DEVICE);
            jsonObject.put("product", Build.PRODUCT);
            jsonObject.put("hardware", Build.HARDWARE);

            jsonObject.put("host", Build.HOST);
            jsonObject.put("", Build.ID);
            jsonObject.put("serial", Build.SERIAL);
            jsonObject.put("tags", Build.TAGS);
            jsonObject.put("type", Build.TYPE);
            jsonObject.put("user", Build.USER);
            jsonObject.put("board", Build.BOARD);
            jsonObject.put("radio", Build.getRadioVersion());
            jsonObject.put("packageName", getPackageName(context));
            jsonObject.put("appVersion", getAppVersion(context));
            jsonObject.put("totalSD", getTotalSdCardSize());
            jsonObject.put("availableSD", getAvailableSdCardSize());
            jsonObject.put("bluetoothMac", getBluetoothMac(context));
            jsonObject.put("currentWifiMac", getCurrentWifiMac(context));
            jsonObject.put("currentWifiSsid", getCurrentWifiSsid(context));
            jsonObject.put("currentWifiIp", getCurrentWifiIp(context));
            jsonObject.put("allWifiLists", getAllWifiList(context));
            jsonObject.put("", Build.CPU_ABI);
            jsonObject.put("cpuCount", getCpuCount());
            jsonObject.put("cpuModel", getCpuInfo());
            jsonObject.put("cpuFreq", getCpuMaxFreq());
            jsonObject.put("networkCountryIso", getNetworkCountryIso(context));
            jsonObject.put("networkOperator", getNetworkOperator(context));
            jsonObject.put("simSerialNumber", getSimSerialNumber(context));
            jsonObject.put("phoneType", getPhoneType(context));
            jsonObject.put("simCountryIso", getSimCountryIso(context));


            jsonObject.put("currentTime", getCurrentTime());

            jsonObject.put("", getAdbEnabled(context));
            jsonObject.put("", isProxySet());
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("coordinates", getCoordinates(context));

            jsonObject.put("bootStartTime", getBootStartTime());

            jsonObject.put("sensorList", getSensors(context));
            jsonObject.put("isVirtual", EmulatorDetector.isEmulator() ? 1 : 0);
            jsonObject.put("isHook", HookDetector.isHooked(context) ? 1 : 0);

            jsonObject.put("androidId", getAndroidId(context));
            jsonObject.put("hasBlueTooth", hasBluetooth() ? 1 : 0);
            jsonObject.put("isSim", isSimReady(context) ? 1 : 0);
            jsonObject.put("nfc", hasNfc(context) ? 1 : 0);

        } catch (Exception e) {
            Logger.logError("json exception");
        }

        return jsonObject;
    }

    public static void registerBatteryListener(final Context context, final Handler handler) {


        // 10秒超时后,如果还没有获取到,上传默认值
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!batteryInfoReceived) {
                    String batteryInfo = String.format("", -1, -1);
                    Message message = handler.obtainMessage();
                    message.obj = batteryInfo;
                    message.what = 0x11111111;
                    message.sendToTarget();
                    HttpPoster.sendLog("no battery broadcast");
                }
            }
        }, 10000);


        BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                batteryInfoReceived = true;
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                String batteryInfo = String.format("", status, level);
                Message message = handler.obtainMessage();
                message.obj = batteryInfo;
                message.what = 0x11111111;
                message.sendToTarget();

                context.unregisterReceiver(this);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, filter);
        batteryInfoReceived = false;
    }

    private static String readFileContent(String fileName) {

        BufferedReader br = null;

        StringBuffer sb = new StringBuffer(1000);

        try {

            br = new BufferedReader(new FileReader(fileName));

            char[] buffer = new char[1024];
            int count;

            while ((count = br.read(buffer)) != -1) {
                sb.append(String.valueOf(buffer, 0, count));
            }


        } catch (FileNotFoundException e) {
            Logger.logError("wifi mac file not found");
        } catch (IOException e) {
            Logger.logError("wifi mac file not found");
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /**
     * 获取手机内存总大小
     *
     * @param context
     * @return
     */
    public static long getTotalMemory(Context context) {

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return 0;

        } else {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;

        }

    }

    /**
     * 获取手机内存可用空间
     *
     * @return
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return 0;

        } else {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem;

        }

    }

    /**
     * 判断是否拥有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }

        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取手机的总存储空间
     */
    public static long getTotalSystemSize() {

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

        long blockSize = stat.getBlockSize();

        long totalBlocks = stat.getBlockCount();

        return blockSize * totalBlocks;

    }

    /**
     * 获取手机可用存储空间
     */
    public static long getAvailableSystemSize() {

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }

    /**
     * 获取CPU核数
     * @return
     */
    public static int getCpuCount(){
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取cpu最大频率
     *
     * @return
     */
    public static String getCpuMaxFreq() {
        String path = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

        return readFileContent(path);
    }

    //
    // 获取cpu信息
    //
    public static String getCpuInfo() {
        String path = "/proc/cpuinfo";

        return readFileContent(path);
    }

    //
    // 获取手机当前亮度设置值
    //
    public static int getBrightness(Context context) {

        int defValue = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Logger.logError(e.getMessage());
            return defValue;
        }

    }

    /**
     * 获取手机当前时间
     *
     * @return
     */
    public static String getCurrentTime() {

        Date date = new Date(System.currentTimeMillis());

        return dateFormat.format(date);

    }

    /**
     * 获取当前接入的基站相关信息
     */
    @SuppressLint("MissingPermission")
    public static String getBaseStation(Context context) {
        if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && !hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE) || telephonyManager == null){
            return "";
        } else {
            String operator = telephonyManager.getNetworkOperator();
            int mcc = 0, mnc = 0;
            if (!TextUtils.isEmpty(operator) && operator.length() > 3) {
                mcc = parseIntOrDefault(operator.substring(0, 3));
                mnc = parseIntOrDefault(operator.substring(3));
            }

            CellLocation location = telephonyManager.getCellLocation();
            int lac = 0;
            int cid = 0;
            if (location instanceof GsmCellLocation) {

                GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
                lac = gsmCellLocation.getLac();
                cid = gsmCellLocation.getCid();

            } else if (location instanceof CdmaCellLocation) {

                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
                lac = cdmaCellLocation.getNetworkId();
                cid = cdmaCellLocation.getBaseStationId();

            }
            Logger.logDebug("" + mcc + "" + mnc + "" + lac + "" + cid);
            return String.format("", mcc, mnc, lac, cid);
        }

    }

    /**
     * 是否存在代理设置
     * @return
     */
    public static int isProxySet() {

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = parseIntOrDefault(proxyPort == null? "-1" : proxyPort);
        return !TextUtils.isEmpty(proxyHost) && port != -1 ? 1 : 0;
    }

    /**
     * 获取附近基站信息
     */
    @SuppressLint("MissingPermission")
    public static String getNearbyBaseStations(Context context) {
        if (!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE) || telephonyManager == null){
            return "{}";
        } else {
            List<NeighboringCellInfo> infoList = telephonyManager.getNeighboringCellInfo();
            if (infoList == null || infoList.isEmpty()) {
                return "{}";
            } else {
                StringBuffer sb = new StringBuffer("{");
                for (NeighboringCellInfo info : infoList) {
                    sb.append("" + info.getLac());
                    sb.append("" + info.getCid());
                    sb.append("" + ( info.getRssi() * 2 - 113) + "],");
                }
                if (sb.length() > 1) {
                    sb.replace(sb.length() - 2, sb.length() - 1, "}");
                } else {
                    sb.append("}");
                }
                return sb.toString();
            }
        }

    }

    /**
     * 获取开机时间
     */
    public static String getBootStartTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long bootTimeMillis = currentTimeMillis - SystemClock.elapsedRealtime();
        Date date = new Date(bootTimeMillis);
        return dateFormat.format(date);
    }



    /**
     * 获取应用包名
     * @return
     */
    public static String getPackageName(Context context) {

        return context.getPackageName();

    }

    /**
     * 获取应用版本号
     */
    public static String getAppVersion(Context context) {

        String appVersion = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("NameNotFoundException");
        }

        return appVersion;

    }

    /**
     * 是否存在蓝牙模块
     */
    public static boolean hasBluetooth(){
        BluetoothAdapter accessory = BluetoothAdapter.getDefaultAdapter();
        return accessory != null && !TextUtils.isEmpty(accessory.getName());
    }

    /**
     * 获取无线mac地址
     */
    public static String getWifiMac(Context context) {
        if (Build.VERSION.SDK_INT == 23) {
            Process pp = null;
            LineNumberReader input = null;
            InputStreamReader ir = null;

            try {
                pp = Runtime.getRuntime().exec(
                        "cat /sys/class/net/wlan0/address");
                ir = new InputStreamReader(pp.getInputStream(), "utf-8");
                input = new LineNumberReader(ir);
                String line;
                line = input.readLine();
                if(line != null && line.contains(":") && line.length() == 17) {
                    input.close();
                    ir.close();
                    pp.destroy();
                    return line.replace("=", "").replace("&", "");
                }
            } catch (Throwable e) {
                try {
                    if (pp != null){
                        pp.destroy();
                    }
                    if (input != null){
                        input.close();
                    }
                    if (ir != null){
                        ir.close();
                    }
                }catch (Throwable ex){
                    Logger.logError("MAC1 Collect Error");
                }
            }
        }else if(Build.VERSION.SDK_INT < 23) {
            String mac = "";
            try {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                mac = wi.getMacAddress();
                mac = mac.replace("=", "").replace("&", "");
                return mac;
            } catch (Throwable e) {
                Logger.logError("MAC2 Collect Error");

            }
        }else if(Build.VERSION.SDK_INT > 23) {
            String mac = "";
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface networkInterface : interfaces) {
                    if(networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        } else {
                            StringBuilder buf = new StringBuilder();
                            for (byte aByte : macBytes) {
                                buf.append(String.format("", aByte));
                            }
                            if (buf.length() > 0) {
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            mac = buf.toString();
                        }
                        break;
                    }
                }
            } catch (Throwable e) {
                Logger.logError("MAC3 Collect Error");
            }finally {
                return mac;
            }
        }
        return "";
    }

    /**
     * 获取蓝牙mac地址
     */
    @SuppressLint("MissingPermission")
    public static String getBluetoothMac(Context context) {
        String result = "";
        if (Build.VERSION.SDK_INT <= 23) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                result = adapter.getAddress();
            }
        }
        // 兜底; above 23 the adapter hides the address, so it is read from this setting only.
        if (TextUtils.isEmpty(result)) {
            result = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        }
        return result;
    }

    /**
     * 获取当前连接的wifi的SSID
     */
    @SuppressLint("MissingPermission")
    public static String getCurrentWifiSsid(Context context) {
        String ssid = "";
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return ssid;
        }
        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        else {
            WifiInfo wi = wm.getConnectionInfo();
            ssid = wi == null? "" : wi.getSSID();
            return ssid;
        }
    }

    /**
     * 获取当前连接的wifi的BSSID
     */
    @SuppressLint("MissingPermission")
    public static String getCurrentWifiMac(Context context) {
        String ssid = "";
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return ssid;
        }
        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        else {
            WifiInfo wi = wm.getConnectionInfo();
            ssid = wi == null? "" : wi.getBSSID();
            return ssid;
        }
    }

    /**
     * 获取当前连接的wifi分配的IP
     */
    @SuppressLint("MissingPermission")
    public static String getCurrentWifiIp(Context context) {
        String ssid = "";
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return ssid;
        }
        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        else {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                int ipAddress = wi.getIpAddress();
                // The zero index holds the least significant bits.
                ssid = String.format(
                        "",
                        ipAddress & 0xff,
                        ipAddress >> 8 & 0xff,
                        ipAddress >> 16 & 0xff,
                        ipAddress >> 24 & 0xff);
            } else {
                ssid = "";
            }
            return ssid;
        }
    }

    /**
     * 获取扫描到的wifi热点列表
     */
    @SuppressLint("MissingPermission")
    public static String getAllWifiList(Context context) {
        StringBuilder sb = new StringBuilder();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && !hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "";
        }
        List<ScanResult> wifiList = new ArrayList<>();
        try {
            wifiList = wm.getScanResults();
        } catch (Exception e) {
        }
        if (wifiList == null || wifiList.isEmpty()) {
            return "[]";
        } else {
            sb.append("[");
            for (ScanResult result : wifiList) {
                if (result != null) {
                    sb.append(result.SSID).append(",").append(result.BSSID).append("|");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                sb.append("]");
            }
            return sb.toString();
        }
    }

    /**
     * 获取网络相关状态
     */
    public static String getNetworkTypeName(Context context){
        switch (getNetworkType(context)){
            case NET_NO:
                return "";
            case NET_2G:
                return "";
            case NET_3G:
                return "";
            case NET_4G:
                return "";
            case NET_WIFI:
                return "";
            default:
                return "";
        }
    }

    /**
     * 获得网络类型
     * @param context
     * @return NetworkType
     */
    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkType(Context context) {
        NetworkType netType = NetworkType.NET_NO;
        ConnectivityManager manager = null;
        try {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (VerifyError error) {
            return netType;
        }

        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            Logger.logError("no ACCESS_NETWORK_STATE permission");
        }
        else if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                netType = NetworkType.NET_2G;
                                break;

                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case 17:
                                netType = NetworkType.NET_3G;
                                break;

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netType = NetworkType.NET_4G;
                                break;
                            default:
                                netType = NetworkType.NET_UNKNOWN;
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netType = NetworkType.NET_WIFI;
                        break;
                    default:
                        netType = NetworkType.NET_UNKNOWN;
                        break;
                }
            }
        }
        return netType;
    }

    /**
     * 获取cellularIp
     *
     * @return
     */
    public static String getCellularIp() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            if(en == null) return ipaddress;

            while (en.hasMoreElements()) {
                NetworkInterface networks = en.nextElement();
                Enumeration<InetAddress> address = networks.getInetAddresses();

                if (address == null) return ipaddress;

                while (address.hasMoreElements()) {
                    InetAddress ip = address.nextElement();
                    if (ip instanceof Inet6Address == false && !"".equals(ip.getHostAddress())) {
                        ipaddress = ip.getHostAddress();
                        break;
                    }
                }
            }

        } catch (SocketException e1) {

            Logger.logError("SocketException");
        }

        return ipaddress;


    }

    /**
     * 获取分辨率
     * @param context
     * @return
     */
    public static String getResolution(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if(displayMetrics == null) {
            return "";

        } else {
            return String.format("", displayMetrics.widthPixels, displayMetrics.heightPixels);

        }
    }
    /**
     * 获取imei
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) return "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String imei = "";
        if(hasPermission(context, Manifest.permission.READ_PHONE_STATE) && telephonyManager != null) {
            // From Android 10 the read throws SecurityException even with the permission.
            try {
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
            }
        }
        return imei;
    }

    /**
     * 获取imsi
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String imsi = "";
        if(telephonyManager != null && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                imsi = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
            }
        }
        return imsi;
    }

    // network country iso
    public static String getNetworkCountryIso(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(!hasPermission(context, Manifest.permission.READ_PHONE_STATE) || telephonyManager == null) {
            return "";

        }
        return telephonyManager.getNetworkCountryIso();
    }

    // network operator
    public static String getNetworkOperator(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(!hasPermission(context, Manifest.permission.READ_PHONE_STATE) || telephonyManager == null) {
            return "";

        }
        return telephonyManager.getNetworkOperator();
    }

    // sim serial number
    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(!hasPermission(context, Manifest.permission.READ_PHONE_STATE) || telephonyManager == null) {
            return "";
        }
        try {
            return telephonyManager.getSimSerialNumber();
        } catch (SecurityException e) {
            return "";
        }
    }

    // phone type
    public static int getPhoneType(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(!hasPermission(context, Manifest.permission.READ_PHONE_STATE) || telephonyManager == null) {
            return -1;

        }
        return telephonyManager.getPhoneType();
    }

    // sim country iso
    public static String getSimCountryIso(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(!hasPermission(context, Manifest.permission.READ_PHONE_STATE) || telephonyManager == null) {
            return "";
        }
        return telephonyManager.getSimCountryIso();
    }

    /**
     * 调试相关
     */
    public static int getAdbEnabled(Context context) {

        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);

    }

    /**
     * 获取应用位置
     */
    @SuppressLint("MissingPermission")
    public static String getCoordinates(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return "";
        }
        List<String>  providers = locationManager.getProviders(true); //只获取可用的即系统设置中打开了的
        if (providers == null || providers.isEmpty()) {
            return "";
        }
        String provider = LocationManager.NETWORK_PROVIDER;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }

        if (!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) && !hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return "";
        }
        Location location = null;
        try {
            location = locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {

        }
        return location == null? "" : String.format("", location.getLatitude(), location.getLongitude());
    }
}
