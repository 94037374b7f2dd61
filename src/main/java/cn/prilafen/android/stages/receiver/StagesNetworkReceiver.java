package cn.prilafen.android.stages.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.prilafen.android.stages.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化时发 NetworkEvent（-1 无网络，1 WiFi，其余为移动网络类型）
 */
public class StagesNetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int type = info != null && info.isConnected() ? info.getType() : -1;
        EventBus.getDefault().post(new NetworkEvent(type));
    }
}
