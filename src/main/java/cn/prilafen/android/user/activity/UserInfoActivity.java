/*
 * Shows and edits the logged-in member's profile: avatar, nickname, real-name rows, gender,
 * birthday, area and education. Gender, birthday, area, education and avatar changes are sent to
 * the update-user API as soon as they are picked. Loading is a chain: loadUserInfo fetches the
 * base profile, checkAuthThenApply queries the auth status and sets hasAuth, applyUserInfo fills
 * the views, and loadRecommendStatus then sets the interest label. The avatar path goes from the
 * choose-picture dialog through the storage and camera permission checks to the camera or gallery,
 * then to TakePicActivity for cropping, and onActivityResult decodes and uploads the crop. The
 * area comes from LocationCache or a new LocationManager run, and locateAreaPosition finds the
 * picker positions in a JSON area table.
 */
package cn.prilafen.android.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.ConfigValue;
import cn.prilafen.android.lib.base.beans.GlobalConfigItem;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.city2.CityPickerPresenter;
import cn.prilafen.android.lib.base.dialog.AreaPickerDialog;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationManager;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.config.ConfigLoader;
import cn.prilafen.android.lib.base.config.ConfigSource;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.dialog.ChoosePicDialogFragment;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.user.model.AddressDefaultInput;
import cn.prilafen.android.user.model.EditNicknameInput;
import cn.prilafen.android.user.model.QueryAuthStatusOutput;
import cn.prilafen.android.user.model.RecommendOutput;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoInput;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.android.user.model.request.QueryAuthStatusInput;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.WeakActivityHandler;
import cn.prilafen.android.user.view.photodrawee.DatePickerDialog;
import cn.prilafen.android.user.view.photodrawee.PersonalSelectDateView;
import cn.prilafen.android.user.view.photodrawee.PersonalSelectItemView;
import cn.prilafen.android.user.view.photodrawee.SinglePickDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
@NBSInstrumented
public class UserInfoActivity extends BaseActivity implements LocationListener, ChoosePicDialogFragment.ChoosePicListener {
	protected final String classSimpleName = getClass().getSimpleName();
	/**
	 * Directory under the external storage root that prepareHeadIconFiles creates; it holds
	 * headIcon.jpg and the crop target clipIcon.jpg. The path is computed once, when the class
	 * loads.
	 */
	public static final String HEAD_ICON_DIR = Environment.getExternalStorageDirectory()
			+ File.separator + "headIcon";
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult: gallery pick, camera
	 * capture, crop, and the TakePicActivity result. They are separate from the permission request
	 * codes 100, 300, 400 and 500.
	 */
	private final int galleryRequestCode = 0;
	private final int cameraRequestCode = 1;
	private final int cropRequestCode = 2;
	private final int cropResultRequestCode = 3;
	/**
	 * Sent as imageFormat together with the avatar bytes in uploadAvatar.
	 */
	private final int avatarImageFormat = 2;
	private final String imageMimeType = "image/*";


	private RelativeLayout nameLayout;
	private RelativeLayout personalIdLayout;
	private RelativeLayout recommendLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout iconLayout;
	private TextView realNameText;
	private TextView personalText;
	private TextView personalIdText;
	private TextView recommendText;
	private TextView nicknameText;
	private BFImageView iconView;
	private Button realMarkButton;

	/**
	 * Wheel entries built by initLocationData from LocationCache. saveAddressDefault reads them,
	 * so they stay null until initLocationData's cached branch has run.
	 */
	private WheelData provinceData;
	private WheelData cityData;
	private WheelData districtData;
	/**
	 * Positions inside the area JSON table. locateAreaPosition resets them to 0 and then writes
	 * them at each call, and showAreaPicker hands them to the picker through restorePosition.
	 */
	private int provinceIndex;
	private int cityIndex;
	private int districtIndex;

	/**
	 * District area code, taken either from LocationCache or from the loadDistrictCode worker
	 * thread, which writes it off the main thread before posting to the handler.
	 */
	private long districtCode;
	private String districtName;
	private String provinceName;
	private String cityName;
	/**
	 * Each dialog and its builder is created on first use and then kept for the life of the
	 * activity.
	 */
	private DatePickerDialog datePickerDialog;
	private DatePickerDialog.Builder datePickerBuilder;
	private SinglePickDialog singlePickDialog;
	private SinglePickDialog.Builder singlePickBuilder;
	private AreaPickerDialog areaPickerDialog;
	private AreaPickerDialog.Builder areaPickerBuilder;
	private PersonalSelectDateView birthdayView;
	private PersonalSelectItemView genderView;
	private PersonalSelectDateView locationView;
	private PersonalSelectItemView educationView;
	/**
	 * Global config list from initData; only the entry keyed education is turned into a picker.
	 */
	private List<GlobalConfigItem> configList;

	/**
	 * Holds the fixed two-entry gender option list stored by initGenderPicker.
	 */
	public GlobalConfigItem genderConfig;

	/**
	 * Set from the recommend API reply: true when the list has at least one entry, which switches
	 * the interest label to the edited text.
	 */
	private Boolean hasRecommend = false;
	/**
	 * Set false when the picture dialog is shown, true when the camera or gallery is about to
	 * open, and false again when camera permission is refused; onCancel is the only place that
	 * reads it.
	 */
	private Boolean cameraPending = false;
	/**
	 * Capture target made by createPhotoUri; the camera branch of onActivityResult reads it back,
	 * rather than the returned Intent, to start cropping.
	 */
	private Uri photoUri;
	private File headIconFile = null;
	private File clipIconFile = null;
	private String headIconName = "headIcon.jpg";
	private String clipIconName = "clipIcon.jpg";
	/**
	 * Read by applyUserInfo to lock the education row; written by checkAuthThenApply from the
	 * auth-status items.
	 */
	private Boolean hasAuth = false;
	/**
	 * Receives the district code that loadDistrictCode computes on a worker thread.
	 */
	private final InfoHandler handler = new InfoHandler(this);

	@Override
	protected int getContentLayout() {
		return UserResources.Layout.user_activity_my_information;
	}

	@Override
	protected int getTitleResId() {
		return UserResources.StringRes2.user_my_private_info;
	}

