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

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.user.member.adapter.MemberChoiceBottomGuideAdapter;
import cn.prilafen.android.user.member.adapter.MemberChoiceBottomIconAdapter;
import cn.prilafen.android.user.member.adapter.MemberChoiceClubAdapter;
import cn.prilafen.android.user.member.adapter.MemberChoiceGuideAdapter;
import cn.prilafen.android.user.member.adapter.MemberChoiceHeadAdapter;
import cn.prilafen.android.user.member.adapter.MemberChoiceIconAdapter;
import cn.prilafen.android.user.member.adapter.MemberChoiceListAdapter;
import cn.prilafen.android.user.member.adapter.MemberMultiAdsAdapter;
import cn.prilafen.android.user.member.adapter.MemberOneNAdsAdapter;
import cn.prilafen.android.user.member.presenter.MemberChoicePresenter;
import cn.prilafen.android.user.member.view.MemberChoiceView;
import cn.prilafen.android.user.model.member.MemberChoiceBean;

/**
 * The first tab of the member privilege page: the member picks of its channel, floor by floor
 * (banners, icons, guide, club, ads, goods, bottom guide).
 */
public class StagesMemberChoiceFragment extends Fragment implements MemberChoiceView {

    private static final String ARG_CHANNEL_ID = "channel_id";

    private MemberChoicePresenter presenter;
    private MemberChoiceHeadAdapter headAdapter;
    private MemberChoiceIconAdapter iconAdapter;
    private MemberChoiceGuideAdapter guideAdapter;
    private MemberChoiceClubAdapter clubAdapter;
    private MemberOneNAdsAdapter oneNAdsAdapter;
    private MemberMultiAdsAdapter multiAdsAdapter;
    private MemberChoiceListAdapter listAdapter;
    private MemberChoiceBottomGuideAdapter bottomGuideAdapter;
    private MemberChoiceBottomIconAdapter bottomIconAdapter;

    public static StagesMemberChoiceFragment newInstance(int channelId) {
        StagesMemberChoiceFragment fragment = new StagesMemberChoiceFragment();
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
        headAdapter = new MemberChoiceHeadAdapter(inflater.getContext());
        iconAdapter = new MemberChoiceIconAdapter(inflater.getContext());
        guideAdapter = new MemberChoiceGuideAdapter(inflater.getContext());
        clubAdapter = new MemberChoiceClubAdapter(inflater.getContext());
        oneNAdsAdapter = new MemberOneNAdsAdapter(inflater.getContext());
        multiAdsAdapter = new MemberMultiAdsAdapter(inflater.getContext());
        listAdapter = new MemberChoiceListAdapter(inflater.getContext());
        bottomGuideAdapter = new MemberChoiceBottomGuideAdapter(inflater.getContext());
        bottomIconAdapter = new MemberChoiceBottomIconAdapter(inflater.getContext());
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(headAdapter);
        adapters.add(iconAdapter);
        adapters.add(guideAdapter);
        adapters.add(clubAdapter);
        adapters.add(oneNAdsAdapter);
        adapters.add(multiAdsAdapter);
        adapters.add(listAdapter);
        adapters.add(bottomGuideAdapter);
        adapters.add(bottomIconAdapter);
        delegateAdapter.setAdapters(adapters);
        list.setAdapter(delegateAdapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MemberChoicePresenter(this);
        presenter.loadChoices(getArguments() == null ? 0 : getArguments().getInt(ARG_CHANNEL_ID), true);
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
        headAdapter.setBanners(bean.bannerList);
        iconAdapter.setIcons(bean.iconList);
        guideAdapter.setGuideBean(bean.guide);
        clubAdapter.setAd(bean.clubAd);
        oneNAdsAdapter.updateProducts(bean.oneNAdList);
        multiAdsAdapter.updateProducts(bean.multiAdList);
        listAdapter.setProducts(bean.productList);
        bottomGuideAdapter.setGuide(bean.bottomGuide);
        bottomIconAdapter.setVisible(bean.productList != null && !bean.productList.isEmpty());
    }
}
