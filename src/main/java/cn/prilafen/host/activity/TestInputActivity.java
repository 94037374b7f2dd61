/*
 * Provides an internal debug screen. It restores the saved API and H5 environment choices into two
 * radio groups, offers checkboxes that switch debug flags immediately, and has buttons that open
 * routed URLs or other debug tools. The OK button turns the two radio selections into environment
 * numbers 1 to 4, pushes them into the URL configurations and the network delegate, saves them in
 * HomePrefs and closes the screen. The saved numbers are read back in initContentView through
 * getChildIdAt, so the numbering and the radio order must stay in step.
 */
package cn.prilafen.host.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prilafen.android.cash.H5Url;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.general.cetologger.CetoLogActivity;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.delegate.DelegateManager;
import cn.prilafen.android.lib.base.net.ApiUrl;
import cn.prilafen.android.lib.base.net.ApiUrls;
import cn.prilafen.android.lib.base.net.ModApi;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.nereus.debug.NereuDebugActivity;
import cn.prilafen.android.pontos.PontosManager;
import cn.prilafen.android.weex.config.X5WebViewConfig;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.config.PointsH5Url;
import cn.prilafen.host.config.RnH5Url;
import cn.prilafen.host.scanhistory.HistoryActivity;
import cn.prilafen.host.utils.HomePrefs;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 内容：内部调试界面，包括环境切换，js跳转等功能
 */
@NBSInstrumented
public class TestInputActivity extends BaseActivity {

	private TextView hostText;
	private TextView urlText;
	private EditText serviceUrlEdit;
	private RadioGroup envRadioGroup;
	private RadioGroup h5EnvRadioGroup;
	private CheckBox toastToggle;
	private CheckBox debugModeCheck;
	private CheckBox x5WebviewCheck;
	private RadioGroup financeModeGroup;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_test;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		hostText = (TextView) findViewById(R.id.tv_host);
		urlText = (TextView) findViewById(R.id.tv_url);

		urlText.setText("http://10.11.33.210:7002/m/auth/taobao?needControlBack=1");
		urlText.setText("http://10.32.16.34:8082/dailyBuyAd.html");
		urlText.setText("http://10.11.228.27:7002/m/purse");
		urlText.setText("http://10.11.228.165:8000/pages/test.html");

		serviceUrlEdit = (EditText) findViewById(R.id.tv_service_url);
		// The default text is a customer-service chat route whose parameters mark phone and email
		// as hidden and pass group and business-type values. It can be edited before pressing the
		// jump button.
		serviceUrlEdit.setText("prilafen://hybrid/action/customerService/chat?parameters=[{\"key\":\"mobile_phone\",\"hidden\":true}," +
				"{\"key\":\"email\",\"hidden\":true},{\"key\":\"groupId\",\"value\":\"0\"},{\"key\":\"faqGroupId\", \"value\":\"0\"}," +
				"{\"type\":\"crm_param\", \"key\":\"bizType\", \"value\":\"2\"}]");

		envRadioGroup = (RadioGroup) findViewById(R.id.rd_all);
		// HomePrefs holds the number chosen at OK (1 to 4); getChildIdAt turns it into the id of
		// the matching radio button.
		envRadioGroup.check(getChildIdAt(envRadioGroup, HomePrefs.getNetType()));

		h5EnvRadioGroup = (RadioGroup) findViewById(R.id.rd_all_h5);
		h5EnvRadioGroup.check(getChildIdAt(h5EnvRadioGroup, HomePrefs.getH5NetType()));