	@Override
	protected void initContentView() {
		// Binds the views and wires the pickers and click targets, then starts the profile load
		// and the location permission check.
		super.initContentView();

		birthdayView = (PersonalSelectDateView) findViewById(UserResources.Id.user_info_date);
		genderView = (PersonalSelectItemView) findViewById(UserResources.Id.user_info_gender);
		locationView = (PersonalSelectDateView) findViewById(UserResources.Id.user_info_location);
		educationView = (PersonalSelectItemView) findViewById(UserResources.Id.user_info_education);
		nameLayout = (RelativeLayout) findViewById(UserResources.Id.user_info_name_rl);
		personalIdLayout = (RelativeLayout) findViewById(UserResources.Id.user_info_personal_id_rl);
		recommendLayout = (RelativeLayout) findViewById(UserResources.Id.user_info_recommend_rl);
		nicknameLayout = (RelativeLayout) findViewById(UserResources.Id.user_info_nickname_rl);
		iconLayout = (RelativeLayout) findViewById(UserResources.Id.user_info_image_rl);
		realNameText = (TextView) findViewById(UserResources.Id.user_info_realname);
		personalText = (TextView) findViewById(UserResources.Id.user_info_personal);
		personalIdText = (TextView) findViewById(UserResources.Id.user_info_personal_id);
		recommendText = (TextView) findViewById(UserResources.Id.user_info_recommend);
		nicknameText = (TextView) findViewById(UserResources.Id.user_info_nickname_tv);
		iconView = (BFImageView) findViewById(UserResources.Id.user_info_icon);
		realMarkButton = (Button) findViewById(UserResources.Id.user_info_real_mark);

		// genderConfig must exist before initGenderPicker runs, because that method writes the
		// option list into it.
		genderConfig = new GlobalConfigItem();
		genderConfig.configurationDescription = "性别分组";
		genderConfig.configurationKey = "genderkey";

		initGenderPicker(genderView);
		birthdayView.setOnItemSelectListener(birthdaySelectListener);
		locationView.setOnItemSelectListener(areaSelectListener);

		nicknameLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		iconLayout.setOnClickListener(this);

		// Fills the personal text once from the login state; unlike the profile, it is not
		// refreshed in onResume.
		personalText.setText(ActivityNavigator.buildPersonalText(mActivity, LoginFacade.getPersonalInfo()));

		// loadUserInfo runs again in onResume, so the profile is fetched again each time the
		// screen returns to the front, for example after SetNicknameActivity closes.
		loadUserInfo();
		checkLocationPermission();
	}


	@Override
	protected void initData() {
		// Loads the global configuration, preferring the local copy. The education picker is set
		// up only when a non-null reply with a non-empty list arrives.
		ConfigLoader loader = new ConfigLoader();
		loader.load(new ConfigSource.Callback<GlobalConfigOutput>() {
			@Override
			public void onLoaded(GlobalConfigOutput t) {
				if (t != null) {
					if (t.configList != null && !t.configList.isEmpty()) {
						configList = t.configList;
						initEducationConfig();
					}
				}
			}
		}, ConfigSource.LoadPolicy.LOCAL_FIRST);
	}

	@Override
	protected  void onResume(){
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		// The NBS hooks bracket the real lifecycle call; the screen's own work sits between them.
		super.onResume();
		loadUserInfo();
		// Recreates the head-icon directory if needed and resets headIconFile and clipIconFile, so
		// clipIconFile is set before the crop screen can be started.
		prepareHeadIconFiles();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		int id = v.getId();
		if (id == UserResources.Id.user_info_nickname_rl){
			Intent intent = new Intent();
			intent.setClass(this, SetNicknameActivity.class);
			// The placeholder text stands for an empty nickname, so it is not passed on as an
			// existing value.
			if(!nicknameText.getText().equals(getString(UserResources.StringRes2.user_info_editable))) {
				intent.putExtra("INTENT_INFO_NICKNAME", nicknameText.getText().toString().trim());
			}
			// Request code 200. The reply is recognised in onActivityResult by resultCode 200 and
			// read from the INTENT_INFO_NICKNAME_CALLBACK extra.
			startActivityForResult(intent, 200);

		}else if (id == UserResources.Id.user_info_image_rl){
			showChoosePicDialog();

		} else if (id == UserResources.Id.user_info_recommend_rl) {
			// Interests are edited on an H5 page opened through UrlRouter; the label is refreshed
			// by the next profile load in onResume.
			UrlRouter.open(mActivity, H5Pages.editInterestsPage.getUrl());

		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 显示图片
	 * @param bitmap
	 */
	public void showAvatar(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}

	/**
	 * 学历
	 */
	private void initEducationConfig() {
		// Scans the config list and builds a picker only for the item keyed education; null items
		// and any other keys are skipped.
		if (configList != null) {
			for (GlobalConfigItem item : configList) {
				if (item != null) {
					switch (item.configurationKey) {
						case "education":
							initEducationPicker(educationView, item, "education");
							educationView.setValue(getString(UserResources.StringRes2.user_info_default_edu));
							break;
					}
				}
			}
		}
	}


	/**
	 * 校验位置权限
	 */
	public void checkLocationPermission() {
		// Requests both location permissions under code 300 only when neither is held; holding
		// either one is enough to go straight to initLocationData. For code 300,
		// onRequestPermissionsResult needs both permissions granted.
		if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
				&& !PermissionUtils.hasPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			ActivityCompat.requestPermissions(mActivity, new String[]{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION}, 300);
			if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
			}
		} else {
			initLocationData();
		}
	}

	/**
	 * 性别
	 * @param view
	 */
	private void initGenderPicker(PersonalSelectItemView view){
		// cfgId 0 and 1 match applyUserInfo, which maps server gender M to key 0 and F to key 1;
		// saveEducation maps back to M or F by the option text.
		List<ConfigValue> list = new ArrayList<>();
		ConfigValue temp = new ConfigValue();
		temp.cfgId = 0;
		temp.cfgValue = "男";
		list.add(temp);

		ConfigValue temp2 = new ConfigValue();
		temp2.cfgId = 1;
		temp2.cfgValue = "女";
		list.add(temp2);

		genderConfig.configurationValue = list;
		view.setConfigList(list);
		view.setOnItemSelectListener(itemSelectListener);
		// Starts with an empty selection, which showSinglePicker receives as selectValues[0].
		view.setSelectValue(new String[]{""});
	}

	/**
	 * 学历
	 * @param view
	 * @param item
	 * @param tag
	 */
	private void initEducationPicker(PersonalSelectItemView view, GlobalConfigItem item, String tag){
		// The tag marks this row as the education picker; the same click listener serves the
		// gender row.
		view.setTag(tag);
		List<ConfigValue> configList = buildConfigValues(item);
		view.setConfigList(configList);
		view.setOnItemSelectListener(itemSelectListener);
		view.setSelectValue(new String[]{""});
	}

