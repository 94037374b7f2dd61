/*
 * Builds one AppRawMessageV2 protobuf from a list of RecordData. Each record's message is routed
 * into the event list or the page list by its type code. Records with null data or any other type
 * are skipped. Separate private helpers turn a hostname into an IP string and keep successful
 * results in a map for later calls.
 */
package com.alletor.apm.utils

import android.text.TextUtils

import com.google.protobuf.GeneratedMessageV3
import com.alletor.apm.Constants
import com.alletor.apm.store.RecordData
import com.alletor.jarvis.messages.AppEventRawSchema
import com.alletor.jarvis.messages.AppPageRawSchema
import com.alletor.jarvis.messages.AppRawMessageV2OuterClass

import java.net.InetAddress
import java.util.HashMap

object DataFactory {
    /**
     * Maps hostname to resolved IP and lives as long as the object, so entries persist across
     * calls.
     */
    private val mHostIpMap = HashMap<String, String>()
    fun createNewEagleMessageData(list: ArrayList<RecordData>): AppRawMessageV2OuterClass.AppRawMessageV2 {
        // A builder from the default instance starts empty. Records keep their list order within
        // each repeated field.
        var builder: AppRawMessageV2OuterClass.AppRawMessageV2.Builder = AppRawMessageV2OuterClass.AppRawMessageV2.getDefaultInstance().toBuilder();
        list.forEach {
            val type = it.type
            val data = it.data
            addNewData(type, data, builder)
        }
        return builder.build()
    }

    private fun addNewData(type: Int, item: GeneratedMessageV3?, data: AppRawMessageV2OuterClass.AppRawMessageV2.Builder) {
        item?.let {
            val e = Constants.EVENT_TYPE.fromValue(type)
            when (e) {
                Constants.EVENT_TYPE.TYPE_DATA_EVENT -> {
                    // The cast relies on the type code matching the message's real class; a
                    // mismatch throws ClassCastException.
                    data.addEventLIst(item as AppEventRawSchema.AppEventRawMessage)
                }
                Constants.EVENT_TYPE.TYPE_DATA_PAGE -> {
                    data.addPageList(item as AppPageRawSchema.AppPageRawMessage)
                }
                else -> {

                }
            }
        }
    }


    /**
     * An empty host gives "". With appUseDNS the host is returned as is. Otherwise the cache is
     * tried first, then a lookup.
     */
    private fun getHostIP(appUseDNS: Boolean, host: String): String {
        var ret = ""
        if (TextUtils.isEmpty(host)) {
            ret = ""
        } else if (appUseDNS) {
            ret = host
        } else if (mHostIpMap.containsKey(host)) {
            ret = mHostIpMap.get(host) ?: ""
        } else {
            ret = getHostIP(host)
            // Only non-empty results are cached, so a failed lookup is tried again on the next
            // call.
            if (!TextUtils.isEmpty(ret)) {
                mHostIpMap.put(host, ret)
            }
        }
        return ret
    }

    private fun getHostIP(host: String): String {
        var hostIP: String
        if (TextUtils.isEmpty(host)) {
            hostIP = ""
        } else {
            try {
                // This may block on DNS. Any exception or empty address gives "".
                val inetAddr = InetAddress.getByName(host)
                hostIP = if (inetAddr != null) {
                    val ip = inetAddr.hostAddress
                    if (TextUtils.isEmpty(ip)) "" else ip
                } else {
                    ""
                }
            } catch (e: Exception) {
                hostIP = ""
            }
        }
        return hostIP
    }
}
