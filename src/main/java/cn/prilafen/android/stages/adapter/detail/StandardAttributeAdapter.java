/*
 * Lists the attribute rows of a product spec picker in a RecyclerView. A row with no sale values
 * becomes a quantity chooser, set up from the adapter-wide min, current and max numbers and an
 * optional start-sale tip. A row with values becomes a FlowLayout backed by a fresh
 * SaleAttributeAdapter that reports taps to the shared item click listener. setAttributes stores
 * data without notifying, while setNumbers and setStartSaleInfo trigger a rebind.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.bean.detail.DetailGoodsAttribute;
import cn.prilafen.android.stages.bean.detail.StartSaleInfo;
import cn.prilafen.android.stages.commonview.FlowLayout;
import cn.prilafen.android.stages.commonview.StagesChooseCountView;
import cn.prilafen.android.stages.util.CollectionUtils;

import java.util.List;

public class StandardAttributeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DetailGoodsAttribute> attributeList;
    private FlowLayout.OnItemClickListener itemClickListener;
    private StartSaleInfo startSaleInfo;
    private StagesChooseCountView.CurrentNumberChangedListener numberChangedListener;
    /**
     * The quantity bounds start at 1 to 20 with 1 chosen, until setAttributes or setNumbers
     * replaces them.
     */
    private int minNumber = 1;
    private int currentNumber = 1;
    private int maxNumber = 20;
    private String saleTip = "";

    public StandardAttributeAdapter(Context context, FlowLayout.OnItemClickListener itemClickListener, StagesChooseCountView.CurrentNumberChangedListener numberChangedListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.numberChangedListener = numberChangedListener;
    }

    /**
     * Replaces the rows, the bounds and the start-sale info but leaves currentNumber alone and
     * does not notify, so nothing is redrawn until the adapter is notified.
     */
    public void setAttributes(List<DetailGoodsAttribute> attributeList, int maxNumber, int minNumber, StartSaleInfo info) {
        this.attributeList = attributeList;
        this.maxNumber = maxNumber;
        this.minNumber = minNumber;
        startSaleInfo = info;
    }

    public void setNumbers(int maxNumber, int currentNumber, StartSaleInfo info) {
        this.currentNumber = currentNumber;
        this.maxNumber = maxNumber;
        // The lower bound is also set to the given current number, so after this call the
        // chooser's minimum equals currentNumber; for example, setNumbers(20, 3, info) gives a
        // range of 3 to 20.
        this.minNumber = currentNumber;
        startSaleInfo = info;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder2) holder, position);
    }

    public ViewHolder2 createHolder(ViewGroup parent, int viewType) {

        return new ViewHolder2(context, LayoutInflater.from(context).inflate(StagesResources.Layout.stages_list_item_standard, parent, false));
    }

    public void bindHolder(ViewHolder2 hd, int position) {
        final DetailGoodsAttribute attr = getAttribute(position);
        if (attr != null) {
            // An empty saleAttrList marks the quantity row; any other row gets the spec flow
            // layout.
            if (CollectionUtils.isEmpty(attr.saleAttrList)) {
                //数量选择控件
                hd.setVisible(StagesResources.Id.fl_select_list, false);
                // The tip is shown only when the start-sale info has a positive startSalesNum, and
                // its text is empty otherwise.
                hd.setVisible(StagesResources.Id.tv_start_tip, hasStartSales());
                hd.setVisible(StagesResources.Id.sccv_number_choose, true);
                hd.setText(StagesResources.Id.tv_standard_title, attr.saleName);
                hd.setText(StagesResources.Id.tv_start_tip, getStartSaleTip());
                View physicalNumberCount = hd.getView(StagesResources.Id.sccv_number_choose);
                // The instanceof check guards the cast, so a layout without the chooser view just
                // skips this setup.
                if (physicalNumberCount instanceof StagesChooseCountView) {
                    StagesChooseCountView numberCount = (StagesChooseCountView) physicalNumberCount;
                    numberCount.setMaxNumber(maxNumber);
                    numberCount.setmMinNumber(minNumber);
                    // The listener is added on every bind of this row, and max and min are applied
                    // before the current number is set.
                    numberCount.addCurrentNumberChangedListener(numberChangedListener);
                    numberCount.setmCurrentNumber(currentNumber);
                }
            } else {
                //规格选择控件
                hd.setVisible(StagesResources.Id.fl_select_list, true);
                hd.setVisible(StagesResources.Id.sccv_number_choose, false);
                hd.setVisible(StagesResources.Id.tv_start_tip, false);
                hd.setText(StagesResources.Id.tv_standard_title, attr.saleName);

                bindSaleAttributes(hd, attr);
            }
        }
    }

    private String getStartSaleTip() {
        return hasStartSales() ? startSaleInfo.startSalesMessage : "";
    }

    private boolean hasStartSales() {
        return startSaleInfo != null && startSaleInfo.startSalesNum > 0;
    }

    @Override
    public int getItemCount() {
        return attributeList == null ? 0 : attributeList.size();
    }

    public DetailGoodsAttribute getAttribute(int position) {
        // Out-of-range positions return null, which bindHolder treats as nothing to bind.
        if (position >= 0 && position < getItemCount()) {
            return attributeList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the row and not the attribute.
        return position;
    }

    private void bindSaleAttributes(ViewHolder2 hd, DetailGoodsAttribute attr) {
        View flowView = hd.getView(StagesResources.Id.fl_select_list);
        if (flowView instanceof FlowLayout) {
            final FlowLayout fl = (FlowLayout) flowView;
            fl.setUnDistributedAndAlignmentType(0);
            // A new SaleAttributeAdapter is created on every bind over the attribute's own list,
            // so selection flags set through it land on the shared SaleAttribute objects.
            SaleAttributeAdapter adapter = new SaleAttributeAdapter(context, StagesResources.Layout.stages_spec_flow_item, attr.saleAttrList);
            fl.setAdapter(adapter);
            fl.setOnItemClickListener(itemClickListener);
            // Stored as the view tag so code that holds only the FlowLayout can reach this
            // adapter.
            fl.setTag(adapter);
        }
    }

    public void setStartSaleInfo(StartSaleInfo info) {
        // Unlike setAttributes, this notifies, so the tip's visibility and text update right away.
        startSaleInfo = info;
        notifyDataSetChanged();
    }
}
