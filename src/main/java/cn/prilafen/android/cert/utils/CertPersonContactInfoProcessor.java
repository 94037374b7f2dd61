/*
 * Turns a contact URI into a name and a phone number, working on the calling thread. loadContact
 * gets a non-empty cursor from queryWithRetry and reads the display name, the has-phone flag and
 * an id from its first row. It then queries the phone table for rows whose contact id equals that
 * id. The outcome goes to the ContactCallback: onSuccess with name and number, onNoMatch when no
 * usable number exists, or onError when the contact row can't be read.
 */
package cn.prilafen.android.cert.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.prilafen.android.cert.model.CertPersonContactInfoOutput;
import cn.prilafen.android.lib.base.common.util.Logger;

public class CertPersonContactInfoProcessor {

    private Context context;

    public CertPersonContactInfoProcessor(Context context) {
        this.context = context;
    }

    public void loadContact(Uri uri, ContactCallback callback) {
        Cursor cursor = queryWithRetry(uri);
        if (cursor == null) {
            callback.onError();
        } else {
            try {
                Logger.e("Contact", "count: " + cursor.getCount());
                String name;
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(""));
                    // Only the exact flag "1", in any case, counts as having a phone, and a null
                    // flag throws here.
                    boolean hasPhone = Boolean.parseBoolean(hasNumber.equalsIgnoreCase("1")?"true":"false");
                    String phone = "";
                    if (hasPhone) {
                        Cursor phones = context.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                null,
                                null);
                        // No phone cursor: stop without notifying the callback
                        if (phones == null) {
                            return;
                        }
                        // Each row overwrites phone, so a contact with several numbers yields the
                        // last one the provider returns.
                        while (phones.moveToNext()) {
                            phone =  phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        // An empty last number downgrades the result to onNoMatch.
                        if (TextUtils.isEmpty(phone)) {
                            hasPhone = false;
                        }
                        phones.close();
                    }
                    if (hasPhone) {
                        CertPersonContactInfoOutput contactOutput = new CertPersonContactInfoOutput(name, phone);
                        callback.onSuccess(contactOutput);
                    } else {
                        callback.onNoMatch();
                    }
                } else {
                    // The cursor stayed empty through every retry.
                    callback.onError();
                }
            } finally {
                // Closes the contact cursor on every exit, including the early return when the
                // phone query yields no cursor.
                cursor.close();
            }
        }

    }

    @Nullable
    private Cursor queryWithRetry(Uri uri) {
        // Runs the query up to four times: the first attempt plus three retries while the cursor
        // has no first row. Retry counts 3, 2 and 1 each allow a requery, and 0 ends the loop.
        // Each empty cursor is closed before requerying. The last cursor is returned even if it is
        // still empty, and null is returned as soon as any query yields null.
        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int retry = 3;
            while (!cursor.moveToFirst()) {
                if (retry-- <= 0) {
                    break;
                }
                cursor.close();
                cursor = this.context.getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    break;
                }
            }
            return cursor;
        }
        return null;
    }

    public interface ContactCallback {

        void onSuccess(CertPersonContactInfoOutput contactInfo);

        void onNoMatch();

        void onError();
    }
}
