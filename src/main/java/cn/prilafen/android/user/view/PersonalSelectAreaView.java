/*
 * Renders one row of a personal-info form with a title, a value text and an arrow. Tapping the
 * value reports the currently held province, city and district WheelData to a listener so the
 * caller can offer a choice. The caller stores the chosen values through the setters and then
 * calls updateValue to write them into the value text. setEditable hides the arrow and suppresses
 * the tap callback.
 */
package cn.prilafen.android.user.view;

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

import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.user.res2.R2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 个人信息item view，选择地址
 */
public class PersonalSelectAreaView extends RelativeLayout {

    /** item title */
    private TextView mTitleTv;
    /** item value */
    private TextView mValueTv;
    private ImageView mArrowIv;
    /** item title 内容 */
    private String mTitle;
    /** item value Hint */
    private String mHint;
    /** 是否可是点击 */
    private boolean mEditable = true;

    private String [] mSelectValues;
    private WheelData mProvice;
    private WheelData mCity;
    private WheelData mDistrict;

    private ItemOnClickListener mItemOnClickListener;

    /** 无键值对 */
    public static final int NO_KEY = -1;
    private int mKey = NO_KEY;

    public interface ItemOnClickListener {
        void onItemClick(WheelData provice,WheelData city, WheelData district);
    }

    public PersonalSelectAreaView(Context context) {
        this(context, null);
    }

    public PersonalSelectAreaView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before inflating because initContentView applies mTitle and mHint
        // straight away.
        initAttr(attrs);
        initContentView();
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Both strings come back null when the attribute is absent from XML; the TypedArray is
            // recycled once read.
            TypedArray t = getContext().obtainStyledAttributes(attrs, R2.StyleableRes.CertPersonalSelectItemView);
            mTitle = t.getString(R2.StyleableRes.CertPersonalSelectItemView_itemTitle);
            mHint = t.getString(R2.StyleableRes.CertPersonalSelectItemView_optionHint);
            t.recycle();
        }
    }

    private void initContentView() {
        // Inflated with this as parent, so the children attach directly and the returned view is
        // this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R2.Layout.user_select_area_layout, this);
        mTitleTv = (TextView) view.findViewById(R2.Id.tv_item_title);
        mValueTv = (TextView) view.findViewById(R2.Id.tv_item_value);
        mArrowIv = (ImageView) view.findViewById(R2.Id.iv_arrow);
        mTitleTv.setText(mTitle);
        mValueTv.setHint(mHint);
        // mOnClickListener is a field initializer, which Java runs right after super() and before
        // initAttr. So it is already set here even though it is declared further down.
        mValueTv.setOnClickListener(mOnClickListener);
    }

    public void setOnItemSelectListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public void setTitle(String title){
        mTitleTv.setText(title);
    }

    public void changeHint(String hint) {
        mValueTv.setHint(hint);
        // Besides replacing the hint, paints it with the red colour resource; that colour stays
        // for any later hint set through setHint.
        mValueTv.setHintTextColor(getResources().getColor(R2.ColorRes2.evaluate_red_F14E4E));
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        // The flag is checked at tap time, so a change takes effect on the next tap without
        // re-binding the listener.
        mArrowIv.setVisibility(mEditable ? VISIBLE : GONE);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The values passed may be null if the setters have not been called yet.
            if (mItemOnClickListener != null && mEditable) {
                mItemOnClickListener.onItemClick(mProvice, mCity, mDistrict);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public WheelData getmProvice() {
        return mProvice;
    }

    public void setmProvice(WheelData provice) {
        mProvice = provice;
    }

    public WheelData getmCity() {
        return mCity;
    }

    public void setmCity(WheelData city) {
        mCity = city;
    }

    public WheelData getmDistrict() {
        return mDistrict;
    }

    public void setmDistrict(WheelData district) {
        mDistrict = district;
    }

    public void updateValue() {
        StringBuilder sb = new StringBuilder();
        // Nothing is written when no province is set, or when both province and district display
        // texts are empty. Once mProvice is non-null, mCity and mDistrict must be non-null too,
        // since their display fields are read without checks. Example: province "P", city "",
        // district "D" gives "P D"; with city "C" it gives "P C D".
        if(mProvice == null || (TextUtils.isEmpty(mProvice.display) && TextUtils.isEmpty(mDistrict.display))) {
            return;
        }else if (!TextUtils.isEmpty(mCity.display)) {
            sb.append(mProvice.display).append(" ").append(mCity.display).append(" ").append(mDistrict.display);
            mValueTv.setText(sb.toString());
        } else {
            sb.append(mProvice.display).append(" ").append(mDistrict.display);
            mValueTv.setText(sb.toString());
        }

    }
}
