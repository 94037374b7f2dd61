package cn.prilafen.android.stages.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import cn.prilafen.android.stages.event.StagesAllContactNumbersEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Does nothing for non-linear layout managers; offset 0 puts the item at the top edge.
 */
fun RecyclerView.scrollToPositionWithOffset2(position: Int) {
    when (layoutManager) {
        is LinearLayoutManager -> (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            position, 0)
        else -> return
    }
}

fun Context.showToast(msg: String) {
    // An empty message shows nothing; otherwise a short toast is shown centered.
    if (!TextUtils.isEmpty(msg)) {
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}


fun FragmentActivity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With no focused view or no window token there is no keyboard to hide.
    currentFocus?.let {
        if (it.windowToken != null) {
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

@SuppressLint("Recycle")
fun FragmentActivity.readContactNumbers() {
    val resolver = contentResolver
    val contactList = mutableListOf<String>()
    // The query runs off the main thread and the event is posted on the UI thread. Spaces are
    // removed and blank numbers skipped, so the list may be empty. A null cursor posts no event.
    doAsync {
        val cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val phoneNo = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                if (phoneNo.replace(" ", "").isNotEmpty()) {
                    contactList.add(phoneNo.replace(" ", ""))
                }
            }
            cursor.close()

            uiThread {
                EventBus.getDefault().post(StagesAllContactNumbersEvent(contactList))
            }
        }
    }

}

fun formatJsonParams(json: String?): String {
    if (TextUtils.isEmpty(json)) {
        return ""
    }

    val builder = StringBuilder()
    val jsonObject = JSONObject(json)

    // Joins entries as key:value with ";" between them and none after the last. Example:
    // {"a":1,"b":"x"} gives "a:1;b:x". Null or empty input gives ""; invalid JSON throws
    // JSONException.
    jsonObject.keys().withIndex().forEach {
        builder.append(it.value).append(":").append(jsonObject.optString(it.value))
        if (it.index < jsonObject.length() - 1) {
            builder.append(";")
        }
    }

    return builder.toString()
}
