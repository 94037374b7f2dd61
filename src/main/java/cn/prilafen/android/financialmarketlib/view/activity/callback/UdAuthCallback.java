package cn.prilafen.android.financialmarketlib.view.activity.callback;

/**
 * 有盾认证结果的核验
 */
public interface UdAuthCallback {
    void onSuccess();

    void onFailure(String error);
}
