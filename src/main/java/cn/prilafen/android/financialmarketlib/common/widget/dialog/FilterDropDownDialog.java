package cn.prilafen.android.financialmarketlib.common.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件的下拉选项（全页只有一个）：列出一项筛选的各选项，选中一项交给 OnOptionSelectedListener 后收起
 */
public class FilterDropDownDialog extends PopupWindow {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int which);
    }

    private static FilterDropDownDialog instance;

    private final List<String> options = new ArrayList<>();
    private int current = -1;
    private OnOptionSelectedListener listener;

    private FilterDropDownDialog() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static synchronized FilterDropDownDialog getInstance() {
        if (instance == null) {
            instance = new FilterDropDownDialog();
        }
        return instance;
    }

    public void setOptions(List<String> options, int current) {
        this.options.clear();
        this.options.addAll(options);
        this.current = current;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        ListView listView = new ListView(anchor.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(anchor.getContext(),
                android.R.layout.simple_list_item_single_choice, options));
        if (current >= 0) {
            listView.setItemChecked(current, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                current = position;
                if (listener != null) {
                    listener.onOptionSelected(position);
                }
                dismiss();
            }
        });
        setContentView(listView);
        super.showAsDropDown(anchor);
    }
}
