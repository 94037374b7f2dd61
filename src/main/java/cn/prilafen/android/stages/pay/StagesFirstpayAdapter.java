package cn.prilafen.android.stages.pay;

import android.content.Context;

import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.model.StagesTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期付款页的首付比例格子（与期数同一种标签样式）
 */
public class StagesFirstpayAdapter extends StagesTagAdapter {

    public StagesFirstpayAdapter(Context context) {
        super(context, R.layout.stages_tag_item, new ArrayList<StagesTag>());
    }

    public void setData(List<StagesTag> options) {
        setDatas(options == null ? new ArrayList<StagesTag>() : options);
        notifyDataSetChanged();
    }
}
