/*
 * Builds a form of seven setting rows for entering a net-loan bill, checks the rows in order when
 * save is tapped, and sends one CreateBillRequestBean to the presenter. initViews creates the rows
 * and the save handler. initData, which uses platformItem and so needs initViews to have run
 * first, reads an optional BillTypeBean extra to prefill the platform row and registers the page
 * on the EventBus. A successful LoadBillEvent closes the page, and onDestroy unregisters it from
 * the bus.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.contract.CreateBillContract;
import cn.prilafen.android.billmanager.contract.CreateBillView;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.widget.setting.BaseSettingItem;
import cn.prilafen.android.billmanager.common.widget.setting.EditTextSettingItem;
import cn.prilafen.android.billmanager.common.widget.setting.SpinnerSettingItem;
import cn.prilafen.android.billmanager.presenter.CreateNetLoanBillPresenter;
import cn.prilafen.android.billmanager.model.bean.CreateBillRequestBean;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.bean.CommonDay;
import cn.prilafen.android.billmanager.model.bean.CommonStage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 添加网贷账户的页面。
 */
public class CreateNetLoanBillActivity extends MVPBaseActivity implements CreateBillView {

    private LinearLayout itemContainer;
    private TextView saveView;

    /**
     * Holds the rows in one order, which is both the on-screen order and the order in which save
     * checks them.
     */
    private List<BaseSettingItem> items = new ArrayList<BaseSettingItem>();

    private EditTextSettingItem platformItem;
    private EditTextSettingItem billNameItem;
    private EditTextSettingItem userNameItem;
    private SpinnerSettingItem<CommonDay> payDayItem;
    private EditTextSettingItem monthPayItem;
    private SpinnerSettingItem<CommonStage> totalStagesItem;
    private SpinnerSettingItem<CommonStage> currentStageItem;
    /**
     * Set in initData from the optional intent extra, so it can be null; platformItem.initValue
     * checks for that before reading the name.
     */
    BillTypeBean billType;
    @Override
    protected BasePresenter createPresenter() {
        return new CreateNetLoanBillPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bm_activity_add_net_loan_bill;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bm_title_create_netloan_bill;
    }

