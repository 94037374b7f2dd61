/*
 * Runs the error-report screen for one bill. The user picks error tags, writes a description and
 * an optional contact, and sends them to the presenter as a FeedMsgRequestBean. initData asks the
 * presenter to load data. The presenter answers through showTags and one of the three show*Info
 * methods, which fill the tag grid and the header icon and name. The tag listener keeps
 * selectedTagNames in step with the positions picked in the layout, and it looks those positions
 * up in the tags list set by showTags. The commit click checks the inputs, fills in defaults and
 * attaches the bill type and id that the presenter holds.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.contract.ReportErrorContract;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.widget.flowtag.FlowTagLayout;
import cn.prilafen.android.billmanager.common.widget.flowtag.OnInitSelectedPosition;
import cn.prilafen.android.billmanager.common.widget.flowtag.OnTagSelectListener;
import cn.prilafen.android.billmanager.presenter.ReportErrorPresenterImpl;
import cn.prilafen.android.billmanager.model.bean.request.FeedMsgRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.bean.NetLoanInfo;
import cn.prilafen.android.billmanager.model.bean.type.Tag;
import cn.prilafen.android.billmanager.model.cache.BillTypeCache;

import java.util.ArrayList;
import java.util.List;

/**
 * @file 错误反馈
 */

public class BmReportErrorActivity extends MVPBaseActivity implements ReportErrorContract.ReportErrorView {
    /**
     * 错误标签数据
     */
    private List<Tag> tags;
    /**
     * 错误标签布局
     */
    private FlowTagLayout tagLayout;
    /**
     * 所选错误标签名称列表
     */
    private List<String> selectedTagNames = new ArrayList<>();
    /**
     * 用户联系方式
     */
    private EditText contactInput;
    /**
     * 用户输入字数统计
     */
    private TextView suggestionLengthText;
    /**
     * 用户输入的问题描述
     */
    private EditText suggestionInput;

    /**
     * 标签适配器
     */
    TagAdapter tagAdapter;
    /**
     * 类型icon
     */
    private ImageView iconView;
    /**
     * 类型名称
     */
    private TextView nameText;

    /**
     * 创建presenter
     */
    @Override
    protected BasePresenter createPresenter() {
        return new ReportErrorPresenterImpl(this);
    }

