package cn.prilafen.host.splash;

import android.content.Intent;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.beans.user.UpgradeInput;
import cn.prilafen.android.lib.base.beans.user.UpgradeOutput;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.delegate.DelegateManager;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.event.AdEvent;
import cn.prilafen.host.event.JumpEvent;
import cn.prilafen.host.utils.HomePrefs;

import com.prilafen.app.ui.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 启动页：首次启动进新手引导，否则有可展示的开屏广告时进广告页，再进首页。
 * 同时为下次启动更新开屏广告，并查询升级（结果以粘性 AdEvent 交给广告页或首页）。
 * 由链接拉起时，链接在首页展示后打开。
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.host_activity_welcome;
    }

    @Override
    protected void initData() {
        super.initData();
        DelegateManager.getInstance().getAppDelegate().onWelcomePageStart(this);
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getDataString())) {
            MainActivity.pendingJump = new JumpEvent(getIntent().getDataString());
        }
        loadLaunchAdvertising();
        checkUpgrade();

        Intent next = new Intent();
        if (!HomePrefs.isNewSplash()) {
            next.setClass(this, WelcomeSplashActivity.class);
        } else {
            LibTransformDetail ad = new SplashDialogPicker().selectDisplayDetail(HomePrefs.getLaunchAdvertising());
            if (ad != null) {
                next.setClass(this, AdvertiseActivity.class);
                next.putExtra("host_ad_deatil", ad);
            } else {
                next.setClass(this, MainActivity.class);
            }
        }
        startActivity(next);
        finish();
    }

    private void loadLaunchAdvertising() {
        NetClient.request(ApiRequest.splashQuery, new Object(), new NetCallback<List<LibTransformDetail>>() {
            @Override
            public void onSuccess(List<LibTransformDetail> data, boolean fromCache) {
                HomePrefs.setLaunchAdvertising(data);
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    private void checkUpgrade() {
        UpgradeInput input = new UpgradeInput();
        input.version = DensityUtils.getVersionName(BaseConfig.getContext());
        NetClient.request(ApiRequest.checkUpdate, input, new NetCallback<UpgradeOutput>() {
            @Override
            public void onSuccess(UpgradeOutput data, boolean fromCache) {
                if (data != null) {
                    EventBus.getDefault().postSticky(new AdEvent(data));
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }
}
