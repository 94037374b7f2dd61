/*
 * Lets the user add a new flight passenger or edit an existing one. handleIntent parses a JSON
 * intent extra into a page mode and an optional passenger; mode 0 means add, and any other mode
 * means edit with the form prefilled. A bottom dialog picks the passport type (1, 2 or 4), and
 * passportTypeChange shows or hides the single-name, surname/given-name and birthday rows to
 * match. On confirm the form is copied into a PassInfo and checked by verifyBeforeCofirm, and only
 * then does the presenter post an add or edit request. Network errors come back through
 * handleError as a toast.
 */
package cn.prilafen.android.trip.activity.origin.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.flight.common.EditPassengerBean;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import cn.prilafen.android.trip.model.flight.request.PassInfo;
import cn.prilafen.android.trip.presenter.FlightPassengerEditPresenter;
import cn.prilafen.android.trip.ui.FlightPassengerEditView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.datePicker.CustomDatePicker;
import cn.prilafen.android.trip.view.dialog.PassportTypeBottomDialog;
import cn.prilafen.android.trip.view.title.PassengerTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;

import com.prilafen.app.ui.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

@NBSInstrumented
public class NativePassengerEditActivity extends TripBaseNativeActivity<FlightPassengerEditPresenter> implements FlightPassengerEditView {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_amount_min)
    ImageView mPassengerIvNameRule;
    @BindView(R.id.cv_month)
    LinearLayout mPassengerLlXing;
    @BindView(R.id.ll_month)
    ImageView mPassengerIvXingRule;
    @BindView(cn.prilafen.android.trip.R.id.tv_month) EditText mPassengerEtXing;
    @BindView(R.id.ll_amount_all)
    LinearLayout mPassengerLlMing;
    @BindView(R.id.tv_amount_all) EditText mPassengerEtMing;
    @BindView(R.id.seekbar)
    LinearLayout mPassengerLlName;
    @BindView(R.id.tv_amount_max) EditText mPassengerEtName;
    @BindView(R.id.tv_amount_month)
    EditText mPassengerEtPhone;
    @BindView(R.id.tv_amount_period)
    EditText mPassengerEtPassportNumber;
    @BindView(R.id.margin_view_1)
    LinearLayout mPassengrLlBirthday;
    @BindView(R.id.tv_amount_month_label)
    TextView mPassengerTvBirthday;
    @BindView(R.id.margin_view_2)
    TextView mFlightPassengerlistTvConfirm;
    @BindView(R.id.ll_repay_ment)
    TextView mFlightPassengerlistTvCancle;
    @BindView(R.id.ll_amount_period)
    TextView mPassengerTvPassportType;
    @BindView(R.id.margin_view_0)
    LinearLayout mPassengerLlPassportType;
    @BindView(R.id.ll_amount_month)
    TextView mPassengerTvBirthdayTitle;

    /**
     * Page mode: 0 means add, any other value means edit. It drives the title, the tracked events,
     * pageId/pageName and which request confirm sends.
     */
    private int mPageId = 0;
    /**
     * The passenger parsed from the intent, used for prefilling and for the edit request. Edit
     * mode dereferences it without a null check, so it must be present whenever mPageId is
     * non-zero.
     */
    private PassInfoDto mPassInfoDto = null;
    private PassportTypeBottomDialog mDialog;
    private CustomDatePicker mCustomDatePicker;
    /**
     * Current passport type, defaulting to 1. Only passportTypeChange updates it. It is sent as a
     * string, and the value 2 makes confirm collect separate surname and given-name fields.
     */
    private int passportType = 1;

    private PassengerTitleView mFlightPassengerTitleView;

    @Override
    protected int getContentLayout() {
        return cn.prilafen.android.trip.R.layout.activity_native_passenger_edit;
    }

    @Override
    protected void initContentView() {
        // handleIntent has to run before the mPageId and mPassInfoDto checks below, because those
        // fields are only set there.
        super.initContentView();
        handleIntent();
        if (mPageId == 0) {
            mFlightPassengerTitleView.getTextView().setText("");
        } else {
            mFlightPassengerTitleView.getTextView().setText("");
        }
        if (mPassInfoDto != null) {
            // The type is applied before the fields are filled so the correct rows are visible for
            // the prefilled passenger.
            passportTypeChange(mPassInfoDto.getPassportType());
            String name = mPassInfoDto.getName();
            mPassengerEtName.setText(name);
            if (!mPassInfoDto.getEnglishName().isEmpty()) {
                // A non-empty English name is split, and its first two pieces fill the surname and
                // given-name fields.
                String [] nameArr = mPassInfoDto.getEnglishName().split("");
                mPassengerEtXing.setText(nameArr[0]);
                mPassengerEtMing.setText(nameArr[1]);
            }
            mPassengerEtPhone.setText(mPassInfoDto.getPhone());
            mPassengerEtPassportNumber.setText(mPassInfoDto.getPassportNumber());
            mPassengerTvBirthday.setText(mPassInfoDto.getBirthday());
        }
        // The picker and the dialog are built after the fields are prefilled. The dialog's
        // listener routes every selection through passportTypeChange.
        initDatePicker();
        mDialog = new PassportTypeBottomDialog(this);
        mDialog.setOnItemSelectListener(mOnItemSelectListenr);
    }

    private PassportTypeBottomDialog.OnItemSelectListenr mOnItemSelectListenr = new PassportTypeBottomDialog.OnItemSelectListenr() {
        @Override
        public void onItemSelect(int position) {
            // Positions 1, 2 and 4 match the passport types that passportTypeChange lays out. Any
            // other position is still stored as the type, but no row visibility changes.
            if (position == 1) {
                mPassengerTvPassportType.setText("");
            }
            if (position == 2) {
                mPassengerTvPassportType.setText("");
            }
            if (position == 4) {
                mPassengerTvPassportType.setText("");
            }
            passportTypeChange(position);
        }
    };

    /**
     * Type 1 shows only the single-name row. Type 2 swaps it for surname and given-name rows and
     * shows the birthday row. Type 4 shows the single name plus the birthday. Any other value only
     * updates passportType.
     */
    private void passportTypeChange(int type) {
        passportType = type;
        if (type == 1) {
            mPassengerTvPassportType.setText("");
            mPassengerLlName.setVisibility(View.VISIBLE);
            mPassengerLlXing.setVisibility(View.GONE);
            mPassengerLlMing.setVisibility(View.GONE);
            mPassengrLlBirthday.setVisibility(View.GONE);
        }
        if (type == 2) {
            mPassengerTvPassportType.setText("");
            mPassengerLlName.setVisibility(View.GONE);
            mPassengerLlXing.setVisibility(View.VISIBLE);
            mPassengerLlMing.setVisibility(View.VISIBLE);
            mPassengrLlBirthday.setVisibility(View.VISIBLE);
        }
        if (type == 4) {
            mPassengerTvPassportType.setText("");
            mPassengerLlName.setVisibility(View.VISIBLE);
            mPassengerLlXing.setVisibility(View.GONE);
            mPassengerLlMing.setVisibility(View.GONE);
            mPassengrLlBirthday.setVisibility(View.VISIBLE);
        }
    }

    private void initDatePicker() {
        String now;
        // The current moment, at minute precision, is passed to the picker together with the
        // result handler.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        mCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the text before the first space, so a "yyyy-MM-dd HH:mm" result is
                // stored as its "yyyy-MM-dd" date part.
                mPassengerTvBirthday.setText(time.split(" ")[0]);
            }
        }, "", now);
        mCustomDatePicker.showSpecificTime(false);
        mCustomDatePicker.setIsLoop(false);
    }

    private void handleIntent() {
        Gson gson = new Gson();
        String json = getIntent().getStringExtra(ParamKeys.JSON_PARAM);
        // A freshly built Gson is always an instance of Gson, so parsing always goes through the
        // instrumented fromJson.
        EditPassengerBean editPassengerBean = !(gson instanceof Gson)
                ? gson.fromJson(json, EditPassengerBean.class)
                : NBSGsonInstrumentation.fromJson(gson, json, EditPassengerBean.class);
        // The parsed bean is used without a null check, so the JSON extra must be present and must
        // describe an object.
        mPageId = editPassengerBean.pageId;
        mPassInfoDto = editPassengerBean.passenger_data;
    }

    @Override
    public void handleError(NetError error) {
        Utils.showToast(this, error.getErrorMessage(), Toast.LENGTH_SHORT);
    }

    @OnClick({R.id.passenger_iv_name_rule, R.id.passenger_iv_xing_rule, R.id.passenger_ll_passportType, R.id.passengr_ll_birthday, R.id.flight_passengerlist_tv_confirm, R.id.flight_passengerlist_tv_cancle})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Both name-rule icons open the same rule page. The non-short-circuit | gives the same
        // result as || here because both sides are plain comparisons.
        if (i == cn.prilafen.android.trip.R.id.passenger_iv_xing_rule | i == cn.prilafen.android.trip.R.id.passenger_iv_name_rule) {
            if (mPageId == 0) {
                StatTracker.trackEvent("","","");
            } else {
                StatTracker.trackEvent("","","");
            }
            UrlRouter.open(getActivity(), UrlUtils.buildUrl(TripApiConfig.TRIP_FLIGHT_PASSENGER_NAME_RULE.getUrl()));
        }
        if (i == cn.prilafen.android.trip.R.id.passenger_ll_passportType) {
            mDialog.show();
        }
        if (i == cn.prilafen.android.trip.R.id.passengr_ll_birthday) {
            // Reopens the picker at the birthday currently shown, or with no preset when none has
            // been chosen yet.
            String time = mPassengerTvBirthday.getText().toString();
            if (time.isEmpty()) {
                mCustomDatePicker.show("");
            } else {
                mCustomDatePicker.show(time);
            }
        }
        if (i == cn.prilafen.android.trip.R.id.flight_passengerlist_tv_confirm) {
            if (mPageId == 0) {
                StatTracker.trackEvent("","","");
            } else {
                StatTracker.trackEvent("","","");
            }
            PassInfo passInfo = new PassInfo();
            passInfo.setName(mPassengerEtName.getText().toString());
            // Converts the numeric type to its string form, for example 2 becomes "2", which is
            // what PassInfo carries.
            passInfo.setPassportType(passportType + "");
            passInfo.setPassportNumber(mPassengerEtPassportNumber.getText().toString());
            passInfo.setPhone(mPassengerEtPhone.getText().toString());
            // Only type 2 collects surname and given name. The PassInfo is handed to the
            // presenter's nameJoint before validation runs.
            if (passportType == 2) {
                passInfo.setXing(mPassengerEtXing.getText().toString());
                passInfo.setMing(mPassengerEtMing.getText().toString());
                mPresenter.nameJoint(passInfo);
            }
            // The birthday text is copied even when its row is hidden, in which case it holds
            // whatever was last shown there.
            passInfo.setBirthday(mPassengerTvBirthday.getText().toString());
            passInfo.setBizld("");
            // In edit mode the existing passenger id is carried over so the request targets that
            // record.
            if (mPassInfoDto != null) {
                passInfo.setId(mPassInfoDto.getId() + "");
            }
            // Nothing is sent if validation fails, because verifyBeforeCofirm has already shown
            // the reason as a toast.
            if (verifyBeforeCofirm(passInfo)) {
                if (mPageId == 0) {
                    mPresenter.postAddRequest(passInfo);
                } else {
                    // The edit request also needs the stored member id, and it passes along the
                    // passenger's checked flag.
                    passInfo.setId(mPassInfoDto.getId() + "");
                    passInfo.setMemberId(mPassInfoDto.getMemberId());
                    mPresenter.postEditRequest(passInfo, mPassInfoDto.isChecked());
                }
            }
        }
        if (i == cn.prilafen.android.trip.R.id.flight_passengerlist_tv_cancle) {
            if (mPageId == 0) {
                StatTracker.trackEvent("","","");
            } else {
                StatTracker.trackEvent("","","");
            }
            // Cancel only records the event and closes the screen. Nothing typed is kept.
            finish();
        }
    }

    /**
     * Checks the fields in a fixed order: name fields first (surname and given name in one branch,
     * the single name in the other), then passport number, birthday and phone. It returns false at
     * the first failure after showing one toast, so the user only sees one message at a time.
     */
    private boolean verifyBeforeCofirm(PassInfo passInfo) {
        if (passInfo.getPassportType().equals("")) {
            String xing = passInfo.getXing();
            if (TextUtils.isEmpty(xing)) {
                Utils.showToast(this, "\u8bf7\u5148\u8f93\u5165\u59d3(\u82f1\u6587)", Toast.LENGTH_SHORT);
                return false;
            } else {
                if (!Pattern.matches("", xing)) {
                    Utils.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u59d3(\u82f1\u6587)", Toast.LENGTH_SHORT);
                    return false;
                }
            }
            String ming = passInfo.getMing();
            if (TextUtils.isEmpty(ming)) {
                Utils.showToast(this, "\u8bf7\u5148\u8f93\u5165\u540d(\u82f1\u6587)", Toast.LENGTH_SHORT);
                return false;
            } else {
                if (!Pattern.matches("", ming)) {
                    Utils.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u540d(\u82f1\u6587)", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        } else {
            String name = passInfo.getName();
            if (TextUtils.isEmpty(name)) {
                Utils.showToast(this, "", Toast.LENGTH_SHORT);
                return false;
            } else {
                if (!Pattern.matches("", name)) {
                    Utils.showToast(this, "", Toast.LENGTH_SHORT);
                    return false;
                }
            }
            // The length bounds are inclusive: 2 to 26 characters pass. A one-character name fails
            // here, and a 27-character name fails the next check.
            if (passInfo.getName().length() < 2) {
                Utils.showToast(this, "\u8f93\u5165\u7684\u59d3\u540d\u81f3\u5c11\u4e3a2\u4e2a\u5b57\u7b26", Toast.LENGTH_SHORT);
                return false;
            }
            if (passInfo.getName().length() > 26) {
                Utils.showToast(this, "\u8f93\u5165\u7684\u59d3\u540d\u8fc7\u957f", Toast.LENGTH_SHORT);
                return false;
            }
        }

        // The passport number must be non-empty, must match the pattern and must be at most 20
        // characters long. A 21-character number is rejected by the last test.
        if (passInfo.getPassportNumber().isEmpty()) {
            Utils.showToast(this, "", Toast.LENGTH_SHORT);
            return false;
        } else if (!Pattern.matches("", passInfo.getPassportNumber())) {
            Utils.showToast(this, "", Toast.LENGTH_SHORT);
            return false;
        } else if (passInfo.getPassportNumber().length() > 20) {
            Utils.showToast(this, "\u8bc1\u4ef6\u53f7\u7801\u4e0d\u8d85\u8fc720\u4f4d", Toast.LENGTH_SHORT);
            return false;
        }

        if (!passInfo.getPassportType().equals("")) {
            if (passInfo.getBirthday().isEmpty()) {
                Utils.showToast(this, "\u8bf7\u5148\u9009\u62e9\u51fa\u751f\u65e5\u671f", Toast.LENGTH_SHORT);
                return false;
            }
        }
        // Phone validity is decided by Utils.isPhoneNumber. This check runs last, so the other
        // errors are reported before it.
        if (!Utils.isPhoneNumber(this, passInfo.getPhone())) {
            Utils.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When the date picker is open, back closes it instead of leaving the screen.
        if (mCustomDatePicker.isShowing()) {
            mCustomDatePicker.disMiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }

    @Override
    protected boolean hasTitle() {
        return super.hasTitle();
    }

    @Override
    protected TitleBar getTitleView() {
        if (mFlightPassengerTitleView == null) {
            // Created once and reused. initContentView sets its text without a null check, so it
            // must already exist by then.
            mFlightPassengerTitleView = new PassengerTitleView(this);
        }
        return mFlightPassengerTitleView;
    }

    @Override
    public FlightPassengerEditPresenter createPresenter() {
        return new FlightPassengerEditPresenter(this);
    }

    @Override
    protected String pageId() {
        // Reports a different page id and name for add and edit mode, based on mPageId.
        return mPageId == 0 ? "" : "";
    }

    @Override
    protected String pageName() {
        return mPageId == 0 ? "" : "";
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        // Returns this activity for callers that need it, such as the router call that opens the
        // name-rule page.
        return this;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the measured creation time includes the base
        // class setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
