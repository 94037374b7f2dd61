/*
 * Shows every stored home floor inside one row that holds a nested RecyclerView. Floors are read
 * from HomePrefs when the adapter is built. Each bind replaces the inner DelegateAdapter and adds
 * one child adapter per non-null floor, picked by the floor's type. Two LevelCountdown timers are
 * kept across binds and push the remaining seconds to the first child of the matching kind. When
 * either timer finishes, both are cancelled and the listener, if any, is asked to reload.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.view.SecondKillView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeLevelItemAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private Context context;
    private VirtualLayoutManager virtualLayoutManager;
    private DelegateAdapter delegateAdapter;
    private BaseViewHolder2 viewHolder;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private List<HostHomeItemInfo> itemInfos;
    /**
     * Passed unchanged to every selection child adapter that addItemAdapter creates.
     */
    boolean loaded = false;
    /**
     * firstCountdown drives the type 7 child and secondCountdown the type 2 or 10 child. Both stay
     * null until a positive time is seen. Because they survive rebinds, new children keep counting
     * from the running timer instead of restarting.
     */
    private LevelCountdown firstCountdown;
    private LevelCountdown secondCountdown;
    private SecondKillView.SecondKillListener listener;

    public HomeLevelItemAdapter(Context context) {
        this(context, null);
    }

    public HomeLevelItemAdapter(Context context, SecondKillView.SecondKillListener listener) {
        this.listener = listener;
        this.context = context;
        virtualLayoutManager = new VirtualLayoutManager(context);
        linearLayoutManager = new LinearLayoutManager(context);
        // Floors are read once here. loadItems can refresh the list later but does not notify, so
        // a new bind is needed to show the change.
        loadItems();
    }

    public void loadItems() {
        itemInfos = HomePrefs.getAllLevelItems();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The created holder and its inner list are kept in fields that onBindViewHolder uses, so
        // a holder must exist before any bind.
        final View view = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_all_level, parent, false);
        viewHolder = new BaseViewHolder2(context, view);
        recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_all_item_level);
        // The inner list does not take part in nested scrolling, leaving scrolling to the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // Each bind starts a fresh child list and DelegateAdapter, dropping the previous bind's
        // children; null floors are skipped.
        adapters = new ArrayList<>();
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);
        for (HostHomeItemInfo info : itemInfos) {
            if (info == null) {
                continue;
            }
            addItemAdapter(info);
        }
    }

    @Override
    public int getItemCount() {
        // There is one row whenever floors were loaded, even if the list is empty.
        return itemInfos != null ? 1 : 0;
    }

    private void addItemAdapter(HostHomeItemInfo info) {
        int remainTime;
        // Each case appends a child, passes the whole list to the DelegateAdapter again and
        // notifies, then gives the child its floor. Types not listed are ignored.
        switch (info.type) {
            case 3:
                HomeItemTextImgAdapter textImgAdapter = new HomeItemTextImgAdapter(context);
                adapters.add(textImgAdapter);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
                textImgAdapter.setItemInfo(info);
                break;
            case 2:
            case 10:
                remainTime = 0;
                if (info == null && info.elementList == null) {
                    break;
                }
                // Types 2 and 10 need an even element count of at least two; otherwise no child is
                // added.
                if (info.elementList == null || info.elementList.size() < 2 || info.elementList.size() % 2 != 0) {
                    break;
                } else {
                    // Remaining time comes from a running second timer, else from the first
                    // element's countdown when its replaceType is 1, else 0. Example: with no
                    // timer, countdown 90 and replaceType 1, remainTime is 90.
                    if (secondCountdown != null) {
                        remainTime = secondCountdown.getRemainingSeconds();
                    } else if (info.elementList.get(0).replaceType == 1) {
                        remainTime = info.elementList.get(0).countdown;
                    }
                    HomeSelectionAdapter killAdapter = new HomeSelectionAdapter(context, loaded, remainTime);
                    adapters.add(killAdapter);
                    delegateAdapter.setAdapters(adapters);
                    delegateAdapter.notifyDataSetChanged();
                    killAdapter.setItemInfo(info);
                    // A timer starts only when none is running and the time is positive. A
                    // countdown of 90 becomes 90000 ms, ticking every 1000 ms.
                    if (remainTime > 0 && secondCountdown == null && info != null) {
                        secondCountdown = new LevelCountdown(info.elementList.get(0).countdown * 1000, 1000);
                        secondCountdown.start();
                    }
                    break;
                }
            case 4:

                HomeItemImgTextAdapter bigAdapter = new HomeItemImgTextAdapter(context);
                adapters.add(bigAdapter);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
                bigAdapter.setItemInfo(info);
                break;

            case 5:

                HomeItemImgImageAdapter smallAdapter = new HomeItemImgImageAdapter(context);
                adapters.add(smallAdapter);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
                smallAdapter.setItemInfo(info);
                break;

            case 6:

                HomeItemThreeImageAdapter bms = new HomeItemThreeImageAdapter(context);
                adapters.add(bms);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
                bms.setItemInfo(info);
                break;

            case 7:
                int timeLeft = 0;
                // This follows the same rule as the second timer, but the time comes from the
                // floor's own countdown field with no replaceType check.
                if (firstCountdown != null) {
                    timeLeft = firstCountdown.getRemainingSeconds();
                } else if (info != null) {
                    timeLeft = info.countdown;
                }
                SecondKillAdapter countdownAdapter = new SecondKillAdapter(context, timeLeft);
                adapters.add(countdownAdapter);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
                countdownAdapter.setItemInfo(info);

                if (timeLeft > 0 && firstCountdown == null && info != null) {
                    firstCountdown = new LevelCountdown(info.countdown * 1000, 1000);
                    firstCountdown.start();
                }
                break;

            case 9:
                HomeItemThreeImageTextAdapter homeItemThreeImageTextAdapter = new HomeItemThreeImageTextAdapter(context);
                adapters.add(homeItemThreeImageTextAdapter);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
                homeItemThreeImageTextAdapter.setItemInfo(info);
                break;

            case 8:
                HomeItemThreeHorImageAdapter newImg = new HomeItemThreeHorImageAdapter(context);
                adapters.add(newImg);
                delegateAdapter.setAdapters(adapters);
                delegateAdapter.notifyDataSetChanged();
                newImg.setItemInfo(info);
                break;
        }
    }


    //修改计时时间
    private void updateCountdown(int time) {
        // This stops at the first countdown or second-kill adapter in list order, so a call
        // reaches only that one child.
        if (adapters == null || adapters.isEmpty()) {
            return;
        }
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof SecondKillAdapter) {
                ((SecondKillAdapter) adapter).setCountdown(time);
                break;
            } else if (adapter instanceof HomeSelectionAdapter) {
                ((HomeSelectionAdapter) adapter).updateKillCount(time);
                break;
            }
        }

    }

    /**
     * Sends a tick to the first SecondKillAdapter when first is true, otherwise to the first
     * HomeSelectionAdapter, stopping at the first match in list order.
     */
    private void updateCountdown(int time, boolean first) {
        if (adapters == null || adapters.isEmpty()) {
            return;
        }
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (first && adapter instanceof SecondKillAdapter) {
                ((SecondKillAdapter) adapter).setCountdown(time);
                break;
            } else if (!first && adapter instanceof HomeSelectionAdapter) {
                ((HomeSelectionAdapter) adapter).updateKillCount(time);
                break;
            }
        }
    }

    /**
     * Each timer learns which child it feeds by comparing itself with firstCountdown; any timer
     * that is not firstCountdown feeds the selection child.
     */
    private class LevelCountdown extends CountDownTimer {
        private int remainingSeconds;

        LevelCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, then whole seconds are kept: 59999 ms gives
            // 59.
            remainingSeconds = (int) millisUntilFinished / 1000;
            updateCountdown(remainingSeconds, this == firstCountdown);
        }

        @Override
        public void onFinish() {
            // The final zero is routed before the fields are cleared, because routing compares
            // this timer with firstCountdown. Both timers are then stopped, so one finishing also
            // ends the other.
            updateCountdown(0, this == firstCountdown);
            if (firstCountdown != null) {
                firstCountdown.cancel();
                firstCountdown = null;
            }
            if (secondCountdown != null) {
                secondCountdown.cancel();
                secondCountdown = null;
            }
            if (listener != null) {
                listener.onReloadRequest();
            }
        }

        /**
         * This stays 0 until the first tick has run.
         */
        public int getRemainingSeconds() {
            return remainingSeconds;
        }
    }
}
