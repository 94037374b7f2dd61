/*
 * Shows one string as a selectable list row, built like the stage row: inflate the suggestion
 * layout into this view, then let ButterKnife fill bg and num. bind copies the string into num;
 * select and unSelect toggle a yellow or gray background with matching text color.
 */
package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.ui.commonview.IAdapterView;

import com.prilafen.app.ui.R;

public class SuggestionItemView extends LinearLayout implements IAdapterView<String> {


    Context mContext;

    @BindView(TqhResources.Ids.ll_bg)
    LinearLayout bg;
    @BindView(TqhResources.Ids.tv_num)
    TextView num;

    public SuggestionItemView(Context context) {
        super(context);
        mContext = context;
        View.inflate(context, TqhResources.Layouts.tqh_item_suggestion, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(String bean, int position) {
        // The string is shown as given, with no formatting or fallback text.
        num.setText(bean);
    }

    public void select() {
        bg.setBackground(mContext.getResources().getDrawable(TqhResources.Drawables.tqh_bg_corner_6dp_yellow));
        num.setTextColor(mContext.getResources().getColor(TqhResources.Colors.black_1E0F00));
    }

    public void unSelect() {
        bg.setBackground(mContext.getResources().getDrawable(TqhResources.Drawables.tqh_bg_corner_6dp_gray));
        num.setTextColor(mContext.getResources().getColor(TqhResources.Colors.gray));
    }
}
