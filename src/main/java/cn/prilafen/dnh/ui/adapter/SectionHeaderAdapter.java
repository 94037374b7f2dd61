package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * 分区标题；没有标题时不占行
 */
public class SectionHeaderAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private final boolean showDivider;
    private String title;

    public SectionHeaderAdapter(Context context, boolean showDivider) {
        this.context = context;
        this.showDivider = showDivider;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_section_header, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.setText(R.id.tv_section_title, title);
        holder.setVisible(R.id.v_divider_top, showDivider);
    }

    @Override
    public int getItemCount() {
        return TextUtils.isEmpty(title) ? 0 : 1;
    }
}
