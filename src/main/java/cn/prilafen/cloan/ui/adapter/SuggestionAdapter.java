/*
 * Lists suggestions through BaseItemAdapter with SuggestionItemView rows, then restyles the row
 * whose position equals highlightPosition. The base bind runs first, so the colour change here is
 * applied after whatever the base class writes.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.ui.commonview.IAdapterView;
import cn.prilafen.cloan.ui.view.SuggestionItemView;

public final class SuggestionAdapter
        extends BaseItemAdapter {

    public SuggestionAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected IAdapterView createItemView(Context context) {
        return new SuggestionItemView(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder.itemView instanceof SuggestionItemView){
            // highlightPosition is inherited from BaseItemAdapter. The matching row gets the
            // yellow rounded background and dark number text. Every other row is reset to the gray
            // background and gray text, which clears any highlight a recycled view may still
            // carry.
            if(position == highlightPosition){
                ((SuggestionItemView) holder.itemView).bg.setBackground(((SuggestionItemView) holder.itemView).context.getResources().getDrawable(AppResources.Drawable2.cloan_bg_corner_6dp_yellow));
                ((SuggestionItemView) holder.itemView).num.setTextColor(((SuggestionItemView) holder.itemView).context.getResources().getColor(AppResources.Color2.black_1E0F00));
            }else {
                ((SuggestionItemView) holder.itemView).bg.setBackground(((SuggestionItemView) holder.itemView).context.getResources().getDrawable(AppResources.Drawable2.cloan_bg_corner_6dp_gray));
                ((SuggestionItemView) holder.itemView).num.setTextColor(((SuggestionItemView) holder.itemView).context.getResources().getColor(AppResources.Color2.gray));
            }
        }
    }
}
