package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerRes;

/**
 * 可编辑的item
 */

public class EditableItemView extends LinearLayout {

    private LinearLayout llBg;
    private RelativeLayout rlContent;
    private TextView tvName;
    private EditText etValue;
    private ImageView imgNext;
    private View rootView;

    /**
     * While editable, a tap focuses the text field, the arrow is hidden and the click listener is
     * not called.
     */
    private boolean editable;
    private View.OnClickListener onClickListener;

    public EditableItemView(Context context) {
        super(context);
        initView();
    }

    public EditableItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditableItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if(editable){
            imgNext.setVisibility(GONE);
        }else{
            imgNext.setVisibility(VISIBLE);
        }
    }

    public void setHint(int hint){
        etValue.setHint(hint);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only stores the listener. It fires from taps on the inner background, and only while the
        // item is not editable.
        onClickListener = l;
    }

    private void initView(){
        // Inflated without attaching and then added by hand. The lookups below find the item's
        // views inside this layout.
        rootView = LayoutInflater.from(getContext()).inflate(BillManagerRes.LayoutRes.bm_edit_item,this,false);
        addView(rootView);

        llBg = (LinearLayout) findViewById(BillManagerRes.IdRes.bm_ll_item_bg);
        imgNext = (ImageView) findViewById(BillManagerRes.IdRes.bm_img_next);
        rlContent = (RelativeLayout) findViewById(BillManagerRes.IdRes.bm_rl_content);
        tvName = (TextView) findViewById(BillManagerRes.IdRes.bm_tv_item_name);
        etValue = (EditText) findViewById(BillManagerRes.IdRes.bm_tv_item_value);

        llBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An editable item takes the tap as a request to edit its value.
                if(editable){
                    etValue.requestFocus();
                }else{
                    if(onClickListener != null){
                        onClickListener.onClick(v);
                    }
                }
            }
        });
    }
}
