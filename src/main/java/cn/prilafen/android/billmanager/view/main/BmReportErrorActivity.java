/*
 * Screen for reporting a mistake in one bill, which may be a bank card bill, a housing-fund record
 * or an Alipay summary. initData asks the BillDetailPresenter2 to load the bill. The presenter
 * calls back into showBill, showGjjInfo or showMainInfo for the header and into showTags for the
 * selectable error types. The user picks tags, writes a description and can leave a contact.
 * submitReport checks these and hands a FeedMsgRequestBean, carrying the presenter's bill type and
 * id, to presenter.feedback. The lifecycle overrides only add NBS instrumentation around the
 * superclass calls.
 */
package cn.prilafen.android.billmanager.view.main;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.flowtag.FlowTagLayout;
import cn.prilafen.android.billmanager.common.widget.flowtag.OnInitSelectedPosition;
import cn.prilafen.android.billmanager.common.widget.flowtag.OnTagSelectListener;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.contract.AlipayBillContracts;
import cn.prilafen.android.billmanager.model.bean.request.FeedMsgRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.bean.NetLoanInfo;
import cn.prilafen.android.billmanager.model.bean.type.Tag;
import cn.prilafen.android.billmanager.model.bank.BillTypeRegistry;
import cn.prilafen.android.billmanager.presenter.BillDetailPresenter2;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BmReportErrorActivity extends MVPBaseActivity implements AlipayBillContracts.AlipayBillView {
    private ImageView iconView;
    private TextView nameView;
    private FlowTagLayout tagLayout;

    /**
     * Latest list passed to showTags; the tag listener maps selected positions back to names
     * through it.
     */
    private List<Tag> tags;

    private EditText descriptionEdit;
    private EditText connectionEdit;

    /**
     * Names of the tags currently chosen, rebuilt in full on each selection change and read by
     * submitReport.
     */
    private List<String> selectedTags = new ArrayList<>();
    private TextView descriptionLengthView;

    @Override
    protected Presenter createPresenter() {
        return createReportPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes.activity_bm_report_error;
    }

    protected AlipayBillContracts.AlipayBillPresenter createReportPresenter() {
        return new BillDetailPresenter2(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes.bm_title_report;
    }

    @Override
    protected void initViews() {
        tagLayout = (FlowTagLayout) findViewById(AppResources.IdRes.bm_fts);
        // Sets the FlowTagLayout checked mode to 2; the layout defines what each mode means.
        tagLayout.setTagCheckedMode(2);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // The layout sends the whole selected set each time, so the list is cleared and
                // rebuilt instead of updated. For example, positions [0, 2] become the names of
                // tags 0 and 2.
                selectedTags.clear();
                for (int i : selectedList) {
                    selectedTags.add(tags.get(i).name);
                }
            }
        });


        // Starts with an empty list so the layout has an adapter before showTags fills it with
        // tags.
        tagAdapter = new TagAdapter(new ArrayList<Tag>());
        tagLayout.setAdapter(tagAdapter);

        descriptionEdit = (EditText) findViewById(AppResources.IdRes.bm_tv_user_suggestion);
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // descriptionLengthView is assigned below; the watcher reads it only when the text
                // changes later. The count is shown against 200.
                descriptionLengthView.setText(descriptionEdit.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        descriptionLengthView = (TextView) findViewById(AppResources.IdRes.bm_tv_suggestion_length);

        connectionEdit = (EditText) findViewById(AppResources.IdRes.bm_et_connection);
        TextView commitView = (TextView) findViewById(AppResources.IdRes.bm_tv_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                submitReport();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iconView = (ImageView) findViewById(AppResources.IdRes.bm_img_icon);
        nameView = (TextView) findViewById(AppResources.IdRes.bm_tv_name);
    }

    private void submitReport() {
        // Rejects the report only when there is no trimmed description and no selected tag; either
        // one is enough to get past this check.
        if (TextUtils.isEmpty(descriptionEdit.getText().toString().trim()) && selectedTags.size() < 1) {
            showToast("错误类型和问题描述，请至少选填一项");
        } else if (descriptionEdit.getText().toString().length() < 10 && selectedTags.size() < 1) {
            showToast("请至少输入10个字");
        } else {
            String connection = connectionEdit.getText().toString();
            // A blank contact, or a remark that is empty after trimming, is sent as "无" rather
            // than an empty string.
            connection = TextUtils.isEmpty(connection) ? "无" : connection;

            String remark = descriptionEdit.getText().toString().trim();
            remark = TextUtils.isEmpty(remark) ? "无" : remark;
            // Bill type and id come from the presenter, which loaded the bill in initData; the
            // request also carries the selected tag names.
            FeedMsgRequestBean requestBean = new FeedMsgRequestBean(
                    ((AlipayBillContracts.AlipayBillPresenter) presenter).getBillType(),
                    ((AlipayBillContracts.AlipayBillPresenter) presenter).getBillId(),
                    connection, remark, selectedTags);
            ((AlipayBillContracts.AlipayBillPresenter) presenter).feedback(requestBean);

        }
    }

    @Override
    protected void initData() {
        ((AlipayBillContracts.AlipayBillPresenter) presenter).loadBills();
    }

    /**
     * Created in initViews; showTags relies on it, so tags can arrive only after the views are set
     * up.
     */
    TagAdapter tagAdapter;

    @Override
    public void showTags(List<Tag> tags) {
        this.tags = tags;
        // The old selection is cleared because its names came from the previous tags list.
        selectedTags.clear();
        // addTags appends to the adapter's existing items, so a second call adds to the first set
        // of tags instead of replacing it.
        tagAdapter.addTags(tags);
    }

    @Override
    public void showGjjInfo(GjjInfo gjjInfo) {
        // Housing-fund bills always use the bundled fangzu icon, addressed by appending the
        // drawable's resource id to routePrefix.
        iconView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes.bm_icon_func_fangzu));
        nameView.setText(gjjInfo.cityName + "公积金 " + gjjInfo.name);
    }

    @Override
    public void showMainInfo(AlipayBillMainInfo alipayBillInfo) {

        // Alipay bills use the bundled zfb icon and a title of "支付宝" followed by the account name.
        iconView.setImageURI(Uri.parse(RouteConstants.routePrefix + AppResources.DrawableRes.bm_icon_func_zfb));
        nameView.setText("支付宝 " + alipayBillInfo.name);
    }

    @Override
    public void showBill(BillInfo billInfo) {
        // A bankNo found in BillTypeRegistry gives the logo and a title of bank name plus card
        // number. For other bills the raw bankNo and user name are shown, with an icon from
        // NetLoanInfo.getNetloanIcon.
        BillTypeBean billTypeBean = BillTypeRegistry.getBillTypes().get(billInfo.bankNo);
        if (billTypeBean != null) {
            iconView.setImageURI(Uri.parse(billTypeBean.getLogoUri()));
            nameView.setText(billTypeBean.getName() + " " + billInfo.getCardNoStr());
        } else {
            nameView.setText(billInfo.bankNo + " " + billInfo.userName);
            iconView.setImageURI(Uri.parse(NetLoanInfo.getNetloanIcon(billInfo.bankNo)));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the setup it runs falls inside the traced span.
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


    /**
     * Feeds the tag layout one inflated text view per Tag and tells it that no position starts out
     * selected.
     */
    private class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {
        private List<Tag> items;

        public TagAdapter(List<Tag> items) {
            this.items = items;
        }

        @Override
        public boolean isSelectedPosition(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call without reusing convertView; the view shows only
            // the tag's name.
            View itemView = LayoutInflater.from(BmReportErrorActivity.this.getContext()).inflate(AppResources.LayoutRes.bm_item_tag, null);
            ((TextView) itemView.findViewById(AppResources.IdRes.bm_tv_tag)).setText(items.get(position).name);
            return itemView;
        }

        public void addTags(List<Tag> tags) {
            this.items.addAll(tags);
            // Tells the layout to redraw with the appended tags.
            notifyDataSetChanged();
        }
    }
}
