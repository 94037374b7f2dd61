/*
 * Deprecated about screen showing the installed version name. It offers rows for customer service,
 * the contract, feedback and a manual version check. Between onCreate and onDestroy it is
 * subscribed on the default EventBus, and an UpgradeOutput event reveals the new-version text and
 * red dot. Three taps on the version label within 500 ms show debug info. The contract row is
 * shown or hidden according to AppConfig.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.AppConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.lib.base.beans.user.UpgradeOutput;
import cn.prilafen.android.lib.base.utils.AppVersionManager;
import cn.prilafen.android.user.util.StatisticsUtil;
import cn.prilafen.android.user.util.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class AboutActivity extends BaseActivity implements View.OnClickListener {

  private AppVersionManager updateChecker;
  private TextView newVersionText;
  private View redDot;
  private LinearLayout contractLayout;
  private View contractDivider;


  @Override
  protected int getLayoutId() {
    return UserResources.layout.user_activity_user_about_app;
  }

  @Override
  protected int getTitleResId() {
    return UserResources.string.user_about_app;
  }

  @Override
  protected void initData() {
    super.initData();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy. handleUpdateEvent uses the views that initViews
    // assigns.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initViews() {
    super.initViews();
    TextView tvAppVersion = (TextView) findViewById(UserResources.id.tv_app_version);
    showAppVersion(tvAppVersion);
    findViewById(UserResources.id.ll_feedback).setOnClickListener(this);

    contractLayout = (LinearLayout) findViewById(UserResources.id.ll_contract);
    contractDivider = findViewById(UserResources.id.view_contract_divider);
    findViewById(UserResources.id.ll_customer_service).setOnClickListener(this);
    findViewById(UserResources.id.ll_version_update).setOnClickListener(this);
    newVersionText = (TextView) findViewById(UserResources.id.tv_new_version);
    redDot = findViewById(UserResources.id.v_red_dot);
    newVersionText.setVisibility(View.GONE);
    // Both stay hidden until an UpgradeOutput event arrives through handleUpdateEvent.
    redDot.setVisibility(View.GONE);

    tvAppVersion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Shifts the last three tap times left, keeping the oldest at index 0. Example: taps at
        // 1000, 1200 and 1400 ms give [1000, 1200, 1400], and 1000 >= 1400 − 500 = 900 triggers
        // the message. A first tap at 800 would fail, since 800 < 900.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        // 数组最后一个为最新的时间
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // 第一次点击距今不超过500毫秒  则认为点击了多次
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
          UserUtil.showMessage(activity, AppConfig.getDebugInfo());
        }
      }
    });

    if (AppConfig.isContractHidden()) {
      contractLayout.setVisibility(View.GONE);
      contractDivider.setVisibility(View.GONE);
    } else {
      contractLayout.setVisibility(View.VISIBLE);
      contractLayout.setOnClickListener(this);
      contractDivider.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Static, so the tap history is shared across instances and survives the activity being
   * recreated. It starts as zeros, which never pass the 500 ms check against a running uptime.
   */
  private static long[] clickTimes = new long[3];

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void handleUpdateEvent(UpgradeOutput output) {
    newVersionText.setVisibility(View.VISIBLE);
    // The localized template receives the version string from the event.
    String newVersionContent = String.format(getString(UserResources.string.user_new_version), output.version);
    newVersionText.setText(newVersionContent);
    redDot.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    // Dispatches on the clicked view's id. The analytics rows record their event code before
    // navigating.
    int vId = v.getId();
    if (vId == UserResources.id.ll_customer_service) {
      StatisticsUtil.trackEvent("090020010001");
      PageRouter.open(this, H5Pages.questionPage.getUrl());
    } else if (vId == UserResources.id.ll_contract) {
      StatisticsUtil.trackEvent("090020010002");
      PageRouter.open(this, H5Pages.contractPage.getUrl());
    } else if (vId == UserResources.id.ll_feedback) {
      StatisticsUtil.trackEvent("090020010004");
      startActivity(new Intent(v.getContext(), FeedbackActivity.class));
    } else if (vId == UserResources.id.ll_version_update) {
      if (updateChecker == null) {
        // The version manager is fetched lazily on the first update tap and reused afterwards.
        updateChecker = AppVersionManager.getInstance();
      }
      updateChecker.checkUpgrade(activity, true);
    }
  }

  private void showAppVersion(TextView tvAppVersion) {
    try {
      PackageInfo appInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      tvAppVersion.setText(Html.fromHtml(getString(UserResources.string.user_app_version, appInfo.versionName)));
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the version template is filled with an empty string so the
      // label still renders.
      tvAppVersion.setText(Html.fromHtml(getString(UserResources.string.user_app_version, "")));
      e.printStackTrace();
    }
  }
}
