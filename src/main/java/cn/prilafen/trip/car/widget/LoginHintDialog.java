package cn.prilafen.trip.car.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.store.CarStore;

import com.bumptech.glide.Glide;

/**
 * 未登录提示：背景为会员权益配置的图，去登录（登录页结果回到首页，请求码 LOGIN_REQUEST_CODE）或关闭
 */
public class LoginHintDialog extends Dialog {

    public LoginHintDialog(final Activity activity) {
        super(activity, R.style.CarHintDialogStyle);
        setContentView(R.layout.car_login_hint_dialog);
        String background = CarStore.getLoginHintDialogBg();
        if (!TextUtils.isEmpty(background)) {
            Glide.with(activity).load(background).into((ImageView) findViewById(R.id.car_login_hint_iv_bg));
        }
        findViewById(R.id.car_login_hint_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LoginFacade.login(activity, null, Constants.LOGIN_REQUEST_CODE);
            }
        });
        findViewById(R.id.car_login_hint_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