	/**
	 * 将配置项转换为选项列表
	 * @param item
	 * @return
	 */
	private List<ConfigValue> buildConfigValues(GlobalConfigItem item) {
		List<ConfigValue> list = new ArrayList<>();
		// configurationValue is cast to a list of maps. Each non-null map gives a cfgId, turned
		// into a string, parsed with Formatter2.parseNumber and narrowed to int, plus a string
		// cfgValue; null entries are skipped.
		for (Map data : (List<Map>)item.configurationValue){
			if (data != null){
				ConfigValue val = new ConfigValue();
				val.cfgId = (int) Formatter2.parseNumber(String.valueOf(data.get("cfgId")));
				val.cfgValue = (String) data.get("cfgValue");
				list.add(val);
			}
		}
		return list;
	}

	/**
	 * 显示选择地区对话框
	 * @param provice
	 * @param city
	 * @param district
	 */
	private void showAreaPicker(WheelData provice, WheelData city, WheelData district){
		// The dialog is built only on the first call, so provinces, cities and districts passed in
		// later calls are not applied; later calls just show it again.
		if (areaPickerDialog == null){
			areaPickerBuilder = new AreaPickerDialog.Builder(this);
			areaPickerBuilder.setListener(new AreaPickerDialog.AreaPickerListener() {
				@Override
				public void onDataReady() {
					dismissProgressDialog();
				}
				@Override
				public void onConfirm(WheelData provice, WheelData city, WheelData district) {
					// Updates the row and sends the area only when all three levels came back
					// non-null.
					if (provice != null && city != null && district != null) {
						locationView.setmProvice(provice);
						locationView.setmCity(city);
						locationView.setmDistrict(district);
						locationView.updateCityValue();
						saveArea(provice, city, district);
					}
				}
				@Override
				public void onCancel() {
				}
			}).setProvince(provice).setCity(city).setDistrict(district).build();
			areaPickerDialog = areaPickerBuilder.build();

			// Picks the match depth for locateAreaPosition. With both names present the district
			// code is matched down to district depth; with only a district name it is matched to
			// city depth; otherwise the city code is matched at city depth.
			if (district != null && city != null) {
				if (!district.display.isEmpty() && !city.display.isEmpty()) {
					locateAreaPosition(district.currentId, true);
				} else if (!district.display.isEmpty()) {
					locateAreaPosition(district.currentId, false);
				} else {
					locateAreaPosition(city.currentId, false);
				}
				// Passes the indices left by locateAreaPosition so the wheels open on the current
				// area; the last flag tells the picker whether the row has a city name.
				areaPickerBuilder.restorePosition(provinceIndex, cityIndex, districtIndex,
						!locationView.getmCity().display.isEmpty());
			}
		}
		areaPickerDialog.show();
	}

	@Override
	public void onLocationFinished(boolean success, LocationResult result) {
		// On success initLocationData runs again and reads LocationCache afresh; if all three
		// cached values are still 未知 it starts another location run.
		if (success && result != null) {
			initLocationData();
		}
	}

	/**
	 * 初始化设置所在地
	 */
	private void initLocationData(){
		locationView.setOnItemSelectListener(areaSelectListener);
		// All three cached values equal to 未知 means nothing usable is cached, so a location run is
		// started with this activity as listener, and the flow continues in onLocationFinished.
		if (LocationCache.getDistrict().equals("未知") &&
				LocationCache.getStreet().equals("未知") && LocationCache.getProvince().equals("未知")){
			LocationManager.getInstance().init(this, true);
			LocationManager.getInstance().start(LocationMode.MULTY, this);
		}else{
			// Names and codes are taken from the LocationCache getters exactly as paired here; the
			// codes are parsed with Formatter2.parseLong.
			provinceName =  LocationCache.getDistrict();
			long provinceCode = Formatter2.parseLong(LocationCache.getAppVersion());
			provinceData = new WheelData(provinceName);
			cityName =  LocationCache.getStreet();
			long cityCode = Formatter2.parseLong(LocationCache.getTenantId());
			cityData = new WheelData(cityName);
			districtName =  LocationCache.getProvince();
			// With a null or empty channel id, the district code is looked up by name on a worker
			// thread. The locate call below then sees whatever districtCode held before (0 on
			// first use), and InfoHandler repeats the locate once the code arrives.
			if (LocationCache.getChannelId() == null || LocationCache.getChannelId().isEmpty()){
				loadDistrictCode();
			}else{
				districtCode = Formatter2.parseLong(LocationCache.getPhoneNumber());
			}
			districtData = new WheelData(districtName);

			// Equal province and city names select city-depth matching (haveDis false). On a match
			// the real names are shown; otherwise each wheel gets a null name, so buildWheelData
			// leaves it blank.
			boolean ok = locateAreaPosition(districtCode, !provinceName.equals(cityName));
			if (ok) {
				locationView.setmProvice(buildWheelData(provinceName, provinceCode));
				locationView.setmCity(buildWheelData(cityName, cityCode));
				locationView.setmDistrict(buildWheelData(districtName, districtCode));
			} else {
				locationView.setmProvice(buildWheelData(null, provinceCode));
				locationView.setmCity(buildWheelData(null, cityCode));
				locationView.setmDistrict(buildWheelData(null, districtCode));
			}

			locationView.updateCityValue();
		}
	}



