/*
 * Lets the user add a new delivery address or edit or delete an existing one, and sends it to the
 * server through NetClient. The form gets its data from three places: an AddressInfo in the
 * launching intent (edit mode), a phone contact picked under request code 200, and a POI returned
 * by MapChooseAddrActivity under request code 400 or an AddressInfo delivered later through
 * onNewIntent. All of these paths write into shared region name and code fields. On submit,
 * validateNewAddress checks the form first, then buildNewAddressInput or buildEditAddressInput
 * copies those fields and the form text into the request object. The chosen tag is tracked as the
 * integer tagChecked and turned into a label string only when the request is built.
 */
package cn.prilafen.android.user.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.user.res.R2;
import cn.prilafen.android.user.url.TnpApi;
import cn.prilafen.android.user.fragment.AddAddressDialogFragment;
import cn.prilafen.android.user.model.DeleteAddressInput;
import cn.prilafen.android.user.model.NewAddressInput;
import cn.prilafen.android.user.util.ToastUtils2;
import cn.prilafen.android.user.view.AddressHeaderView;
import cn.prilafen.android.user.view.EvaluateClearEditText;

import com.amap.api.services.core.PoiItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;

/**
 * Every listener set in initContentView and initHeaderView is this activity, so every click
 * reaches the single onClick override, which branches on the view id. The isNewAddress flag
 * chooses between add and modify requests, the title text and the kind of title bar.
 */
@NBSInstrumented
public class AddAddressActivity extends CommonBaseActivity implements LocationListener {
    ////////////////////////////////////////////////////////////////////////
    // 字段
    ////////////////////////////////////////////////////////////////////////

    public static final String amapCodePath = BaseConfig.getAppContext().getFilesDir() + File.separator + "amap_code.json";

    /**
     * Request body for the add call. It is created once in initData and overwritten field by field
     * on each submit, so values from a failed attempt are replaced rather than kept.
     */
    private NewAddressInput newAddressInput;
    /**
     * Non-null only in edit mode. restoreForm reads it, buildEditAddressInput writes the form back
     * into it in place, it is sent as the modify body, and its id is sent with the delete call.
     */
    private AddressInfo editingAddress;
    /**
     * Snapshot of the current region and detail text, passed to the map screen in edit mode. It is
     * rebuilt on every tap of the location row.
     */
    private AddressInfo pickedAddress;
    private PoiItem poiItem;
    /**
     * Created only in edit mode, so it stays null for new addresses. initHeaderView checks for
     * null before wiring the delete menu.
     */
    private AddressHeaderView headerView;

    private Button submitBtn;
    private Button tagHomeBtn;
    private Button tagCompanyBtn;
    private Button tagSchoolBtn;
    private Button tagAddBtn;
    private Button tagAddPlusBtn;

    private TextView receiveName;
    private EvaluateClearEditText phone;
    private TextView receiveDetailAddress;
    private TextView tagAddText;
    private TextView randomAddress;

    private CheckBox isDefaultSwitch;
    private ImageView contectList;
    private AddAddressDialogFragment dialogFragment;

    private RelativeLayout tagAddRll;
    private RelativeLayout randomAddressRl;
    private View divider;
    private CommonDialog2 deleteAddressDialog;

    /**
     * Set to false in initContentView and on an empty tag confirm. While it is false,
     * selectTagButton also deselects the custom tag, and onConfirm applies a newly typed tag name.
     */
    private boolean tagAdded;
    private boolean isNewAddress;
    /**
     * Mirrors the default checkbox. onClick toggles it by hand, and it is sent as defaultFlag 1
     * when true and 0 when false.
     */
    private boolean isDefaultAddress;
    /**
     * Tag state: 0 means no tag, 1 is tagHomeBtn, 2 is tagCompanyBtn, 3 is tagSchoolBtn and 4 is
     * the custom tag text. tagLabelFor turns it into the label that is sent.
     */
    private int tagChecked;
    /**
     * Region names set by fillAddressFields or applyPoiResult. They feed both the display line and
     * the request built on submit.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Codes are kept as strings and converted with Formatter2.toInt only when a request is built.
     * validateNewAddress treats a province code that converts to -1 or 0 as not chosen.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * Stays 0 until a map result comes back under request code 400, then becomes 1. It is copied
     * into both the add and modify requests.
     */
    private int codeType;

