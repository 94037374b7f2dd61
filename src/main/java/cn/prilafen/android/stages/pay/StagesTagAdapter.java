/*
 * Binds a list of StagesTag options to tag views, putting each option's label, value and selected
 * state on a single TextView per row.
 */
package cn.prilafen.android.stages.pay;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.model.StagesTag;

import java.util.List;

public class StagesTagAdapter extends CommonAdapter2 {
    private List<StagesTag> tags;

    /**
     * The same list reference is kept in tags so getCount can report its size.
     */
    public StagesTagAdapter(Context context, int layoutId, List canProduceDatas) {
        super(context, layoutId, canProduceDatas);
        this.tags = canProduceDatas;
    }

    @Override
    protected void convert(ViewHolder2 holder, Object item, int position) {
        bindTag(holder, (StagesTag)item, position);
    }

    /**
     * Stores the option value as the view tag so a click handler can read it back; a null tag
     * leaves the row's view unchanged.
     */
    protected void bindTag(final ViewHolder2 holder, final StagesTag tag, int position) {
        if (tag != null) {
            final TextView tv = holder.getView(StagesResources.Id.tv_stages_tag);
            tv.setText(tag.label);
            tv.setTag(tag.value);
            tv.setSelected(tag.select);
        }
    }

    @Override
    public int getCount() {
        return tags != null ? tags.size() : 0;
    }
}
