package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;

/**
 * Despite the name, this is itself a presenter bound to BillQueryView, not a holder of view and
 * presenter types.
 */
public interface RemindContracts extends Presenter<BillQueryView> {
    int getRemindType();
    void setRemindTime(int hour, int minute);
    void loadRemind();
    void saveRemind(RemindInfo remind);
    void remind(BillInfo billInfo,String source);
    void remind(BillInfo billInfo,String forward,int from);
    void setRemind(BillInfo billInfo,boolean remind);
    void cancelRemind();
}
