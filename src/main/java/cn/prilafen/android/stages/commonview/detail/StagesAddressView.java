/*
 * Shows the user's addresses in a list, marks one as selected and reports taps through EventBus
 * rather than callbacks. setData marks the selection on the given list and attaches an adapter to
 * it; setSelect re-marks that same list and redraws, so it needs setData first. Selection lives in
 * each AddressInfo's isSelected flag, which initAddressList writes and the adapter reads when
 * drawing rows. Tapping a row posts an event carrying that address but does not change the marks;
 * close or root clicks hide the view.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.event.StagesDetailSelectEvent;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.DensityUtil;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页地址选择view
 */

@NBSInstrumented
public class StagesAddressView extends RelativeLayout implements AdapterView.OnItemClickListener {
    /**
     * Assigned by the binding class, which looks the list up under lv_address_list.
     */
    @BindView(R.id.btn_voicechanger_3)
    ListView mAddressListLv;

    private List<AddressInfo> mAddressList;
    private AddressCommonAdapter mAddressAdapter;

    public StagesAddressView(Context context) {
        this(context, null);
    }

    public StagesAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setData (List<AddressInfo> addressInfoList, AddressInfo addressInfo) {
        // Flags are written into the caller's list in place, and that same list object backs the
        // adapter.
        mAddressList = initAddressList(addressInfoList, addressInfo);
        mAddressAdapter = new AddressCommonAdapter(getContext(), StagesResources.Layout.stages_list_item_text, mAddressList);
        mAddressListLv.setAdapter(mAddressAdapter);
        mAddressListLv.setOnItemClickListener(this);
    }

    //设置选择的地址
    public void setSelect(AddressInfo addressInfo) {
        // Null clears every mark; otherwise the id-or-default rule of setData runs again on the
        // stored list.
        if (addressInfo == null) {
            clearAllSelect();
        } else {
            initAddressList(mAddressList, addressInfo);
            // Needs the adapter created by setData.
            mAddressAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(StagesResources.Layout.stages_view_detail_address, this);
        // Binding must follow inflation so the list and clickable views exist; the binding throws
        // if a required one is missing.
        ButterKnife.bind(this);
    }

    /* ---------------- event -----------------*/

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // Null until setData runs. Posts an event of type 2 with the tapped address; the marks
        // only change when setSelect is called.
        if (mAddressAdapter != null) {
            AddressInfo addressInfo = mAddressAdapter.getItem(i);
            StagesDetailSelectEvent event = new StagesDetailSelectEvent(2, false);
            event.addressInfo = addressInfo;
            EventBus.getDefault().post(event);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @OnClick({2131756539, 2131757199, 2131757195, 2131757198})
    public void onViewClicked(View view) {
        int id = view.getId();
        // A click on any other bound view, such as ll_select_address, falls through without
        // action.
        if (id == StagesResources.Id.tv_close || id == StagesResources.Id.rl_address_root) {
            setVisibility(GONE);
        } else if (id == StagesResources.Id.tv_choose_other_address) {
            EventBus.getDefault().post(new StagesDetailSelectEvent(4, true));
        }
    }
    /* ---------------- event end-----------------*/

    /* helper */
    private List<AddressInfo> initAddressList(List<AddressInfo> addressInfoList, AddressInfo addressInfo) {
        // Null or empty lists come back unchanged. A matching id selects every entry with that id
        // and clears the rest; if nothing matches or no address is given, entries with defaultFlag
        // 1 are selected instead. Example: ids 5 and 7, with 7 as default, selecting id 9 marks
        // only 7.
        if (!CollectionUtils.isEmpty(addressInfoList)) {
            boolean alreadySel = false;
            if (addressInfo != null) {
                for (AddressInfo listInfo : addressInfoList) {
                    if (listInfo == null) {
                        continue;
                    }
                    if (listInfo.id == addressInfo.id) {
                        listInfo.isSelected = true;
                        alreadySel = true;
                    } else {
                        listInfo.isSelected = false;
                    }
                }
            }
            if (!alreadySel) {
                //设置默认
                for (AddressInfo listInfo : addressInfoList) {
                    if (listInfo == null) {
                        continue;
                    }
                    // Several defaults would all be marked, and a list with none ends with nothing
                    // selected.
                    listInfo.isSelected = listInfo.defaultFlag == 1;
                }
            }
        }

        return addressInfoList;
    }

    private void clearAllSelect() {
        if (!CollectionUtils.isEmpty(mAddressList)) {
            for (AddressInfo listInfo : mAddressList) {
                if (listInfo != null) {
                    listInfo.isSelected = false;
                }
            }
            // Redraws only when there was something to clear, and needs the adapter from setData.
            mAddressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws each address as text with icons that show whether it is selected.
     */
    private class AddressCommonAdapter extends CommonAdapter2<AddressInfo>{

        public AddressCommonAdapter(Context mContext, int layoutItemId, List<AddressInfo> objects) {
            super(mContext, layoutItemId, objects);
        }

        @Override
        protected void convert(ViewHolder2 holder, AddressInfo item, int position) {
            if (item == null) {
                return;
            }
            View view = holder.getView(StagesResources.Id.tv_text);
            boolean isSelect = item.isSelected;
            if (view instanceof TextView) {
                TextView textView = (TextView)view;
                // Province, city, district and street joined with single spaces, cut to two lines
                // with an ellipsis.
                textView.setText(new StringBuilder(item.provinceName).append(" ").append(item.cityName).
                        append(" ").append(item.districtName).append(" ").append(item.address).toString());
                textView.setMaxLines(2);
                // Selected rows get red text, 10dp icon padding, the front icon on the left and a
                // checked box on the right; others get grey text, 5dp, the distance icon and no
                // right icon.
                textView.setTextColor(ContextCompat.getColor(mContext, isSelect ? StagesResources.ColorRes2.stages_red_FD5548 :
                        StagesResources.ColorRes2.gray_333333));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setCompoundDrawablePadding(DensityUtil.dp2px(mContext, isSelect ? 10.0F : 5.0F));
                textView.setCompoundDrawablesWithIntrinsicBounds(isSelect ? StagesResources.DrawableRes2.ic_address_front : StagesResources.DrawableRes2.stages_icon_distance,
                        0, isSelect ? StagesResources.DrawableRes2.stages_icon_checkbox_checked_red : 0, 0);
            }
        }
    }

}