	/**
	 * 所在地区编码
	 */
	public void  loadDistrictCode() {
		// loadAreaCode reads and parses a whole JSON asset, so it runs off the main thread. The
		// code is posted as message what 1, with the value boxed as a Long in obj.
		new Thread(new Runnable() {
			@Override
			public void run() {
				districtCode = loadAreaCode(districtName);
				Message m = handler.obtainMessage();
				m.what = 1;
				m.obj = districtCode;
				handler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * WheelDat赋值
	 * @param display
	 * @param cuurentId
	 * @return
	 */
	private WheelData buildWheelData(String display, long cuurentId
			) {
		// Returns a blank WheelData unless display is non-empty and not 未知; only then are display
		// and the code copied. For example, ("未知", 5) gives a blank entry that does not carry the
		// 5.
		WheelData data = new WheelData("");
		if (!TextUtils.isEmpty(display) && !"未知".equals(display)) {
			data.display = display;
			data.currentId = cuurentId;
		}
		return data;
	}

	/**
	 * 显示选择器对话框--学历，性别
	 * @param view
	 * @param selectString
	 * @param list
	 */
	private void showSinglePicker(final PersonalSelectItemView view, String selectString, List<ConfigValue> list){
		// A new listener is made on each call so it captures the clicked view. saveEducation
		// receives both gender and education picks and tells them apart by the chosen text.
		final SinglePickDialog.OnItemSelectedListener listener = new SinglePickDialog.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int key, String value) {
				view.setKey(key);
				view.setValue(value);
				view.setSelectValue(new String[]{value});
				saveEducation(key, value);
			}
			@Override
			public void onCancel() {
			}
		};

		// The builder and dialog are shared by the gender and education rows. The first call
		// creates them; later calls swap the listener, selection and data on the builder and call
		// updateView before showing.
		if (singlePickBuilder == null) {
			singlePickBuilder = new SinglePickDialog.Builder(this);
			singlePickDialog = singlePickBuilder.setOnItemSelectedListener(listener)
					.setSelectValue(selectString).setLoopData(list).create();
		}else{
			singlePickBuilder.setOnItemSelectedListener(listener)
					.setSelectValue(selectString).setLoopData(list);
			singlePickBuilder.updateView();
		}
		singlePickDialog.show();
	}

	/**
	 * 显示选择日期对话框
	 * @param year
	 * @param monty
	 * @param day
	 */
	private void showDatePicker(WheelData year, WheelData monty, WheelData day){
		// Created once, so later year, month and day arguments are not applied; the dialog keeps
		// its own selection between shows.
		if (datePickerDialog == null){
			datePickerBuilder = new DatePickerDialog.Builder(this);
			datePickerBuilder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
				@Override
				public void onDateSelected(WheelData year, WheelData month, WheelData day) {
					if (year != null && month != null && day != null) {
						birthdayView.setmProvice(year);
						birthdayView.setmCity(month);
						birthdayView.setmDistrict(day);
						birthdayView.updateValue();
						// The row is updated before the request, so a failed save still leaves the
						// new date on screen; errors only show a toast.
						saveBirthday(year, month, day);
					}
				}
				@Override
				public void onCancel() {
				}
				@Override
				public void onShowLoading() {
					showProgressDialog();
				}
				@Override
				public void dismissLoading() {
					dismissProgressDialog();
				}
			}).setSelectYear(year).setSelectMonth(monty).setSelectDay(day).create();
			datePickerDialog = datePickerBuilder.create();
		}
		datePickerDialog.show();
	}

