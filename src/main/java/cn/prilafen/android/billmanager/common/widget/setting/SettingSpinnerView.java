/*
 * Row view that lets the user pick one entry from a fixed list through BmChooseValueDialog. The
 * constructor captures each entry's getName() once into itemsText. index marks the current entry
 * and is what getViewValue returns. Tapping the row or its value text hides the keyboard and opens
 * the dialog at index. The chosen position comes back through setViewValue, which matches by name
 * to set index and shows that name.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.common.BmChooseValueDialog;
import cn.prilafen.android.billmanager.common.util.KeyboardUtils;
import cn.prilafen.android.billmanager.model.bean.IName;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SettingSpinnerView<T extends IName> extends LinearLayout implements View.OnClickListener {
    private TextView tvLabel;
    private TextView tvValue;
    private ImageView imgIcon;
    private ImageView imgNext;
    /**
     * Position of the current entry in datas; it starts at 0, so an untouched row reports the
     * first entry.
     */
    private int index;
    /**
     * Names in the same order as datas, built once, so the dialog's positions line up with datas
     * indexes.
     */
    List<String> itemsText = null;
    List<T> datas = null;
    private int height;
    private String label;
    private String[] checkTips = null;

    public SettingSpinnerView(Context context, List<T> datas) {
        super(context);
        this.datas = datas;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes2.bm_setting_item, null);
        tvLabel = (TextView) view.findViewById(IdRes2.bm_tv_item_name);
        tvValue = (TextView) view.findViewById(IdRes2.bm_tv_item_value);
        // The value text accepts no typing; tapping it opens the dialog just as tapping the row
        // does.
        tvValue.setInputType(InputType.TYPE_NULL);
        tvValue.setOnClickListener(this);
        imgIcon = (ImageView) view.findViewById(IdRes2.bm_img_label_icon);
        imgNext = (ImageView) view.findViewById(IdRes2.bm_img_next);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemsText = getItemsName(datas);
        setOnClickListener(this);
    }

    private List<String> getItemsName(List<T> datas) {
        List<String> texts = new ArrayList<>();
        for (T data : datas) {
            texts.add(data.getName());
        }
        return texts;
    }

    public void setImgIcon(int iconRes) {
        if (iconRes != 0) {
            imgIcon.setImageResource(iconRes);
            imgIcon.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(GONE);
        }
    }

    public void setLabel(String label) {
        this.label = label;
        tvLabel.setText(label);
    }

    public void setCheckTips(String[] items) {
        this.checkTips = items;
    }

    /**
     * Finds the first entry whose name equals value's name. Example: names [A, B, A] and a value
     * named A give index 0 even when the dialog picked position 2. With no match, index keeps its
     * previous value while the text still shows value's name.
     */
    public void setViewValue(T value) {
        try {
            for (int i = 0; i < datas.size(); i++) {
                if (value.getName().equals(datas.get(i).getName())) {
                    index = i;
                    break;
                }
            }
            if (index < 0) index = 0;
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }
        tvValue.setText(value.getName());
    }

    public T getViewValue() {
        // Needs datas to be non-empty and index in range; empty datas throws
        // IndexOutOfBoundsException.
        return datas.get(index);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Needs an Activity context; otherwise the cast throws ClassCastException.
        KeyboardUtils.hideKeyboard((Activity) getContext());
        showWheelViewWindow();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showWheelViewWindow() {
        BmChooseValueDialog dialog = new BmChooseValueDialog(getContext());
        // The dialog opens on the current index.
        dialog.setWheelData(itemsText, index);
        dialog.setValueListener(new BmChooseValueDialog.OnValueChosenListener() {
            @Override
            public void onValueChosen(int value) {
                // value is a position in itemsText, which follows datas order.
                setViewValue(datas.get(value));
            }
        });
        dialog.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setEditable(boolean editable) {
        // The row's listener, the value text's listener and the next arrow are switched here.
        if (editable) {
            setOnClickListener(this);
            tvValue.setOnClickListener(this);
            if (imgNext != null) imgNext.setVisibility(VISIBLE);
        } else {
            setOnClickListener(null);
            tvValue.setOnClickListener(null);
            if (imgNext != null) imgNext.setVisibility(GONE);
        }
    }

}
