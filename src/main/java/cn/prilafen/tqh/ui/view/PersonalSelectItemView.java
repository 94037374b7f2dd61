/*
 * A settings row with a title, a tappable value text and an arrow. The title and hint come from
 * XML attributes, which are read before the layout is inflated into this view. Tapping the value
 * passes this view, the selectable strings and the config list to the registered listener, but
 * only while the row is editable. setKey turns a numeric key into display text by searching the
 * config list, so the list must be set first for the text to change.
 */
package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.ConfigValue;
import cn.prilafen.tqh.TqhResources;

import java.util.List;

/**
 * <B>个人信息选择项的itemView 显示样式</B>
 */
public class PersonalSelectItemView extends RelativeLayout {

    private TextView mTitleTv;
    private TextView mValueTv;
    private ImageView mArrowIv;
    private ItemOnClickListener mItemOnClickListener;
    // 标题
    private String mTitle;
    // 提示文字
    private String mHint;

    private boolean mEditable = true;

    private String[] mSelectValues;

    private List<ConfigValue> mConfigList;

    /**
     * Holds NO_KEY (-1) until setKey is called.
     */
    private int mKey = NO_KEY;

    /**
     * Both conditions are checked at click time, so setEditable(false) blocks the callback without
     * removing the listener.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemOnClickListener != null && mEditable) {
                mItemOnClickListener.onItemClick(PersonalSelectItemView.this, mSelectValues, mConfigList);
            }
        }
    };

    public static final int NO_KEY = -1;

    public interface ItemOnClickListener {
        void onItemClick(PersonalSelectItemView itemView, String[] selectValue, List<ConfigValue> configList);
    }

    public PersonalSelectItemView(Context context) {
        this(context, null);
    }

    public PersonalSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes come first because initContentView applies mTitle and mHint as soon as the
        // views exist.
        initAttr(attrs);
        initContentView();
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    TqhResources.Styleables.TqhPersonalSelectItemView);
            mTitle = ta.getString(TqhResources.Styleables.TqhPersonalSelectItemView_itemTitle);
            mHint = ta.getString(TqhResources.Styleables.TqhPersonalSelectItemView_optionHint);
            ta.recycle();
        }
    }

    private void initContentView(){
        // Inflating with this as root attaches the layout's views directly under this
        // RelativeLayout.
        View contentView = LayoutInflater.from(getContext()).inflate(TqhResources.Layouts.tqh_view_personal_item_layout, this);
        mTitleTv = (TextView) contentView.findViewById(TqhResources.Ids.tv_item_title);
        mValueTv = (TextView) contentView.findViewById(TqhResources.Ids.tv_item_value);
        mArrowIv = (ImageView) contentView.findViewById(TqhResources.Ids.iv_arrow);

        mTitleTv.setText(mTitle);
        mValueTv.setHint(mHint);
        // Only the value text takes clicks, not the whole row.
        mValueTv.setOnClickListener(mOnClickListener);
    }

    public void setOnItemSelectListener(ItemOnClickListener itemClickListener) {
        this.mItemOnClickListener = itemClickListener;
    }

    public void setTitle(String title){
        mTitleTv.setText(title);
    }

    public void setValue(String value){
        mValueTv.setText(value);
    }

    public void setConfigList(List<ConfigValue> list){
        mConfigList = list;
    }

    public void setSelectValue(String[] selectValues){
        mSelectValues = selectValues;
    }

    public String[] getSelectValues() {
        return mSelectValues;
    }

    public String getValue(){
        return mValueTv.getText().toString();
    }

    /**
     * Replaces the hint and turns it red; nothing here restores the earlier colour.
     */
    public void changeHint(String hint){
        mValueTv.setHint(hint);
        mValueTv.setHintTextColor(this.getResources().getColor(TqhResources.Colors.tqh_hint_red));
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        // The arrow is hidden while the row is not editable, so it no longer looks selectable.
        mArrowIv.setVisibility(editable ? VISIBLE : GONE);
    }

    /**
     * The key is stored even when nothing matches. The value text is set only from the first
     * non-null entry whose cfgId equals the key, and stays unchanged when the list is null or has
     * no match.
     */
    public void setKey(int key){
        mKey = key;
        if (mConfigList != null) {
            for (ConfigValue configValue : mConfigList) {
                if (configValue != null && configValue.cfgId == mKey) {
                    setValue(configValue.cfgValue);
                    break;
                }
            }
        }
    }

    public int getKey() {
        return mKey;
    }
}
