/*
 * Shows the user's certification items in a basic section and a supplementary section, and sends
 * the confirm button either home or to the next pending certification. onCreate copies the passed
 * list and sorts it by step. initData builds a vlayout DelegateAdapter from four stacked adapters,
 * a header and a list for each section, then calls bindCerts to fill them and set allAuthed.
 * onClick reads allAuthed to choose between HomeNavigator and openCertPage, which walks the sorted
 * list.
 */
package cn.prilafen.dnh.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.common.utils.LogUtil;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.config.CertUrlMap;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.response.StatusListBean;
import cn.prilafen.dnh.ui.adapter.CertListAdapter;
import cn.prilafen.dnh.ui.adapter.SectionHeaderAdapter;
import cn.prilafen.dnh.util.HomeNavigator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 基础认证未完成Fragment
 */
public class CertBaseIncompleteFragment extends BaseFragment {

    RecyclerView recyclerView;

    private TextView confirmButton;

    /**
     * The order of insertion in initData fixes the order on screen: basic header, basic list,
     * supplement header, supplement list.
     */
    private List<DelegateAdapter.Adapter> delegateAdapters = new ArrayList<>();

    private SectionHeaderAdapter basicHeaderAdapter;
    private CertListAdapter basicListAdapter;
    private SectionHeaderAdapter supplementHeaderAdapter;
    private CertListAdapter supplementListAdapter;

    /**
     * Holds every cert in step order; basicCerts and supplementCerts receive the same bean
     * objects, split by grade in bindCerts.
     */
    private ArrayList<StatusListBean> certList = new ArrayList<>();
    private List<StatusListBean> basicCerts = new ArrayList<>();
    private List<StatusListBean> supplementCerts = new ArrayList<>();

    /**
     * True only when bindCerts saw a non-empty list in which every entry has authState 1; it
     * decides the confirm button's text and action.
     */
    private boolean allAuthed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this argument the lists stay empty, and bindCerts later shows the load error
        // toast.
        if (getArguments() != null && getArguments().containsKey("param_cert_list")) {
            certList.clear();
            basicCerts.clear();
            supplementCerts.clear();

            ArrayList<StatusListBean> data = getArguments().getParcelableArrayList("param_cert_list");
            certList.addAll(data);
            // Collections.sort is stable, so certs with equal step keep the order they arrived in;
            // a null entry compares equal to anything.
            Collections.sort(certList, new Comparator<StatusListBean>() {
                @Override
                public int compare(StatusListBean o1, StatusListBean o2) {
                    return compareByStep(o1, o2);
                }

                public int compareByStep(StatusListBean o1, StatusListBean o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }

                    // Sorts ascending by step: for steps 3 and 1 this returns 2, so the step 1
                    // cert comes first.
                    return o1.step - o2.step;
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_fragment_cert_base_incomplete;
    }

    @Override
    protected void initData() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the pool at 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(viewPool);

        basicHeaderAdapter = new SectionHeaderAdapter(getContext(), false);
        delegateAdapters.add(basicHeaderAdapter);
        basicListAdapter = new CertListAdapter(getContext());
        delegateAdapters.add(basicListAdapter);
        supplementHeaderAdapter = new SectionHeaderAdapter(getContext(), false);
        delegateAdapters.add(supplementHeaderAdapter);
        supplementListAdapter = new CertListAdapter(getContext());
        delegateAdapters.add(supplementListAdapter);

        delegateAdapter.setAdapters(delegateAdapters);
        recyclerView.setAdapter(delegateAdapter);

        confirmButton = (TextView) findView(R.id.confirm_btn);
        setClickListeners(confirmButton);

        bindCerts();
    }

    public void bindCerts() {
        if (certList == null || certList.isEmpty()) {
            Toast.makeText(getContext(), R.string.load_data_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Grade 1 goes to the supplement section and any other grade to basic; for example grades
        // [0,1,0] with authState [1,1,0] give 2 basic and 1 supplement, and authedCount 2 of 3
        // leaves allAuthed false.
        int authedCount = 0;
        for (StatusListBean bean : certList) {
            if (bean.authState == 1) {
                authedCount++;
            }
            if (bean.grade == 1) {
                supplementCerts.add(bean);
            } else {
                basicCerts.add(bean);
            }
        }

        allAuthed = authedCount > 0 && authedCount == certList.size();
        if (allAuthed) {
            confirmButton.setText("返回代你还首页");
        }

        // An empty section gets neither a title nor data, so its header and list adapters keep
        // their initial state.
        if (!basicCerts.isEmpty()) {
            basicHeaderAdapter.setTitle("基础认证");
            basicListAdapter.setData(basicCerts);
        }
        if (!supplementCerts.isEmpty()) {
            supplementHeaderAdapter.setTitle("补充认证");
            supplementListAdapter.setData(supplementCerts);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_btn) {
            if (allAuthed) {
                HomeNavigator.openHome(getContext());
            } else {
                openCertPage();
            }
        }
    }

    /**
     * 打开第一个未完成认证的页面
     */
    public void openCertPage() {
        // Because certList is sorted by step, this picks the pending cert with the lowest step.
        StatusListBean needCert = null;
        for (StatusListBean bean : certList) {
            if (1 != bean.authState) {
                needCert = bean;
                break;
            }
        }
        // needCert stays null when every cert is authed or the list is empty, and then nothing
        // opens.
        if (needCert != null) {
            String certUrl = CertUrlMap.CERT_URLS.get(needCert.code);
            // Code 5 opens its mapped URL unchanged; every other code gets a bizCode 2 parameters
            // query appended.
            if (needCert.code != 5) {
                certUrl = certUrl + "?parameters={\"bizCode\":2}";
            }
            // Picks the tracking event by code: 5 and 7 each have their own event, and all other
            // codes share the generic one.
            if(needCert.code == 5){
                BiTracker.trackEvent(new BiEvent("002", "0001", "002").toString(),"芝麻信用认证");
            }else if(needCert.code == 7){
                BiTracker.trackEvent(new BiEvent("002", "0001", "003").toString(),"公积金认证");
            }else {
                BiTracker.trackEvent(new BiEvent("002", "0001", "001").toString(),"去认证");
            }
            LogUtil.log("CertBaseIncompleteFragment", "uri:" + certUrl);
            IntentUtil.openUri(getActivity(), certUrl);
            // The hosting activity is closed after the cert page is launched.
            getActivity().finish();
        }
    }


}
