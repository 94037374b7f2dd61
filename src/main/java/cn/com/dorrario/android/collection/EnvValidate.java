/*
 * Probes the device for signs of an emulator or of root access by reading android.os.Build fields,
 * checking fixed file paths and scanning installed packages. Each probe is a private boolean
 * check. getHardwareFlags and getRootFlags join their results into a digit string in a fixed
 * order. isEmulator and isRooted OR the same checks together, stopping at the first true. The
 * stored Context is read only by the installed-package scan.
 */
package cn.com.dorrario.android.collection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.com.dorrario.android.log.Logger;

public class EnvValidate {

    /**
     * Paths checked by hasEmulatorFiles; the first one that exists ends the scan.
     */
    private String[] emulatorFilePaths = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace"};

    private Context context;

    public EnvValidate(Context context){
        this.context = context;
    }

    /**
     * True only when MODEL is exactly "sdk" or "google_sdk"; an exception is logged and yields
     * false.
     */
    private boolean checkBuildModel(Context context) {
        boolean result = false;
        try {
            if (android.os.Build.MODEL.equals("sdk") || android.os.Build.MODEL.equals("google_sdk")) {
                result = true;
            }
        } catch (Exception e) {
            Logger.warn("Build model check failed");
        }
        return result;

    }

    private boolean hasSuBinary() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    private boolean hasSuperuserApk() {
        return new File("/system/app/Superuser.apk").exists();
    }

    private boolean hasRootManagerPackage() {
        boolean isContain = false;
        // GET_UNINSTALLED_PACKAGES also lists packages removed but with data kept, so a leftover
        // root tool still matches.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<PackageInfo> appInfos = new ArrayList<PackageInfo>();
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            // System apps are skipped, so a listed package name counts only when it is installed
            // as a user app.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appInfos.add(packageInfo);
            }
        }
        for (int i = 0; i < appInfos.size(); i++) {
            String tmpName = appInfos.get(i).packageName;
            if (tmpName.equals("com.mgyun.shua.su")||tmpName.equals("com.shuame.rootgenius")||tmpName.equals("com.wangzhuo.onekeyrom")
                    ||tmpName.equals("pj.ishuaji")||tmpName.equals("com.wmshua.phone")||tmpName.equals("com.shuame.mobile")
                    ||tmpName.equals("com.shuame.mobile")||tmpName.equals("eu.chainfire.supersu")) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    private boolean hasQemuPipe() {
        return new File("/dev/qemu_pipe").exists();
    }

    private boolean hasEmulatorBuildProps() {

        String board = android.os.Build.BOARD;
        String brand = android.os.Build.BRAND;
        String device = android.os.Build.DEVICE;
        String hardware = android.os.Build.HARDWARE;
        String model = android.os.Build.MODEL;
        String product = android.os.Build.PRODUCT;
        // One match is enough; the nox comparisons ignore case, while the other fields must match
        // exactly in lower case.
        return "generic".equals(brand)
                || "generic".equals(device)
                || "sdk".equals(model)
                || "sdk".equals(product)
                || "goldfish".equals(hardware)
                || board.toLowerCase().equals("nox")
                || product.toLowerCase().equals("nox")
                || device.toLowerCase().equals("nox");
    }


    private boolean hasEmulatorFiles() {
        boolean isContain = false;
        for (int i = 0; i < emulatorFilePaths.length; i++) {
            String filePath = emulatorFilePaths[i];
            File file = new File(filePath);
            if (file.exists()) {
                isContain = true;
                break;
            }
        }
        return isContain;


    }

    private boolean isX86Cpu() {

        // An ABI string containing ARM in any case is rejected even if it also names x86; for
        // example "x86" gives true and "armeabi-v7a" false.
        return (android.os.Build.CPU_ABI.contains("x86") || android.os.Build.CPU_ABI.contains("i386")) && !android.os.Build.CPU_ABI.toUpperCase().contains("ARM");
    }

    // One digit per emulator check; the default is kept if any check fails
    public String getHardwareFlags() {
        String hardwareFlags = "000000";
        try {
            // Digits are appended in this order: build model, qemu pipe, build props, emulator
            // files, x86 CPU; an x86 device matching only the last check yields "00001".
            String flags = "";
            if (checkBuildModel(context)) {
                flags += "1";
            } else {
                flags += "0";
            }
            if (hasQemuPipe()) {
                flags += "1";
            } else {
                flags += "0";
            }
            if (hasEmulatorBuildProps()) {
                flags += "1";
            } else {
                flags += "0";
            }
            if (hasEmulatorFiles()) {
                flags += "1";
            } else {
                flags += "0";
            }
            if (isX86Cpu()) {
                flags += "1";
            } else {
                flags += "0";
            }
            hardwareFlags = flags;
        } catch (Exception e) {
            Logger.error("EnvValidate Machine Number1");
        }
        return hardwareFlags;
    }

    // One digit per root check; the default is kept if any check fails
    public String getRootFlags() {
        String rootFlags = "000";
        try {
            // Digit order is su binary, Superuser.apk, root manager package; a device with only
            // /system/xbin/su yields "100".
            String flags = "";

            if (hasSuBinary()) {
                flags += "1";
            } else {
                flags += "0";
            }
            if (hasSuperuserApk()) {
                flags += "1";
            } else {
                flags += "0";
            }
            if (hasRootManagerPackage()) {
                flags += "1";
            } else {
                flags += "0";
            }
            rootFlags = flags;
        } catch (Exception e) {
            Logger.error("EnvValidate Machine Number2");
        }
        return rootFlags;
    }


    public boolean isEmulator() {
        boolean result = false;
        try {
            // Same checks as getHardwareFlags, but an exception from any of them is swallowed and
            // reported as false.
            if (checkBuildModel(context) || hasQemuPipe() || hasEmulatorBuildProps() || hasEmulatorFiles() || isX86Cpu())
                result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public boolean isRooted() {
        boolean isRooted = false;
        try {
            // The package scan runs only when neither file check matched; an exception is
            // swallowed and reported as not rooted.
            if (hasSuBinary() || hasSuperuserApk() || hasRootManagerPackage()) {
                isRooted = true;
            }

        } catch (Exception e) {
        }
        return isRooted;
    }
}
