package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.view.CertDefaultTitle;

/**
 * 银行卡认证页的标题栏：右侧有查看支持银行的入口
 */
public class BankHeaderView extends CertDefaultTitle {

    public BankHeaderView(Context context) {
        super(context);
    }

    /**
     * 右侧菜单（lib_tv_header_menu），取用时显示
     */
    public TextView getMenu() {
        TextView menu = (TextView) getView().findViewById(R.id.lib_tv_header_menu);
        menu.setVisibility(TextView.VISIBLE);
        return menu;
    }
}
