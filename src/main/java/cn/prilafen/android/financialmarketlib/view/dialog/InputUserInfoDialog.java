package cn.prilafen.android.financialmarketlib.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.prilafen.android.financialmarketlib.login.FmLoginImpl;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;

/**
 * 申请前补填真实姓名：确认时把输入交给 onInput，再 onConfirm；setInput 把姓名记入登录用户资料
 */
public abstract class InputUserInfoDialog extends AlertDialog {

    private final EditText nameInput;

    public InputUserInfoDialog(Context context) {
        super(context);
        nameInput = new EditText(context);
        nameInput.setHint("请输入真实姓名");
        setTitle("完善个人信息");
        setView(nameInput);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = nameInput.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    onInput(name);
                    onConfirm();
                }
            }
        });
    }

    public abstract void onConfirm();

    public void onInput(String info) {
    }

    public void setInput(String info) {
        UserInfo user = FmLoginImpl.getUserInfo();
        if (user != null) {
            user.name = info;
            FmLoginImpl.saveUserInfo(user);
        }
    }
}
