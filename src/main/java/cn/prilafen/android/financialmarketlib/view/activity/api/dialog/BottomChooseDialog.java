package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单选列表：列出各项（显示其文字），选中一项交给 OnItemChosenListener 后关闭
 */
public class BottomChooseDialog extends Dialog {

    public interface OnItemChosenListener {
        void onItemChosen(int position);
    }

    private final ListView listView;
    private OnItemChosenListener listener;

    public BottomChooseDialog(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemChosen(position);
                }
                dismiss();
            }
        });
        setContentView(listView);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setItems(List<?> items, int selected) {
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            labels.add(String.valueOf(item));
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        if (selected >= 0 && selected < labels.size()) {
            listView.setItemChecked(selected, true);
        }
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        this.listener = listener;
    }
}
