/*
 * Collects a personal-information form (address, education, marital status, two contacts, career
 * and email), validates it and posts it as a PersonAuthRequest. Whenever the screen stops without
 * a successful submit, a draft is cached in CertPreferences under PERSON_CACHE. initData loads the
 * global configuration LOCAL_FIRST, binds each option list to its select row through
 * applyConfigItems, then restores the cached draft; loadAddressLocation fills the address wheels
 * from LocationCache or starts a location request whose result re-enters it. Wheel positions come
 * from fillAddressIndexes and findAdCodeByName, which parse the whole area-code JSON file on each
 * call; the name lookup runs on a worker thread and hands its code back through DistrictHandler.
 * Contact rows keep a [name, phone] pair as their select value, kept in step by text watchers, the
 * system contact picker and restore, and the draft cache reads that pair back.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.presenter.CertBillHelper;
import cn.prilafen.android.cert.customview.PersonalEditItemView;
import cn.prilafen.android.cert.customview.PersonalSelectAreaView;
import cn.prilafen.android.cert.customview.PersonalSelectItemView;
import cn.prilafen.android.cert.model.AuthStatusUrlOutput;
import cn.prilafen.android.cert.model.CertPersonContactInfoOutput;
import cn.prilafen.android.cert.model.PersonAuthInfo;
import cn.prilafen.android.cert.model.PersonAuthRequest;
import cn.prilafen.android.cert.model.PersonBaseInfo;
import cn.prilafen.android.cert.model.PersonCareerInfo;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.utils.CertPersonContactInfoProcessor;
import cn.prilafen.android.cert.utils.CertPreferences;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.cert.view.PersonalInfoView;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.ConfigValue;
import cn.prilafen.android.lib.base.beans.GlobalConfigItem;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.config.ConfigLoader;
import cn.prilafen.android.lib.base.config.LoadStrategy;
import cn.prilafen.android.lib.base.contact.ContactsPermission;
import cn.prilafen.android.lib.base.contact.ContactsSync;
import cn.prilafen.android.lib.base.dialog.AreaPickerDialog;
import cn.prilafen.android.lib.base.location.LocationInfo;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationManager;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.looppicker.SingleItemPickerDialog;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 *
 */
public class CertPersonalInfoActivity extends CertBaseActivity implements PersonalInfoView, LocationListener {
    /**
     * The hint view and the two module layouts are measured once, after the first layout pass, to
     * build scrollOffsets for scrollToSection.
     */
    private TextView authHintView;
    private LinearLayout baseInfoModule;
    private LinearLayout relationContactModule;
    /**
     * Resolved once when the class loads, from the application files directory, so BaseConfig must
     * already hold the app context by then; fillAddressIndexes and findAdCodeByName both read the
     * area-code JSON from this path.
     */
    public static final String amapCodePath = BaseConfig.getAppContext().getFilesDir() + File.separator + "amap_code.json";
    /**
     * Created in getIntentData only when an intent is present, and configured there with the
     * inherited bizType and onlyOnce values.
     */
    private CertBillHelper certHelper;
    private ScrollView contentScrollView;
    /**
     * Read from the person_auth_status extra with default 2; the values 1 and 4 let back
     * navigation leave without confirmation, and every other value goes through confirmExit.
     */
    private int personAuthStatus;
    /**
     * Set only after the server accepts the submission, so onStop stops writing the draft cache
     * once the form has gone through.
     */
    private boolean authSubmitted;

    private PersonalSelectItemView educationView;
    /**
     * Car row keys: picking 2 hides the plate-number field and its divider; on restore a cached
     * cardNo of "-1" maps to key -1, a non-empty plate to key 1 and an empty plate to key 2.
     */
    private PersonalSelectItemView carView;
    private View carDivider;//车牌号分割
    private PersonalEditItemView carNumView;

    /**
     * Bank-count row: picking key 0 hides the max-quota row and the bank divider;
     * hideOptionalViews starts these views hidden.
     */
    private PersonalSelectItemView bankNumView;
    private View bankDivider;
    private View quotaDivider;
    private PersonalSelectItemView maxQuotaView;


    /**
     * Holds the province, city and district WheelData that submit, the draft cache and the area
     * picker all read.
     */
    private PersonalSelectAreaView addressView;
    private EditText detailAddressEdit;
    private PersonalSelectItemView maritalStatusView;
    private PersonalSelectItemView relationView;
    private PersonalSelectItemView relationContactView;
    private PersonalSelectItemView emergencyRelationView;
    private PersonalSelectItemView emergencyContactView;
    /**
     * Name fields paired with relationContactView and emergencyContactView; their text watchers
     * copy a typed name into slot 0 of the paired row's [name, phone] select value.
     */
    private PersonalEditItemView relationNameFirstView;
    private PersonalEditItemView relationNameSecondView;

    private PersonalSelectItemView careerTypeView;
    private PersonalSelectItemView companyTypeView;
    private PersonalSelectItemView earnMoneyView;
    private PersonalEditItemView workPlaceView;
    private PersonalEditItemView companyPhoneView;
    private PersonalEditItemView emailView;
    private TextView getQuotaView;

    /**
     * The area dialog and the single-item dialog are each built lazily on first use and then
     * reused for every later call.
     */
    private AreaPickerDialog.Builder areaPickerBuilder;
    private AreaPickerDialog areaPickerDialog;
    private SingleItemPickerDialog.Builder singleItemDialogBuilder;
    private SingleItemPickerDialog singleItemDialog;
    /**
     * Option lists kept from the configuration loader callback; null until a load returns a
     * non-empty list.
     */
    private List<GlobalConfigItem> configItems;
    private CertPersonContactInfoProcessor contactInfoProcessor;

    /**
     * Guards the contact preload in pickContact; the preload thread sets it just before calling
     * ContactsSync.preload.
     */
    private boolean contactsLoaded;
    /**
     * Tag of the contact row that opened the system picker, relation or imergency as set by
     * resetSelectItem; handleContactResult and resolveContactName branch on it.
     */
    private String currentContactType;

    /**
     * Wheel positions written by fillAddressIndexes, which first resets all three to 0, and read
     * by showAreaPicker to restore the dialog's selection.
     */
    private int provinceIndex, cityIndex, districtIndex;
    /**
     * Names and district code taken from LocationCache or from the background name lookup;
     * DistrictHandler reads them back when that lookup finishes.
     */
    private String districtName, provinceName, cityName;
    private long districtCode;
    /**
     * True while a location result is awaited; onLocationFinished clears it whether or not the
     * request succeeded.
     */
    private boolean locating;
    /**
     * When true, submit fills any empty province, city or district with the placeholder literal;
     * cleared when an area is confirmed in the picker or a draft is restored.
     */
    private boolean addressUnknown = false;
    /**
     * True when the last change to the matching name field happened while it had focus; a contact
     * picked afterwards then keeps the typed name and only replaces the phone.
     */
    private boolean relationNameEdited = false;
    private boolean emergencyNameEdited = false;