    @Override
    protected void initViews() {
        itemContainer = (LinearLayout) findViewById(R.id.bm_ll_items);
        saveView = (TextView) findViewById(R.id.bm_tv_save);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first row whose checkValue fails, so later rows are not checked and
                // at most one row's message is shown per tap.
                boolean isPass = true;

                for (BaseSettingItem item : items) {
                    if (!item.checkValue()) {
                        isPass = false;
                        break;
                    }
                }

                if (isPass) {
                    CreateBillRequestBean request = new CreateBillRequestBean();
                    request.bankNo = platformItem.getViewValue();
                    request.userName = userNameItem.getViewValue();
                    // The day is turned into a string by concatenation; a chosen day of 5 is sent
                    // as "5".
                    request.repaymentDay = payDayItem.getViewValue().getDay() + "";
                    // The raw text is sent as typed; monthPayItem's check has already required it
                    // to parse to a number above zero.
                    request.currentRepayment = monthPayItem.getViewValue();
                    request.totalMonth = totalStagesItem.getViewValue().getStage();
                    // currentStageItem's check has already kept this at or below totalMonth.
                    request.currentMonth = currentStageItem.getViewValue().getStage();
                    // This page sends the same fixed card type with every request.
                    request.cardType = "2";
                    request.billName= billNameItem.getViewValue();
                    ((CreateBillContract) presenter).createBill(request);
                }
            }
        });

        platformItem = new EditTextSettingItem(this, getString(R.string.bm_label_platform), getString(R.string.bm_hint_netloan_name), R.drawable.bm_icon_limit) {
            @Override
            public String initValue() {
                getView().setEditProperty(InputType.TYPE_CLASS_TEXT, 20);
                // Starts with the passed-in type's name when one exists, otherwise with no value.
                return billType!=null?billType.getName():null;
            }

            @Override
            public boolean checkValue() {
                // An empty field shows the hint as a message, clicks the row's view, and fails the
                // check, which ends the save loop.
                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_hint_netloan_name));
                    getView().performClick();
                    return false;
                }else {
                    return true;
                }

            }
        };

        billNameItem = new EditTextSettingItem(this, getString(R.string.bm_label_billname), getString(R.string.bm_hint_billname), R.drawable.bm_icon_cardno) {
            @Override
            public String initValue() {
                getView().setEditProperty(InputType.TYPE_CLASS_TEXT, 20);
                return null;
            }

            @Override
            public boolean checkValue() {
                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_hint_billname));
                    getView().performClick();
                    return false;
                }else {
                    return true;
                }

            }
        };
        userNameItem = new EditTextSettingItem(this, getString(R.string.bm_label_username), getString(R.string.bm_hint_username), R.drawable.bm_icon_username) {
            @Override
            public String initValue() {
                getView().setEditProperty(InputType.TYPE_CLASS_TEXT, 20);
                return null;
            }

            @Override
            public boolean checkValue() {
                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_msg_plz_input_username));
                    getView().performClick();

                    return false;
                }else{
                    // Once the name is non-empty, the base class's own check decides the result.
                    return super.checkValue();
                }
            }
        };

        payDayItem = new SpinnerSettingItem<CommonDay>(this, getString(R.string.bm_label_payday), R.drawable.bm_icon_repaymentday, CommonDay.getCommonDays(31)) {
            @Override
            public CommonDay initValue() {
                // The pay-day spinner starts on day 5.
                return new CommonDay(5);
            }
        };

        monthPayItem = new EditTextSettingItem(this, getString(R.string.bm_label_monthpay), getString(R.string.bm_hint_monthpay), R.drawable.bm_icon_repayment) {
            @Override
            public String initValue() {
                getView().setEditProperty(6, 8);
                return null;
            }

            @Override
            public boolean checkValue() {
                // Fails on empty text, on text that does not parse (it falls back to 0), and on
                // zero or less. For example "abc" gives 0 and "-3" gives -3, and both fail; "12.5"
                // passes on to the base check.
                if (TextUtils.isEmpty(getViewValue())){
                    showToast(getString(R.string.bm_hint_monthpay));
                    getView().performClick();
                }else {
                    double amount;
                    try {
                        amount = Double.parseDouble(getViewValue());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    if(amount <= 0){
                        showToast(getString(R.string.bm_hint_monthpay));
                        getView().performClick();
                    }else {
                        return super.checkValue();
                    }
                }
                // Both failure branches above fall through to this single false.
                return false;
            }
        };

        totalStagesItem = new SpinnerSettingItem<CommonStage>(this, getString(R.string.bm_label_totalstages), R.drawable.bm_icon_total_stages, CommonStage.getCommonDays()) {
            @Override
            public CommonStage initValue() {
                return new CommonStage(1);
            }

            @Override
            public boolean checkValue() {
                 return super.checkValue();

            }
        };

        currentStageItem = new SpinnerSettingItem<CommonStage>(this, getString(R.string.bm_label_current_stage), R.drawable.bm_icon_current_stge, CommonStage.getCommonDays()) {
            @Override
            public CommonStage initValue() {
                return new CommonStage(1);
            }

            @Override
            public boolean checkValue() {
                boolean isPass = true;
                // Fails when the current stage is past the total. With a total of 6, a current
                // stage of 7 fails, while 6 passes to the base check. This branch shows a message
                // but, unlike the text rows, does not click the view.
                if (getViewValue().getStage() > totalStagesItem.getViewValue().getStage()) {
                    showToast(getString(R.string.bm_err_currentstage));
                    isPass = false;
                } else {
                    isPass = super.checkValue();
                }
                return isPass;
            }
        };

        items.add(platformItem);
        items.add(billNameItem);
        items.add(userNameItem);
        items.add(payDayItem);
        items.add(monthPayItem);
        items.add(totalStagesItem);
        items.add(currentStageItem);

        // Adds each row's view to the container in list order, so the screen matches the
        // validation order.
        for (BaseSettingItem item : items) {
            itemContainer.addView(item.getView());
        }
    }
    /**
     * 账单加载成功后关闭本页面
     * @param event 事件对象
     */
    @Subscribe
    public void onEvent(LoadBillEvent event){
        // A failed load leaves the page open, so the user can still edit and save again.
        if(event.isSuccess()){
            finish();
        }
    }

    @Override
    protected void initData() {
        // With the "netLoanType" extra present, the platform row is prefilled and the bill name
        // row is clicked next. Without it, the platform row is clicked instead.
        billType= (BillTypeBean) getIntent().getSerializableExtra("netLoanType");
        if(billType!=null){
            platformItem.getView().setViewValue(billType.getName());
            billNameItem.getView().performClick();

        }else {
            platformItem.getView().performClick();
        }

        //获取事件总线对象并注册
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
