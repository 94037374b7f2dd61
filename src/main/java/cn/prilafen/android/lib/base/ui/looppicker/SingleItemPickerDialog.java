package cn.prilafen.android.lib.base.ui.looppicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.beans.ConfigValue;

/**
 * A bottom sheet with one wheel of option texts. Finish reports the chosen option's id and text,
 * cancel reports onCancel; both close the sheet. The wheel starts on the option whose text equals
 * the select value (else on the first).
 */
public class SingleItemPickerDialog extends Dialog {

    private SingleItemPickerDialog(Context context) {
        super(context, R.style.LibBottomDialogStyle);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int key, String value);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnItemSelectedListener listener;
        private String selectValue;
        private List<ConfigValue> loopData = new ArrayList<>();
        private LoopView loopView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectValue(String selectValue) {
            this.selectValue = selectValue;
            return this;
        }

        public Builder setLoopData(List<ConfigValue> loopData) {
            this.loopData = loopData == null ? new ArrayList<ConfigValue>() : loopData;
            return this;
        }

        public SingleItemPickerDialog create() {
            final SingleItemPickerDialog dialog = new SingleItemPickerDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.lib_dialog_single_item_picker, null);
            loopView = (LoopView) view.findViewById(R.id.lib_loop_single_item);
            loopView.setLoop(false);
            view.findViewById(R.id.lib_tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            view.findViewById(R.id.lib_tv_picker_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    LoopItem item = loopView.getSelectedData();
                    if (listener != null && item != null) {
                        listener.onItemSelected((int) item.id, item.text);
                    }
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setGravity(Gravity.BOTTOM);
            }
            updateView();
            return dialog;
        }

        /**
         * Shows the current options and select value on the wheel of the dialog made by create.
         */
        public void updateView() {
            if (loopView == null) {
                return;
            }
            List<LoopItem> options = new ArrayList<>();
            int selected = 0;
            for (int i = 0; i < loopData.size(); i++) {
                ConfigValue value = loopData.get(i);
                LoopItem item = new LoopItem(value.cfgValue);
                item.id = value.cfgId;
                options.add(item);
                if (value.cfgValue != null && value.cfgValue.equals(selectValue)) {
                    selected = i;
                }
            }
            loopView.setItems(options);
            loopView.setInitPosition(selected);
        }
    }
}