    /**
     * Enables submit only while the detail address has text. It is attached to
     * receiveDetailAddress, so filling that field from an edited address or a POI enables the
     * button too.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A null sequence leaves the button state as it was.
            if (s != null) {
                if (!s.toString().isEmpty()) {
                    submitBtn.setEnabled(true);
                } else {
                    submitBtn.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected int getContentLayout() {
        return R2.Layout.user_activity_address_add;
    }

    @Override
    protected int getTitleResId() {
        // Depends on isNewAddress already being set when the base class asks for the title.
        return isNewAddress ? R2.StringRes2.user_addr_add
                : R2.StringRes2.user_addr_edit;
    }

    @Override
    protected TitleBar getTitleView() {
        TitleBar titleBar;
        // Edit mode swaps in AddressHeaderView, whose menu holds the delete action. New mode uses
        // the base class title bar.
        if (!isNewAddress) {
            headerView = new AddressHeaderView(this);
            return headerView;
        } else {
            return titleBar = (TitleBar) super.getTitleView();
        }

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The presence of this extra alone switches on edit mode. Its value is cast to
        // AddressInfo, so it must have been put as a serializable AddressInfo.
        if (getIntent() != null && getIntent().hasExtra("INTENT_ADDR_STATE")) {
            editingAddress = (AddressInfo) getIntent().getSerializableExtra("INTENT_ADDR_STATE");
            isNewAddress = false;
        } else {
            isNewAddress = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because applyNewAddressState reads getIntent(). Without it,
        // applyNewAddressState would keep reading the launch intent instead of this new one.
        setIntent(intent);
        if (getIntent() != null && getIntent().hasExtra("INTENT_ADDR_WRITE_NEW_STATE")) {
            applyNewAddressState();
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        if (headerView != null) {
            // Clicks on the menu reach onClick under the lib_tv_header_menu id, which opens the
            // delete confirmation.
            headerView.getMenu().setText(R2.StringRes2.user_addres_delete);
            headerView.getMenu().setOnClickListener(this);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        submitBtn = (Button) findViewById(R2.Id.address_add_submit);
        tagHomeBtn = (Button) findViewById(R2.Id.address_tag_home);
        tagCompanyBtn = (Button) findViewById(R2.Id.address_tag_company);
        tagSchoolBtn = (Button) findViewById(R2.Id.address_tag_school);
        tagAddBtn = (Button) findViewById(R2.Id.address_tag_plus);
        receiveName = (TextView) findViewById(R2.Id.address_add_set_name);
        phone = (EvaluateClearEditText) findViewById(R2.Id.address_add_set_phone);
        phone.setShowMobileType(true);
        receiveDetailAddress = (TextView) findViewById(R2.Id.address_add_set_detail);
        randomAddress = (TextView) findViewById(R2.Id.address_location_set);
        randomAddressRl = (RelativeLayout) findViewById(R2.Id.address_location_Rl);
        isDefaultSwitch = (CheckBox) findViewById(R2.Id.address_switch);
        contectList = (ImageView) findViewById(R2.Id.address_add_list);
        tagAddRll = (RelativeLayout) findViewById(R2.Id.address_tag_add);
        tagAddText = (TextView) findViewById(R2.Id.address_tag_new);
        divider = findViewById(R2.Id.address_tag_divider);
        tagAddPlusBtn = (Button) findViewById(R2.Id.address_tag_btn);

        // These defaults force isNewAddress to true even after getIntentData ran. Only
        // restoreForm, called at the end of this method, switches it back to false when
        // editingAddress is set, so that call has to stay after this block.
        tagAdded = false;
        tagChecked = 0;
        isDefaultAddress = true;
        isNewAddress = true;
        codeType = 0;

        // The dialog reports the typed tag text through onConfirm. A non-empty name shows the
        // custom tag row and writes the name into it. An empty name hides the row and shows a
        // toast.
        dialogFragment = new AddAddressDialogFragment();
        dialogFragment.setListener(new AddAddressDialogFragment.TagConfirmListener() {
            @Override
            public void onConfirm(String s) {
                if (!s.isEmpty()) {
                    if (!tagAdded) {
                        showTagInput();
                        // If the custom tag is already selected when a name is confirmed, all tags
                        // are deselected instead, but the new name is still written into the text.
                        if (tagChecked != 4) {
                            showNewTagState(tagAddRll, tagAddText, divider, tagAddPlusBtn);
                            tagChecked = 4;
                        } else {
                            clearTagSelection();
                            tagChecked = 0;
                        }
                        tagAddText.setText(s);
                    }
                } else {
                    tagAdded = false;
                    if (!tagAdded) {
                        hideTagInput();
                        ToastUtils.show(getBaseContext(),
                                "\u5ba2\u5b98\uff0c\u8fd8\u6ca1\u6709\u8f93\u5165\u6807\u7b7e\u540d\u79f0\u54e6");
                    }
                }
            }
        });

        tagHomeBtn.setOnClickListener(this);
        tagCompanyBtn.setOnClickListener(this);
        tagSchoolBtn.setOnClickListener(this);
        tagAddBtn.setOnClickListener(this);
        isDefaultSwitch.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        receiveDetailAddress.addTextChangedListener(watcher);
        tagAddText.setOnClickListener(this);
        tagAddPlusBtn.setOnClickListener(this);
        contectList.setOnClickListener(this);
        randomAddressRl.setOnClickListener(this);
        // Must run last because it fills and selects the views looked up above.
        restoreForm();
    }

    /**
     * Location results are ignored. Region data comes only from the map screen or from intents.
     */
    @Override
    public void onLocationFinished(boolean isSuccess, LocationResult result) {

    }

