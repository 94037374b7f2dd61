package cn.prilafen.android.stages.adapter.search;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.android.stages.commonview.FlowLayout;
import cn.prilafen.android.stages.model.BrandItem;
import cn.prilafen.android.stages.model.IItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选抽屉里的品牌标签：点一下选中或取消（multiple 为 false 时只能选一个）
 */
public class BrandFlowAdapter extends BaseAdapter {

    private final FlowLayout flowLayout;
    private final boolean multiple;
    private final List<IItem> items = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();

    public BrandFlowAdapter(FlowLayout flowLayout, boolean multiple) {
        this.flowLayout = flowLayout;
        this.multiple = multiple;
    }

    public void setItems(List<? extends IItem> list) {
        items.clear();
        selected.clear();
        if (list != null) {
            for (IItem item : list) {
                items.add(item);
                selected.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 只有这一个品牌，且选中
     */
    public void setSelected(IItem item) {
        items.clear();
        selected.clear();
        items.add(item);
        selected.add(true);
        notifyDataSetChanged();
    }

    public void toggle(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean now = !selected.get(position);
        if (!multiple) {
            for (int i = 0; i < selected.size(); i++) {
                selected.set(i, false);
            }
        }
        selected.set(position, now);
        refreshStyles();
    }

    public void setSelectAll(boolean all) {
        for (int i = 0; i < selected.size(); i++) {
            selected.set(i, all);
        }
        refreshStyles();
    }

    /**
     * @param onlySelected 只要选中的
     */
    public List<IItem> getSelectedItems(boolean onlySelected) {
        List<IItem> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!onlySelected || selected.get(i)) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    private void refreshStyles() {
        for (int i = 0; i < flowLayout.getChildCount() && i < selected.size(); i++) {
            style((TextView) flowLayout.getChildAt(i), selected.get(i));
        }
    }

    private static void style(TextView view, boolean checked) {
        view.setSelected(checked);
        view.setTextColor(checked ? 0xFFFD5548 : 0xFF333333);
        view.setBackgroundColor(checked ? 0xFFFFE9E8 : 0xFFF5F5F5);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        IItem item = items.get(position);
        view.setText(item instanceof BrandItem ? ((BrandItem) item).name : item.getItemName());
        style(view, selected.get(position));
        return view;
    }
}
