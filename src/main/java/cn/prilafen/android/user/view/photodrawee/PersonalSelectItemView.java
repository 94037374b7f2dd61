/*
 * A form row that inflates a title, value and arrow layout, takes its title and hint from XML
 * attributes, and passes taps on its click area to a caller-supplied listener. The listener
 * receives the option array and config list that the caller stored on the row. setKey looks up a
 * matching config entry to fill in the shown value, so setConfigList must come first for that
 * lookup to find anything. setEditable both gates the listener and hides the arrow.
 */
package cn.prilafen.android.user.view.photodrawee;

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
import cn.prilafen.android.user.UserResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class PersonalSelectItemView extends RelativeLayout{

    /**
     * Value that getKey returns until setKey has been called.
     */
    public static final int NO_KEY = -1;

    //左边标题
    private TextView mTitleTv;
    //右边输入框
    private TextView mValueTv;
    //标题
    private String mTitle;
    //输入提示文本
    private String mHint;
    //箭头
    private ImageView mArrowIv;
    //点击区域
    private RelativeLayout mSelectRl;

    private String[] mSelectValues;

    private ItemOnClickListener mItemOnClickListener;

    private boolean mEditable = true;

    private int mKey = NO_KEY;

    private List<ConfigValue> mConfigList;

    public PersonalSelectItemView(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read before inflation because initContentView applies mTitle and mHint to the
     * new views; in the other order both would stay null.
     */
    public PersonalSelectItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttr(attributeSet);
        initContentView();
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    UserResources.StyleableRes.CertPersonalSelectItemView);

            mTitle = typedArray.getString(UserResources.StyleableRes.CertPersonalSelectItemView_itemTitle);
            mHint = typedArray.getString(UserResources.StyleableRes.CertPersonalSelectItemView_optionHint);

            // The TypedArray goes back to the pool here, so it must not be read after this point.
            typedArray.recycle();
        }
    }

    private void initContentView() {
        View self = LayoutInflater.from(getContext())
                .inflate(UserResources.Layout.user_activity_item_info_layout, this);

        mTitleTv = (TextView) self.findViewById(UserResources.Id.tv_item_title);
        mValueTv = (TextView) self.findViewById(UserResources.Id.tv_item_value);
        mArrowIv = (ImageView) self.findViewById(UserResources.Id.iv_arrow);
        mSelectRl = (RelativeLayout)self.findViewById(UserResources.Id.personal_select_rl);

        mTitleTv.setText(mTitle);
        mValueTv.setHint(mHint);

        // Only the select area reacts to taps, not the title.
        mSelectRl.setOnClickListener(mOnClickListener);
    }

    /**
     * This field initializer runs before the constructor body, so the listener already exists when
     * initContentView attaches it.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Taps are ignored when no listener is set or editing is off; the array and list
            // passed are whatever was last set, possibly null.
            if (mItemOnClickListener != null && mEditable) {
                mItemOnClickListener.onItemClick(PersonalSelectItemView.this, mSelectValues,mConfigList);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public void setOnItemSelectListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface ItemOnClickListener{
        void onItemClick(PersonalSelectItemView itemView, String[] selectValues, List<ConfigValue> configList);
    }

    public void setTitle(String s) {
        mTitleTv.setText(s);
    }

    public void setValue(String s) {
        mValueTv.setText(s);
    }
    public void setConfigList(List<ConfigValue> configList){
        mConfigList = configList;
    }


    public void setSelectValue(String[] selectValues){
        mSelectValues = selectValues;
    }


    public String[] getSelectValues(){
        return mSelectValues;
    }

    public String getValue() {
        // Returns the typed or set text only; the hint is not part of it.
        return mValueTv.getText().toString();
    }

    /**
     * 修改提示
     */
    public void changeHint(String hint){
        mValueTv.setHint(hint);
        // The new hint is also shown in red, and stays red for later hints.
        mValueTv.setHintTextColor(getResources().getColor(UserResources.ColorRes2.red_F14E4E));
    }

    /**
     * 自定义设置是否可编辑
     */
    public void setEditable(boolean editable){
        mEditable = editable;
        // GONE rather than INVISIBLE, so the arrow's space collapses as well.
        mArrowIv.setVisibility(editable ? VISIBLE : GONE);
    }

    /**
     * mKey is stored even when nothing matches. The first non-null entry with cfgId equal to key
     * sets the text; for example, with entries (3,"A") and (5,"B"), setKey(5) shows "B". With no
     * list or no match, the text is left unchanged.
     */
    public void setKey(int key){
        mKey = key;
        if (null!=mConfigList){
            for (ConfigValue configValue:mConfigList){
               if (configValue!=null && configValue.cfgId == key){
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