    /**
     * In new mode this only syncs the checkbox to isDefaultAddress (true by default) and returns.
     * In edit mode it cuts districtCode at its first dot, so "12.0" becomes "12". The stored code
     * is expected to contain a dot. It then fills the names, tag, contact and default flag.
     */
    public void restoreForm() {
        if (editingAddress == null) {
            isDefaultSwitch.setChecked(isDefaultAddress);
            return;
        }
        isNewAddress = false;
        int districtIndex = editingAddress.districtCode.indexOf(".");
        editingAddress.districtCode = editingAddress.districtCode.substring(0, districtIndex);
        fillAddressFields(editingAddress);
        // The stored label picks the tag. Each of the three fixed strings selects its button, any
        // other text becomes the custom tag, and an empty label clears all tags.
        if (!editingAddress.label.isEmpty()) {
            if (editingAddress.label.equals("\u5bb6")) {
                tagChecked = 1;
                selectTagButton(tagHomeBtn, tagCompanyBtn, tagSchoolBtn);
            } else if (editingAddress.label.equals("\u516c\u53f8")) {
                tagChecked = 2;
                selectTagButton(tagCompanyBtn, tagHomeBtn, tagSchoolBtn);
            } else if (editingAddress.label.equals("\u5b66\u6821")) {
                tagChecked = 3;
                selectTagButton(tagSchoolBtn, tagCompanyBtn, tagHomeBtn);
            } else {
                tagChecked = 4;
                showTagInput();
                tagAddText.setText(editingAddress.label.toString().trim());//新添加的标签
                showNewTagState(tagAddRll, tagAddText, divider, tagAddPlusBtn);
            }
        } else {
            tagChecked = 0;
            clearTagSelection();
        }
        receiveName.setText(editingAddress.name);
        phone.setText(editingAddress.mobile);
        // Codes are copied into the string fields so that a submit without a new map pick sends
        // the stored region again.
        provinceCode = String.valueOf(editingAddress.provinceCode);
        cityCode = String.valueOf(editingAddress.cityCode);
        districtCode = String.valueOf(editingAddress.districtCode);
        if (editingAddress.defaultFlag == 1) {
            isDefaultAddress = true;
            isDefaultSwitch.setChecked(true);
        } else {
            isDefaultAddress = false;
            isDefaultSwitch.setChecked(false);
        }
    }

