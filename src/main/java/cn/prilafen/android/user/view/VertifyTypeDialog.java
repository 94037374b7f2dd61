package cn.prilafen.android.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.activity.BankCardVerifyListActivity;
import cn.prilafen.android.user.activity.ModifyPayPasswordActivity;
import cn.prilafen.android.user.activity.UserPayFaceVerifyActivity;
import cn.prilafen.android.user.util.FeatureSwitchUtil;

/**
 * "Another way to verify" while changing the phone number: the ways the server offered (4 face,
 * 5 bank card, 6 pay password); picking one opens its page instead of the current one.
 */
public class VertifyTypeDialog extends Dialog {

    private static final int TYPE_FACE = 4;
    private static final int TYPE_BANK_CARD = 5;
    private static final int TYPE_PAY_PASSWORD = 6;

    private final Activity activity;

    public VertifyTypeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (final int type : FeatureSwitchUtil.getVerificationTypes()) {
            int label = labelOf(type);
            if (label == 0) {
                continue;
            }
            TextView item = new TextView(activity);
            item.setText(label);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    open(type);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
    }

    private static int labelOf(int type) {
        switch (type) {
            case TYPE_FACE:
                return R.string.user_verify_type_face;
            case TYPE_BANK_CARD:
                return R.string.user_verify_type_bank_card;
            case TYPE_PAY_PASSWORD:
                return R.string.user_verify_type_pay_password;
            default:
                return 0;
        }
    }

    private void open(int type) {
        Class<?> page = type == TYPE_FACE ? UserPayFaceVerifyActivity.class
                : type == TYPE_BANK_CARD ? BankCardVerifyListActivity.class : ModifyPayPasswordActivity.class;
        Intent intent = new Intent(activity, page);
        intent.putExtra("PHONE_NUMBER", LoginFacade.getPhoneNumber());
        intent.putExtra("reset_phone", true);
        intent.putExtra("reset_phont_type", type);
        activity.startActivity(intent);
        activity.finish();
    }
}