    /**
     * 获取当前页面布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bm_report_error;
    }

    /**
     * 初始化界面控件
     */
    @Override
    protected void initView() {
        tagLayout = (FlowTagLayout) findViewById(R.id.bm_fts);
        tagLayout.setTagCheckedMode(2);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> positions) {
                // The list is rebuilt from scratch on every selection change rather than patched,
                // so it always mirrors the layout's current positions. For example, positions [0,
                // 2] over tags A, B, C give [A, C].
                selectedTagNames.clear();
                for(int position: positions) {
                    // Positions are looked up in the tags field, so they only match the displayed
                    // tags while the adapter's items equal that list.
                    selectedTagNames.add(tags.get(position).name);
                }
            }
        });
        // The adapter starts empty, and showTags appends the loaded tags into its list later.
        tagAdapter = new TagAdapter(new ArrayList<Tag>());
        tagLayout.setAdapter(tagAdapter);
        suggestionInput = (EditText) findViewById(R.id.bm_tv_user_suggestion);
        suggestionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 200, so 15 typed characters read "15/200".
                suggestionLengthText.setText(suggestionInput.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This is assigned after the watcher is registered. That works because the watcher reads
        // the field only when it fires, which needs a text change after this point.
        suggestionLengthText = (TextView) findViewById(R.id.bm_tv_suggestion_length);

        contactInput = (EditText) findViewById(R.id.bm_et_connection);

        TextView commitText = (TextView)findViewById(R.id.bm_tv_commit);
        commitText.setOnClickListener(new View.OnClickListener() {
            // 提交
            @Override
            public void onClick(View v) {

                //-------------添加参数的校验---------------
                // 1.至少填写错误类型和问题描述中一项
                if(TextUtils.isEmpty(suggestionInput.getText().toString().trim()) && selectedTagNames.size() <= 0) {
                    // Rule one: the submit is rejected only when the trimmed description is empty
                    // and no tag is chosen.
                    showToast("错误类型和问题描述，请至少选填一项");
                    return;
                }
                // 2.问题描述至少输入10个字
                if(suggestionInput.getText().toString().length() < 10 && selectedTagNames.size() <= 0) {
                    // Rule two applies only when no tag is chosen. The description's untrimmed
                    // length must then be at least 10, so "abc" with no tag fails here, while
                    // "abc" with any tag passes both checks.
                    showToast("请至少输入10个字");
                    return;
                }

                //------------准备上传参数------------------
                String contact = contactInput.getText().toString();
                if(TextUtils.isEmpty(contact)) {
                    // An empty contact is sent as the placeholder "无". The contact is not trimmed,
                    // so spaces alone count as a value.
                    contact = "无";
                }
                // The description is trimmed before the empty test, so a whitespace-only
                // description also becomes "无".
                String suggestion = suggestionInput.getText().toString().trim();
                if(TextUtils.isEmpty(suggestion)) {
                    suggestion = "无";
                }
                // The bill type and id come from the presenter, and the view supplies only the
                // user's inputs and selected tag names.
                FeedMsgRequestBean feedMsgRequestBean = new FeedMsgRequestBean(
                        ((ReportErrorContract.ReportErrorPresenter)presenter).getBillType(),
                        ((ReportErrorContract.ReportErrorPresenter)presenter).getBillId(),
                        contact,
                        suggestion,
                        selectedTagNames);
                ((ReportErrorContract.ReportErrorPresenter)presenter).submitFeedback(feedMsgRequestBean);
            }
        });

        iconView = (ImageView)findViewById(R.id.bm_img_icon);
        nameText = (TextView)findViewById(R.id.bm_tv_name);
    }

    /**
     * 获取当前页面标题
     */
    @Override
    protected int getTitleResId() {
        return R.string.bm_title_report;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        ((ReportErrorContract.ReportErrorPresenter)presenter).loadData();
    }

    /**
     * 错误标签适配器
     */
    private class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {

        /**
         * 标签数据
         */
        List<Tag> items;

        /**
         * 构造函数
         */
        public TagAdapter(List<Tag> items) {
            // The constructor keeps the given list itself, and showTags later adds the loaded tags
            // into it.
            this.items = items;
        }
        @Override
        public boolean isSelectedPosition(int position) {
            // Returning false for every position means no tag starts out selected.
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
            // A new tag view is inflated for each position, and the tag's name is set on it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.bm_item_tag, null);
            TextView nameText = (TextView)view.findViewById(R.id.bm_tv_tag);
            nameText.setText(items.get(position).name);
            return view;
        }
    }

    /**
     * 显示标签数据
     */
    @Override
    public void showTags(List<Tag> tags) {
        this.tags = tags;
        // Clears the old selection so that no stale names survive a reload of the tag list.
        selectedTagNames.clear();
        // Appends into the adapter's list rather than replacing it, then notifies the adapter so
        // the layout redraws.
        tagAdapter.items.addAll(tags);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * 显示公积金信息
     */
    @Override
    public void showGjjInfo(GjjInfo gjj) {
        // The icon comes from a URI made of ApiConfig.RES_URI_PREFIX followed by a drawable id,
        // and the label is the city, "公积金" and the account name.
        iconView.setImageURI(Uri.parse(ApiConfig.RES_URI_PREFIX + R.drawable.bm_icon_func_fangzu));
        nameText.setText(gjj.cityName + "公积金" + " " + gjj.name);
    }

    /**
     * 显示支付宝信息
     */
    @Override
    public void showAlipayInfo(AlipayBillMainInfo alipay) {
        iconView.setImageURI(Uri.parse(ApiConfig.RES_URI_PREFIX + R.drawable.bm_icon_func_zfb));
        nameText.setText("支付宝" + " " + alipay.name);
    }

    /**
     * 显示账单信息
     */
    @Override
    public void showBillInfo(BillInfo billInfo) {
        // The bank logo and name are looked up in BillTypeCache by the bill's bankNo.
        BillTypeBean billTypeBean = (BillTypeBean) BillTypeCache.getBillTypes().get(billInfo.bankNo);
        if(billTypeBean != null) {
            iconView.setImageURI(Uri.parse(billTypeBean.getLogoUri()));
            nameText.setText(billTypeBean.getName() + " " + billInfo.getCardNoStr());
        }else{
            // If the bankNo is not in the cache, the label falls back to the raw bankNo and user
            // name, and the icon comes from NetLoanInfo for that bankNo.
            nameText.setText(billInfo.bankNo + " " + billInfo.userName);
            iconView.setImageURI(Uri.parse(NetLoanInfo.getNetloanIcon(billInfo.bankNo)));
        }
    }
}
