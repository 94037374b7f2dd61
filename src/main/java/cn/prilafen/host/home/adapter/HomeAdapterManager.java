/*
 * Rebuilds the home page's data-driven sections inside a shared vlayout adapter list and keeps two
 * countdowns running for them. refresh removes the sections it added last time and cancels both
 * timers. It then turns each item into a section adapter chosen by its type and element count,
 * inserts the new adapters at index 4 of the shared list and hands the whole list to the
 * DelegateAdapter. One timer feeds the seconds of SecondKillAdapter sections and the other feeds
 * HomeSelectionAdapter sections. When either timer finishes, both are dropped and the listener is
 * asked for a reload.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;

import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.view.SecondKillView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapterManager {

    private Context context;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds only the adapters created by the latest refresh, so the next refresh can remove
     * exactly these from the shared list.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Title flag handed to each HomeSelectionAdapter that refresh builds, and pushed to existing
     * ones by setVisible.
     */
    private boolean visible = false;
    /**
     * List supplied by the caller that also holds adapters this class did not create; it is edited
     * in place and passed to setAdapters on every refresh.
     */
    private List<DelegateAdapter.Adapter> layoutList;
    private SecondKillView.SecondKillListener callback;
    private List<HostHomeItemInfo> itemInfos;

    /**
     * Drives SecondKillAdapter sections (type 7); onTick tells the two timers apart by comparing
     * itself with this field.
     */
    private HomeCountDownTimer firstCountdownTimer;
    /**
     * Drives HomeSelectionAdapter sections (types 2 and 10).
     */
    private HomeCountDownTimer secondCountdownTimer;

    public HomeAdapterManager(Context context, DelegateAdapter delegateAdapter, List<DelegateAdapter.Adapter> layoutList, SecondKillView.SecondKillListener callback){
        this.delegateAdapter = delegateAdapter;
        this.layoutList = layoutList;
        this.callback = callback;
        this.context = context;
        init();
    }

    public void init(){
    }

    public void refresh(List<HostHomeItemInfo> itemInfos){
        // Removing the previous sections first keeps repeated refreshes from stacking duplicates;
        // with null or empty input the old sections are removed and nothing is added.
        layoutList.removeAll(adapters);
        adapters.clear();
        this.itemInfos = itemInfos;
        if (itemInfos != null && itemInfos.size() > 0) {
            // Both timers are cleared before the loop, so in one refresh the first qualifying
            // section of each kind reads its count from the data, and any later section of the
            // same kind reads the new timer's getSeconds(), which is 0 until that timer's first
            // onTick.
            if(firstCountdownTimer != null){
                firstCountdownTimer.cancel();
                firstCountdownTimer = null;
            }
            if(secondCountdownTimer != null){
                secondCountdownTimer.cancel();
                secondCountdownTimer = null;
            }
            for(HostHomeItemInfo itemInfo : itemInfos){
                if (itemInfo == null) {
                    continue;
                }
                // Types outside the listed cases add no section. Each case also checks a minimum
                // element count: types 3, 4 and 5 need at least 6 elements and types 6, 8 and 9
                // need at least 3. An item that fails its check is skipped.
                switch (itemInfo.type) {
                    case 5:
                        if (itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() > 5) {
                            HomeItemImgImageAdapter adapter = new HomeItemImgImageAdapter(context);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);
                        }
                        break;
                    case 6:
                        if (itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() > 2) {
                            HomeItemThreeImageAdapter adapter = new HomeItemThreeImageAdapter(context);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);
                        }
                        break;
                    case 7:
                        if (itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() > 3) {
                            // Type 7 needs at least 4 elements, the same bound that
                            // SecondKillAdapter.getItemCount and its fixed indices 0 to 3 rely on.
                            int secondCount = 0;
                            if(firstCountdownTimer != null){
                                secondCount = firstCountdownTimer.getSeconds();
                            } else if(itemInfo != null) {
                                secondCount = itemInfo.countdown;
                            }
                            SecondKillAdapter adapter = new SecondKillAdapter(context, secondCount);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);

                            //尚无计时器时启动倒计时
                            if(secondCount > 0 && firstCountdownTimer == null && itemInfo != null){
                                // countdown is in seconds and is turned into milliseconds with a
                                // one-second tick, e.g. countdown 90 gives a 90000 ms timer.
                                firstCountdownTimer = new HomeCountDownTimer(itemInfo.countdown * 1000, 1000);
                                firstCountdownTimer.start();
                            }
                        }
                        break;
                    case 8:
                        if (itemInfo != null && itemInfo.elementList != null  && itemInfo.elementList.size() > 2) {
                            HomeItemThreeHorImageAdapter adapter = new HomeItemThreeHorImageAdapter(context);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);
                        }
                        break;
                    case 9:
                        if (itemInfo != null && itemInfo.elementList != null  && itemInfo.elementList.size() > 2) {
                            HomeItemThreeImageTextAdapter adapter = new HomeItemThreeImageTextAdapter(context);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);
                        }
                        break;
                    case 2:
                    case 10:
                        // Types 2 and 10 need an even number of elements, at least 2, e.g. 4
                        // passes while 3 or 0 do not.
                        if (itemInfo != null && itemInfo.elementList != null  && itemInfo.elementList.size() > 1 && itemInfo.elementList.size() % 2 == 0) {
                            int secondCount = 0;
                            if(secondCountdownTimer != null){
                                secondCount = secondCountdownTimer.getSeconds();
                            } else if(itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() > 0 && itemInfo.elementList.get(0).replaceType == 1){
                                secondCount = itemInfo.elementList.get(0).countdown;
                            }
                            HomeSelectionAdapter adapter = new HomeSelectionAdapter(context, visible, secondCount);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);

                            //尚无计时器时启动倒计时
                            if(secondCount > 0 && secondCountdownTimer == null && itemInfo != null){
                                secondCountdownTimer = new HomeCountDownTimer(itemInfo.elementList.get(0).countdown * 1000, 1000);
                                secondCountdownTimer.start();
                            }
                        }
                        break;
                    case 3:
                        if (itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() > 5) {
                            HomeItemTextImgAdapter adapter = new HomeItemTextImgAdapter(context);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);
                        }
                        break;
                    case 4:
                        if (itemInfo != null && itemInfo.elementList != null && itemInfo.elementList.size() > 5) {
                            HomeItemImgTextAdapter adapter = new HomeItemImgTextAdapter(context);
                            adapters.add(adapter);
                            adapter.setItemInfo(itemInfo);
                        }
                        break;
                }
            }
            // Sections go in at index 4 of the shared list, so it must already hold at least 4
            // adapters or List.addAll throws IndexOutOfBoundsException.
            layoutList.addAll(4, adapters);
        }
        // The adapters are reset and notified even when the input was empty, so removed sections
        // also leave the screen.
        delegateAdapter.setAdapters(layoutList);
        delegateAdapter.notifyDataSetChanged();
    }

    public void setVisible(boolean visible){
        this.visible = visible;
        // Only existing HomeSelectionAdapter sections receive the new flag; other section types
        // ignore it.
        if(adapters != null && !adapters.isEmpty()){
            for(DelegateAdapter.Adapter adapter : adapters){
                if(adapter instanceof HomeSelectionAdapter){
                    ((HomeSelectionAdapter) adapter).setShowTitle(visible);
                }
            }
        }
    }

    /**
     * Sets the countdown of both section kinds; used when a timer finishes and both timers stop.
     */
    private void updateCountdown(int countdown){
        if(adapters != null && !adapters.isEmpty()){
            for(DelegateAdapter.Adapter adapter : adapters){
                if(adapter instanceof SecondKillAdapter){
                    ((SecondKillAdapter) adapter).setCountdown(countdown);
                } else if(adapter instanceof HomeSelectionAdapter){
                    ((HomeSelectionAdapter) adapter).updateKillCount(countdown);
                }
            }
        }
    }

    /**
     * Sets the countdown of the section kind driven by one timer only.
     */
    private void updateCountdown(int countdown, boolean first){
        // The first flag picks which section kind is updated, so the two timers never overwrite
        // each other's values.
        for(DelegateAdapter.Adapter adapter : adapters){
            if(first && adapter instanceof SecondKillAdapter){
                ((SecondKillAdapter) adapter).setCountdown(countdown);
            } else if(!first && adapter instanceof HomeSelectionAdapter){
                ((HomeSelectionAdapter) adapter).updateKillCount(countdown);
            }
        }
    }

    /**
     * Countdown that remembers its remaining whole seconds, so that refresh can hand the current
     * value to a newly built section.
     */
    private class HomeCountDownTimer extends CountDownTimer {

        private int seconds = 0;

        HomeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 45500 ms remaining gives 45.
            seconds = (int) millisUntilFinished / 1000;
            // The identity comparison with the field sends ticks of the first timer to
            // SecondKillAdapter and ticks of the second to HomeSelectionAdapter.
            updateCountdown(seconds, this == firstCountdownTimer);
        }

        @Override
        public void onFinish() {
            // Whichever timer ends, every section is set to 0, which hides the SecondKillAdapter
            // countdown view. Both timers are then cancelled and cleared so the next refresh
            // starts new ones.
            updateCountdown(0);
            if(firstCountdownTimer != null){
                firstCountdownTimer.cancel();
                firstCountdownTimer = null;
            }
            if(secondCountdownTimer != null){
                secondCountdownTimer.cancel();
                secondCountdownTimer = null;
            }
            // The listener may be null; when it is set, it is asked to load fresh data.
            if(callback != null){
                callback.onReloadRequest();
            }
        }

        public int getSeconds() {
            return seconds;
        }
    }

}
