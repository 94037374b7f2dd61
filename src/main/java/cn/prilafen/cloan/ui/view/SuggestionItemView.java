/*
 * A list row showing one suggested amount: the constructor inflates the row and binds its views,
 * and bind treats the item as a String and puts it straight into the number text.
 */
package cn.prilafen.cloan.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.ui.commonview.IAdapterView;

public class SuggestionItemView extends LinearLayout implements IAdapterView {

    /**
     * These fields are public, unlike those of the other item views, so code outside the package
     * can reach the context and the bound views.
     */
    public Context context;

    public SuggestionItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.cloan_item_suggestion, this);
        ButterKnife.bind(this);
    }

    @BindView(R.id.ll_bg)
    public LinearLayout bg;
    @BindView(R.id.tv_num)
    public TextView num;

    @Override
    public void bind(Object item, int position) {
        // A non-String item throws ClassCastException; the text is not reformatted.
        String amount = (String) item;
        num.setText(amount);
    }
}
