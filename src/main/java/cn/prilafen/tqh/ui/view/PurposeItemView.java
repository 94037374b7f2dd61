/*
 * A list item view that inflates a one-text layout into itself, binds its TextView through
 * ButterKnife and shows the name of each TrailPurpose passed to bind.
 */
package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.model.beans.TrailPurpose;
import cn.prilafen.tqh.ui.commonview.IAdapterView;

import com.prilafen.app.ui.R;

public class PurposeItemView extends LinearLayout implements IAdapterView<TrailPurpose> {

    Context mContext;

    @BindView(TqhResources.Ids.tv_purpose)
    TextView purpose;

    public PurposeItemView(Context context) {
        super(context);
        mContext = context;
        View.inflate(context, TqhResources.Layouts.tqh_item_purpose, this);
        // Must follow the inflate so that tv_purpose can be found and assigned to purpose.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(TrailPurpose trailPurpose, int position) {
        // The position is ignored; only the name is shown.
        purpose.setText(trailPurpose.name);
    }
}
