package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.stages.api.CommonApiUrls;
import cn.prilafen.android.stages.model.AddressInput;
import cn.prilafen.android.stages.model.AddressOutput;
import cn.prilafen.android.stages.model.aftersale.OrderAddressBean;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.CollectionUtils;

/**
 * 售后取件/收货地址选择：init 时取用户的收货地址，点一条回调并收起
 */
public class ChooseAddressView extends FrameLayout {

    public interface OnAddressChosenListener {
        void onAddressChosen(OrderAddressBean productAddress);
    }

    private final LinearLayout rows;
    private OnAddressChosenListener listener;

    public ChooseAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(0xFFFFFFFF);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setAddressChosenListener(OnAddressChosenListener listener) {
        this.listener = listener;
    }

    public void init(final FragmentActivity activity) {
        NetClient.request(activity, CommonApiUrls.ADDRESS_LIST, new AddressInput(), new NetCallback<AddressOutput>() {
            @Override
            public void onSuccess(AddressOutput result, boolean fromCache) {
                if (ActivityUtils.isInvalid(activity) || result == null) {
                    return;
                }
                rows.removeAllViews();
                if (CollectionUtils.isEmpty(result.list)) {
                    return;
                }
                int padding = (int) (14 * getResources().getDisplayMetrics().density);
                for (final AddressInfo info : result.list) {
                    TextView row = new TextView(getContext());
                    row.setPadding(padding, padding, padding, padding);
                    row.setText(info.name + " " + info.mobile + "\n" + CollectionUtils.getAreaText(info) + info.address);
                    row.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setVisibility(GONE);
                            if (listener != null) {
                                listener.onAddressChosen(OrderAddressBean.from(info));
                            }
                        }
                    });
                    rows.addView(row);
                }
            }
        });
    }
}
