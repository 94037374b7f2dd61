package cn.prilafen.android.lib.base.contact;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 预先读取通讯录（姓名与号码），在后台线程调用
 */
public class ContactsSync {

    private static List<String[]> sContacts;

    /**
     * @param force 已读取过时是否重新读取
     */
    public static synchronized void preload(boolean force) {
        if (sContacts != null && !force) {
            return;
        }
        List<String[]> contacts = new ArrayList<>();
        Cursor cursor = BaseConfig.getAppContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contacts.add(new String[]{cursor.getString(0), cursor.getString(1)});
                }
            } finally {
                cursor.close();
            }
        }
        sContacts = contacts;
    }
}
