package com.alletor.apm

import android.text.TextUtils

import com.alletor.apm.store.RecordData
import com.alletor.apm.store.database.WriteDataBaseAccess
import com.alletor.apm.utils.LogUtil
import com.alletor.jarvis.messages.AppEventRawSchema

/**
 * Click events of the parts (bill manager, cash loan). Each event is stored as one row of the APM
 * store, with the phone number, position and fingerprint last given.
 */
object StaticsService {

    private var phoneNumber = ""
    private var latitude = ""
    private var longitude = ""
    private var fingerPrint = ""

    fun updatePhoneNumber(phone: String?) {
        phoneNumber = phone ?: ""
    }

    fun updatePosition(latitude: Double, longitude: Double) {
        this.latitude = latitude.toString()
        this.longitude = longitude.toString()
    }

    fun updateFingerPrint(fingerPrint: String?) {
        this.fingerPrint = fingerPrint ?: ""
    }

    /**
     * @param bizLine the business line of the part, e.g. 11 for the bill manager
     */
    fun onClickEvent(eventId: String?, bizLine: Int, description: String?) {
        sendClickEvent(eventId, description, bizLine, false)
    }

    /**
     * The library has no uploader of its own, so an event marked now is stored like any other and
     * leaves with the next batch read from the store.
     */
    fun sendClickEvent(eventId: String?, description: String?, bizLine: Int, now: Boolean) {
        val context = StaticsAgent.getContext()
        if (context == null || TextUtils.isEmpty(eventId)) {
            LogUtil.e("statics not ready or empty event id")
            return
        }
        val message = AppEventRawSchema.AppEventRawMessage.newBuilder()
            .setEventId(eventId)
            .setEventType(Constants.EVENT_TYPE.TYPE_DATA_EVENT.value)
            .setParams(description ?: "")
            .setBizLine(bizLine.toString())
            .setPhone(phoneNumber)
            .setLatitude(latitude)
            .setLongitude(longitude)
            .setFingerPrint(fingerPrint)
            .setCreateTime(System.currentTimeMillis())
            .build()
        val record = RecordData(Constants.EVENT_TYPE.TYPE_DATA_EVENT.value)
        record.time = message.createTime
        record.data = message
        LogUtil.d("store event $eventId now=$now")
        WriteDataBaseAccess.shareInstance(context).insertNote(record)
    }
}
