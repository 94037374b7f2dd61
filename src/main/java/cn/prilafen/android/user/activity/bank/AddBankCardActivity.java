package cn.prilafen.android.user.activity.bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.model.AddBankCardOutput;
import cn.prilafen.android.user.model.IDCardInfoOutput;
import cn.prilafen.android.user.model.MemberInfoOutput;
import cn.prilafen.android.user.model.QueryBankInfoOutput;
import cn.prilafen.android.user.model.RefreshBankCardEvent;
import cn.prilafen.android.user.model.request.AddBankCardInput;
import cn.prilafen.android.user.view.CleanEditText;

/**
 * Adding a bank card: the card holder is the account's real name; the card number names its bank;
 * an SMS code sent to the card's phone confirms the card. The card lists reload after it.
 */
public class AddBankCardActivity extends BaseActivity implements BankCardContract.BankCardView {

    private static final int CARD_NUMBER_MIN = 12;

    private BankCardContract.BankCardPresenter presenter;
    private TextView nameView;
    private TextView idNumberView;
    private CleanEditText cardNoEdit;
    private TextView bankNameView;
    private CleanEditText phoneEdit;
    private EditText smsCodeEdit;
    private Button getCodeButton;
    private Button submitButton;

    private boolean isDepositCard;
    private boolean autoRepay;
    private int bizCode;
    private int type;

    /**
     * @param fromH5      opened by the route /page/user/addBankCard
     * @param quotaStatus the quota state of the caller (kept with the page's intent)
     * @param from        the business the card is added for
     */
    public static void start(Context context, boolean isDepositCard, boolean autoRepay, boolean fromH5,
                             int quotaStatus, int from, int type) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        intent.putExtra("param_is_deposit_card", isDepositCard);
        intent.putExtra("param_auto_repay", autoRepay);
        intent.putExtra("param_from_h5", fromH5);
        intent.putExtra("param_quota_status", quotaStatus);
        intent.putExtra("param_biz_code", from);
        intent.putExtra("param_type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_add_bank_card;
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_label_add_card;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        isDepositCard = intent.getBooleanExtra("param_is_deposit_card", true);
        autoRepay = intent.getBooleanExtra("param_auto_repay", false);
        bizCode = intent.getIntExtra("param_biz_code", 0);
        type = intent.getIntExtra("param_type", 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        nameView = (TextView) findViewById(R.id.tv_card_holder);
        idNumberView = (TextView) findViewById(R.id.tv_id_number);
        cardNoEdit = (CleanEditText) findViewById(R.id.et_card_no);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        phoneEdit = (CleanEditText) findViewById(R.id.et_phone_no);
        smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        cardNoEdit.setCardType(CleanEditText.TYPE_BANK_CARD);
        phoneEdit.setCardType(CleanEditText.TYPE_PHONE);
        // A card signed again keeps its holder, number and phone.
        String signedCard = getIntent().getStringExtra("INTENT_SIGN_CARDNUM");
        if (!TextUtils.isEmpty(signedCard)) {
            cardNoEdit.setText(signedCard);
            phoneEdit.setText(getIntent().getStringExtra("INTENT_SIGN_PHONENUM"));
        }
        cardNoEdit.setMyTextChangeListener(new CleanEditText.TextChangeListener() {
            @Override
            public void textChange(Editable text) {
                String cardNo = cardNumber();
                if (cardNo.length() >= CARD_NUMBER_MIN) {
                    presenter.queryBankInfo(cardNo, isDepositCard, false);
                } else {
                    bankNameView.setText("");
                }
            }
        });
        setOnClickListener(getCodeButton, submitButton);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new BankCardPresenterImpl(this);
        presenter.loadMemberInfo();
    }

    private String cardNumber() {
        return cardNoEdit.getText().toString().replace(" ", "");
    }

    private AddBankCardInput buildInput() {
        AddBankCardInput input = new AddBankCardInput();
        input.bankCardNumber = cardNumber();
        input.phoneNum = phoneEdit.getText().toString().replace(" ", "");
        input.cardType = isDepositCard ? 1 : 2;
        input.autoRepay = autoRepay;
        input.bizCode = bizCode;
        input.type = type;
        return input;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_code) {
            AddBankCardInput input = buildInput();
            if (input.bankCardNumber.length() < CARD_NUMBER_MIN) {
                ToastUtils.show(this, R.string.user_input_bank_num_hint);
            } else if (input.phoneNum.length() != 11) {
                ToastUtils.show(this, R.string.user_input_phone_num_error);
            } else {
                presenter.addBankCard(input);
            }
        } else if (v.getId() == R.id.btn_submit) {
            AddBankCardInput input = buildInput();
            input.smsCode = smsCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(input.smsCode)) {
                ToastUtils.show(this, R.string.user_hint_input_sms_verify_no);
            } else {
                presenter.confirmAddBankCard(input);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showMemberInfo(MemberInfoOutput output) {
        nameView.setText(output.realName);
        idNumberView.setText(output.idNumber);
    }

    @Override
    public void showBankInfo(QueryBankInfoOutput output, boolean showLoading) {
        if (showLoading) {
            hideLoading();
        }
        bankNameView.setText(output.bankName);
    }

    @Override
    public void showSmsInput() {
        smsCodeEdit.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        smsCodeEdit.requestFocus();
    }

    @Override
    public void showAddBankCardResult(AddBankCardOutput output) {
        ToastUtils.show(this, R.string.user_add_card_success);
        EventBus.getDefault().post(new RefreshBankCardEvent());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showAddCardError(NetError netError) {
        ToastUtils.show(this, netError.getErrorMsg());
    }

    @Override
    public void showIdCardInfo(IDCardInfoOutput output) {
        idNumberView.setText(output.idNumber);
    }

    @Override
    public void showBinError(NetError netError) {
        bankNameView.setText("");
        ToastUtils.show(this, netError.getErrorMsg());
    }

    @Override
    public void showNetError(NetError netError) {
        ToastUtils.show(this, netError.getErrorMsg());
    }

    @Override
    public WeakReference<FragmentActivity> getHostActivity() {
        return new WeakReference<FragmentActivity>(this);
    }
}
