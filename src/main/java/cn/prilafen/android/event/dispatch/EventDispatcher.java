/*
 * Moves event storage and upload off the caller's thread onto one background HandlerThread. The
 * public methods only wrap an EventInfo or PageInfo in a Message tagged with one of four codes.
 * HandlerCallback then handles one message at a time, converting the object to JSON and either
 * storing it through DBManager or sending it through HttpUtils. Stored records go out through a
 * self-repeating cycle: each UPLOAD_STORE_DATA run sends one batch, deletes it on success, and
 * schedules the next run after the SDK interval whatever the outcome.
 */
package cn.prilafen.android.event.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.event.database.DBManager;
import cn.prilafen.android.event.model.EventInfo;
import cn.prilafen.android.event.model.PageInfo;
import cn.prilafen.android.event.utils.EventInfoUtils;
import cn.prilafen.android.event.utils.EventLogUtils;
import cn.prilafen.android.event.utils.HttpUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息分发器
 *
 */

public class EventDispatcher {

    /**
     * Values for msg.what; each is distinct, so HandlerCallback takes exactly one branch per
     * message.
     */
    public static final int STORE_EVENT_DATA = 1234;
    public static final int STORE_PAGE_DATA = 1235;
    public static final int UPLOAD_DATA = 12345;

    public static final int UPLOAD_STORE_DATA = 123456;

    /**
     * volatile, so a thread that sees a non-null reference also sees the fully constructed
     * dispatcher with its handler and started thread.
     */
    private static volatile EventDispatcher sInstance;

    private Handler mHandler;
    private HandlerThread mBackHandler;

    private EventDispatcher() {
        // The thread must be started before getLooper is called, otherwise there is no looper to
        // bind the handler to.
        mBackHandler = new HandlerThread("event_bk_handler");
        mBackHandler.start();

        mHandler = new Handler(mBackHandler.getLooper(), new HandlerCallback());
    }

    public static EventDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (EventDispatcher.class) {
                if (null == sInstance) {
                    sInstance = new EventDispatcher();
                }
            }
        }
        return sInstance;
    }

    public void addEvent(EventInfo eventInfo) {
        Message msg = mHandler.obtainMessage();
        msg.obj = eventInfo;
        msg.what = STORE_EVENT_DATA;
        sendSafeMessage(msg);
    }

    public void addPage(PageInfo pageInfo) {
        Message msg = mHandler.obtainMessage();
        msg.obj = pageInfo;
        msg.what = STORE_PAGE_DATA;
        sendSafeMessage(msg);
    }

    /**
     * Unlike addEvent, the event is sent straight to the server and never stored, so a failed send
     * is only logged and the event is not retried.
     */
    public void uploadSingleEvent(EventInfo eventInfo) {
        Message msg = mHandler.obtainMessage();
        msg.obj = eventInfo;
        msg.what = UPLOAD_DATA;
        sendSafeMessage(msg);
    }

    public void uploadEvent() {
        Message msg = mHandler.obtainMessage();
        msg.what = UPLOAD_STORE_DATA;
        sendSafeMessage(msg);
    }

    /**
     * Before the SDK is ready, the message is held back by one interval instead of being dropped
     * at once. handleMessage checks readiness again, so a message that arrives while the SDK is
     * still not ready is discarded.
     */
    private void sendSafeMessage(Message msg) {
        if (EventSDK.isInitOk()) {
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendMessageDelayed(msg, EventSDK.getInstance().getInterval());
        }
    }

    /**
     * Always delayed and sent without the readiness check; this is what keeps the upload cycle
     * running after each batch.
     */
    public void delayUploadEvent() {
        Message msg = mHandler.obtainMessage();
        msg.what = UPLOAD_STORE_DATA;
        mHandler.sendMessageDelayed(msg, EventSDK.getInstance().getInterval());
    }

    class HandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message counts as handled (true is returned), even one ignored because the SDK
            // is not ready.
            if (msg != null && EventSDK.isInitOk()) {
                if (STORE_EVENT_DATA == msg.what) {
                    JSONObject eventObj = EventInfoUtils.getEventInfo((EventInfo) msg.obj);
                    DBManager.getInstance().addEvent(eventObj);

                } else if (STORE_PAGE_DATA == msg.what) {
                    JSONObject pageObj = EventInfoUtils.getPageInfo((PageInfo) msg.obj);
                    DBManager.getInstance().addEvent(pageObj);

                } else if (UPLOAD_DATA == msg.what) {
                    JSONObject eventObj = EventInfoUtils.getEventInfo((EventInfo) msg.obj);
                    HttpUtils.httpRequest(EventInfoUtils.getRequestInfo(eventObj), new HttpUtils.DataLoadCallback() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            EventLogUtils.d("single event upload ok");
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            EventLogUtils.e("single event upload error");
                        }
                    });

                } else if (UPLOAD_STORE_DATA == msg.what) {
                    // At most one batch of MAX_SINGLE_UPLOAD_SIZE rows is taken; any remaining
                    // rows wait for later runs of the cycle.
                    final List<JSONObject> eventList = DBManager.getInstance().queryEventList();
                    if (eventList != null && !eventList.isEmpty()) {
                        HttpUtils.httpRequest(EventInfoUtils.getRequestInfoList(eventList), new HttpUtils.DataLoadCallback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                // Deletion is posted back to the handler thread so it runs in
                                // order with the other database work, whichever thread calls this
                                // callback. It removes exactly the rows in eventList, so records
                                // stored during the upload remain for a later batch.
                                EventLogUtils.d("multiple events upload ok");

                                // 数据库删除
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DBManager.getInstance().removeEventList(eventList);
                                    }
                                });

                                // 继续上传
                                EventDispatcher.getInstance().delayUploadEvent();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // On failure nothing is deleted, so the same rows are offered
                                // again on the next run after the interval.
                                EventLogUtils.e("multiple events upload error");

                                // 继续上传
                                EventDispatcher.getInstance().delayUploadEvent();
                            }
                        });
                    } else {
                        // An empty table still reschedules, so the cycle keeps polling at the SDK
                        // interval.
                        EventLogUtils.d("no cache events");

                        // 继续上传
                        EventDispatcher.getInstance().delayUploadEvent();
                    }
                }
            }
            return true;
        }
    }

}
