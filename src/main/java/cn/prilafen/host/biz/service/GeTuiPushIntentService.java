/*
 * Receives push SDK callbacks as a GTIntentService and turns transmitted messages into page
 * navigation. For each transmitted message it sends a receipt with code 90001, logs the message
 * ids, then decodes the payload as PushPayLoad JSON and opens the chosen url through UrlRouter,
 * using a context wrapper that adds FLAG_ACTIVITY_NEW_TASK to each activity it starts. Command
 * results with action 10006 are cast to FeedbackCmdMessage and logged; the other callbacks only
 * log or do nothing.
 */
package cn.prilafen.host.biz.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.model.PushPayLoad;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d("GeTuiPushIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Logger.d("GeTuiPushIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Logger.d("GeTuiPushIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        // pages opened from the service start in a new task
        handlePayload(new ContextWrapper(context) {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws at runtime, so each startActivity(Intent) reached through UrlRouter from here
            // gets the flag; only this one-argument overload is wrapped.
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, payload);

        Logger.d("GeTuiPushIntentService",
                "----------------------------------------------------------------------------------------------");
    }

    @NonNull
    private void handlePayload(Context context, byte[] payload) {
        // 根据payload处理点击push的动作
        if (payload == null) {
            Logger.e("GeTuiPushIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset; an empty result is logged
            // and ignored.
            String data = new String(payload);
            if (TextUtils.isEmpty(data)) {
                Logger.e("GeTuiPushIntentService", "receiver payload = " + data);
            } else {
                try {
                    PushPayLoad pushPayLoad = JsonUtils.fromJson(data, PushPayLoad.class);
                    // A payload with another sysType than android, or without an action, is
                    // dropped without a log.
                    if (pushPayLoad != null && pushPayLoad.action != null && "android".equals(pushPayLoad.sysType)) {
                        String pushUrl = "";

                        // afterOpen 1 picks url, 2 picks activity and 3 picks custom; any other
                        // value leaves pushUrl empty, so the fallbacks below decide.
                        switch (pushPayLoad.action.afterOpen) {
                            case 2:
                                // 打开参数activity
                                pushUrl = pushPayLoad.action.activity;
                                break;
                            case 1:
                                // 打开H5参数url
                                pushUrl = pushPayLoad.action.url;
                                break;
                            case 3:
                                // 自定义push-url
                                pushUrl = pushPayLoad.action.custom;
                                break;
                            default:
                                break;
                        }

                        // When the chosen field is empty, the first non-empty of activity, url and
                        // custom is used in that order: afterOpen 1 with no url but with an
                        // activity set opens the activity. When all three are empty, custom is
                        // still passed to openUrl as it is.
                        if (!TextUtils.isEmpty(pushUrl)) {
                            UrlRouter.openUrl(context, pushUrl);
                        } else if (!TextUtils.isEmpty(pushPayLoad.action.activity)) {
                            UrlRouter.openUrl(context, pushPayLoad.action.activity);
                        } else if (!TextUtils.isEmpty(pushPayLoad.action.url)) {
                            UrlRouter.openUrl(context, pushPayLoad.action.url);
                        } else {
                            UrlRouter.openUrl(context, pushPayLoad.action.custom);
                        }
                    }
                } catch (RuntimeException e) {
                    // Catches runtime failures from both JSON decoding and openUrl, so a bad
                    // payload only produces a log line.
                    Logger.e("GeTuiPushIntentService", "decode payload error");
                }
            }

        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.e("GeTuiPushIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.d("GeTuiPushIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.d("GeTuiPushIntentService", "onReceiveCommandResult -> " + cmdMessage);

        // Only action 10006 leads to more work, by casting the message to FeedbackCmdMessage;
        // every other action is only logged above.
        int action = cmdMessage.getAction();

        // 第三方回执结果
        if (action == 10006) {
            logFeedback((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }


    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * Logs the receipt's ids, result and timestamp at debug level under the onReceiveCommandResult
     * label.
     */
    private void logFeedback(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

        Logger.d("GeTuiPushIntentService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}
