/*
 * Binds a grid of car service providers, each cell showing a name and an estimated price, and lets
 * the user pick up to five of them. Each provider's selected flag lives on its bean, so recycled
 * cells redraw their state from the data. The chosen beans are also kept in the shared static
 * Constants.sCarTypeCacheList. Every selection change updates the cell, then the cache, then posts
 * EVENTBUS_CAR_TYPE_MSG on the default EventBus so subscribers can reread the cache. Taxi entries
 * use a separate, simpler set of views within the same cell.
 */
package cn.prilafen.trip.car.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.CarTypeResponse;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.utils.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车型信息
 */
public class CarTypeGridAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list, not a copy; a null list gives zero cells.
     */
    private List<CarTypeResponse.ServiceBean.ServiceProvidersBean> datas;

    public CarTypeGridAdapter(List<CarTypeResponse.ServiceBean.ServiceProvidersBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads datas directly rather than through getItem or item ids.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vHolder;
        // A new cell looks up every view once and stores the holder in its tag; recycled cells
        // reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_item_car_type_grid, parent, false);
            vHolder = new ViewHolder();
            vHolder.tvName = ((TextView) convertView.findViewById(R.id.car_item_type_tv_name));
            vHolder.tvDiscountTag = ((TextView) convertView.findViewById(R.id.car_item_type_tv_discount_tag));
            vHolder.ivHuangGuan = ((ImageView) convertView.findViewById(R.id.car_item_type_iv_huangguan));
            vHolder.tvDiscountPrice = ((TextView) convertView.findViewById(R.id.car_item_type_tv_discount_price));
            vHolder.tvOriginPrice = ((TextView) convertView.findViewById(R.id.car_item_type_tv_origin_price));
            vHolder.tvReturnCash = ((TextView) convertView.findViewById(R.id.tv_return_cash));
            vHolder.rmbSymbol = convertView.findViewById(R.id.car_item_type_tv_rmb_symbol);
            vHolder.checkbox = ((ImageView) convertView.findViewById(R.id.car_item_type_iv_checkbox));
            vHolder.root = convertView.findViewById(R.id.item_car_type_root);
            vHolder.tvTaxiName = (TextView) convertView.findViewById(R.id.car_item_type_taxi_tv_name);
            vHolder.tvTaxiPrice = (TextView) convertView.findViewById(R.id.car_item_type_taxi_tv_yue);
            vHolder.tvAboutPriceLabel = (TextView) convertView.findViewById(R.id.car_item_type_tv_yue);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        final CarTypeResponse.ServiceBean.ServiceProvidersBean providerBean = datas.get(position);
        // Taxi cells hide the name, price, discount, cash-back and crown views and show only the
        // taxi name and estimate label. Both branches set the visibility of every view except the
        // checkbox, because a recycled cell may come from the other type.
        if ("taxi".equals(providerBean.getTypeCode())) {
            vHolder.tvName.setVisibility(View.GONE);
            vHolder.ivHuangGuan.setVisibility(View.GONE);
            vHolder.tvOriginPrice.setVisibility(View.GONE);
            vHolder.tvReturnCash.setVisibility(View.GONE);
            vHolder.tvDiscountTag.setVisibility(View.GONE);
            vHolder.tvDiscountPrice.setVisibility(View.GONE);
            vHolder.tvAboutPriceLabel.setVisibility(View.GONE);
            vHolder.rmbSymbol.setVisibility(View.GONE);
            vHolder.tvTaxiPrice.setVisibility(View.VISIBLE);
            vHolder.tvTaxiName.setVisibility(View.VISIBLE);
            vHolder.tvTaxiPrice.setText(providerBean.getEstimatePriceLab());
            vHolder.tvTaxiName.setText(providerBean.getSecondaryProviderName());
        } else {
            vHolder.tvTaxiPrice.setVisibility(View.GONE);
            vHolder.tvTaxiName.setVisibility(View.GONE);
            vHolder.tvAboutPriceLabel.setVisibility(View.VISIBLE);
            vHolder.rmbSymbol.setVisibility(View.VISIBLE);
            vHolder.tvName.setVisibility(View.VISIBLE);
            vHolder.tvDiscountPrice.setVisibility(View.VISIBLE);
            vHolder.tvName.setText(providerBean.getSecondaryProviderName());
            String couponPrice = providerBean.getEstimateCouponPrice();
            String originPrice = providerBean.getEstimatePriceLab();
            vHolder.ivHuangGuan.setVisibility(View.VISIBLE);
            //到手价==原价，不划线
            if (TextUtils.equals(Utils.formatPrice(couponPrice), Utils.formatPrice(originPrice))) {
                vHolder.tvOriginPrice.setVisibility(View.GONE);
                vHolder.tvDiscountTag.setVisibility(View.GONE);
            } else {
                vHolder.tvOriginPrice.setVisibility(View.VISIBLE);
                vHolder.tvDiscountTag.setVisibility(View.VISIBLE);
                vHolder.tvOriginPrice.setText(String.format("¥%s", originPrice));
                vHolder.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            }
            vHolder.tvDiscountPrice.setText(couponPrice);
            // The cash-back line shows only for a non-empty cashBackAmount, formatted into the
            // car_return_cash_ string.
            if (TextUtils.isEmpty(providerBean.cashBackAmount)) {
                vHolder.tvReturnCash.setVisibility(View.GONE);
            } else {
                vHolder.tvReturnCash.setVisibility(View.VISIBLE);
                vHolder.tvReturnCash.setText(vHolder.tvReturnCash.getContext().getString(R.string.car_return_cash_, providerBean.cashBackAmount));
                vHolder.tvReturnCash.setText(vHolder.tvReturnCash.getContext().getString(R.string.car_return_cash_, providerBean.cashBackAmount));
            }
        }
        // Restores the selection look from the bean's flag, which keeps recycled cells matching
        // their data.
        setItemSelected(vHolder, providerBean.isSelected());


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Deselecting removes the bean through Utils.removeCarTypeFromCache, while
                // selecting adds it to the cache directly. In both cases the bean's flag, the
                // cell's look and the cache change before the event is posted.
                if (providerBean.isSelected()) {
                    providerBean.setSelected(false);
                    setItemSelected(vHolder, false);
                    Utils.removeCarTypeFromCache(providerBean);
                    EventBus.getDefault().post(Constants.EVENTBUS_CAR_TYPE_MSG);
                } else {
                    // The check runs before adding. With 5 beans cached, size 5 > 4 blocks a sixth
                    // with a toast; with 4 cached, the fifth is added. The early return still
                    // calls onClickEventExit so the instrumentation enter and exit calls stay
                    // paired.
                    if (Constants.sCarTypeCacheList.size() > 4) {
                        ToastHelper.show("最多选5种车型");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    providerBean.setSelected(true);
                    setItemSelected(vHolder, true);
                    Constants.sCarTypeCacheList.add(providerBean);
                    EventBus.getDefault().post(Constants.EVENTBUS_CAR_TYPE_MSG);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    private void setItemSelected(ViewHolder holder, boolean isSelected) {
        // Selected cells show the crown at full opacity and unselected ones at half. The root
        // switches between two outline drawables, and the other views get their selected state set
        // to match.
        holder.ivHuangGuan.setAlpha(isSelected ? 1.0f : 0.5f);
        holder.tvDiscountTag.setSelected(isSelected);
        holder.tvName.setSelected(isSelected);
        holder.rmbSymbol.setSelected(isSelected);
        holder.checkbox.setSelected(isSelected);
        holder.tvDiscountPrice.setSelected(isSelected);
        holder.tvTaxiName.setSelected(isSelected);
        holder.tvTaxiPrice.setSelected(isSelected);
        holder.root.setBackgroundResource(isSelected ? R.drawable.car_shape_empty_rectangle_ylo : R.drawable.car_shape_empty_rectangle_e5e5e5);
    }

    /**
     * Caches the cell's views so findViewById runs only once per inflated cell.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvDiscountTag;
        ImageView checkbox;
        ImageView ivHuangGuan;
        TextView tvDiscountPrice;
        TextView tvOriginPrice;
        TextView tvReturnCash;
        View rmbSymbol;
        View root;
        TextView tvTaxiPrice;
        TextView tvTaxiName;
        TextView tvAboutPriceLabel;
    }
}