		toastToggle = (CheckBox) findViewById(R.id.toast_toggle);
		// Changes apply to both trackers at once; nothing is saved here.
		toastToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				StatHelper.setDebugEnabled(isChecked);
				CashTracker.setDebugEnabled(isChecked);
			}
		});

		findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		debugModeCheck = (CheckBox) findViewById(R.id.app_debug_mode);
		// Mirrors BaseConfig's login flag and writes it back on every change.
		debugModeCheck.setChecked(BaseConfig.getLoginFlag());

		debugModeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BaseConfig.setLoginFlag(isChecked);
			}
		});

		x5WebviewCheck = (CheckBox) findViewById(R.id.app_x5_webview);
		// Follows the same pattern for the X5 WebView switch, reading and writing it through
		// X5WebViewConfig.
		x5WebviewCheck.setChecked(X5WebViewConfig.isEnabled());

		x5WebviewCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				X5WebViewConfig.setEnabled(isChecked);
			}
		});

		CheckBox pontosCheckBox = (CheckBox) findViewById(R.id.cb_pontos_pre);
		// Follows the same pattern for PontosManager's debug flag.
		pontosCheckBox.setChecked(PontosManager.isDebug());
		pontosCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PontosManager.setDebug(isChecked);
			}
		});

		// These five buttons are handled by onClick below.
		setOnClickListener(
				findViewById(R.id.btn_ok),
				findViewById(R.id.btn_go),
				findViewById(R.id.btn_service_jump),
				findViewById(R.id.react_native_test),
				findViewById(R.id.trip_debug_page));

		financeModeGroup = (RadioGroup) findViewById(R.id.finance_mode);
		financeModeGroup.check(defaultFinanceModeId());

		findViewById(R.id.btn_scan_qrcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent();
				intent.setClass(mActivity, QrCodeScanActivity.class);
				mActivity.startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		findViewById(R.id.btn_scan_history).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent();
				intent.setClass(mActivity, HistoryActivity.class);
				mActivity.startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		findViewById(R.id.btn_offline).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent();
				intent.setClass(mActivity, NereuDebugActivity.class);
				// Unlike the scan buttons, this one also closes the debug screen after starting
				// NereuDebugActivity.
				startActivity(intent);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

        findViewById(R.id.btn_cetologger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                intent.setClass(mActivity, CetoLogActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
	}

	private int defaultFinanceModeId() {
		return 0;
	}

	private void readFinanceModeId() {
		financeModeGroup.getCheckedRadioButtonId();
	}

	/**
	 * Saved numbers are 1-based, so index n selects child n-1. For example, 2 returns the id of
	 * the second radio button; 0, negative numbers or a number past the child count return 0.
	 */
	private int getChildIdAt(RadioGroup radioGroup, int index) {
		return index > 0 && (index - 1) < radioGroup.getChildCount() ? radioGroup.getChildAt(index - 1).getId() : 0;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
			// Only the URL field is used, and it is opened through the router exactly as typed.
			case R.id.btn_go: {
				String host = hostText.getText().toString();
				String url = urlText.getText().toString();

				UrlRouter.open(this, url);

				break;
			}
			case R.id.btn_service_jump: {

				String url = serviceUrlEdit.getText().toString();
				UrlRouter.open(this, url);

				break;
			}
			case R.id.react_native_test: {
				break;
			}
			case R.id.btn_ok: {
				// The defaults are type 1 with an empty label, and they are kept when no radio
				// button in a group is checked. The labels only feed the toast.
				String env = "";
				int envType = 1;

				// Each id maps to a fixed number: production 1, pre-release 2, sit 3, sst 4. The
				// H5 group below uses the same numbering.
				int rdSelect = envRadioGroup.getCheckedRadioButtonId();
				if (rdSelect == R.id.rd_prd) {
					env = "生产环境";
					envType = 1;
				} else if (rdSelect == R.id.rd_pre) {
					env = "预发布环境";
					envType = 2;
				} else if (rdSelect == R.id.rd_sit) {
					env = "sit环境";
					envType = 3;
				} else if (rdSelect == R.id.rd_sst) {
					env = "sst环境";
					envType = 4;
				}
				int h5Type = 1;
				String h5Env = "";

				rdSelect = h5EnvRadioGroup.getCheckedRadioButtonId();
				if (rdSelect == R.id.rd_prd_h5) {
					h5Env = "生产环境";
					h5Type = 1;
				} else if (rdSelect == R.id.rd_pre_h5) {
					h5Env = "预发布环境";
					h5Type = 2;
				} else if (rdSelect == R.id.rd_sit_h5) {
					h5Env = "sit环境";
					h5Type = 3;
				} else if (rdSelect == R.id.rd_sst_h5) {
					h5Env = "sst环境";
					h5Type = 4;
				}

				// envType goes to ApiRequest, PointsH5Url, both ApiUrls classes and the cash
				// H5Url. h5Type goes to RnH5Url, the host H5Url, ApiUrl's head and ModApi, and the
				// network delegate receives both. Note that the imported H5Url (cash) takes
				// envType, while the fully qualified host H5Url takes h5Type.
				ApiRequest.setEnvironment(envType);
				RnH5Url.setEnvironment(h5Type);
				cn.prilafen.host.config.H5Url.setEnvironment(h5Type);
				PointsH5Url.setEnvironment(envType);

				DelegateManager.getInstance().getNetworkDelegate().onNetworkSet(envType, h5Type);

				cn.prilafen.android.cash.net.ApiUrls.setEnvironment(envType);
				H5Url.setEnvironment(envType);

				ApiUrls.setEnvironment(envType);
				ApiUrl.setHead(h5Type);
				ModApi.setEnvironment(h5Type);
				readFinanceModeId();

				ToastUtils.showLong(this, "已经切换至" + env + "环境, h5 切换至" + h5Env + "环境");

				// 保存环境
				HomePrefs.setNetType(envType);
				HomePrefs.setH5NetType(h5Type);

				finish();
				break;
			}
			case R.id.trip_debug_page: {
				UrlRouter.open(this, "prilafen://hybrid/page/trip/debug");
				break;
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	@Override
	protected void onCreate(Bundle arg0) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(arg0);
		NBSAppInstrumentation.activityCreateEndIns();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