    /**
     * Builds the display line from whichever names are non-null, joined by single spaces, and
     * skips the city when it equals the province name. For example, province P, city P and
     * district D show as "P D". It also stores the names in the fields read later by
     * buildPickedAddress and the request builders. A null name leaves the earlier field value in
     * place.
     */
    public void fillAddressFields(AddressInfo info) {
        StringBuilder addressBuilder = new StringBuilder();
        if (info.provinceName != null) {
            provinceName = info.provinceName;
            addressBuilder.append(provinceName);//获取省
        }
        if (info.cityName != null) {
            cityName = info.cityName;
            // Assumes provinceName is already non-null by this point, either from this call or an
            // earlier one.
            if (!provinceName.equals(cityName)) {
                addressBuilder.append(" ").append(cityName);//获取市
            }
        }
        if (info.districtName != null) {
            districtName = info.districtName;
            addressBuilder.append(" ").append(districtName);//获取区县
        }
        randomAddress.setText(addressBuilder);
        receiveDetailAddress.setText(info.address);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created once per activity and reused by every submit.
        newAddressInput = new NewAddressInput();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls wrap the whole body. The exit call must stay after
        // every branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == R2.Id.address_tag_home) {
            // Tapping the already selected fixed tag again deselects everything and sets
            // tagChecked back to 0. The same toggle rule holds for the other tags.
            if (tagChecked != 1) {
                selectTagButton(tagHomeBtn, tagCompanyBtn, tagSchoolBtn);
                tagChecked = 1;
            } else {
                clearTagSelection();
                tagChecked = 0;
            }
        } else if (vId == R2.Id.address_location_Rl) {
            Intent intent = new Intent(this, MapChooseAddrActivity.class);
            // Tells the map screen which mode it is in. In edit mode it also passes the current
            // region and detail text. The result comes back under request code 400.
            intent.putExtra("INTENT_ADDR_ADD_STATE", isNewAddress);
            if (!isNewAddress) {
                buildPickedAddress();
                if (pickedAddress != null) {
                    intent.putExtra("INTENT_ADDR_WRITE_STATE", pickedAddress);
                }
            }
            startActivityForResult(intent, 400);
        } else if (vId == R2.Id.address_tag_company) {
            if (tagChecked != 2) {
                selectTagButton(tagCompanyBtn, tagHomeBtn, tagSchoolBtn);
                tagChecked = 2;
            } else {
                clearTagSelection();
                tagChecked = 0;
            }
        } else if (vId == R2.Id.address_tag_school) {
            if (tagChecked != 3) {
                selectTagButton(tagSchoolBtn, tagHomeBtn, tagCompanyBtn);
                tagChecked = 3;
            } else {
                clearTagSelection();
                tagChecked = 0;
            }
        } else if (vId == R2.Id.address_tag_plus) {
            // The plus button and the button on the custom tag row open the same tag dialog.
            dialogFragment.show(getSupportFragmentManager(), "add_tag");
        } else if (vId == R2.Id.address_tag_btn) {
            dialogFragment.show(getSupportFragmentManager(), "add_tag");
        } else if (vId == R2.Id.address_tag_new) {
            if (tagChecked != 4) {
                showNewTagState(tagAddRll, tagAddText, divider, tagAddPlusBtn);
                tagChecked = 4;
            } else {
                clearTagSelection();
                tagChecked = 0;
            }
        } else if (vId == R2.Id.address_switch) {
            // The checkbox is set from isDefaultAddress rather than left to toggle itself, so the
            // field and the view stay in step.
            if (isDefaultAddress) {
                isDefaultSwitch.setChecked(false);
                isDefaultAddress = false;
            } else {
                isDefaultSwitch.setChecked(true);
                isDefaultAddress = true;
            }
        } else if (vId == R2.Id.address_add_list) {
            checkContactsPermission();
        } else if (vId == R2.Id.address_add_submit) {
            // The request is sent only if every field check passes. The first failing check shows
            // its own toast.
            if (validateNewAddress()) {
                submitAddress();
            }
        } else if (vId == R2.Id.lib_tv_header_menu) {
            // Confirming deletes by editingAddress's id, dismisses the dialog and finishes the
            // activity at once, without waiting for the delete response. Cancelling only dismisses
            // the dialog.
            deleteAddressDialog = CommonDialog2.create(mActivity, getString(R2.StringRes2.user_addres_delete_content),
                    getString(R2.StringRes2.user_addres_delete_content_ok), new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            deleteAddress(editingAddress);
                            deleteAddressDialog.dismissDialog();
                            finish();

                        }

                        @Override
                        public void onCancel() {
                            deleteAddressDialog.dismissDialog();
                        }
                    }, true, getString(R2.StringRes2.user_addres_delete_content_cancel), true);
            deleteAddressDialog.showDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Province and city codes are converted from the stored strings, while districtCode is passed
     * on as a string. The detail text is trimmed.
     */
    public void buildPickedAddress() {
        pickedAddress = new AddressInfo();
        pickedAddress.provinceName = provinceName;
        pickedAddress.provinceCode = Formatter2.toInt(provinceCode);
        pickedAddress.cityName = cityName;
        pickedAddress.cityCode = Formatter2.toInt(cityCode);
        pickedAddress.districtName = districtName;
        pickedAddress.districtCode = districtCode;
        pickedAddress.address = receiveDetailAddress.getText().toString().trim();//详细地址
    }


    /**
     * Deselects the three fixed buttons and the custom tag. Callers set tagChecked to 0
     * themselves.
     */
    public void clearTagSelection() {
        resetTagButtons(tagHomeBtn, tagCompanyBtn, tagSchoolBtn);
        clearNewTagState(tagAddText, tagAddPlusBtn);

    }

    public void resetTagButtons(Button homeBtn, Button companyBtn, Button schoolBtn) {
        homeBtn.setSelected(false);
        companyBtn.setSelected(false);
        schoolBtn.setSelected(false);
    }

    /**
     * The selected state is what shows a tag as chosen. Callers pass the tapped button first and
     * the other two after it.
     */
    public void selectTagButton(Button clicked, Button other1, Button other2) {
        clicked.setSelected(true);
        other1.setSelected(false);
        other2.setSelected(false);
        if (!tagAdded) {
            clearNewTagState(tagAddText, tagAddPlusBtn);
        }
    }

    public void clearNewTagState(TextView tagName, Button subtractButton) {
        tagName.setSelected(false);
        subtractButton.setSelected(false);
    }

    /**
     * Selects the custom tag text and its button and clears the three fixed buttons, so at most
     * one tag looks chosen.
     */
    public void showNewTagState(RelativeLayout tagAdd, TextView tagName, View tagDivider, Button subtractButton) {
        tagName.setSelected(true);
        subtractButton.setSelected(true);
        resetTagButtons(tagHomeBtn, tagCompanyBtn, tagSchoolBtn);
    }

    /**
     * INVISIBLE keeps the plus button's space in the layout while the custom tag row takes its
     * place. hideTagInput reverses this.
     */
    public void showTagInput() {
        tagAddBtn.setVisibility(View.INVISIBLE);
        tagAddRll.setVisibility(View.VISIBLE);
    }

    public void hideTagInput() {
        tagAddBtn.setVisibility(View.VISIBLE);
        tagAddRll.setVisibility(View.INVISIBLE);
    }

    /**
     * If permission is already granted, the contact picker opens right away. Otherwise the system
     * prompt is shown with request code 100, and onRequestPermissionsResult opens the picker once
     * it is granted.
     */
    public void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // Only the first result is checked because exactly one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            } else {
                ToastUtils.show(this, "\u5ba2\u5b98\uff0c\u8bf7\u5148\u6388\u6743\u7ed9\u9752\u79be\u54e6");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Picks a phone number entry, so the returned URI points at a phone data row. onActivityResult
     * reads it under request code 200.
     */
    public void pickContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 200);
    }

    /**
     * resultCode is not checked. A cancelled contact pick delivers a null intent, which is
     * skipped. For request code 400, applyPoiResult ignores null data, but codeType still becomes
     * 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Cursor cursor = null;
        if (requestCode == 200) {
            if (intent != null) {
                Uri uri = intent.getData();
                String contactPhone = null;
                String contactName = null;
                ContentResolver contentResolver = getContentResolver();
                if (uri != null) {
                    cursor = contentResolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                }
                if (cursor != null) {
                    // If the query returns several rows, the last row's name and number are the
                    // ones kept.
                    while (cursor.moveToNext()) {
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        contactPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    cursor.close();
                }
                if (contactPhone != null) {
                    // Dashes become spaces and then every space is removed, so "12-34 56" becomes
                    // "123456".
                    contactPhone = contactPhone.replaceAll("-", " ")
                            .replaceAll(" ", "");
                }
                // A null name or number clears the corresponding field.
                receiveName.setText(contactName);
                phone.setText(contactPhone);
            }
        } else if (requestCode == 400) {
            applyPoiResult(intent);
            codeType = 1;
        }
    }

    /**
     * Checks run in order and stop at the first failure: the name must be non-empty and free of
     * illegal characters, and the phone must be non-empty and a mobile number once spaces are
     * removed. After that, a province must be chosen, its code must not be one of the three
     * rejected codes, the display line must be non-empty, and the detail address must be non-empty
     * and free of illegal characters.
     */
    public boolean validateNewAddress() {
        boolean isVaild = false;
        String phoneNum = phone.getText().toString().replaceAll(" ", "");
        String receivePerson = receiveName.getText().toString().trim();
        String province = randomAddress.getText().toString().trim();
        String detailAddress = receiveDetailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(receivePerson)) {
            ToastUtils.show(this, "\u5ba2\u5b98\uff0c\u6536\u8d27\u4eba\u8fd8\u6ca1\u6709\u586b\u5199\u54e6");
        } else if (DensityUtils.containsIllegalChars(receivePerson)) {
            ToastUtils.show(this, "\u6536\u8d27\u4eba\u5305\u542b\u975e\u6cd5\u5b57\u7b26\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u4fe1\u606f");
        } else if (TextUtils.isEmpty(phone.getText())) {
            ToastUtils.show(this, "\u5ba2\u5b98\uff0c\u624b\u673a\u53f7\u8fd8\u6ca1\u6709\u586b\u5199\u54e6");
        } else if (!DensityUtils.isMobile(phoneNum)) {
            ToastUtils.show(this, "\u554a\u54e6\uff0c\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u54e6");
        } else if (TextUtils.isEmpty(provinceName) || Formatter2.toInt(provinceCode) == -1 || Formatter2.toInt(provinceCode) == 0) {
            ToastUtils.show(this, "\u5ba2\u5b98\uff0c\u5730\u5740\u8fd8\u6ca1\u6709\u586b\u5199\u54e6");
        } else if (Formatter2.toInt(provinceCode) == 810000 || Formatter2.toInt(provinceCode) == 820000 || Formatter2.toInt(provinceCode) == 710000) {
            // 香港、澳门、台湾地区不支持
            ToastUtils.show(this, "\u62b1\u6b49\uff0c\u5f53\u524d\u5730\u533a\u6682\u4e0d\u63d0\u4f9b\u670d\u52a1");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtils.show(this, "\u5ba2\u5b98\uff0c\u5730\u5740\u8fd8\u6ca1\u6709\u586b\u5199\u54e6");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.show(this, "\u5ba2\u5b98\uff0c\u8be6\u7ec6\u5730\u5740\u8fd8\u6ca1\u6709\u586b\u5199\u54e6");
        } else if (DensityUtils.containsIllegalChars(detailAddress)) {
            ToastUtils.show(this, "\u8be6\u7ec6\u5730\u5740\u5305\u542b\u975e\u6cd5\u5b57\u7b26\uff0c\u8bf7\u586b\u5199\u6b63\u786e\u4fe1\u606f");
        } else {
            isVaild = true;
        }
        return isVaild;
    }

    @Override
    public synchronized void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null) {
                    initProgressDialog();
                }
                if (!mLoadingDialog.isShowing() && !isFinishing()) {
                    try {
                        mLoadingDialog.show();
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing once the activity is finishing, so a dialog that is still open at
                // that point stays open.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the AddressInfo extra from the intent set in onNewIntent. Unlike restoreForm, it keeps
     * districtCode exactly as given and does not cut it at a dot.
     */
    public void applyNewAddressState() {
        AddressInfo chooseAddressInfo = new AddressInfo();
        chooseAddressInfo = (AddressInfo) getIntent().getSerializableExtra("INTENT_ADDR_WRITE_NEW_STATE");
        provinceCode = String.valueOf(chooseAddressInfo.provinceCode);
        cityCode = String.valueOf(chooseAddressInfo.cityCode);
        districtCode = chooseAddressInfo.districtCode;
        fillAddressFields(chooseAddressInfo);
    }

    /**
     * Province and city codes are made by zero-padding prefixes of the POI's ad code. For example,
     * "440305" gives province "440000", city "440300" and district "440305". The display line
     * follows the same city-skip rule as fillAddressFields.
     */
    public void applyPoiResult(Intent data) {
        if (data != null) {
            StringBuilder sb = new StringBuilder();
            poiItem = (PoiItem) data.getParcelableExtra("INTENT_ADDR_POIITEM");
            provinceName = poiItem.getProvinceName();
            sb.append(provinceName);
            cityName = poiItem.getCityName();
            if (!provinceName.equals(cityName)) {
                sb.append(" ").append(cityName);
            }
            districtName = poiItem.getAdName();
            sb.append(" ").append(districtName);
            randomAddress.setText(sb);
            provinceCode = toProvinceCode(poiItem.getAdCode());
            cityCode = toCityCode(poiItem.getAdCode());
            districtCode = poiItem.getAdCode();
            receiveDetailAddress.setText(poiItem.getSnippet() + poiItem);
        }
    }

    /**
     * An empty ad code, or one shorter than two characters, gives an empty string.
     */
    private String toProvinceCode(String adCode) {
        return !TextUtils.isEmpty(adCode) && adCode.length() >= 2 ? adCode.substring(0, 2) + "0000" : "";
    }

    /**
     * Keeps the first four characters and pads with "00". An ad code shorter than four characters
     * gives an empty string.
     */
    private String toCityCode(String adCode) {
        return !TextUtils.isEmpty(adCode) && adCode.length() >= 4 ? adCode.substring(0, 4) + "00" : "";
    }

    /**
     * 0 gives an empty label, and 1 to 3 give the same fixed strings that restoreForm matches, so
     * an edited address reopens with the same button selected. Any other code, in practice 4,
     * reads the custom tag text.
     */
    public String tagLabelFor(int tagCode) {
        if (tagCode == 0) {
            return "";
        }
        if (tagCode == 1) {
            return "\u5bb6";
        }
        if (tagCode == 2) {
            return "\u516c\u53f8";
        }
        if (tagCode == 3) {
            return "\u5b66\u6821";
        }
        return tagAddText.getText().toString().trim();
    }

    /**
     * When districtName is empty, the region shifts up one level: the province is also sent as the
     * city, and the city name and code are sent as the district. Street, email and zipcode are
     * always blank, and streetCode and platType are 0.
     */
    public void buildNewAddressInput() {
        String phoneNum = phone.getText().toString().replaceAll(" ", "");
        newAddressInput.name = receiveName.getText().toString().trim();
        newAddressInput.defaultFlag = isDefaultAddress ? 1 : 0;
        newAddressInput.provinceName = provinceName;
        newAddressInput.provinceCode = Formatter2.toInt(provinceCode);
        if (districtName.equals("")) {
            newAddressInput.cityName = provinceName;
            newAddressInput.cityCode = Formatter2.toInt(provinceCode);
            newAddressInput.districtName = cityName;
            newAddressInput.districtCode = cityCode;
        } else {
            newAddressInput.cityName = cityName;
            newAddressInput.cityCode = Formatter2.toInt(cityCode);
            newAddressInput.districtName = districtName;
            newAddressInput.districtCode = districtCode;
        }
        newAddressInput.streetName = "";
        newAddressInput.streetCode = 0;
        newAddressInput.platType = 0;
        newAddressInput.address = receiveDetailAddress.getText().toString().trim();//详细地址
        newAddressInput.label = tagLabelFor(tagChecked);//自定义的标签
        newAddressInput.codeType = codeType;
        newAddressInput.mobile = phoneNum;
        newAddressInput.email = "";
        newAddressInput.zipcode = "";
    }

    /**
     * Writes into editingAddress in place, using the same level shift as buildNewAddressInput when
     * districtName is empty. Unlike the add path, it does not trim the name and leaves zipcode
     * untouched.
     */
    public void buildEditAddressInput() {
        String phoneNum = phone.getText().toString().replaceAll(" ", "");
        editingAddress.label = tagLabelFor(tagChecked);
        editingAddress.defaultFlag = isDefaultAddress ? 1 : 0;
        editingAddress.name = receiveName.getText().toString();
        editingAddress.provinceName = provinceName;
        editingAddress.provinceCode = Formatter2.toInt(provinceCode);
        if (districtName.equals("")) {
            editingAddress.cityName = provinceName;
            editingAddress.cityCode = Formatter2.toInt(provinceCode);
            editingAddress.districtName = cityName;
            editingAddress.districtCode = cityCode;
        } else {
            editingAddress.cityName = cityName;
            editingAddress.cityCode = Formatter2.toInt(cityCode);
            editingAddress.districtName = districtName;
            editingAddress.districtCode = districtCode;
        }
        editingAddress.streetName = "";
        editingAddress.streetCode = 0;
        editingAddress.platType = 0;
        editingAddress.address = receiveDetailAddress.getText().toString().trim();//详细地址
        editingAddress.mobile = phoneNum;
        editingAddress.email = "";
        editingAddress.codeType = codeType;
    }

    /**
     * Edit mode sends the updated editingAddress to the modify endpoint, and new mode sends
     * newAddressInput to the add endpoint. On success both finish the activity and show a toast.
     * On error the screen stays open and shows the server's message.
     */
    public void submitAddress() {

        if (isNewAddress) {
            buildNewAddressInput();
            NetClient.request(mActivity, TnpApi.addressAddApi, newAddressInput,
                    new NetCallback<Object>() {
                        @Override
                        public void onSuccess(Object response, boolean cache) {
                            finish();
                            ToastUtils.show(getBaseContext(),
                                    "\u6dfb\u52a0\u5730\u5740\u6210\u529f\uff01");
                        }

                        @Override
                        public void onError(NetError error) {
                            ToastUtils.show(getBaseContext(), error.getErrorMsg());
                        }
                    });
        } else {
            buildEditAddressInput();
            NetClient.request(mActivity, TnpApi.addressModifyApi, editingAddress,
                    new NetCallback<Object>() {
                        @Override
                        public void onSuccess(Object response, boolean cache) {
                            finish();
                            ToastUtils.show(getBaseContext(),
                                    "\u7f16\u8f91\u5730\u5740\u6210\u529f\uff01");
                        }

                        @Override
                        public void onError(NetError error) {
                            ToastUtils.show(getBaseContext(), error.getErrorMsg());
                        }
                    });
        }


    }

    /**
     * The parameter shadows the field, and only its id is sent. Because the caller finishes the
     * activity right after starting the request, isFinishing is already true when the callback
     * runs, so dismissProgressDialog skips the dismiss.
     */
    private void deleteAddress(AddressInfo editingAddress) {
        showProgressDialog();
        final DeleteAddressInput input = new DeleteAddressInput();
        input.id = editingAddress.id;
        NetClient.request(mActivity, TnpApi.addressDeleteApi, input,
                new NetCallback<Object>() {
                    @Override
                    public void onSuccess(Object response, boolean cache) {
                        dismissProgressDialog();
                        ToastUtils2.showSuccess(mActivity, "删除成功！");
                    }

                    @Override
                    public void onError(NetError error) {
                        dismissProgressDialog();
                        ToastUtils2.showError(mActivity, error.getErrorMsg());
                    }

                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From here on, the lifecycle overrides only wrap their super calls with NBS tracing
        // hooks. Each super call must stay between its begin and end hook.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before the base class runs and marks the end
        // afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before handing over to the base class.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