    /**
     * Bound to this activity; receives the district code that loadDistrictCodeAsync finds on its
     * worker thread.
     */
    private final DistrictHandler districtHandler = new DistrictHandler(this);

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_certification_personal_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cert_person_information;
    }

    @Override
    protected int getBizCode() {
        // Returns 4, the same value postPersonAuth passes to finishAuth as its second argument.
        return 4;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            certHelper = new CertBillHelper(this);
            certHelper.setBizType(bizType);
            certHelper.setOnlyOnce(onlyOnce);
            // Defaults to 2 when the extra is absent; 2 is neither 1 nor 4, so a back press then
            // asks for confirmation.
            personAuthStatus = getIntent().getIntExtra("person_auth_status", 2);
        }
    }

    @Override
    protected boolean onTitleBack() {
        CertTracker.track("090010009001", "");
        // Returning true consumes the back event after showing confirmExit; returning false lets
        // onBackPressed finish the activity directly.
        if (1 != personAuthStatus && 4 != personAuthStatus) {
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The ScrollView that scrollToSection moves when validation fails.
        contentScrollView = (ScrollView) findById(R.id.sv_contetn_scrollview);
        educationView = findViewById(R.id.piv_education);
        carView = findViewById(R.id.piv_car);
        carDivider = findViewById(R.id.v_car_divider);
        carNumView = findViewById(R.id.pev_car_num);
        bankNumView = findViewById(R.id.piv_bank_num);
        bankDivider = findViewById(R.id.v_bank_divider);
        maxQuotaView = findViewById(R.id.piv_max_quota);
        quotaDivider = findViewById(R.id.v_quota_divider);
        addressView = findViewById(R.id.piv_address);
        detailAddressEdit = findViewById(R.id.et_detail_address);
        detailAddressEdit.setFilters(CertUtils.getEmojiFilters());
        maritalStatusView = findViewById(R.id.piv_marriage);
        relationNameFirstView = findViewById(R.id.pev_relation_name_first);
        relationNameSecondView = findViewById(R.id.pev_relation_name_second);
        relationView = findViewById(R.id.piv_relation);
        relationContactView = findViewById(R.id.piv_relation_contact);
        emergencyRelationView = findViewById(R.id.piv_imergency);
        emergencyContactView = findViewById(R.id.piv_imergency_contact);
        careerTypeView = findViewById(R.id.piv_career_type);
        companyTypeView = findViewById(R.id.piv_company_type);
        earnMoneyView = findViewById(R.id.piv_earn_money);
        workPlaceView = findViewById(R.id.pev_work_place);
        companyPhoneView = findViewById(R.id.pev_phone);
        companyPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        emailView = findViewById(R.id.pev_email);
        emailView.setImeOption(EditorInfo.IME_ACTION_DONE);


        getQuotaView = findViewById(R.id.tv_get_quota);
        // The activity is the click listener; onClick sends this button to submitPersonInfo and
        // every other view to the base class.
        getQuotaView.setOnClickListener(this);

        relationNameFirstView.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Focus separates typing from programmatic setValue calls: a change made
                        // while focused marks the name as edited and rebuilds the pair as [typed
                        // name, current phone], while a change without focus clears the flag.
                        if (relationNameFirstView.getEditText().hasFocus()) {
                            relationNameEdited = true;
                            relationContactView.setSelectValue(new String[]{relationNameFirstView.getValue(), relationContactView.getValue()});
                        } else {
                            relationNameEdited = false;
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
        });

        relationNameSecondView.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same rule as the first watcher, applied to the second contact,
                        // emergencyContactView and emergencyNameEdited.
                        if (relationNameSecondView.getEditText().hasFocus()) {
                            emergencyNameEdited = true;
                            emergencyContactView.setSelectValue(new String[]{relationNameSecondView.getValue(), emergencyContactView.getValue()});
                        } else {
                            emergencyNameEdited = false;
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
        });


        authHintView = findViewById(R.id.tv_personal_auth_hint);
        baseInfoModule = findViewById(R.id.ll_base_info_module);
        relationContactModule = findViewById(R.id.ll_relation_contact_module);

        // The bank-count, max-quota and divider views start hidden; the picker callback and
        // restore show the quota row again only for a positive or non-zero bank count.
        hideOptionalViews();
    }

    /**
     * Gives both contact rows their tag, an empty [name, phone] pair and the contact-pick
     * listener, then binds each non-null configuration item whose key matches a known row to that
     * row's option list. Unknown keys are ignored, and a null list leaves all config rows unbound.
     * Called from the config callback before the cached draft is restored, so restored keys land
     * on rows that already carry their options.
     */
    private void applyConfigItems() {
        resetSelectItem(relationContactView, "relation");
        relationContactView.setOnItemSelectListener(relationContactListener);
        resetSelectItem(emergencyContactView, "imergency");
        emergencyContactView.setOnItemSelectListener(emergencyContactListener);
        if (null != configItems) {
            for (GlobalConfigItem configItem : configItems) {
                if (null == configItem) {
                    continue;
                }
                switch (configItem.configurationKey) {
                    case "education":
                        bindConfigSelect(educationView, configItem, "education");
                        break;
                    case "haveCar":
                        // haveCar uses booleanSelectListener; the key picked there drives the
                        // plate-number visibility in showSingleItemPicker.
                        bindBooleanConfigSelect(carView, configItem, "haveCar");
                        break;
                    case "creditCardBankCount":
                        bindConfigSelect(bankNumView, configItem, "creditCardBankCount");
                        break;
                    case "creditCardQuotaLimit":
                        bindConfigSelect(maxQuotaView, configItem, "creditCardQuotaLimit");
                        break;
                    case "kindreds":
                        bindConfigSelect(relationView, configItem, "kindreds");
                        break;
                    case "relationshipType":
                        bindConfigSelect(emergencyRelationView, configItem, "relationshipType");
                        break;
                    case "maritalStatus":
                        bindConfigSelect(maritalStatusView, configItem, "maritalStatus");
                        break;
                    case "personalIncomeGroup":
                        bindConfigSelect(earnMoneyView, configItem, "personalIncomeGroup");
                        break;
                    case "industryCategory":
                        bindConfigSelect(careerTypeView, configItem, "relationshipType");
                        break;
                    case "enterprisenature":
                        bindConfigSelect(companyTypeView, configItem, "relationshipType");
                        break;
                }
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();

        // The contact processor is created here, before any picker result can arrive in
        // handleContactResult.
        contactInfoProcessor = new CertPersonContactInfoProcessor(this);
        ConfigLoader configLoader = new ConfigLoader();
        // A null output, a null list or an empty list hides the whole form instead of showing rows
        // with no options.
        configLoader.load(new LoadStrategy.Callback<GlobalConfigOutput>() {
            @Override
            public void onResult(GlobalConfigOutput output) {
                if (null == output || null == output.configList || output.configList.isEmpty()) {
                    contentScrollView.setVisibility(View.GONE);
                } else {
                    configItems = output.configList;

                    applyConfigItems();
                    //restore person info from cache
                    if (CertPreferences.getObject("PERSON_CACHE", PersonAuthInfo.class) != null) {
                        restoreFromAuthInfo(CertPreferences.getObject("PERSON_CACHE", PersonAuthInfo.class));
                    }
                }
            }
        }, LoadStrategy.LoadMode.LOCAL_FIRST);
        // Offsets need measured heights, so they are computed in the first global layout pass and
        // the listener then removes itself; heights of 120, 800 and 400 give offsets 120, 920 and
        // 1320.
        authHintView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollOffsets[0] = authHintView.getMeasuredHeight();
                scrollOffsets[1] = scrollOffsets[0] + baseInfoModule.getMeasuredHeight();
                scrollOffsets[2] = scrollOffsets[1] + relationContactModule.getMeasuredHeight();
                authHintView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        loadAddressLocation();
    }

    /**
     * Sets the area click listener and, when isAuthed is false, either starts a location request
     * when every cached level equals the placeholder literal or fills the three wheels from
     * LocationCache. onLocationFinished calls this again after a successful fix, so the cache is
     * read a second time with whatever the fix stored.
     */
    private void loadAddressLocation() {
        addressView.setOnItemSelectListener(areaItemClickListener);
        if (!isAuthed) {
            if (!locating) {
                // The flag stays true until onLocationFinished runs.
                locating = true; //wait location result
            }
            //尝试从本地缓存中获取
            if (LocationCache.getProvince().equals("未知")
                    && LocationCache.getCity().equals("未知")
                    && LocationCache.getDistrict().equals("未知")) {
                // The activity registers itself as listener, so results come back through
                // onLocationFinished.
                LocationManager.getInstance().init(this, true);
                LocationManager.getInstance().startLocation(LocationMode.MULTY, this);
            } else {
                provinceName = LocationCache.getProvince();
                long provinceCode = Formatter2.parseLong(LocationCache.getProvinceCode());

                cityName = LocationCache.getCity();
                long cityCode = Formatter2.parseLong(LocationCache.getCityCode());

                districtName = LocationCache.getDistrict();
                // With a cached ad code the district code is parsed at once; otherwise the name
                // lookup runs in the background. districtCode then still holds its previous value
                // (0 on first use) when fillAddressIndexes runs below, and "0" is not six digits,
                // so that call returns false and the wheels get no names until DistrictHandler
                // applies the code it found.
                if (LocationCache.getAdCode() != null && !LocationCache.getAdCode().isEmpty()) {
                    districtCode = Formatter2.parseLong(LocationCache.getDistrictCode());
                } else {
                    loadDistrictCodeAsync();
                }
                // True when the province and city names differ, which selects the three-level
                // district match in fillAddressIndexes; equal names use the two-level city match.
                Boolean isEqual = !provinceName.equals(cityName);

                // buildWheelData with a null name leaves each wheel as built from an empty string
                // and drops the code as well.
                if (fillAddressIndexes(districtCode, isEqual)) {
                    addressView.setmProvice(buildWheelData(provinceName, provinceCode));
                    addressView.setmCity(buildWheelData(cityName, cityCode));
                    addressView.setmDistrict(buildWheelData(districtName, districtCode));
                } else { //若是配置文件中无匹配的，则不填充名称
                    addressView.setmProvice(buildWheelData(null, provinceCode));
                    addressView.setmCity(buildWheelData(null, cityCode));
                    addressView.setmDistrict(buildWheelData(null, districtCode));
                }
                addressView.updateValue();
            }
        }
    }


    /**
     * Runs findAdCodeByName on a new thread, stores the result in districtCode and posts it as
     * message 1 with the code boxed in obj, so all view updates happen in DistrictHandler rather
     * than on the worker. A name with no match yields 0, which fillAddressIndexes rejects.
     */
    public void loadDistrictCodeAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                districtCode = findAdCodeByName(districtName);
                Message msg = districtHandler.obtainMessage();
                msg.what = 1;
                msg.obj = districtCode;
                districtHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Starts from a WheelData built with an empty string and copies the name and code only when
     * the name is non-empty and not the placeholder literal; otherwise the code is dropped too, so
     * (null, 110000) returns a wheel without that id.
     */
    private WheelData buildWheelData(String display, long code) {
        WheelData wheelData = new WheelData("");
        if (!TextUtils.isEmpty(display) && !"未知".equals(display)) {
            wheelData.display = display;
            wheelData.currentId = code;
        }
        return wheelData;
    }

    /**
     * Scroll targets: index 0 is the top of the base-info module, 1 the top of the
     * relation-contact module, 2 the point just below that module; all stay 0 until the first
     * layout pass.
     */
    private int[] scrollOffsets = new int[3];

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_quota) {
            // Submit and the title back action report the same tracking id.
            submitPersonInfo();
            CertTracker.track("090010009001", "");
        } else {
            super.onClick(view);
        }
    }

    /**
     * Asks for READ_CONTACTS; on a grant, pickContact re-checks through ContactsPermission before
     * opening the picker, and a denial goes to the same denial handler.
     */
    private void requestContactPermission() {
        PermissionUtils.requestPermission(this, "android.permission.READ_CONTACTS", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean success, String permission) {
                super.onPermissionRequest(success, permission);
                if (success) {
                    pickContact();
                } else {
                    onContactPermissionDenied();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 98, the code pickContact starts the picker with,
        // reaches the contact handler; a cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 98:
                    handleContactResult(data);
                    break;
            }
        }
    }

    /**
     * Opens the system contact picker after confirming the permission again, so the picked contact
     * URI returns through onActivityResult.
     */
    private void pickContact() {
        if (!ContactsPermission.isGranted()) {
            onContactPermissionDenied();
            return;
        }
        // Contacts are preloaded on a background thread so the picker launch below does not wait
        // for it.
        if (!contactsLoaded) {
            //预加载联系人
            new Thread(new Runnable() {
                @Override
                public void run() {
                    contactsLoaded = true;
                    ContactsSync.preload(false);
                }
            }).start();
        }
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 98);
    }

    /**
     * Shared by a refused permission request, a failed ContactsPermission check and a processor
     * error; it shows the base-class progressDialog.
     */
    private void onContactPermissionDenied() {
        progressDialog.show();
    }

    /**
     * Loads the picked contact's name and phone through the processor and fills the row that
     * started the pick. When the paired name field is empty, or was not last typed into, the
     * contact's name replaces it. When the user typed a name, that name is kept and only the phone
     * changes. In every case the row's select value becomes the [name, phone] pair and its value
     * the phone, which submit and the draft cache read.
     */
    private void handleContactResult(Intent data) {
        Uri uri = data.getData();
        contactInfoProcessor.loadContact(uri, new CertPersonContactInfoProcessor.ContactCallback() {
            @Override
            public void onSuccess(CertPersonContactInfoOutput contactInfoOutput) {
                String name = resolveContactName(contactInfoOutput.contactName);
                // The literal text null counts as no name, as does an empty result from
                // resolveContactName.
                if (TextUtils.isEmpty(name) || "null".equals(name)) {
                    ToastUtils.show(mActivity, getString(R.string.cert_person_empty_contact));
                } else {
                    if ("relation" == currentContactType) {
                        if (relationNameFirstView.getValue().isEmpty()) {
                            relationNameFirstView.setValue(name);
                            relationNameEdited = false;
                            relationContactView.setSelectValue(new String[]{name, contactInfoOutput.phoneNumber});
                        } else if (!relationNameEdited) {
                            relationNameFirstView.setValue(name);
                            relationNameEdited = false;
                            relationContactView.setSelectValue(new String[]{name, contactInfoOutput.phoneNumber});
                        } else {
                            relationContactView.setSelectValue(new String[]{relationNameFirstView.getValue(), contactInfoOutput.phoneNumber});
                        }
                        relationContactView.setValue(contactInfoOutput.phoneNumber); // 如果是号码 在此填充
                    } else if ("imergency" == currentContactType) {
                        if (relationNameSecondView.getValue().isEmpty()) {
                            relationNameSecondView.setValue(name);
                            emergencyNameEdited = false;
                            emergencyContactView.setSelectValue(new String[]{name, contactInfoOutput.phoneNumber});
                        } else if (!emergencyNameEdited) {
                            relationNameSecondView.setValue(name);
                            emergencyNameEdited = false;
                            emergencyContactView.setSelectValue(new String[]{name, contactInfoOutput.phoneNumber});
                        } else {
                            emergencyContactView.setSelectValue(new String[]{relationNameSecondView.getValue(), contactInfoOutput.phoneNumber});
                        }
                        emergencyContactView.setValue(contactInfoOutput.phoneNumber);
                    }
                }
            }

            @Override
            public void onNoMatch() {
                // Reached when the contact yields no usable phone number; the user is told a phone
                // number is required.
                ToastUtils.show(mActivity, getString(R.string.cert_personal_info_must_phone_number));
                Logger.debug("contact", "read user contact error");
            }

            @Override
            public void onError() {
                onContactPermissionDenied();
                Logger.debug("contact", "permission failed");
            }
        });
    }

    /**
     * Filters the contact name with CertUtils.filterText and, when nothing remains, substitutes a
     * default label for the requesting row; for any other contact type an empty name stays empty
     * and the caller shows the empty-contact toast.
     */
    private String resolveContactName(String name) {
        name = CertUtils.filterText(name);
        if (TextUtils.isEmpty(name)) {
            if ("relation" == currentContactType) {
                name = getString(R.string.cert_contact_one);
            } else if ("imergency" == currentContactType) {
                name = getString(R.string.cert_contact_two);
            }
        }
        return name;
    }

    /**
     * ---监听器接口实现---
     */
    private PersonalSelectAreaView.ItemOnClickListener areaItemClickListener = new PersonalSelectAreaView.ItemOnClickListener() {
        @Override
        public void onItemClick(WheelData provice, WheelData city, WheelData district) {
            showAreaPicker(provice, city, district);
        }
    };

    /**
     * Opens the single-item picker preselected on slot 0 of the row's current select value.
     */
    private PersonalSelectItemView.ItemOnClickListener configSelectListener = new PersonalSelectItemView.ItemOnClickListener() {
        @Override
        public void onItemClick(PersonalSelectItemView view, String[] value, List<ConfigValue> options) {
            showSingleItemPicker(view, value[0], options);
        }
    };

    private PersonalSelectItemView.ItemOnClickListener booleanSelectListener = new PersonalSelectItemView.ItemOnClickListener() {
        @Override
        public void onItemClick(PersonalSelectItemView view, String[] value, List<ConfigValue> options) {
            showSingleItemPicker(view, value[0], options);
        }
    };

    /**
     * The row's tag, relation or imergency from resetSelectItem, is remembered so the asynchronous
     * picker result knows which row to fill.
     */
    private PersonalSelectItemView.ItemOnClickListener relationContactListener = new PersonalSelectItemView.ItemOnClickListener() {
        @Override
        public void onItemClick(PersonalSelectItemView view, String[] value, List<ConfigValue> options) {
            currentContactType = view.getTag().toString();
            requestContactPermission();
            view.requestFocus();
        }
    };

    private PersonalSelectItemView.ItemOnClickListener emergencyContactListener = new PersonalSelectItemView.ItemOnClickListener() {
        @Override
        public void onItemClick(PersonalSelectItemView view, String[] value, List<ConfigValue> options) {
            currentContactType = view.getTag().toString();
            requestContactPermission();
            view.requestFocus();
        }
    };


    /**
     * Builds the dialog only on the first call, seeded with the wheels passed in and the positions
     * from fillAddressIndexes; later calls reuse that dialog and only show it, so their arguments
     * are not applied.
     */
    private void showAreaPicker(WheelData province, WheelData city, WheelData district) {
        if (null == areaPickerDialog) {
            areaPickerBuilder = new AreaPickerDialog.Builder(this);
            areaPickerBuilder.setListener(new AreaPickerDialog.AreaPickerListener() {
                @Override
                public void onConfirm(WheelData province, WheelData city, WheelData district) {

                    // Confirm writes back only when all three levels are present, and clears
                    // addressUnknown.
                    if (province != null && city != null && district != null) {
                        addressView.setmProvice(province);
                        addressView.setmCity(city);
                        addressView.setmDistrict(district);
                        addressUnknown = false;
                        addressView.updateValue();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onDataReady() {
                    hideLoading();
                }
            }).setProvince(province)
                    .setCity(city)
                    .setDistrict(district)
                    .build();
            areaPickerDialog = areaPickerBuilder.build();
            // With an empty district name but a city name, the city id is matched at two levels;
            // otherwise the district id is matched at three. A district id of 110105 matches
            // province 11, city 01 and district 05, and the resulting indexes feed
            // restorePosition.
            if (district != null && city != null) {
                if (district.display.isEmpty() && !city.display.isEmpty()) {
                    fillAddressIndexes(city.currentId, false);
                } else {
                    fillAddressIndexes(district.currentId, true);
                }
                areaPickerBuilder.restorePosition(provinceIndex, cityIndex, districtIndex, !addressView.getmCity().display.isEmpty());
            }
        }
        areaPickerDialog.show();
    }

    /**
     * Reuses one dialog for every select row: the first call creates it, and later calls replace
     * its listener, preset value and options and refresh the view. The listener captures the row
     * that opened it, writes the picked key and text into that row, then applies the car and bank
     * visibility rules.
     */
    private void showSingleItemPicker(final PersonalSelectItemView view, String defaultValue, List<ConfigValue> configValues) {
        SingleItemPickerDialog.OnItemSelectedListener onItemSelectedListener = new SingleItemPickerDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectKey, String state) {
                view.setKey(selectKey);
                view.setValue(state);
                view.setSelectValue(new String[]{state});
                if (view == carView) {
                    // Key 2 on the car row hides the plate number and its divider; any other key
                    // shows them.
                    carNumView.setVisibility(selectKey == 2 ? View.GONE : View.VISIBLE);
                    carDivider.setVisibility(selectKey == 2 ? View.GONE : View.VISIBLE);
                }
                if (view == bankNumView) {
                    // Key 0 on the bank-count row hides the max-quota row and the bank divider;
                    // any other key shows them.
                    maxQuotaView.setVisibility(selectKey == 0 ? View.GONE : View.VISIBLE);
                    bankDivider.setVisibility(selectKey == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {

            }
        };

        if (null == singleItemDialogBuilder) {
            singleItemDialogBuilder = new SingleItemPickerDialog.Builder(this);
            singleItemDialog = singleItemDialogBuilder.setOnItemSelectedListener(onItemSelectedListener)
                    .setSelectValue(defaultValue)
                    .setLoopData(configValues)
                    .create();
        } else {
            singleItemDialogBuilder.setOnItemSelectedListener(onItemSelectedListener)
                    .setSelectValue(defaultValue)
                    .setLoopData(configValues);
            singleItemDialogBuilder.updateView();
        }
        singleItemDialog.show();
    }

    /**
     * Tag plus an empty two-slot pair, the [name, phone] shape that submit and the cache inspect.
     */
    private void resetSelectItem(PersonalSelectItemView selectItem, String tag) {
        selectItem.setTag(tag);
        selectItem.setSelectValue(new String[]{"", ""});
    }

    /**
     * Unlike the two-slot contact rows, config rows start with a single empty slot.
     */
    private void bindConfigSelect(PersonalSelectItemView selectItem, GlobalConfigItem configItem, String tag) {
        selectItem.setTag(tag);
        selectItem.setConfigList(toConfigValues(configItem));
        selectItem.setOnItemSelectListener(configSelectListener);
        selectItem.setSelectValue(new String[]{""});
    }

    private void bindBooleanConfigSelect(PersonalSelectItemView selectItem, GlobalConfigItem configItem, String tag) {
        selectItem.setTag(tag);
        selectItem.setConfigList(toConfigValues(configItem));
        selectItem.setOnItemSelectListener(booleanSelectListener);
        selectItem.setSelectValue(new String[]{""});
    }

    /**
     * Each configuration value is read as a list of maps holding cfgId and cfgValue, and null maps
     * are skipped. String.valueOf lets cfgId arrive as either a number or a string before
     * Formatter2 parses it.
     */
    private List<ConfigValue> toConfigValues(GlobalConfigItem configItem) {
        List<ConfigValue> configValues = new ArrayList<>();
        List<Map> configValueList = (List<Map>) configItem.configurationValue;
        for (Map configValueMap : configValueList) {
            if (null != configValueMap) {
                ConfigValue configValue = new ConfigValue();
                configValue.cfgId = (int) Formatter2.parseNumber(String.valueOf(configValueMap.get("cfgId")));
                configValue.cfgValue = (String) configValueMap.get("cfgValue");
                configValues.add(configValue);
            }
        }
        return configValues;
    }


    /**
     * Validation runs in phases. The contact and base sections record a message and a section
     * index for each gap without returning, so the last gap found wins; for example, a missing
     * relation1 plus an empty education key ends with the education message and position 0. An
     * empty contact phone, an empty name slot in a contact pair or an all-digit name returns at
     * once. The remaining checks each show a toast and return at the first failure; only a form
     * that passes all of them is posted.
     */
    private void submitPersonInfo() {
        PersonAuthRequest authRequest = new PersonAuthRequest();

        String contactName;
        // -1 means no recorded gap; 0, 1 and 2 are scrollOffsets indexes.
        int position = -1;

        //用户联系人信息配置
        contactName = "";
        String relationInfoTitle = getString(R.string.cert_personal_info_relation_info);
        authRequest.relation1 = relationView.getKey();

        if (-1 == authRequest.relation1) {
            contactName = relationInfoTitle + getString(R.string.cert_personal_info_no_relation);
            position = 1;
        }
        if (relationContactView.getValue().isEmpty()) {
            ToastUtils.show(mActivity, getString(R.string.cert_person_first_phone_hint));
            return;
        } else if (relationContactView.getSelectValues() != null && relationContactView.getSelectValues().length == 2 && TextUtils.isEmpty(relationContactView.getSelectValues()[0])) {
            ToastUtils.show(mActivity, getString(R.string.cert_person_first_hint));
            return;
        }
        authRequest.contactName1 = relationNameFirstView.getValue();
        authRequest.contactPhoneNumber1 = relationContactView.getValue();

        // Spaces are removed only for the all-digit name check; the name is sent as typed.
        String charRelationName = authRequest.contactName1.replaceAll(" ", "");

        if (TextUtils.isEmpty(authRequest.contactName1)) {
            contactName = relationInfoTitle + getString(R.string.cert_personal_info_no_relation_name);
            position = 1;
        } else if (TextUtils.isEmpty(authRequest.contactPhoneNumber1)) {
            contactName = relationInfoTitle + getString(R.string.cert_personal_info_no_relation_phone);
            position = 1;
        } else if (Formatter2.isNumeric(charRelationName)) {
            ToastUtils.show(this, getString(R.string.cert_personal_info_name_is_number));
            scrollToSection(1);
            return;
        }

        //第二联系人
        String emergencyContactInfoTitle = getString(R.string.cert_personal_info_imergency_info);
        authRequest.relation2 = emergencyRelationView.getKey();
        if (authRequest.relation2 == -1) {
            contactName = emergencyContactInfoTitle + getString(R.string.cert_personal_info_no_relation);
            position = 2;
        }
        if (emergencyContactView.getValue().isEmpty()) {
            ToastUtils.show(mActivity, getString(R.string.cert_person_second_phone_hint));
            return;
        } else if (emergencyContactView.getSelectValues() != null && emergencyContactView.getSelectValues().length == 2 && TextUtils.isEmpty(emergencyContactView.getSelectValues()[0])) {
            ToastUtils.show(mActivity, getString(R.string.cert_person_second_hint));
            return;
        }
        authRequest.contactName2 = relationNameSecondView.getValue();
        authRequest.contactPhoneNumber2 = emergencyContactView.getValue();

        String charEmergencyName = authRequest.contactName2.replaceAll(" ", "");
        if (TextUtils.isEmpty(authRequest.contactName2)) {
            contactName = emergencyContactInfoTitle + getString(R.string.cert_personal_info_no_relation_name);
            position = 2;
        } else if (TextUtils.isEmpty(authRequest.contactPhoneNumber2)) {
            contactName = emergencyContactInfoTitle + getString(R.string.cert_personal_info_no_relation_phone);
            position = 2;
        } else if (Formatter2.isNumeric(charEmergencyName)) {
            ToastUtils.show(this, R.string.cert_personal_info_name_is_number);
            scrollToSection(2);
            return;
        }

        //基本信息配置
        PersonBaseInfo personBaseInfo = new PersonBaseInfo();
        // An empty detail address records a gap in section 0.
        personBaseInfo.community = detailAddressEdit.getText().toString();
        if (TextUtils.isEmpty(personBaseInfo.community)) {
            contactName = getString(R.string.cert_person_house_num);
            position = 0;
        }
        //获取基本信息中 省市区信息
        if (addressView.getmProvice() != null && !TextUtils.isEmpty(addressView.getmProvice().display)) {
            personBaseInfo.province = addressView.getmProvice().display;
            personBaseInfo.provinceCode = addressView.getmProvice().currentId;
        } else {
            contactName = getString(R.string.cert_personal_info_province_city);
            position = 0;
        }

        if (addressView.getmCity() != null) {
            if (addressView.getmCity().level == 4) {//level为4时，市取省的值，区取市的值
                personBaseInfo.city = personBaseInfo.province = addressView.getmProvice().display;
                personBaseInfo.cityCode = addressView.getmProvice().currentId;
                if (addressView.getmDistrict() != null) {
                    personBaseInfo.district = addressView.getmCity().display;
                    personBaseInfo.districtCode = addressView.getmCity().currentId;
                } else if (TextUtils.isEmpty(personBaseInfo.province) && TextUtils.isEmpty(personBaseInfo.city)) {
                    contactName = getString(R.string.cert_personal_info_province_city);
                    position = 0;
                }
            } else {
                personBaseInfo.city = addressView.getmCity().display;
                personBaseInfo.cityCode = addressView.getmCity().currentId;
                if (addressView.getmDistrict() != null) {
                    personBaseInfo.district = addressView.getmDistrict().display;
                    personBaseInfo.districtCode = addressView.getmDistrict().currentId;
                } else if (TextUtils.isEmpty(personBaseInfo.province) && TextUtils.isEmpty(personBaseInfo.city)) {
                    contactName = getString(R.string.cert_personal_info_province_city);
                    position = 0;
                }
            }
        }

        // Card count and max quota are always sent as -1; the bank rows are not read on submit.
        personBaseInfo.maxCreditAmount = -1;
        personBaseInfo.creditCardNum = -1;
        personBaseInfo.education = educationView.getKey();
        personBaseInfo.educationName = educationView.getValue();
        if (-1 == personBaseInfo.education) {
            contactName = getString(R.string.cert_input_education_title);
            position = 0;
        }
        authRequest.baseInfo = personBaseInfo;
        // Any recorded gap in sections 0 to 2 stops submission with one message and scrolls to the
        // section of the last gap found.
        if (position >= 0 && position < 3 && !TextUtils.isEmpty(contactName)) {
            ToastUtils.show(mActivity, getString(R.string.cert_person_must_hint, contactName));
            scrollToSection(position);
            return;
        } else {
            // Empty address levels are replaced by the placeholder literal only when
            // addressUnknown is set.
            if (addressUnknown) {
                if (TextUtils.isEmpty(personBaseInfo.province)) {
                    personBaseInfo.province = "未知";
                }

                if (TextUtils.isEmpty(personBaseInfo.city)) {
                    personBaseInfo.city = "未知";
                }

                if (TextUtils.isEmpty(personBaseInfo.district)) {
                    personBaseInfo.district = "未知";
                }
            }
            personBaseInfo.maritalStatus = maritalStatusView.getKey();
            if (-1 == personBaseInfo.maritalStatus) {
                ToastUtils.show(this, getString(R.string.cert_person_must_hint,
                        getString(R.string.cert_personal_info_marriage)));
                return;
            }
            personBaseInfo.maritalStatus = maritalStatusView.getKey();
            // Both contact phones must pass CertUtils.isPhoneNumber before the duplicate checks
            // run.
            if (!CertUtils.isPhoneNumber(authRequest.contactPhoneNumber1)
                    || !CertUtils.isPhoneNumber(authRequest.contactPhoneNumber2)) {
                ToastUtils.show(this, getString(R.string.cert_personal_info_wrong_phone));
                return;
            }

            //联系方式判断
            if (isSameOrBlank(authRequest.contactPhoneNumber1, authRequest.contactPhoneNumber2)) {
                ToastUtils.show(this, getString(R.string.cert_personal_info_same_number));
                return;
            }

            //不能同自己登录号
            if (isSameOrBlank(LoginFacade.getPhoneNumber(), authRequest.contactPhoneNumber1) ||
                    isSameOrBlank(LoginFacade.getPhoneNumber(), authRequest.contactPhoneNumber2)) {
                ToastUtils.show(this, getString(R.string.cert_personal_info_no_self_number));
                return;
            }

            PersonCareerInfo careerInfo = new PersonCareerInfo();
            // Profession, company type and annual income each need a chosen key; -1 stops with a
            // toast naming the field.
            careerInfo.professions = careerTypeView.getKey();
            if (-1 == careerInfo.professions) {
                ToastUtils.show(this, getString(R.string.cert_person_must_hint,
                        getString(R.string.cert_career_classify)));
                return;
            }
            careerInfo.professions = careerTypeView.getKey();
            careerInfo.companyOwnership = companyTypeView.getKey();
            if (-1 == careerInfo.companyOwnership) {
                ToastUtils.show(this, getString(R.string.cert_person_must_hint,
                        getString(R.string.cert_company_type)));
                return;
            }
            careerInfo.companyOwnership = companyTypeView.getKey();
            careerInfo.annualIncomeValue = earnMoneyView.getKey();
            if (-1 == careerInfo.annualIncomeValue) {
                ToastUtils.show(this, getString(R.string.cert_person_must_hint,
                        getString(R.string.cert_person_earn_money_title)));
                return;
            }
            careerInfo.annualIncomeValue = earnMoneyView.getKey();
            if (TextUtils.isEmpty(workPlaceView.getValue())) {
                ToastUtils.show(this, getString(R.string.cert_person_must_hint,
                        getString(R.string.cert_personal_info_work_place)));
                return;
            } else if (workPlaceView.getValue().length() <= 2) {
                ToastUtils.show(this, getString(R.string.cert_work_place_length));
                return;
            } else if (!CertUtils.isTextValidAlt(workPlaceView.getValue())) {
                ToastUtils.show(this, getString(R.string.cert_work_place_format));
                return;
            } else if (CertUtils.isDigitsOnly(workPlaceView.getValue())) {
                ToastUtils.show(this, getString(R.string.cert_work_place_number_hint));
                return;
            }
            careerInfo.company = workPlaceView.getValue();
            careerInfo.companyTel = companyPhoneView.getValue().replaceAll(" ", "");
            // Company phone is optional; when given, it must be digits only once spaces are
            // removed.
            if (!TextUtils.isEmpty(careerInfo.companyTel) && !CertUtils.isDigitsOnly(careerInfo.companyTel)) {
                ToastUtils.show(this, getString(R.string.cert_work_phone_format));
                return;
            }

            //邮箱判断
            if (TextUtils.isEmpty(emailView.getValue())) {
                ToastUtils.show(this, getString(R.string.cert_person_email_hint));
                return;
            }
            if (!TextUtils.isEmpty(emailView.getValue()) && !CertUtils.isTextValid(emailView.getValue())) {
                ToastUtils.show(this, getString(R.string.cert_personal_info_wrong_email));
                return;
            }
            careerInfo.email = emailView.getValue().replaceAll(" ", "");
            authRequest.careerInfo = careerInfo;
            postPersonAuth(authRequest);
        }
    }

    /**
     * Indexes outside 0 to 2 are ignored.
     */
    private void scrollToSection(int i) {
        if (i >= 0 && i <= 2) {
            contentScrollView.scrollTo(0, scrollOffsets[i]);
        }
    }

    /**
     * Returns true when either string is empty or when both are equal: ("", "a") and ("a", "a")
     * give true, and ("a", "b") gives false.
     */
    private boolean isSameOrBlank(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return first.equals(second);
        }
        return true;
    }

    /**
     * Attaches bizType and posts to authCheckPersonInfo while the progress dialog shows. Success
     * marks the form as submitted, so the onStop cache is skipped, and hands off to finishAuth; an
     * error only shows the server message when it is non-empty.
     */
    private void postPersonAuth(PersonAuthRequest request) {
        showProgressDialog();
        request.bizType = bizType;
        NetClient.post(this, CertApi.authCheckPersonInfo, request, new NetCallback<AuthStatusUrlOutput>() {
            @Override
            public void onSuccess(AuthStatusUrlOutput authOutput, boolean cache) {
                authSubmitted = true;
                dismissProgressDialog();
                //提交认证成功  页面跳转处理
                finishAuth(bizType, 4);
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();//终止加载动画
                if (null != error && !TextUtils.isEmpty(error.getErrorMsg())) {
                    ToastUtils.show(mActivity, error.getErrorMsg());
                }
            }
        });
    }

    /**
     * Replays a cached PersonAuthInfo into the form. Base info sets the education, car and bank
     * rows, the three address wheels through buildWheelData, marital status and the detail
     * address. Each contact is applied only when both its name and phone are cached, keeping a
     * name the user already typed. Career info sets the remaining rows.
     */
    private void restoreFromAuthInfo(PersonAuthInfo personAuthInfo) {
        //还原基本信息
        if (personAuthInfo.baseInfo != null) {
            //学历
            educationView.setKey(personAuthInfo.baseInfo.education);
            if ("-1".equals(personAuthInfo.baseInfo.cardNo)) {
                carView.setKey(-1);
                carNumView.setVisibility(View.GONE);
                this.carDivider.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(personAuthInfo.baseInfo.cardNo)) {
                //有车
                carView.setKey(1);
                carNumView.setValue(personAuthInfo.baseInfo.cardNo);
                carNumView.setVisibility(View.VISIBLE);
                this.carDivider.setVisibility(View.VISIBLE);
            } else {
                carView.setKey(2);
                carNumView.setVisibility(View.GONE);
                this.carDivider.setVisibility(View.GONE);
            }

            //账户数目
            bankNumView.setKey(personAuthInfo.baseInfo.creditCardNum);
            if (personAuthInfo.baseInfo != null && personAuthInfo.baseInfo.creditCardNum > 0) {
                //账户金额
                maxQuotaView.setKey(personAuthInfo.baseInfo.maxCreditAmount);
                this.bankDivider.setVisibility(View.VISIBLE);
                maxQuotaView.setVisibility(View.VISIBLE);
            } else {
                maxQuotaView.setKey(-1);
                maxQuotaView.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
            }

            //获取省市区信息
            WheelData wheelData = buildWheelData(personAuthInfo.baseInfo.province, personAuthInfo.baseInfo.provinceCode);
            addressView.setmProvice(wheelData);
            WheelData city = buildWheelData(personAuthInfo.baseInfo.city, personAuthInfo.baseInfo.cityCode);
            addressView.setmCity(city);
            WheelData district = buildWheelData(personAuthInfo.baseInfo.district, personAuthInfo.baseInfo.districtCode);
            addressView.setmDistrict(district);
            //婚姻
            maritalStatusView.setKey(personAuthInfo.baseInfo.maritalStatus);
            addressUnknown = false;
            addressView.updateValue();
            detailAddressEdit.setText(personAuthInfo.baseInfo.community);
        }

        //当本地没有亲属信息时，根据缓存填充
        relationView.setKey(personAuthInfo.relation1);
        // A contact is restored only when both its name and phone are cached; otherwise the row
        // keeps the empty pair from applyConfigItems.
        if (!TextUtils.isEmpty(personAuthInfo.contactName1) && !TextUtils.isEmpty(personAuthInfo.contactPhoneNumber1)) {
            if (relationNameFirstView.getValue().isEmpty()) {
                relationNameFirstView.setValue(personAuthInfo.contactName1);
            } else {
                if (!relationNameEdited) {
                    relationNameFirstView.setValue(personAuthInfo.contactName1);
                }
            }
            // The select value is restored as the pair [name, phone], the form that
            // cachePersonAuthInfo reads.
            relationContactView.setSelectValue(new String[]{relationNameFirstView.getValue(), personAuthInfo.contactPhoneNumber1});
            relationContactView.setValue(personAuthInfo.contactPhoneNumber1); // 如果是号码 在此填充
        }
        emergencyRelationView.setKey(personAuthInfo.relation2);
        if (!TextUtils.isEmpty(personAuthInfo.contactName2) && !TextUtils.isEmpty(personAuthInfo.contactPhoneNumber2)) {
            if (relationNameSecondView.getValue().isEmpty()) {
                relationNameSecondView.setValue(personAuthInfo.contactName2);
            } else {
                if (!emergencyNameEdited) {
                    relationNameSecondView.setValue(personAuthInfo.contactName2);
                }
            }
            emergencyContactView.setSelectValue(new String[]{relationNameSecondView.getValue(), personAuthInfo.contactPhoneNumber2});
            emergencyContactView.setValue(personAuthInfo.contactPhoneNumber2); // 如果是号码 在此填充
        }

        if (personAuthInfo.careerInfo != null) {
            careerTypeView.setKey(personAuthInfo.careerInfo.professions);//行业
            companyTypeView.setKey(personAuthInfo.careerInfo.companyOwnership);//企业
            earnMoneyView.setKey(personAuthInfo.careerInfo.annualIncomeValue);
            workPlaceView.setValue(personAuthInfo.careerInfo.company);
            companyPhoneView.setValue(personAuthInfo.careerInfo.companyTel);
            emailView.setValue(personAuthInfo.careerInfo.email);
        }
    }

    /**
     * Snapshots the form into PERSON_CACHE unless the submit succeeded. Because it runs from
     * onStop, a draft is saved each time the screen leaves the foreground. Contact names and
     * phones come from slots 0 and 1 of each contact row's select value and are written only when
     * non-empty; the bank fields are stored as -1.
     */
    private void cachePersonAuthInfo() {
        if (!authSubmitted) {
            //保存
            PersonAuthInfo personAuthInfo = new PersonAuthInfo();
            PersonBaseInfo personBaseInfo = new PersonBaseInfo();
            personBaseInfo.community = detailAddressEdit.getText().toString();
            if (addressView.getmProvice() != null) {
                personBaseInfo.province = addressView.getmProvice().display;
                personBaseInfo.provinceCode = addressView.getmProvice().currentId;
            }

            if (addressView.getmCity() != null) {
                personBaseInfo.city = addressView.getmCity().display;
                personBaseInfo.cityCode = addressView.getmCity().currentId;
            }

            if (addressView.getmDistrict() != null) {
                personBaseInfo.district = addressView.getmDistrict().display;
                personBaseInfo.districtCode = addressView.getmDistrict().currentId;
            }

            personBaseInfo.maxCreditAmount = -1;
            personBaseInfo.creditCardNum = -1;
            // A car key other than -1 stores the plate text, which may be empty; -1 stores "-1",
            // which restore maps back to key -1.
            if (carView.getKey() != -1) {
                personBaseInfo.cardNo = carNumView.getValue();
            } else {
                personBaseInfo.cardNo = "-1";
            }
            personBaseInfo.education = educationView.getKey();
            personBaseInfo.educationName = educationView.getValue();
            if (-1 != personBaseInfo.maritalStatus) {
                personBaseInfo.maritalStatus = maritalStatusView.getKey();
            }
            personAuthInfo.baseInfo = personBaseInfo;

            PersonCareerInfo careerInfo = new PersonCareerInfo();
            careerInfo.professions = careerTypeView.getKey();
            if (-1 != careerInfo.professions) {
                careerInfo.professions = careerTypeView.getKey();
            }
            careerInfo.companyOwnership = companyTypeView.getKey();
            if (-1 != careerInfo.companyOwnership) {
                careerInfo.companyOwnership = companyTypeView.getKey();
            }
            careerInfo.annualIncomeValue = earnMoneyView.getKey();
            if (-1 != careerInfo.annualIncomeValue) {
                careerInfo.annualIncomeValue = earnMoneyView.getKey();
            }
            careerInfo.company = workPlaceView.getValue();
            careerInfo.companyTel = companyPhoneView.getValue().replaceAll(" ", "");
            careerInfo.email = emailView.getValue().replaceAll(" ", "");
            personAuthInfo.careerInfo = careerInfo;

            // Relation keys are stored even when -1, so restore returns the row to an unselected
            // state.
            personAuthInfo.relation1 = relationView.getKey();
            String[] relationValues = relationContactView.getSelectValues();
            if (relationValues != null) {
                if (relationValues.length > 0 && !TextUtils.isEmpty(relationValues[0])) {
                    personAuthInfo.contactName1 = relationValues[0];
                }
                if (relationValues.length > 1 && !TextUtils.isEmpty(relationValues[1])) {
                    personAuthInfo.contactPhoneNumber1 = relationValues[1];
                }
            }

            personAuthInfo.relation2 = emergencyRelationView.getKey();
            String[] emergencyValues = emergencyContactView.getSelectValues();
            if (emergencyValues != null) {
                if (emergencyValues.length > 0 && !TextUtils.isEmpty(emergencyValues[0])) {
                    personAuthInfo.contactName2 = emergencyValues[0];
                }
                if (emergencyValues.length > 1 && !TextUtils.isEmpty(emergencyValues[1])) {
                    personAuthInfo.contactPhoneNumber2 = emergencyValues[1];
                }
            }
            // Stored under the same key that initData restores from.
            CertPreferences.putObject("PERSON_CACHE", personAuthInfo);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Satisfies PersonalInfoView by returning this activity.
        return this;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * 隐藏可选控件
     */
    public void hideOptionalViews() {
        bankNumView.setVisibility(View.GONE);
        maxQuotaView.setVisibility(View.GONE);
        bankDivider.setVisibility(View.GONE);
        quotaDivider.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Finishes only when onTitleBack did not consume the event, so statuses 1 and 4 leave
        // directly.
        if (!onTitleBack()) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // The draft is written before super.onStop runs.
        cachePersonAuthInfo();
        super.onStop();
    }

    @Override
    public void onLocationFinished(boolean successful, LocationInfo info) {
        // Only a successful fix that carries info re-runs loadAddressLocation, which then reads
        // LocationCache again; a failed request leaves the wheels unchanged.
        if (successful && info != null) {
            loadAddressLocation();
        }
        locating = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared LocationManager instance started in loadAddressLocation.
        LocationManager.getInstance().destroy();
    }

    /**
     * Finds the wheel positions of a six-digit area code in the area-code file and stores them in
     * provinceIndex, cityIndex and districtIndex, returning true on a match. Codes of any other
     * length return false with every index at 0, so the 0 from a failed name lookup never matches.
     * With hasDetrictData false, province prefix 11 plus the remaining four digits 0100 must equal
     * a city entry's code after its first two characters. IO and JSON errors are logged and give
     * false.
     */
    public Boolean fillAddressIndexes(long districtCode, Boolean hasDetrictData) {
        String c = String.valueOf(districtCode);//参数districtCode表示行政区划代码
        // All three indexes start at 0, so a failed match leaves at most the partial positions
        // reached before the search ended.
        provinceIndex = cityIndex = districtIndex = 0;

        if (c.length() != 6) {
            return false;
        }

        InputStream is = null;
        try {
            // The whole file is read into one string on every call, with lines joined without
            // separators, before it is parsed as a JSON array of provinces.
            final StringBuffer stringBuffer = new StringBuffer();
            is = new FileInputStream(amapCodePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            JSONArray area = new JSONArray(stringBuffer.toString());
            String[] provinceNameArray = new String[area.length()];
            if (hasDetrictData) {
                for (int i = 0; i < provinceNameArray.length; i++) {
                    String aCode = area.getJSONObject(i).getString("adCode").substring(0, 2);
                    if (aCode.equals(c.substring(0, 2))) {
                        provinceIndex = i;
                        JSONObject provinceObj = area.getJSONObject(provinceIndex);
                        JSONArray cityArray = new JSONArray();
                        // A province's children may sit under either district or districts; both
                        // keys are accepted.
                        if (provinceObj.has("district")) {
                            cityArray = provinceObj.getJSONArray("district");
                        } else if (provinceObj.has("districts")) {
                            cityArray = provinceObj.getJSONArray("districts");
                        }
                        if (cityArray == null) continue;
                        String[] cityNameArray = new String[cityArray.length()];
                        for (int j = 0; j < cityNameArray.length; j++) {
                            String cCode = cityArray.getJSONObject(j).getString("adCode").substring(2, 4);
                            if (cCode.equals(c.substring(2, 4))) {
                                cityIndex = j;
                                JSONObject cityObj = cityArray.getJSONObject(cityIndex);
                                // City entries always list their children under districts; a city
                                // without that key throws JSONException, which is caught and gives
                                // false.
                                JSONArray districtArray = cityObj.getJSONArray("districts");
                                String[] districtNameArray = new String[districtArray.length()];
                                for (int k = 0; k < districtNameArray.length; k++) {
                                    String dCode = districtArray.getJSONObject(k).getString("adCode").substring(4);
                                    if (dCode.equals(c.substring(4))) {
                                        districtIndex = k;
                                        return true;
                                    }
                                }
                            }
                        }
                    }

                }
            } else {
                for (int i = 0; i < provinceNameArray.length; i++) {
                    String aCode = area.getJSONObject(i).getString("adCode").substring(0, 2);
                    if (aCode.equals(c.substring(0, 2))) {
                        provinceIndex = i;
                        JSONObject provinceObj = area.getJSONObject(provinceIndex);
                        // In this branch a province with neither key throws JSONException, which
                        // is caught and ends the search with false.
                        JSONArray cityArray = provinceObj.has("district") ? provinceObj.getJSONArray("district") : provinceObj.getJSONArray("districts");
                        String[] cityNameArray = new String[cityArray.length()];
                        for (int j = 0; j < cityNameArray.length; j++) {
                            String cCode = cityArray.getJSONObject(j).getString("adCode").substring(2);
                            if (cCode.equals(c.substring(2))) {
                                cityIndex = j;
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Logger.error("Error", e.getMessage());
        } catch (JSONException e) {
            Logger.error("Error", e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error("Error", e.getMessage());
                }
            }
        }
        return false;
    }

    //通过地名获取adCode
    public long findAdCodeByName(String name) {
        InputStream is = null;
        try {
            final StringBuffer stringBuffer = new StringBuffer();
            is = new FileInputStream(amapCodePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            JSONArray area = new JSONArray(stringBuffer.toString());
            String[] provinceNameArray = new String[area.length()];
            for (int i = 0; i < provinceNameArray.length; i++) {
                JSONObject provinceObj = area.getJSONObject(i);
                JSONArray cityArray = new JSONArray();
                if (provinceObj.has("district")) {
                    cityArray = provinceObj.getJSONArray("district");
                } else if (provinceObj.has("districts")) {
                    cityArray = provinceObj.getJSONArray("districts");
                }
                if (cityArray == null) continue;
                String[] cityNameArray = new String[cityArray.length()];
                for (int j = 0; j < cityNameArray.length; j++) {
                    JSONArray districtArray = cityArray.getJSONObject(j).getJSONArray("districts");
                    String[] districtNameArray = new String[districtArray.length()];
                    for (int k = 0; k < districtNameArray.length; k++) {
                        JSONObject d = districtArray.getJSONObject(k);
                        if (d != null && d.getString("name").equals(name)) {
                            long dCode = Formatter2.parseLong(d.getString("adCode"));
                            return dCode;
                        }
                    }
                }

            }
        } catch (IOException e) {
            Logger.error("Error", e.getMessage());
        } catch (JSONException e) {
            Logger.error("Error", e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error("Error", e.getMessage());
                }
            }
        }
        return 0;
    }

    /**
     * Receives the district code posted by loadDistrictCodeAsync; SafeHandler passes the activity
     * to handle as its context.
     */
    private static class DistrictHandler extends SafeHandler {

        public DistrictHandler(CertPersonalInfoActivity context) {
            super(context);
        }

        @Override
        public void handle(Object context, Message msg) {
            applyDistrictMessage((CertPersonalInfoActivity) context, msg);
        }

        public void applyDistrictMessage(CertPersonalInfoActivity context, Message msg) {
            if (msg != null && context != null) {
                switch (msg.what) {
                    case 1:
                        // Same rule as in loadAddressLocation: differing province and city names
                        // select the three-level match.
                        Boolean isEqual = !context.provinceName.equals(context.cityName);
                        // The address wheels are set only when the code is found in the file, so an
                        // unmatched name leaves the address view unchanged.
                        if (context.fillAddressIndexes(context.districtCode, isEqual)) {
                            context.addressView.setmProvice(context.buildWheelData(context.provinceName, Formatter2.parseLong(LocationCache.getProvinceCode())));
                            context.addressView.setmCity(context.buildWheelData(context.cityName, Formatter2.parseLong(LocationCache.getCityCode())));
                            // The district code comes from msg.obj, a boxed Long, while the
                            // province and city codes are read again from LocationCache.
                            context.addressView.setmDistrict(context.buildWheelData(context.districtName, (long) msg.obj));
                            context.addressView.updateValue();
                        }
                        break;
                }
            }
        }
    }
}
