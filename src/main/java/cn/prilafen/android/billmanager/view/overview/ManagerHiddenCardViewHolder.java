/*
 * Draws one hidden-card row and reports taps on its revert button. bind fills the title from the
 * bank name and card number, the message from the user name, and the icon from the bill's image
 * URI or a bundled logo. It then attaches a click handler to the revert view. Holders made through
 * getInstance share this holder's listener.
 */
package cn.prilafen.android.billmanager.view.overview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.ClickUtil;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.model.bean.response.HiddenBillResponseBean;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ManagerHiddenCardViewHolder extends BaseViewHolder {

    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private TextView revertView;
    private OnRevertListener listener;

    public ManagerHiddenCardViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_hidden_card_manager;
    }

    @Override
    public void onCreateView() {
        titleView = (TextView) findViewById(AppResources.IdRes2.bm_tv_title);
        messageView = (TextView) findViewById(AppResources.IdRes2.bm_tv_msg);
        iconView = (ImageView) findViewById(AppResources.IdRes2.bm_img_icon);
        revertView = (TextView) findViewById(AppResources.IdRes2.bm_tv_revert);
    }

    public void bind(final HiddenBillResponseBean bean, int position) {
        // safeString guards the bank name and user name; the card-number text from getCardNoStr is
        // used as returned.
        titleView.setText(StringUtils.safeString(bean.bankName) + " " + bean.getCardNoStr());
        messageView.setText(StringUtils.safeString(bean.userName));
        // Without a billIcon, the icon falls back to a URI built from the route prefix and the
        // logo drawable's resource id.
        if (!TextUtils.isEmpty(bean.billIcon)) {
            iconView.setImageURI(Uri.parse(bean.billIcon));
        } else {
            iconView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo));
        }
        // A new click listener is set on each bind, so a tap always reports the bean currently
        // bound to this row.
        revertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The revert goes out only when ClickUtil reports the click as valid through
                // onValidClick.
                ClickUtil.onClick(v, new ClickUtil.Callback2() {
                    @Override
                    public void onValidClick() {
                        notifyRevert(bean);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setListener(OnRevertListener listener) {
        this.listener = listener;
    }

    public interface OnRevertListener {
        void onRevert(HiddenBillResponseBean bean);
    }

    /**
     * With no listener set, the tap is dropped.
     */
    private void notifyRevert(HiddenBillResponseBean bean) {
        if (listener != null) {
            listener.onRevert(bean);
        }
    }

    @Override
    public void setData(Object item, int position) {
        bind((HiddenBillResponseBean) item, position);
    }

    /**
     * Copies the listener into the new holder so every row made from this template reports reverts
     * to the same receiver.
     */
    @Override
    public BaseViewHolder<HiddenBillResponseBean> getInstance() {
        ManagerHiddenCardViewHolder holder = new ManagerHiddenCardViewHolder(getContext());
        holder.setListener(listener);
        return holder;
    }
}
