/*
 * Broadcast entry point that passes the receiving Context to the FingerprintManager singleton's
 * update method when the request is valid.
 */
package cn.com.dorrario.android.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.dorrario.android.fingerprint.FingerprintManager;
import cn.com.dorrario.android.log.Logger;

/**
 * Starts a fingerprint update only for broadcasts whose TAG extra is exactly "DORRARIO"; every other
 * case only logs.
 */
public class FingerprintUpdateReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("Received Update Broadcast");
        if(intent!=null){
            String tag= intent.getStringExtra("TAG");
            // The null check comes first, so a missing TAG extra is logged as an illegal tag and
            // does not throw.
            if(tag!=null&&tag.equals("DORRARIO")){
                if (context != null) {
                    FingerprintManager.getInstance().update(context);
                }
                else{
                    Logger.warn("UpdateReceiver received Context is null");
                }
            }
            else{
                Logger.warn("Illegal Broadcast TAG");
            }
        }
        else {
            Logger.warn("UpdateReceiver received Intent is null");
        }
    }
}
