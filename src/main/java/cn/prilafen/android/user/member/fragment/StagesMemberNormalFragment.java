package cn.prilafen.android.user.member.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.user.member.adapter.MemberNormalListAdapter;
import cn.prilafen.android.user.member.presenter.MemberChoicePresenter;
import cn.prilafen.android.user.member.view.MemberChoiceView;
import cn.prilafen.android.user.model.member.MemberChoiceBean;

/**
 * A tab after the first of the member privilege page: the goods of its channel, one a row.
 */
public class StagesMemberNormalFragment extends Fragment implements MemberChoiceView {

    private static final String ARG_CHANNEL_ID = "channel_id";

    private MemberNormalListAdapter listAdapter;

    public static StagesMemberNormalFragment newInstance(int channelId) {
        StagesMemberNormalFragment fragment = new StagesMemberNormalFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CHANNEL_ID, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(inflater.getContext());
        list.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        listAdapter = new MemberNormalListAdapter(inflater.getContext());
        delegateAdapter.addAdapter(listAdapter);
        list.setAdapter(delegateAdapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new MemberChoicePresenter(this).loadChoices(getArguments() == null ? 0 : getArguments().getInt(ARG_CHANNEL_ID), false);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void dismissProgress() {
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    @Override
    public void showChoices(MemberChoiceBean bean) {
        listAdapter.updateProducts(bean.productList);
    }
}
