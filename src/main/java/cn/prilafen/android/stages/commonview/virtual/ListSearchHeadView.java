package cn.prilafen.android.stages.commonview.virtual;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.event.StagesRechargeListSearchModeChangeEvent;
import cn.prilafen.android.stages.event.StagesRechargeListSearchTextChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值列表顶部的搜索框：点进搜索框进入搜索模式，输入的文字与取消都以事件告诉列表页
 */
public class ListSearchHeadView extends LinearLayout {

    private final EditText editText;
    private final TextView cancel;
    private boolean expand;

    public ListSearchHeadView(Context context) {
        this(context, null);
    }

    public ListSearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(14);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancel = new TextView(context);
        cancel.setText(R.string.stages_app_cancel);
        cancel.setVisibility(GONE);
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !expand) {
                    setExpand(true);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (expand) {
                    EventBus.getDefault().post(new StagesRechargeListSearchTextChangeEvent(s.toString()));
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSearchMode();
            }
        });
    }

    public void setSearchTip(String tip) {
        editText.setHint(tip);
    }

    public boolean isExpand() {
        return expand;
    }

    public void exitSearchMode() {
        editText.setText("");
        editText.clearFocus();
        setExpand(false);
    }

    private void setExpand(boolean expand) {
        this.expand = expand;
        cancel.setVisibility(expand ? VISIBLE : GONE);
        EventBus.getDefault().post(new StagesRechargeListSearchModeChangeEvent(expand));
    }
}
