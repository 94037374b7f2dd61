package cn.prilafen.dnh.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.model.beans.GiftEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼包弹窗：点"领取"由首页打开礼包页
 */
public class GiftDialog extends BaseDialogFragment {
    private static final String TAG = GiftDialog.class.getSimpleName();

    public static void showDialog(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(new GiftDialog(), TAG).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R2.layout.dnh_dialog_guide_hint;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ((android.widget.TextView) contentView.findViewById(R2.id.tv_dialog_hint)).setText(R2.string.dnh_gift_tip);
        ((android.widget.TextView) contentView.findViewById(R2.id.btn_submit)).setText(R2.string.dnh_gift_get);
        setClickListeners(contentView.findViewById(R2.id.btn_submit));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R2.id.btn_submit) {
            EventBus.getDefault().post(new GiftEvent());
            dismiss();
        }
    }
}