	/**
	 * 权限申请返回
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Code 100 needs only the first result granted. Code 300 rechecks both location
		// permissions, so one refused permission stops initLocationData. Codes 400 and 500 rerun
		// the storage check for camera and gallery. The base class is called last in every case.
		if (requestCode == 100) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initLocationData();
			}
		} else if (requestCode == 300) {
			if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				initLocationData();
			}
		} else if (requestCode == 400 || requestCode == 500) {
			openWithStorage(requestCode);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/** Opens the camera (400) or the gallery (500) once both storage permissions are granted. */
	private void openWithStorage(int requestCode) {
		// Both storage permissions are rechecked here; if either is still missing, nothing is
		// opened.
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			if (requestCode == 400) {
				openCamera();
			} else {
				openGallery();
			}
		}
	}

	/**
	 * 接口返回的用户信息
	 * @param info
	 */
	private void applyUserInfo(UserInfoOutput info) {
		// Does nothing for null input. Each row is filled only when its server value is present,
		// so a missing real name or ID alias keeps whatever text the view already shows.
		if (info != null) {
			// An empty URL clears the stored avatar URL but leaves the image already in iconView.
			if (TextUtils.isEmpty(info.avatarUrl)) {
				BaseConfig.saveAvatarUrl("");
			} else {
				BaseConfig.saveAvatarUrl(info.avatarUrl);
				iconView.setImageURL(info.avatarUrl);
			}

			if (info.nickName != null && !info.nickName.isEmpty()){
				nicknameText.setText(info.nickName);
			}else{
				nicknameText.setText(mActivity.getResources().getString(UserResources.StringRes2.user_info_editable));
			}
			if (info.realName != null && !info.realName.isEmpty()) {
				realNameText.setText(info.realName);
			}
			if (info.idNumberAlias != null && !info.idNumberAlias.isEmpty()){
				personalIdText.setText(info.idNumberAlias);
			}
			// Only M and F set a key; any other or null gender leaves the gender row unchanged.
			if (info.gender != null && info.gender.equals("M")){
				genderView.setKey(0);
			}else if(info.gender != null &&  info.gender.equals("F")){
				genderView.setKey(1);
			}
			if (info.birthday != null && !info.birthday.isEmpty()){
				birthdayView.updateDateValue(info.birthday);
			}
			// Needs all three names present, none equal to the localized unknown string, and a
			// non-empty province. Otherwise the locally derived area is sent to the server through
			// saveAddressDefault, which sends nothing if initLocationData has not filled it.
			if (info.provinceName != null && info.cityName != null && info.districtName != null
				&& !info.provinceName.equals(getString(UserResources.StringRes2.user_unknown)) && !info.cityName.equals(getString(UserResources.StringRes2.user_unknown))
				&& !info.districtName.equals(getString(UserResources.StringRes2.user_unknown)) && !TextUtils.isEmpty(info.provinceName)) {
				locationView.setmProvice(buildWheelData(info.provinceName, info.provinceCode));
				locationView.setmCity(buildWheelData(info.cityName, info.cityCode));
				locationView.setmDistrict(buildWheelData(info.districtName, info.districtCode));
				locationView.updateCityValue();
			} else {
				saveAddressDefault();
			}
			// A null eduCode falls back to the default education text; the picker key is not
			// changed.
			if (info.eduCode != null) {
				educationView.setKey(info.eduCode);
				educationView.setValue(info.eduName);
			} else {
				educationView.setValue(getString(UserResources.StringRes2.user_info_default_edu));
			}

			// idCardFlag 1 locks gender and birthday and shows the real-name, ID and mark rows;
			// any other value unlocks them and hides those rows.
			if (info.idCardFlag == 1){
				genderView.setEditable(false);
				birthdayView.setEditable(false);
				nameLayout.setVisibility(View.VISIBLE);
				personalIdLayout.setVisibility(View.VISIBLE);
				realMarkButton.setVisibility(View.VISIBLE);
			}else{
				genderView.setEditable(true);
				birthdayView.setEditable(true);
				nameLayout.setVisibility(View.GONE);
				personalIdLayout.setVisibility(View.GONE);
				realMarkButton.setVisibility(View.GONE);
			}

			// With hasAuth set, the education row is locked; otherwise it is editable.
			if (!hasAuth) {
				educationView.setEditable(true);
			} else {
				educationView.setEditable(false);
			}

			// Last step of the load chain; it runs only after the auth reply has been applied.
			loadRecommendStatus();
		}
	}

	/***
	 * 加载用户信息到界面(基本信息和一些编辑信息)
	 */
	private void loadUserInfo() {
		// Runs only when logged in. Errors are ignored, so the views keep their previous content;
		// a reply with a base section continues to checkAuthThenApply, which triggers the view
		// update.
		if (LoginFacade.isLoggedIn()) {
			Object input = new Object();
			NetClient.request(mActivity, UserApi.userInfoApi, input, new NetCallback<UserInfoBaseOutput>() {
				@Override
				public void onSuccess(UserInfoBaseOutput t, boolean isCache) {
					handleBaseInfo(t, isCache);
				}

				@Override
				public void onError(NetError error) {
				}

				public void handleBaseInfo(UserInfoBaseOutput userInfoBaseOutput, boolean isCache) {
					if (userInfoBaseOutput != null) {
						if (userInfoBaseOutput.base != null) {
							UserInfoOutput userInfo = userInfoBaseOutput.base;
							checkAuthThenApply(userInfo);
						}
					}
				}
			});
		}
	}

	/**
	 * 请求推荐列表
	 */
    private void loadRecommendStatus() {
        // A non-empty list marks interests as edited; null or empty resets hasRecommend to false.
        // An error leaves the label as it was.
        UserInfoInput input = new UserInfoInput();
        input.memberId = LoginFacade.getMemberId();
        NetClient.request(mActivity, UserApi.recommendApi, input, new NetCallback<List<RecommendOutput>>() {
            @Override
            public void onSuccess(List<RecommendOutput> t, boolean isCache) {
                if (t != null && t.size() !=0) {
                    hasRecommend = true;
                } else {
                    hasRecommend = false;
                }

                if (hasRecommend) {
                    recommendText.setText(mActivity.getResources().getString(UserResources.StringRes2.user_info_interest_edited));
                } else {
                    recommendText.setText(mActivity.getResources().getString(UserResources.StringRes2.user_info_editable));
                }
            }

            @Override
            public void onError(NetError error) {
            }
		});
	}

	/**
	 * 显示选择图片对话框
	 */
	protected void showChoosePicDialog() {
		ChoosePicDialogFragment choosePicDialogFragment = new ChoosePicDialogFragment();
		choosePicDialogFragment.setListener(this);

		// The dialog is shown only if BaseUtils reports the activity is not destroyed;
		// cameraPending is reset each time it opens.
		if (!BaseUtils.isActivityDestroyed(mActivity)) {
			cameraPending = false;
			choosePicDialogFragment.show(getSupportFragmentManager(), "choose_pic");
		}
	}


	/**
	 * 照相选中
	 */
	@Override
	public void onCameraSelect() {
		// Both storage permissions must be held; otherwise they are requested under code 400, and
		// onRequestPermissionsResult continues through openWithStorage to openCamera.
		int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionCheck2 = ContextCompat.checkSelfPermission(mActivity,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED
				&& permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
			openCamera();

		} else {
			ActivityCompat.requestPermissions(mActivity, new String[]{
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE},
					400);
		}
	}

	/**
	 * 打开照相机
	 */
	public void openCamera() {
		// Camera permission is checked separately, after storage. A refusal resets cameraPending
		// and calls onCancel, which only logs.
		cameraPending = true;
		if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
			PermissionUtils.requestPermission(mActivity, Manifest.permission.CAMERA,
					new PermissionUtils.PermissionCallback2() {
						@Override
						public void onPermissionRequest(boolean state, String permission) {
							if (state) {
								startCameraCapture();
							} else {
								cameraPending = false;
								onCancel();
							}
						}

						@Override
						public void onPermissionRequest(boolean state, @NonNull String[] permissions, int[] grantResults) {
						}
					});
		} else {
			startCameraCapture();
		}
	}

	/**
	 * 打开相册
	 */
	public void openGallery() {
		// The gallery needs no camera permission, so it goes straight to the picker.
		cameraPending = true;
		startGalleryPick();
	}


	/**
	 * 打开照相机
	 */
	private void startCameraCapture() {
		// Nothing starts unless external storage is mounted and a URI could be made. The URI is
		// kept in photoUri so the camera result branch can hand it to the crop screen.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			this.photoUri = createPhotoUri();
			if (photoUri != null) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, cameraRequestCode);
			}
		}
	}

	/**
	 * 新建uri
	 * @return
	 */
	private Uri createPhotoUri(){
		photoUri = Uri.parse("file://" + mActivity.getExternalCacheDir() + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis())+".jpg");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			photoUri = FileProvider.getUriForFile(mActivity,
							"cn.prilafen.host.fileProvider",
							new File(Objects.requireNonNull(photoUri.getPath())));
		}
		return photoUri;
	}

	/**
	 * 从相册选取图片
	 */
	@Override
	public void onFileSelect() {
		// Same storage check as the camera, under code 500, which leads to openGallery.
		int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionCheck2 = ContextCompat.checkSelfPermission(mActivity,
				Manifest.permission.READ_EXTERNAL_STORAGE);

		if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
			openGallery();

		} else {
			ActivityCompat.requestPermissions(mActivity, new String[]{
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE},
					500);
		}
	}

	/**
	 * 取消选择相机或者相册
	 */
	@Override
	public void onCancel() {
		// Only logs; no state is reset here.
		Logger.debug("TAG", "choose dialog dismiss");
		if (cameraPending) {

		}
	}

	/**
	 * 启动系统相册选择图片
	 */
	private void startGalleryPick() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType(imageMimeType);
			startActivityForResult(intent, galleryRequestCode);
		}
	}

	/**
	 * 准备头像目录
	 */
	private void prepareHeadIconFiles() {
		// headIconFile first points at the directory so it can be created, then is reassigned to
		// the file inside it.
		headIconFile = new File(HEAD_ICON_DIR);
		if (!headIconFile.exists()) {
			headIconFile.mkdirs();
		}
		headIconFile = new File(HEAD_ICON_DIR, headIconName);
		clipIconFile= new File(HEAD_ICON_DIR, clipIconName);
	}

	/**
	 * 启动Activity的回调方法
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The nickname branch tests resultCode, not requestCode, so any result returned with code
		// 200 sets the nickname from the callback extra. The switch below handles the picture flow
		// on requestCode regardless of that branch.
		if (resultCode == 200) {
			nicknameText.setText(data.getStringExtra("INTENT_INFO_NICKNAME_CALLBACK"));

		} else if (requestCode == 400 || requestCode == 500) {
			openWithStorage(requestCode);
		}

		Bitmap bitmap;
		switch (requestCode) {
			// The picked image's URI string is passed to the crop screen as the original path.
			case galleryRequestCode:
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri originalUri = data.getData();
					String originalUri2 = originalUri.toString();
					startCropActivity(originalUri2);
				}
				break;
			// Uses the photoUri set before the camera started, since the capture was written to
			// that URI.
			case cameraRequestCode:
				if (resultCode == Activity.RESULT_OK) {
					String photoUri2 = photoUri.toString();
					startCropActivity(photoUri2);
				}
				break;
			// Decodes clipIconFile and only shows it; nothing is uploaded on this code.
			case cropRequestCode:
				if (resultCode == Activity.RESULT_OK) {
					bitmap = NBSBitmapFactoryInstrumentation.decodeFile(clipIconFile.getAbsolutePath());
					showAvatar(bitmap);
				}
				break;
			// Reads the crop back from clipIconFile, the path given to TakePicActivity, then shows
			// and uploads it.
			case cropResultRequestCode:
				if (resultCode == Activity.RESULT_OK) {
					bitmap = NBSBitmapFactoryInstrumentation.decodeFile(clipIconFile.getAbsolutePath());
					showAvatar(bitmap);
					uploadAvatar(bitmap);
				}
				break;
		}
	}

	/**
	 * 裁剪
	 * @param imagePathOriginal
	 */
	protected void startCropActivity(String imagePathOriginal) {
		// The crop target path is sent only when clipIconFile has been set by
		// prepareHeadIconFiles; the result comes back on cropResultRequestCode.
		Intent intent = new Intent(this, TakePicActivity.class);
		intent.putExtra("image_path_original", imagePathOriginal);
		if (clipIconFile!= null) {
			intent.putExtra("image_path_after_crop", clipIconFile.getAbsolutePath());
		}
		startActivityForResult(intent, cropResultRequestCode);
	}

	/**
	 * 保存地区编码
	 */
	private void saveAddressDefault() {
		// Sends the area built by initLocationData when provinceData has a name and cityData
		// exists; otherwise nothing is sent. A city level of 4 shifts the levels: the province
		// name and code are reused for the city, and the city entry becomes the district.
		AddressDefaultInput input = new AddressDefaultInput();
		if (provinceData != null && !TextUtils.isEmpty(provinceData.display) && cityData != null) {
			if (cityData.level != 4) {
				input.provinceName = provinceData.display;
				input.cityName = cityData.display;
				input.districtName = districtData.display;
				// Each long code goes through String.valueOf and Integer.parseInt, so a code above
				// Integer.MAX_VALUE throws. The catch logs it and the remaining codes stay unset;
				// for example, 110105 passes while 3000000000 stops at that field.
				try {
					input.provinceCode = Integer.parseInt(String.valueOf(provinceData.currentId));
					input.cityCode = Integer.parseInt(String.valueOf(cityData.currentId));
					input.districtCode = Integer.parseInt(String.valueOf(districtData.currentId));
				} catch (Exception e) {
					Logger.error("Error", e.getMessage());
				}
			} else {
				input.provinceName = provinceData.display;
				input.cityName = provinceData.display;
				input.districtName = cityData.display;
				try {
					input.provinceCode = Integer.parseInt(String.valueOf(provinceData.currentId));
					input.cityCode = Integer.parseInt(String.valueOf(provinceData.currentId));
					input.districtCode = Integer.parseInt(String.valueOf(cityData.currentId));
				} catch (Exception e) {
					Logger.error("Error", e.getMessage());
				}
			}
			// The false flag means a returned avatarUrl is not applied to the icon.
			updateAddress(input, false);
		}
	}
	/**
	 * 保存头像
	 * @param bitmap
	 */
	public void uploadAvatar(Bitmap bitmap) {
		// Bytes come from ImageSaver.toBytes. The true flag lets the reply's avatarUrl replace the
		// locally decoded bitmap.
		UserInfoOutput input = new UserInfoOutput();
		input.imageData = ImageSaver.toBytes(bitmap);
		input.imageFormat = avatarImageFormat;
		updateUserInfo(input, true);
	}

	/**
	 * 保存生日
	 * @param year
	 * @param month
	 * @param day
	 */
	private void saveBirthday(WheelData year, WheelData month, WheelData day){
		UserInfoOutput input = new UserInfoOutput();
		// Joins the three wheel displays with hyphens, for example 1990, 05 and 12 give
		// 1990-05-12. No padding is added, so the text is exactly what the wheels display.
		input.birthday = year.display + "-" + month.display + "-" + day.display;
		updateUserInfo(input, false);
	}

	/**
	 *  保存地区
	 * @param provice
	 * @param city
	 * @param district
	 */
	private void saveArea(WheelData provice, WheelData city, WheelData district){
		UserInfoOutput input = new UserInfoOutput();
		// An empty province display sends nothing. City level 4 shifts the levels the same way as
		// in saveAddressDefault, and parse failures are logged the same way.
		if (!TextUtils.isEmpty(provice.display)) {
			if (city.level != 4) {
				input.provinceName = provice.display;
				input.cityName= city.display;
				input.districtName = district.display;
				try {
					input.provinceCode = Integer.parseInt(String.valueOf(provice.currentId));
					input.cityCode = Integer.parseInt(String.valueOf(city.currentId));
					input.districtCode = Integer.parseInt(String.valueOf(district.currentId));
				} catch (Exception e) {
					Logger.error("Error", e.getMessage());
				}
			} else {
				input.provinceName = provice.display;
				input.cityName = provice.display;
				input.districtName = city.display;
				try {
					input.provinceCode = Integer.parseInt(String.valueOf(provice.currentId));
					input.cityCode = Integer.parseInt(String.valueOf(provice.currentId));
					input.districtCode = Integer.parseInt(String.valueOf(city.currentId));
				} catch (Exception e) {
					Logger.error("Error", e.getMessage());
				}
			}
			updateUserInfo(input, false);
		}
	}

	/**
	 * 保存学历或者性别
	 * @param key
	 * @param curretnValue
	 */
	public void saveEducation(int key, String curretnValue) {
		// 男 and 女 come from the gender picker and become gender M or F; any other non-empty text
		// is an education choice sent as eduCode and eduName. The request is still sent when
		// neither field was set.
		UserInfoOutput input = new UserInfoOutput();
		if(curretnValue.equals("男") || curretnValue.equals("女")){
			if(curretnValue.equals("男")){
				input.gender = "M";
			}else{
				input.gender = "F";
			}
		}else{
			if(curretnValue != null && !curretnValue.isEmpty()){
				input.eduCode = key;
				input.eduName = curretnValue;
			}
		}
		updateUserInfo(input, false);
	}

	/**
	 * 保存用户信息
	 * @param input
	 */
	public void updateUserInfo(UserInfoOutput input, final Boolean isUploadAvatar){
		// Failures show the error message as a toast. A returned avatarUrl is applied to iconView
		// only when isUploadAvatar is true, so non-avatar saves do not touch the icon.
		NetClient.request(mActivity, UserApi.updateUserApi, input, new NetCallback<EditNicknameInput>() {
			@Override
			public void onSuccess(EditNicknameInput t, boolean isCache) {
				handleUpdate(t, isCache);
			}

			@Override
			public void onError(NetError error) {
				ToastUtils.show(mActivity, error.getMessage());
			}

			public void handleUpdate(EditNicknameInput t, boolean isCache) {
				if (t == null) {
					return;
				}
				if (! isUploadAvatar) {
					if (t.avatarUrl != null) {
					}
				} else {
					if (t.avatarUrl != null) {
						iconView.setImageURL(t.avatarUrl);
					}
				}
			}

		});
	}

	/**
	 * 更新地址信息
	 * @param input
	 */
	public void updateAddress(AddressDefaultInput input, final Boolean isUploadAvatar){
		// Uses the same update endpoint as updateUserInfo but with an AddressDefaultInput body;
		// saveAddressDefault passes false, so the reply leaves the views unchanged.
		NetClient.request(mActivity, UserApi.updateUserApi, input, new NetCallback<EditNicknameInput>() {

			@Override
			public void onSuccess(EditNicknameInput t, boolean isCache) {
				handleUpdate(t, isCache);
			}

			@Override
			public void onError(NetError error) {
				ToastUtils.show(mActivity, error.getMessage());
			}

			public void handleUpdate(EditNicknameInput t, boolean isCache) {
				if (t == null) {
					return;
				}
				if (! isUploadAvatar) {
					if (t.avatarUrl != null) {
					}
				} else {
					if (t.avatarUrl != null) {
						iconView.setImageURL(t.avatarUrl);
					}
				}
			}
		});
	}


	/**
	 * 认证状态返回
	 *
	 * @param userInfo 用户信息
	 */
	private void checkAuthThenApply(final UserInfoOutput userInfo) {
		// The views are filled only after this reply. An auth error shows a toast and leaves the
		// profile unapplied, and a null reply also skips applyUserInfo.
		QueryAuthStatusInput input = new QueryAuthStatusInput();
		input.bizType = 0;
		input.authType = 0;
		NetClient.request(mActivity, UserApi.authStatusApi, input, new NetCallback<QueryAuthStatusOutput>() {
			@Override
			public void onSuccess(QueryAuthStatusOutput t, boolean isCache) {
				handleAuthStatus(t, isCache);
			}

			@Override
			public void onError(NetError error) {
				ToastUtils.show(mActivity, "Error");
			}

			public void handleAuthStatus(QueryAuthStatusOutput t, boolean isCache) {
				dismissProgressDialog();

				if (t != null) {
				    // The first item with code 4 and authState 1 sets hasAuth and applies the
				    // profile; otherwise hasAuth ends false. With an empty items list the loop
				    // does nothing and hasAuth keeps its earlier value.
				    for (int i = 0; i <  t.items.size(); i++) {
				        if (t.items.get(i).code == 4 && t.items.get(i).authState == 1) {
                            hasAuth = true;
                            applyUserInfo(userInfo);
				            return;
                        } else {
                            hasAuth = false;
                        }
                    }
                    applyUserInfo(userInfo);
                }
			}
		});
	}

	/**
	 * 所在地区
	 * @param district
	 * @return
	 */
	public  long loadAreaCode(String district) {
		// Reads the amap_code.json asset in 1024-char chunks. It walks the provinces, each
		// province's city list under district or districts, and each city's districts array, and
		// returns the parsed adCode of the first area whose name equals the argument. Not found,
		// IO errors and JSON errors all give 0; the stream is closed in finally.
		InputStream inputStream = null;
		StringBuffer sb = new StringBuffer();
		String s = "amap_code.json";
		try {
			inputStream = getAssets().open(s);
			InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
			char[] buf = new char[1024];
			int byteCount = 0;
			while ((byteCount = reader.read(buf)) != -1) {
				sb.append(buf, 0, byteCount);
			}
			JSONArray jsonArray = NBSJSONArrayInstrumentation.init(sb.toString());
			String provice[] = new String[jsonArray.length()];
			for (int i = 0; i < provice.length; i++) {
				JSONObject prov = jsonArray.getJSONObject(i);
				JSONArray cities = new JSONArray();
				if (prov.has("district")){
					cities = prov.getJSONArray("district");
				}else if (prov.has("districts")){
					cities = prov.getJSONArray("districts");
				}
				String cit[] = null;
				if (cities != null) {
					cit = new String[cities.length()];
					for (int j = 0; j < cit.length; j++) {
					 	JSONArray areas = cities.getJSONObject(j).getJSONArray("districts");
						String are[] = new String[areas.length()];
						for (int k = 0; k < are.length; k++) {
					 		JSONObject areaObj = areas.getJSONObject(k);
					 		if (areaObj != null) {
                                if (areaObj.getString("name").equals(district)) {
                                    return Formatter2.parseLong(areaObj.getString("adCode"));
                                }
                            }
						}
					}
				}
			}
		}catch (IOException e) {
			Logger.error("Error", e.getMessage());
			return 0;
		}catch (JSONException e) {
			Logger.error("Error", e.getMessage());
			return 0;
		}finally {
			if (inputStream != null){
				try {
					inputStream.close();
				}catch (IOException e){
					Logger.error("Error", e.getMessage());
				}
			}
		}
		return 0;
	}

	/**
	 * 所在地位置信息
	 * @param id
	 * @param haveDis
	 * @return
	 */
	public Boolean locateAreaPosition(long id, Boolean haveDis) {
		// Matches a six-digit code against the area table at
		// CityPickerPresenter.AMAP_CODE_JSON_PATH by digit groups and stores the positions it
		// finds in the three index fields. Any other length, or an IO or JSON error, returns
		// false.
		InputStream inputStream =null;
		String areaCode = String.valueOf(id);
		Boolean returnvalue;
		provinceIndex = 0;
		cityIndex = 0;
		districtIndex = 0;
		try {
			if (areaCode.length() == 6) {
				StringBuffer sb = new StringBuffer();
				inputStream = new FileInputStream(CityPickerPresenter.AMAP_CODE_JSON_PATH);

				InputStreamReader streamReader = new InputStreamReader(inputStream, "utf-8");
				BufferedReader bufferedReader = new BufferedReader(streamReader);
				String str;
				while ((str = bufferedReader.readLine()) != null) {
					sb.append(str);
				}
				JSONArray jsonArray = NBSJSONArrayInstrumentation.init(sb.toString());
				String provice[] = new String[jsonArray.length()];
				// With haveDis true, code 110105 matches a province whose adCode starts with 11,
				// then a city whose digits 2 to 4 are 01, then a district ending in 05. It returns
				// true only on a district hit; a partial match still leaves provinceIndex and
				// cityIndex set.
				if (haveDis) {
					for (int i = 0; i < provice.length; i++) {
						if (jsonArray.getJSONObject(i).getString("adCode").substring(0, 2).equals(areaCode.substring(0, 2))) {
							provinceIndex = i;
							JSONObject prov = jsonArray.getJSONObject(i);
							JSONArray cities = new JSONArray();
							if (prov.has("district")) {
								cities = prov.getJSONArray("district");
							} else if (prov.has("districts")) {
								cities = prov.getJSONArray("districts");
							}
							String cit[] = null;
							if (cities != null) {
								cit = new String[cities.length()];
								for (int j = 0; j < cit.length; j++) {
									if (cities.getJSONObject(j).getString("adCode").substring(2, 4).equals(areaCode.substring(2, 4))) {
										cityIndex = j;
										JSONArray areas = cities.getJSONObject(j).getJSONArray("districts");
										String are[] = new String[areas.length()];
										for (int k = 0; k < are.length; k++) {
											if (areas.getJSONObject(k).getString("adCode").substring(4).equals(areaCode.substring(4))) {
												districtIndex = k;
												returnvalue = true;
												return returnvalue;
											}
										}
									}
								}
							}
						}
					}
					returnvalue = false;
					return returnvalue;

				} else {
					// Without the district level, the city must match every digit after the first
					// two; for example, 110100 needs a city adCode ending in 0100.
					for (int i = 0; i < provice.length; i++) {
						if (jsonArray.getJSONObject(i).getString("adCode").substring(0, 2).equals(areaCode.substring(0, 2))) {
							provinceIndex = i;
							JSONObject prov = jsonArray.getJSONObject(i);
							JSONArray cities = new JSONArray();
							if (prov.has("district")) {
								cities = prov.getJSONArray("district");
							} else if (prov.has("districts")) {
								cities = prov.getJSONArray("districts");
							}
							String cit[] = null;
							if (cities != null) {
								cit = new String[cities.length()];
								for (int j = 0; j < cit.length; j++) {
									if (cities.getJSONObject(j).getString("adCode").substring(2).equals(areaCode.substring(2))) {
										cityIndex = j;
										returnvalue = true;
										return returnvalue;
									}
								}
							}
						}
					}
					returnvalue = false;
					return returnvalue;
				}
			}
		} catch (IOException e) {
			Logger.error("Error", e.getMessage());
		} catch (JSONException e) {
			Logger.error("Error", e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.error("Error", e.getMessage());
				}
			}
		}
		// Reached for codes that are not six digits long and after a caught IO or JSON error; the
		// indices stay at 0 unless a partial match had already set them.
		return false;
	}

	/**
	 * 生日
	 */
	private PersonalSelectDateView.ItemOnClickListener birthdaySelectListener = new PersonalSelectDateView.ItemOnClickListener() {
		// The birthday row passes its year, month and day wheels in the province, city and
		// district slots.
		@Override
		public void onItemClick(WheelData provice, WheelData city, WheelData district) {
			showDatePicker(provice, city, district);
		}

	};

	/**
	 * 学历、性别
	 */
	private PersonalSelectItemView.ItemOnClickListener itemSelectListener = new PersonalSelectItemView.ItemOnClickListener() {
		@Override
		public void onItemClick(PersonalSelectItemView view,String[] selectValues, List<ConfigValue> mData) {
			// selectValues[0] is the current selection, which starts as an empty string from
			// setSelectValue.
			showSinglePicker(view, selectValues[0], mData);
		}

	};

	/**
	 *所在地区
	 */
	private PersonalSelectDateView.ItemOnClickListener areaSelectListener = new PersonalSelectDateView.ItemOnClickListener() {
		@Override
		public void onItemClick(WheelData provice, WheelData city, WheelData district) {
			// Opens the shared area dialog with the row's current wheels; they are used only when
			// the dialog is first built.
			showAreaPicker(provice, city, district);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The NBS tracing start and end hooks bracket each lifecycle call in the methods below.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	/**
	 * Receives message what 1 from loadDistrictCode and finishes the location row on the activity
	 * it is given; other messages and a null activity are ignored.
	 */
	private static class InfoHandler extends WeakActivityHandler<UserInfoActivity> {

		public InfoHandler(UserInfoActivity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(UserInfoActivity activity, Message msg) {
			if (msg != null && activity != null && msg.what == 1) {
				// The locate call reads activity.districtCode, which the worker thread wrote
				// before posting; the district wheel is built from the same value carried in
				// msg.obj.
				boolean ok = activity.locateAreaPosition(activity.districtCode, !activity.provinceName.equals(activity.cityName));
				if (ok) {
					activity.locationView.setmDistrict(activity.buildWheelData(activity.districtName, (Long) msg.obj));
					activity.locationView.updateValue();
				}
			}
		}
	}
}
