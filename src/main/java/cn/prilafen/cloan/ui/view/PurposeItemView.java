/*
 * A list row showing a purpose's name: the constructor inflates the row and binds its text view,
 * and bind casts each item to TrailPurpose and copies its name into that view.
 */
package cn.prilafen.cloan.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.model.beans.TrailPurpose;
import cn.prilafen.cloan.ui.commonview.IAdapterView;

public class PurposeItemView extends LinearLayout implements IAdapterView {

    Context context;

    public PurposeItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.cloan_item_purpose, this);
        ButterKnife.bind(this);
    }

    @BindView(R.id.tv_purpose)
    TextView purpose;

    @Override
    public void bind(Object item, int position) {
        // Items of any other type throw ClassCastException.
        TrailPurpose obj = (TrailPurpose) item;
        purpose.setText(obj.name);
    }
}
