/*
 * Debug screen for choosing a backend environment and opening deep links. The checkbox switches
 * DebugConfig's toast flag on every change. The go button opens whatever URL is in the url field.
 * The ok button reads two radio groups, passes the API choice to ApiPaths.switchEnvironment, shows
 * a toast naming both choices, then opens home and finishes. The H5 group's choice appears only in
 * the toast text.
 */
package cn.prilafen.dnh.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.track.DebugConfig;
import cn.prilafen.dnh.util.HomeNavigator;
import cn.prilafen.android.lib.base.common.util.ToastUtil;

public class TestInputActivity extends BaseActivity {
    private TextView hostText;
    private TextView urlText;
    private ImageView scanImage;
    private TextView stepText;
    private RadioGroup allRadioGroup;
    private RadioGroup h5RadioGroup;
    private CheckBox toastToggle;

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_test;
    }

    @Override
    protected void initView() {
        hostText = (TextView) findViewById(R.id.tv_host);
        urlText = (TextView) findViewById(R.id.tv_url);
        // Prefills the sample link that btn_go opens.
        urlText.setText("prilafen://hybrid/dialog/delayGuide?bill_of_month=2017-7");
        scanImage = (ImageView) findViewById(R.id.img_scan);
        allRadioGroup = (RadioGroup) findViewById(R.id.rd_all);
        h5RadioGroup = (RadioGroup) findViewById(R.id.rd_all_h5);
        toastToggle = (CheckBox) findViewById(R.id.toast_toggle);
        // Takes effect as soon as the box changes, with no need to press ok.
        toastToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.setToastEnabled(isChecked);
            }
        });
        stepText = (TextView) findViewById(R.id.stepTv);
        setOnClickListeners(findViewById(R.id.btn_ok), scanImage, findViewById(R.id.btn_go));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_scan) {

        } else if (viewId == R.id.btn_go) {
            String host = hostText.getText().toString();
            IntentUtil.openUrl(this, urlText.getText().toString());
        } else if (viewId == R.id.btn_ok) {
            String name = "";
            String name2 = "";
            // Defaults to 1, the same value the production branch sets. With no API radio checked,
            // switchEnvironment(1) is still called while the toast shows an empty name.
            int type = 1;
            int radioId = allRadioGroup.getCheckedRadioButtonId();
            int h5RadioId = h5RadioGroup.getCheckedRadioButtonId();
            // Maps the checked button to an environment code: prd 1, pre 2, sit 3, sst 4.
            if (radioId == R.id.rd_prd) {
                name = "生产环境";
                type = 1;
            } else if (radioId == R.id.rd_pre) {
                name = "预发布环境";
                type = 2;
            } else if (radioId == R.id.rd_sit) {
                name = "sit环境";
                type = 3;
            } else if (radioId == R.id.rd_sst) {
                name = "sst环境";
                type = 4;
            }
            // This choice only feeds name2 for the toast message; it is never passed to ApiPaths.
            if (h5RadioId == R.id.rd_prd_h5) {
                name2 = "生产环境";
            } else if (h5RadioId == R.id.rd_pre_h5) {
                name2 = "预发布环境";
            } else if (h5RadioId == R.id.rd_sit_h5) {
                name2 = "sit环境";
            } else if (h5RadioId == R.id.rd_sst_h5) {
                name2 = "sst环境";
            }
            // The environment is switched before home is opened and this screen is finished.
            ApiPaths.switchEnvironment(type);
            ToastUtil.showToast(this, "已经切换至" + name + "环境, h5 切换至" + name2 + "环境");
            HomeNavigator.openHome((Context) this);
            finish();
        }
    }

}
