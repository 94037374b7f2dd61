package cn.prilafen.host.biz.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推 SDK 运行推送连接的服务（由 PushManager.initialize 指定）
 */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
