package cn.prilafen.android.trip.adapter;

import android.content.Context;
import android.view.View;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.constant.MemberTypeConstants;
import cn.prilafen.android.trip.model.flight.common.CabinDto;
import cn.prilafen.android.trip.util.Utils;

import java.util.List;

/**
 * 航班详情的舱位报价：舱位、价格（认证会员另显示会员价）、携带儿童时的儿童价、预订按钮与服务说明
 */
public class CabinListAdapter extends CommonAdapter<CabinDto> {

    private final int mMemberType;
    private final int mTouristType;

    public CabinListAdapter(Context context, int layoutId, List<CabinDto> datas, int memberType, int touristType) {
        super(context, layoutId, datas);
        mMemberType = memberType;
        mTouristType = touristType;
    }

    @Override
    protected void convert(ViewHolder holder, CabinDto cabin, int position) {
        holder.setText(R.id.item_flightdetail_tv_cabin, cabin.getCabinName());
        holder.setText(R.id.item_flightdetail_tv_price, "¥" + Utils.formatPrice(cabin.getSalePrice()));
        boolean showVip = mMemberType == MemberTypeConstants.MEMBER_TYPE_AUTHENTED && cabin.getVipDiscountPrice() > 0;
        holder.setText(R.id.item_flightdetail_tv_vip_price, showVip
                ? "会员价¥" + Utils.formatPrice(cabin.getSalePrice() - cabin.getVipDiscountPrice()) : "");
        holder.setVisible(R.id.item_flightdetail_tv_vip_price, showVip);
        boolean showChild = mTouristType != 0 && cabin.getChildSalePrice() > 0;
        holder.setText(R.id.item_flightdetail_tv_child_price, showChild ? "儿童¥" + Utils.formatPrice(cabin.getChildSalePrice()) : "");
        holder.setVisible(R.id.item_flightdetail_tv_child_price, showChild);
        holder.setText(R.id.item_flightdetail_text_flightinfo, cabin.getSupplierName());
        holder.getView(R.id.item_flightdetail_text_order).setVisibility(View.VISIBLE);
        setOnItemChildClick(holder, R.id.item_flightdetail_text_order);
        setOnItemChildClick(holder, R.id.item_flightdetail_text_flightinfo);
        setOnItemChildClick(holder, R.id.item_flightdetail_cl_flightBaseInfo);
    }
}
