package cn.prilafen.trip.car.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.utils.Utils;

/**
 * 首页个人菜单：联系客服、会员认证
 */
public class MenuPopwindow extends PopupWindow {

    public MenuPopwindow(final Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.car_menu_popwindow, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.car_menu_tv_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Utils.connectCarKefu(activity);
            }
        });
        getContentView().findViewById(R.id.car_menu_tv_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Utils.goToMemberVerifyPage(activity);
            }
        });
    }

    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
