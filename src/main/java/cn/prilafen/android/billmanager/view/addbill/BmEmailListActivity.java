package cn.prilafen.android.billmanager.view.addbill;

import android.view.View;
import android.widget.ListView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.contract.EmailImportContract;
import cn.prilafen.android.billmanager.model.bean.emailimport.BmEmailType;
import cn.prilafen.android.billmanager.presenter.EmailImportPresenter;
import cn.prilafen.android.billmanager.view.addbill.viewholer.EmailTypeViewHolder;

import java.util.List;

/**
 * 邮箱导入：列出可导入账单的邮箱类型，选中一个后开始导入该邮箱的账单。
 */
public class BmEmailListActivity extends MVPBaseActivity<EmailImportContract.Presenter> implements EmailImportContract.View2 {

    private ListView emailListView;

    @Override
    protected EmailImportContract.Presenter createPresenter() {
        return new EmailImportPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bm_activity_email_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bm_title_email_list;
    }

    @Override
    protected void initViews() {
        emailListView = (ListView) findViewById(R.id.bm_lv_emails);
    }

    @Override
    protected void initData() {
        presenter.loadEmailTypes();
    }

    @Override
    public void showEmailTypes(final List<BmEmailType> emailTypes) {
        CommonAdapter<BmEmailType> adapter = new CommonAdapter<BmEmailType>(emailTypes, new EmailTypeViewHolder(this));
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                presenter.selectEmailType(emailTypes.get(position));
            }
        });
        emailListView.setAdapter(adapter);
    }
}
