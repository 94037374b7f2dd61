/*
 * Title-and-value row with an optional divider. It reads infoTitle and infoHasDivider from XML
 * before inflating, because the inflated views take those values at once. initAttr must therefore
 * run before initContentView. After construction, setTitle and setValue change the text directly.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.R;

public class InfoItemView extends RelativeLayout {

    private String mTitle;
    /**
     * Stays true when no attributes are given, as with the one-argument constructor, so the
     * divider shows by default.
     */
    private boolean mHasDivider = true;

    private View mDividerView;
    private TextView mTitleTv;
    private TextView mValueTv;

    public InfoItemView(Context context) {
        // Passing null attrs skips attribute reading, which leaves mTitle null and the divider
        // visible.
        this(context, null);
    }

    public InfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        initContentView();
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InfoItemView);
            mTitle = typedArray.getString(R.styleable.InfoItemView_infoTitle);
            mHasDivider = typedArray.getBoolean(R.styleable.InfoItemView_infoHasDivider, true);
            // Releases the styled attribute array once both values are copied out.
            typedArray.recycle();
        }
    }

    private void initContentView() {
        // With this as root the layout's children attach straight to this RelativeLayout, and the
        // returned itemView is this view itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.cert_view_info_item_layout, this);
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_item_title);
        mValueTv = (TextView) itemView.findViewById(R.id.tv_item_value);
        mDividerView = itemView.findViewById(R.id.v_cert_id_divider);
        mDividerView.setVisibility(mHasDivider ? VISIBLE : GONE);
        // A null title, as when infoTitle is absent, shows as empty text.
        mTitleTv.setText(mTitle);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setValue(String value) {
        mValueTv.setText(value);
    }
}
