package cn.prilafen.android.user.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.WithdrawOutput;

/**
 * The withdraw page as its presenter drives it.
 */
public interface WithdrawView {

    void showLoading(Object... objects);

    void hideLoading(Object... objects);

    void showWithdrawResult(WithdrawOutput result, Object... objects);

    void showError(NetError error, Object... objects);
}
