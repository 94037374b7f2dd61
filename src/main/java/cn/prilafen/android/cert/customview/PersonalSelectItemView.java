/*
 * Shows a titled, tappable option row whose display text can be set directly or looked up by key
 * in a list of ConfigValue entries. A tap on the value text hands the row itself, the stored
 * option strings and the config list to the registered ItemOnClickListener while the row is
 * editable, letting the listener call this row's setters. setConfigList must come before setKey
 * for the key lookup to change the text. Title and hint come from XML attributes before the layout
 * is inflated.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.lib.base.beans.ConfigValue;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * <p/>
 * 个人信息选择框
 */
public class PersonalSelectItemView extends RelativeLayout {

    public static final int NO_KEY = -1;
    private TextView mTitleTv;
    private TextView mValueTv;
    private ImageView mArrowIv;

    private ItemOnClickListener mItemOnClickListener;

    private String mTitle;

    private String mHint;

    private boolean mEditable = true;

    private String[] mSelectValues;

    private List<ConfigValue> mConfigList;

    /**
     * Holds NO_KEY until setKey is called; getKey returns it unchanged.
     */
    private int mKey = NO_KEY;

    public PersonalSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttr(attrs);
        initContentView();
    }

    public PersonalSelectItemView(Context context) {
        this(context, null);
    }

    private void initAttr(@Nullable AttributeSet attrs) {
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
        // Only the value text reacts to taps; the title does not.
        mValueTv.setOnClickListener(mOnClickListener);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mItemOnClickListener != null && mEditable) {
                // Passing this row lets one listener serve several rows and tell them apart.
                mItemOnClickListener.onItemClick(PersonalSelectItemView.this, mSelectValues, mConfigList);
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

    public void setValue(String value) {
        mValueTv.setText(value);
    }

    public void setConfigList(List<ConfigValue> configList) {
        // Stores the list reference only; the shown text changes only through a later setKey or
        // setValue.
        mConfigList = configList;
    }

    public void setSelectValue(String[] selectValues) {
        mSelectValues = selectValues;
    }

    public String[] getSelectValues() {
        return mSelectValues;
    }

    public String getValue() {
        return mValueTv.getText().toString();
    }

    public void changeHint(String hint) {
        mValueTv.setHint(hint);
        // Also switches the hint color to the cert_red_F14E4E color resource, which stays for
        // later hints.
        mValueTv.setHintTextColor(getResources().getColor(AppResources.ColorRes.cert_red_F14E4E));
    }

    public void changeTitleColor() {
        mTitleTv.setTextColor(Color.parseColor("#222222"));
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        // GONE frees the arrow's space instead of leaving a blank gap.
        mArrowIv.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中得key
     */
    public void setKey(int key) {
        // The key is stored even when no entry matches or no list is set, so getKey can return a
        // key whose text was never shown.
        mKey = key;
        if (mConfigList != null) {
            // The first entry whose cfgId equals the key sets the text, and null entries are
            // skipped. Example: entries with ids 1 and 2 and key 2 show the second entry's
            // cfgValue; key 3 leaves the text unchanged.
            for (ConfigValue config : mConfigList) {
                if (config != null && config.cfgId == key) {
                    setValue(config.cfgValue);
                    break;
                }
            }
        }
    }

    public int getKey() {
        return mKey;
    }

    /**
     * ItemOnClickListener
     */
    public interface ItemOnClickListener {
        /**
         * selectValues and configList are whatever setSelectValue and setConfigList last stored,
         * possibly null.
         */
        void onItemClick(PersonalSelectItemView itemView, String[] selectValues, List<ConfigValue> configList);
    }
}
