/*
 * Lists the user's bank cards so one can be picked for setting the payment password, then opens
 * SetPassVerifyActivity with that card. initData queries the cards of the logged-in user, merges
 * credit and then debit entries into bankCards as BankCard2 objects, preselects the first card and
 * stretches the list to show every row. An item click moves the single checked flag. Submit sends
 * the checked card in a Bundle under card_info, or shows a toast if none is checked. A failed load
 * shows the base error page, and its refresh runs initData again.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.MyBankCardsOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.ActivityNavigator;

import com.prilafen.app.photoselect_library.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 支付密码设置
 */
@NBSInstrumented
public class SetPassBankListActivity extends BaseActivity {
    private TextView headerTitle;
    private LinearLayout rootLayout;
    private ListView bankCardList;
    private Button submitButton;

    /**
     * Last response received, which is also set to null when the request returns no body.
     */
    private MyBankCardsOutput cardsOutput;
    /**
     * A new adapter is created on every successful load.
     */
    private BankCardAdapter2 cardAdapter;
    /**
     * Shared by the adapter, the item click handler and submit. Loading and item clicks each leave
     * at most one entry with checked set.
     */
    private ArrayList<BankCard2> bankCards = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_set_pass_bank_list;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        headerTitle = (TextView) findViewById(UserResources.Id.tv_header_title);
        headerTitle.setText(UserResources.StringRes2.user_pay_pwd_title);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        rootLayout = (LinearLayout) findViewById(UserResources.Id.root_content_ll);
        bankCardList = (ListView) findViewById(UserResources.Id.bank_card_list);
        bankCardList.setClickable(true);
        bankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Radio-style selection: the clicked row is checked and every other row is
                // cleared, so getCheckedCard finds at most one.
                for (int i = 0; i < bankCards.size(); i++) {
                    bankCards.get(i).checked = (i == position);
                }
                if (cardAdapter != null) {
                    cardAdapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onItemClickExit();
            }

        });
        submitButton = (Button) findViewById(UserResources.Id.btn_update_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The card travels whole as a Serializable, so BankCard2 has to remain
                // Serializable.
                Bundle bundle = new Bundle();
                BankCard2 bankCard = getCheckedCard();
                if (bankCard != null) {
                    bundle.putSerializable("card_info", bankCard);
                    ActivityNavigator.start(SetPassBankListActivity.this, SetPassVerifyActivity.class, bundle);
                } else {
                    ToastUtil.showToast(SetPassBankListActivity.this, UserResources.StringRes2.user_please_select_card);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Returns the first checked card, or null when the list is empty or nothing is checked.
     */
    private BankCard2 getCheckedCard() {
        for (BankCard2 bankCard : bankCards) {
            if (bankCard.checked) {
                return bankCard;
            }
        }
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog();
        // Only the logged-in user's id varies; the other arguments are passed as zero and an empty
        // string.
        QueryBankCardInput input = new QueryBankCardInput(0, "", 0, LoginFacade.getUserId());
        NetClient.request(this, UserApi.queryBankCardsApi, input, new NetCallback<MyBankCardsOutput>() {
            @Override
            public void onSuccess(MyBankCardsOutput myBankCardsOutput, boolean netstate) {
                handleOutput(myBankCardsOutput, netstate);
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showErrorPage(error.getErrorCode());
            }

            // A null body is handled like an error with code -1. Otherwise the cards are rebuilt,
            // credit first and then debit, each copied field by field with isCredit marking its
            // source list. A missing list is skipped. With 2 credit cards and 1 debit card,
            // bankCards holds 3 entries, and index 0, the first credit card, is preselected.
            void handleOutput(MyBankCardsOutput output, boolean netstate) {
                cardsOutput = output;
                if (output == null) {
                    dismissProgressDialog();
                    showErrorPage(-1);
                } else {
                    showContent();
                    // Clearing first avoids duplicate entries when a retry or repeat load fills
                    // the list again.
                    bankCards.clear();
                    if (output.creditList != null) {
                        for (MyBankCardsOutput.CreditListBean bean : output.creditList) {
                            BankCard2 bankCard = new BankCard2();
                            bankCard.bankCardNumber = bean.bankCardNumber;
                            bankCard.isCredit = true;
                            bankCard.bankCardId = bean.bankCardId;
                            bankCard.bankName = bean.bankName;
                            bankCards.add(bankCard);
                        }
                    }
                    if (output.debitList != null) {
                        for (MyBankCardsOutput.DebitListBean bean : output.debitList) {
                            BankCard2 bankCard = new BankCard2();
                            bankCard.bankCardNumber = bean.bankCardNumber;
                            bankCard.isCredit = false;
                            bankCard.bankCardId = bean.bankCardId;
                            bankCard.bankName = bean.bankName;
                            bankCards.add(bankCard);
                        }
                    }
                    dismissProgressDialog();
                    cardAdapter = new BankCardAdapter2();
                    // The first card is checked before the adapter is set, so the first render
                    // shows it ticked. An empty list leaves nothing checked, and submit then shows
                    // a toast.
                    if (bankCards.size() > 0) {
                        bankCards.get(0).checked = true;
                    }
                    bankCardList.setAdapter(cardAdapter);
                    // Has to run after setAdapter, because setListViewHeight returns early when
                    // there is no adapter.
                    setListViewHeight(bankCardList);
                }
            }
        });
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // A retry from the error page repeats the full query, progress dialog included.
        initData();
    }

    /**
     * Fixes the list height to the sum of all row heights plus the dividers between them. Each row
     * is built through getView and measured with unspecified specs (0, 0). For example, 3 rows of
     * 60 px with a 1 px divider give 180 + 1 × 2 = 182 px.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的總高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height設置ListView完全顯示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void onBack() {
        // Base back handling runs first, and then the back event is tracked.
        super.onBack();
        StatHelper.trackEvent("settings_auth_card_back");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the end hook runs after it; the other
        // lifecycle overrides bracket their base calls in the same way.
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
        // The stop is reported before the base call, and no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Renders each BankCard2 by list position, with a checkbox that mirrors its checked flag; each
     * item id is simply its position.
     */
    private class BankCardAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return bankCards == null ? 0 : bankCards.size();
        }

        @Override
        public Object getItem(int position) {
            return (bankCards == null) ? null : bankCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is stored as the view tag for reuse, yet its views are still looked up
            // again on every call below.
            ViewHolder2 viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                convertView = LayoutInflater.from(SetPassBankListActivity.this).inflate(UserResources.Layout.user_no_image_list_bank_card_item, parent, false);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            viewHolder.text = (TextView) convertView.findViewById(UserResources.Id.card_number);
            BankCard2 bankCard = bankCards.get(position);
            String debit = getString(UserResources.StringRes2.user_debit_card);
            String credit = getString(UserResources.StringRes2.user_credit_card);
            // Row text is the bank name, a space, then the credit or debit label chosen by
            // isCredit, followed by the card number as formatted by DensityUtils in parentheses.
            viewHolder.text.setText(bankCard.bankName + " " + (bankCard.isCredit ? credit : debit) + "(" + DensityUtils.formatCardNumber(bankCard.bankCardNumber) + ")");

            viewHolder.checkBox = (CheckBox) convertView.findViewById(UserResources.Id.check_box);
            // The checkbox only mirrors the model. Selection changes come from the list's item
            // click, which refreshes the rows with notifyDataSetChanged.
            viewHolder.checkBox.setChecked(bankCard.checked);
            return convertView;

        }

    }

    class ViewHolder2 {
        CheckBox checkBox;

        TextView text;
    }

    /**
     * Flat card model passed to SetPassVerifyActivity. The checked flag is selection state from
     * this screen and is serialized along with the rest.
     */
    public static class BankCard2 implements Serializable {
        public String bankName;
        public String bankCardNumber;
        public boolean isCredit;
        public boolean checked;
        public int bankCardId;
        private static final long serialVersionUID = 1L;
    }

}
