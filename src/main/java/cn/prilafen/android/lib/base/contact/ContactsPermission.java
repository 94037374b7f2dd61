package cn.prilafen.android.lib.base.contact;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 通讯录权限
 */
public class ContactsPermission {

    public static boolean isGranted() {
        return ContextCompat.checkSelfPermission(BaseConfig.getAppContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }
}
