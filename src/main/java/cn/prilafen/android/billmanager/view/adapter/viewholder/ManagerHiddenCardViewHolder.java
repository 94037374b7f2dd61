/*
 * Shows one hidden bill card with a control to restore it. recycle caches the views, and bindData
 * fills the title, user name and icon and routes clicks on the revert text to the RevertListener
 * held in the public listener field. createHolder copies that listener into each new holder, so it
 * has to be set on this holder before new ones are created. Assigning it later here does not reach
 * holders already made.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.ClickGuard;
import cn.prilafen.android.billmanager.model.bean.response.HiddenBillResponseBean;

public class ManagerHiddenCardViewHolder extends BaseViewHolder<HiddenBillResponseBean> {

    public RevertListener listener;
    private TextView titleText;
    private TextView msgText;
    private ImageView iconView;
    private TextView revertText;

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_hidden_card_manager;
    }

    @Override
    public void recycle() {
        titleText = (TextView) findView(BillManagerResources.IdRes.bm_tv_title);
        msgText = (TextView) findView(BillManagerResources.IdRes.bm_tv_msg);
        iconView = (ImageView) findView(BillManagerResources.IdRes.bm_img_icon);
        revertText = (TextView) findView(BillManagerResources.IdRes.bm_tv_revert);
    }

    @Override
    public void bindData(final HiddenBillResponseBean hiddenBillResponseBean, int i) {
        // The title is the bank name and the card-number string joined by a single space.
        titleText.setText(hiddenBillResponseBean.bankName + " " + hiddenBillResponseBean
                .getCardNoStr());
        msgText.setText(hiddenBillResponseBean.userName);
        // A null or empty billIcon falls back to a URI built by appending a drawable constant to
        // ApiConfig.baseUrl.
        if (!TextUtils.isEmpty(hiddenBillResponseBean.billIcon)) {
            iconView.setImageURI(Uri.parse(hiddenBillResponseBean.billIcon));
        }else {
            iconView.setImageURI(Uri.parse(ApiConfig.baseUrl + BillManagerResources.DrawableRes2.fish_logo));
        }
        // A fresh click listener is installed on every bind and replaces the earlier one, so a
        // click reports the bean from the latest bind.
        revertText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGuard.guardClick(v, new ClickGuard.ClickAction() {
                    @Override
                    public void onAction() {
                        // The listener is read when the click happens, not at bind time, so it may
                        // be assigned after binding. While it is null, a click does nothing.
                        if (listener != null) {
                            listener.onRevert(hiddenBillResponseBean);
                        }
                    }
                });

            }
        });
    }

    @Override
    public BaseViewHolder<HiddenBillResponseBean> createHolder() {
        ManagerHiddenCardViewHolder holder = new ManagerHiddenCardViewHolder(getContext());
        holder.listener = listener;
        return holder;
    }

    public ManagerHiddenCardViewHolder(Context context) {
        super(context);
    }

    public interface RevertListener {
        public void onRevert(HiddenBillResponseBean bean);
    }
}
