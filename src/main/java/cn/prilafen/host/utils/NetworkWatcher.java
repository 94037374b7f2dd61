/*
 * Watches connectivity and turns each change into a HomeBadgeEvent on the default EventBus,
 * telling WiFi, mobile data or no connection apart. watchNetwork is the entry point: on API 23 and
 * up, with a permission granted, it registers a ConnectivityManager callback and also checks the
 * state once straight away. The callback's onAvailable and onLost and that first check all go
 * through handleNetworkState. It reads the active network rather than the Network passed in.
 */
package cn.prilafen.host.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.report.ExceptionReporter;
import cn.prilafen.host.event.HomeBadgeEvent;

/**
 * 监听网络连接
 */

public class NetworkWatcher {

    /**
     * Created lazily by getInstance. The class keeps no other state.
     */
    private static NetworkWatcher instance;

    private NetworkWatcher() {
    }

    public static NetworkWatcher getInstance() {
        if (instance == null) {
            instance = new NetworkWatcher();
        }
        return instance;
    }

    /**
     * Nothing is registered, and no event posted, below API 23, when there is no
     * ConnectivityManager, or when neither CHANGE_NETWORK_STATE nor WRITE_SETTINGS is granted.
     */
    public void watchNetwork(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasPermission(context, Manifest.permission
                        .CHANGE_NETWORK_STATE) || PermissionUtils.hasPermission(context, Manifest.permission.WRITE_SETTINGS)) {
                    try {
                        // The request is built with no extra settings. If registration throws, the
                        // failure is reported and the one-off check below still runs.
                        manager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onLost(Network network) {
                                super.onLost(network);
                                handleNetworkState(manager);
                            }

                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                handleNetworkState(manager);
                            }
                        });
                    } catch (Exception e) {
                        ExceptionReporter.report("网络权限兼容问题");
                    }

                    // Posts the current state right away instead of waiting for a callback.
                    handleNetworkState(manager);
                }
            }
        }
    }

    /**
     * Maps the active network to an event. WiFi posts HomeBadgeEvent(0, true) and mobile posts (1,
     * true); a null or disconnected network posts the single-argument false form. A connected
     * network of any other type posts nothing but is still logged.
     */
    private void handleNetworkState(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {//网络连接可用
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    Logger.e("NetworkStateWatcher", "当前WiFi连接可用 ");
                    EventBus.getDefault().post(new HomeBadgeEvent(0, true));
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger.e("NetworkStateWatcher", "当前移动网络连接可用 ");
                    EventBus.getDefault().post(new HomeBadgeEvent(1, true));
                }
            } else {//网络连接不可用
                Logger.e("NetworkStateWatcher", "当前没有网络连接，请确保你已经打开网络 ");
                EventBus.getDefault().post(new HomeBadgeEvent(false));
            }
            // These lines only log details, and they run for every non-null network info,
            // connected or not.
            Logger.e("NetworkStateWatcher", "info.getTypeName() " + info.getTypeName());
            Logger.e("NetworkStateWatcher", "getSubtypeName() " + info.getSubtypeName());
            Logger.e("NetworkStateWatcher", "getState() " + info.getState());
            Logger.e("NetworkStateWatcher", "getDetailedState() " + info.getDetailedState().name());
            Logger.e("NetworkStateWatcher", "getDetailedState() " + info.getExtraInfo());
            Logger.e("NetworkStateWatcher", "getType() " + info.getType());

        } else {
            Logger.e("NetworkStateWatcher", "当前没有网络连接，请确保你已经打开网络 ");
            EventBus.getDefault().post(new HomeBadgeEvent(false));
        }
    }

}
