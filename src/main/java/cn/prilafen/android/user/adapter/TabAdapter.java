package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;

/**
 * The last floor of the "mine" page: the recommend tabs (one page per tab of MYPAGE_TAB), as tall
 * as the page so the list under a tab takes over the scrolling at the end.
 */
public class TabAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final UserCenterTabPagerAdapter pagerAdapter;
    private ViewPager pager;
    private int offset;
    private boolean navigationBarHidden;
    private boolean scrolledToBottom;

    public TabAdapter(Context context, RecyclerView parent, UserCenterSingleRecommendGridAdapter.CloseListener closeListener,
                      UserCenterFloatBallAdapter floatBallAdapter) {
        this.context = context;
        this.pagerAdapter = new UserCenterTabPagerAdapter(context, null, parent, closeListener, floatBallAdapter);
    }

    /**
     * @param offset the page's height, which the tabs fill
     */
    public void setOffset(int offset) {
        this.offset = offset;
        applyHeight();
    }

    public void setNavigationBarHidden(boolean hidden) {
        this.navigationBarHidden = hidden;
        applyHeight();
    }

    /**
     * The page has scrolled to its end: from here the tab's own list scrolls.
     */
    public void setScrolledToBottom(boolean scrolledToBottom) {
        this.scrolledToBottom = scrolledToBottom;
    }

    public void setTabList(List<LibTransformDetail> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        pagerAdapter.setTabDetails(tabs);
        pagerAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    public void refresh() {
        pagerAdapter.refreshTabs();
    }

    private void applyHeight() {
        if (pager != null && offset > 0) {
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            params.height = offset;
            pager.setLayoutParams(params);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        pager = new ViewPager(context);
        pager.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                offset > 0 ? offset : ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.setAdapter(pagerAdapter);
        return new RecyclerView.ViewHolder(pager) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        applyHeight();
    }

    @Override
    public int getItemCount() {
        return pagerAdapter.getCount() > 0 ? 1 : 0;
    }
}
