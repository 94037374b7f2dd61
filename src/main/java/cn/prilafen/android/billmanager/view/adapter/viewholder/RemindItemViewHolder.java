/*
 * Shows one reminder row: a circled index chosen from the row position, the reminder message built
 * against the shared BillInfo, and one icon for each enabled notice channel. recycle must run
 * before bind because it looks up the views that bind writes to, and it wires the delete icon and
 * the whole row to the listener. createHolder works as a prototype: each new holder copies this
 * holder's listener and billInfo. For that reason, setListener and setBillInfo should be called on
 * the prototype before holders are created.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;

public class RemindItemViewHolder extends BaseViewHolder<RemindInfo> {
    private TextView msgText;
    private ImageView msgIcon;
    private ImageView smsIcon;
    private ImageView mailIcon;
    private ImageView phoneIcon;
    private TextView indexText;
    private BillInfo billInfo;
    private RemindInfo remindInfo;
    /**
     * The default listener does nothing, so a tap before setListener is called is ignored instead
     * of failing.
     */
    private RemindActionListener listener = new RemindActionListener() {
        @Override
        public void onDelete(RemindInfo remindInfo) {

        }

        @Override
        public void onItemClick(RemindInfo remindInfo) {

        }
    };

    public RemindItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.bm_item_remind;
    }

    /**
     * The click handlers read the remindInfo field when the tap happens, not when they are set up.
     * A reused holder therefore reports whichever reminder bind gave it last.
     */
    @Override
    public void recycle() {
        msgText = findView(AppResources.id.bm_tv_remind_msg);
        msgIcon = findView(AppResources.id.bm_img_remind_msg);
        smsIcon = findView(AppResources.id.bm_img_remind_sms);
        mailIcon = findView(AppResources.id.bm_img_remind_mail);
        phoneIcon = findView(AppResources.id.bm_img_remind_phone);
        indexText = findView(AppResources.id.bm_tv_index);
        ImageView deleteIcon = findView(AppResources.id.bm_img_delete);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(remindInfo);
            }
        });
        // Forces the delete icon visible, whatever the layout's default is.
        deleteIcon.setVisibility(View.VISIBLE);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(remindInfo);
            }
        });
    }

    /**
     * Affects only this holder and holders created from it afterwards. Holders already made keep
     * the listener they were given.
     */
    public void setListener(RemindActionListener listener) {
        this.listener = listener;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }

    @Override
    public void bind(RemindInfo remindInfo, int position) {
        this.remindInfo = remindInfo;
        // Positions 0 to 4 map to circled numerals one to five. Any other position, including 5 or
        // more, falls back to circled one, so a sixth row shows the same numeral as the first.
        switch (position){
            case 0:
                indexText.setText("①");
                break;
            case 1:
                indexText.setText("②");
                break;
            case 2:
                indexText.setText("③");
                break;
            case 3:
                indexText.setText("④");
                break;
            case 4:
                indexText.setText("⑤");
                break;
            default:
                indexText.setText("①");
                break;
        }

        msgText.setText(remindInfo.getMsg(billInfo));
        // Each channel icon is shown only when its flag is exactly 1. Any other value hides it
        // with GONE, so the hidden icon takes no space in the row.
        if (remindInfo.appMessageFlag == 1){
            msgIcon.setVisibility(View.VISIBLE);
        }else {
            msgIcon.setVisibility(View.GONE);
        }
        if (remindInfo.smsFlag == 1){
            smsIcon.setVisibility(View.VISIBLE);
        }else {
            smsIcon.setVisibility(View.GONE);
        }
        if (remindInfo.emailFlag == 1){
            mailIcon.setVisibility(View.VISIBLE);
        }else {
            mailIcon.setVisibility(View.GONE);
        }
        if (remindInfo.voiceFlag == 1){
            phoneIcon.setVisibility(View.VISIBLE);
        }else {
            phoneIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder<RemindInfo> createHolder() {
        // Passes on the same listener and BillInfo references, so every row built from this
        // prototype reports to one listener and formats against one bill.
        RemindItemViewHolder holder = new RemindItemViewHolder(getContext());
        holder.setListener(listener);
        holder.setBillInfo(billInfo);
        return holder;
    }

    public interface RemindActionListener{
        void onDelete(RemindInfo remindInfo);
        void onItemClick(RemindInfo remindInfo);
    }
}
