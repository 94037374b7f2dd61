/*
 * Binds a list of SaleAttribute options to label views, colouring each by its state, and keeps at
 * most one option selected through selectItem. The selection and enabled flags live on the
 * SaleAttribute objects themselves, so every holder of the same list sees the same state.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.bean.detail.SaleAttribute;

import java.util.List;

/**
 * 商品详情规格adapter
 */

public class SaleAttributeAdapter extends CommonAdapter2 {

    public SaleAttributeAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    protected void bindAttribute(ViewHolder2 hd, SaleAttribute item, int position) {
        if (item != null) {
            TextView tv = (TextView) hd.getConvertView().findViewById(StagesResources.Id.item_label_tv);
            tv.setText(item.saleValue);
            tv.setSelected(item.isSelected);
            tv.setEnabled(item.isEnable);
            // The selected colour wins over the enabled state; an unselected option is dark when
            // enabled and light gray when not.
            if(item.isSelected){
                tv.setTextColor(ContextCompat.getColor(mContext, StagesResources.Color.yellow_f0af05));
            }else {
                if (item.isEnable) {
                    tv.setTextColor(ContextCompat.getColor(mContext, StagesResources.Color.stages_black_2));
                } else {
                    tv.setTextColor(ContextCompat.getColor(mContext, StagesResources.Color.gray_dddddd));
                }
            }
        }
    }

    public boolean isItemEnabled(int postion) {
        SaleAttribute attr = (SaleAttribute) getItem(postion);
        return attr.isEnable;
    }

    public boolean isItemSelected(int position) {
        SaleAttribute attr = (SaleAttribute) getItem(position);
        return attr.isSelected;
    }

    public void selectItem(int position) {
        // Sets isSelected true only at the given position and false everywhere else, so a position
        // outside the list clears every option; null entries are skipped.
        for (int i = 0, size = getCount(); i < size; ++i) {
            SaleAttribute attr = (SaleAttribute) getItem(i);
            if (attr != null) {
                attr.isSelected = position == i;
            }
        }
        notifyDataSetChanged();
    }

    public SaleAttribute getSelectedAttribute() {
        if (getCount() == 0) {
            return null;
        }
        // Returns the first selected entry in list order, or null when none is selected.
        for (Object saleAttrObj : mDatas) {
            SaleAttribute saleAttr = (SaleAttribute) saleAttrObj;
            if (saleAttr != null && saleAttr.isSelected) {
                return saleAttr;
            }
        }
        return null;
    }

    @Override
    protected void convert(ViewHolder2 hd, Object item, int position) {
        bindAttribute(hd, (SaleAttribute) item, position);
    }
}
