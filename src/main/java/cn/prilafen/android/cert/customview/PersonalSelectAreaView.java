/*
 * Shows a titled, tappable address row that holds province, city and district WheelData values and
 * renders them as one space-separated line. Tapping the value text passes the three current values
 * to the registered ItemOnClickListener, but only while the row is editable. The setters only
 * store values; updateValue must be called afterwards to refresh the shown text. Title and hint
 * come from XML attributes in the two-argument constructor, before the layout is inflated.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <p/>
 * 地址选择对象
 */

public class PersonalSelectAreaView extends RelativeLayout {
    public static final int NO_KEY = -1;

    private TextView mTitleTv;
    private TextView mValueTv;
    private ImageView mArrowIv;

    private ItemOnClickListener mItemOnClickListener;

    private String mTitle;

    private String mHint;

    /**
     * Starts true; setEditable(false) both blocks the click callback and hides the arrow.
     */
    private boolean mEditable = true;

    private String[] mSelectValues;
    private int mKey = NO_KEY;

    private WheelData mProvice;
    private WheelData mCity;
    private WheelData mDistrict;

    public PersonalSelectAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttr(attrs);
        initContentView();
    }

    public PersonalSelectAreaView(Context context) {
        this(context, null);
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        // With no attributes the title and hint stay null, so the inflated row shows neither.
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.CertPersonalSelectItemView);

        mTitle = typedArray.getString(AppResources.StyleableRes.CertPersonalSelectItemView_itemTitle);
        mHint = typedArray.getString(AppResources.StyleableRes.CertPersonalSelectItemView_optionHint);
        typedArray.recycle();
    }


    private void initContentView() {
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.cert_view_personal_item_layout, this);
        mTitleTv = (TextView) view.findViewById(AppResources.IdRes2.tv_item_title);
        mValueTv = (TextView) view.findViewById(AppResources.IdRes2.tv_item_value);
        mArrowIv = (ImageView) view.findViewById(AppResources.IdRes2.iv_arrow);

        mTitleTv.setText(mTitle);
        mValueTv.setHint(mHint);
        // Only the value text is clickable, not the title or the whole row.
        mValueTv.setOnClickListener(mOnClickListener);
    }

    /**
     * Created by a field initializer, which runs before the constructor body, so it already exists
     * when initContentView registers it.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Values that were never set reach the listener as null; it receives whatever the
            // setters last stored.
            if (mItemOnClickListener != null && mEditable) {
                mItemOnClickListener.onItemClick(mProvice, mCity, mDistrict);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public void setOnItemSelectListener(ItemOnClickListener itemSelectListener) {
        mItemOnClickListener = itemSelectListener;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void changeHint(String hint) {
        mValueTv.setHint(hint);
        // Also switches the hint color to the cert_red_F14E4E color resource, and that color stays
        // for any later hint.
        mValueTv.setHintTextColor(getResources().getColor(AppResources.ColorRes.cert_red_F14E4E));
    }


    public void setEditable(boolean editable) {
        mEditable = editable;
        // GONE rather than INVISIBLE, so the hidden arrow gives up its space in the layout.
        mArrowIv.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public WheelData getmProvice() {
        return mProvice;
    }

    public void setmProvice(WheelData mProvice) {
        this.mProvice = mProvice;
    }

    public WheelData getmCity() {
        return mCity;
    }

    public void setmCity(WheelData mCity) {
        this.mCity = mCity;
    }

    public WheelData getmDistrict() {
        return mDistrict;
    }

    public void setmDistrict(WheelData mDistrict) {
        this.mDistrict = mDistrict;
    }

    /**
     * Does nothing if the value view or any of the three parts is null, or when the province and
     * district displays are both empty, leaving the old text. An empty city display drops the
     * city: province "A", city "", district "B" gives "A B"; with city "C" it gives "A C B".
     */
    public void updateValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mValueTv != null && mProvice != null && mCity != null && mDistrict != null) {
            if (!(TextUtils.isEmpty(mProvice.display) && TextUtils.isEmpty(mDistrict.display))) {
                if (!TextUtils.isEmpty(mCity.display)) {
                    stringBuilder.append(mProvice.display).append(" ").append(mCity.display).append(" ").append(mDistrict.display);
                    mValueTv.setText(stringBuilder.toString());
                } else {
                    stringBuilder.append(mProvice.display).append(" ").append(mDistrict.display);
                    mValueTv.setText(stringBuilder.toString());
                }
            }
        }
    }

    /**
     * ItemOnClickListener
     */
    public interface ItemOnClickListener {
        /**
         * Receives the three current selections on a tap while the row is editable; any of them
         * may be null if never set.
         */
        void onItemClick(WheelData province, WheelData city, WheelData district);
    }
}
