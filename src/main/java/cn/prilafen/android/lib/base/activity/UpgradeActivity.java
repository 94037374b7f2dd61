package cn.prilafen.android.lib.base.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.beans.user.UpgradeOutput;
import cn.prilafen.android.lib.base.storage.UpgradeStorage;
import cn.prilafen.android.lib.base.utils.AppVersionManager;
import cn.prilafen.android.lib.base.utils.DownloadManager;

/**
 * 版本升级页：展示升级内容（extra update_info），“立即升级”下载并安装新包，
 * 非强制升级（mode 不为 2）时可以“以后再说”。
 */
public class UpgradeActivity extends BaseActivity {

    private UpgradeOutput upgradeInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.lib_activity_upgrade;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        upgradeInfo = (UpgradeOutput) getIntent().getSerializableExtra("update_info");
        if (upgradeInfo == null) {
            finish();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (upgradeInfo == null) {
            return;
        }
        ((TextView) findById(R.id.tv_upgrade_title)).setText(getString(R.string.user_update_title));
        ((TextView) findById(R.id.tv_upgrade_content)).setText(upgradeInfo.updateContentNow);
        View cancel = findById(R.id.tv_upgrade_cancel);
        cancel.setVisibility(isForce() ? View.GONE : View.VISIBLE);
        setOnClickListener(findById(R.id.tv_upgrade_confirm), cancel);
    }

    private boolean isForce() {
        return upgradeInfo.mode == 2;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_upgrade_confirm) {
            UpgradeStorage.setUpgradeFinished(true);
            download(upgradeInfo.download);
        } else if (view.getId() == R.id.tv_upgrade_cancel) {
            UpgradeStorage.setUpgradeFinished(true);
            AppVersionManager.getInstance().setDialogEnabled(false);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isForce()) {
            UpgradeStorage.setUpgradeFinished(true);
            super.onBackPressed();
        }
    }

    private void download(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final DownloadManager downLoadManager = new DownloadManager(this);
        downLoadManager.showProgress(this);
        downLoadManager.download(url, "/update" + ".apk", new DownloadManager.DownloadCallback() {
            @Override
            public void onDownloaded(Uri uri) {
                downLoadManager.installApk(uri);
                downLoadManager.dismissProgress();
                downLoadManager.release();
            }

            @Override
            public void onFailed() {
                downLoadManager.dismissProgress();
                downLoadManager.release();
            }

            @Override
            public void onProgress(int progress) {
                downLoadManager.updateProgress(progress);
            }
        }, this);
    }

    @Override
    protected boolean isTracePage() {
        return false;
    }
}
