/*
 * A bottom-anchored dialog with one non-looping wheel built from a config list. A Builder collects
 * the items, the initial display value and the listener. create() then inflates the layout, wires
 * the cancel and finish buttons, sizes the window to full width, and stores the wheel in the
 * Params that the Builder and dialog share. On finish, the key and display text of the selected
 * item go to the listener; on cancel, onCancel runs. A listener must be set before either button
 * is tapped, and the Builder's wheel helpers only work once create() has stored the wheel.
 */
package cn.prilafen.android.user.view.photodrawee;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.prilafen.android.lib.base.beans.ConfigValue;
import cn.prilafen.android.lib.base.ui.looppicker.LoopView;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.user.UserResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SinglePickDialog extends Dialog {

    /**
     * Shared with the Builder that created this dialog, so changes made through the Builder after
     * create() reach this dialog's wheel.
     */
    private Params mParams;

    public SinglePickDialog(Context context, int themeResId){
        super(context, themeResId);
    }

    /**
     * setting properties
     */
    private void setmParams(Params params){
        mParams = params;
    }

    public static class Builder{

        private final Context      mContext;
        private final Params       mParams;
        private List<ConfigValue> mLoopData;
        private String            mSelectValue;

        public Builder(Context context){
            mContext = context;
            mParams = new Params();
        }

        /**
         * 设置默认选中值
         */
        public Builder setSelectValue(String mSelectValue) {
            this.mSelectValue = mSelectValue;
            return this;
        }

        /**
         * 初始化数据
         */
        public Builder setLoopData(List<ConfigValue> loopData) {
            mLoopData = loopData;
            return this;
        }

        /**
         * Reads the wheel from mParams, so it is valid only after create(); it returns "" when
         * nothing is selected.
         */
        private String getCurrDateValues(){
            WheelData wheelData = mParams.mLoopView.getSelectedData();
            return wheelData == null ? "" : wheelData.display;
        }

        /**
         * Returns 0 when the wheel has no selection.
         */
        private int getCurrentKey() {
            WheelData wheelData = mParams.mLoopView.getSelectedData();
            return wheelData == null ? 0 : wheelData.key;
        }

        /**
         * 设置监听
         */
        public Builder setOnItemSelectedListener(OnItemSelectedListener listener){
            mParams.mListener = listener;
            return this;
        }

        /**
         * 创建dialog
         */
        public SinglePickDialog create() {
            final SinglePickDialog dialog = new SinglePickDialog(mContext, UserResources.StyleRes.Theme_Light_NoTitle_Dialog);
            View dateView = LayoutInflater.from(mContext).inflate(UserResources.Layout.base_ui_layout_single_pick_dialog, null);
            dateView.findViewById(UserResources.Id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The dialog is dismissed first, then onCancel is called on the listener.
                    dialog.dismiss();
                    mParams.mListener.onCancel();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            Calendar.getInstance();
            LoopView loopView = (LoopView) dateView.findViewById(UserResources.Id.loop_view);
            // Items must be set before the initial position, which is an index into them. For
            // example, with items "A","B","C", a select value of "C" starts at 2, while "D" falls
            // back to 0.
            loopView.setItems(getWheelList());
            if(mSelectValue != null){
                loopView.setInitPosition(positionOf(mSelectValue));
            } else {
                loopView.setInitPosition(0);
            }
            // Without looping, the wheel stops at its first and last items.
            loopView.setLoop(false);
            dateView.findViewById(UserResources.Id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    // Key and text are read from the wheel at the moment of the tap.
                    mParams.mListener.onItemSelected(getCurrentKey(),getCurrDateValues());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            Window window = dialog.getWindow();
            // Clearing the decor padding with a MATCH_PARENT width lets the sheet span the whole
            // screen width; bottom gravity anchors it to the screen edge.
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(UserResources.StyleRes.Animation_Bottom_Rising);

            dialog.setContentView(dateView);

            // Params starts mCanCancel as true and the Builder has no method that changes it, so
            // outside taps and back both close the dialog.
            dialog.setCanceledOnTouchOutside(mParams.mCanCancel);
            dialog.setCancelable(mParams.mCanCancel);

            // Stored after setup so that getCurrentKey, getCurrDateValues and updateView can reach
            // the wheel.
            mParams.mLoopView = loopView;
            dialog.setmParams(mParams);
            return dialog;
        }

        /**
         * The index of the item shown as value, or 0 when none is.
         */
        private int positionOf(String value) {
            // Rebuilds the list on each call and matches on display text; with duplicate texts,
            // the first index wins.
            List<WheelData> items = getWheelList();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).display != null && items.get(i).display.equals(value)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Null entries are skipped, so wheel indices count non-null entries only; null or empty
         * data gives an empty list.
         */
        private List<WheelData> getWheelList(){
            List<WheelData> wheelList = new ArrayList<>();
            if(mLoopData != null && !mLoopData.isEmpty()){
                for(ConfigValue configValue:mLoopData){
                    if (configValue!=null){
                        WheelData wheelData = new WheelData(configValue.cfgValue);
                        wheelData.key = configValue.cfgId;
                        wheelList.add(wheelData);
                    }
                }
            }
            return wheelList;
        }

        /**
         * Re-applies the current data and select value to a dialog that has already been created;
         * a null select value falls back to position 0.
         */
        public void updateView(){
            mParams.mLoopView.setItems(getWheelList());
            int pos = positionOf(mSelectValue);
            mParams.mLoopView.setCurrentPosition(pos);
        }
    }


    private static final class Params{
        private LoopView mLoopView;
        private OnItemSelectedListener mListener;
        private boolean                mCanCancel = true;
    }

    /**
     * key is the chosen entry's cfgId and itemValue is its cfgValue.
     */
    public interface OnItemSelectedListener{
        public void onItemSelected(int key, String itemValue);
        public void onCancel();
    }
}
