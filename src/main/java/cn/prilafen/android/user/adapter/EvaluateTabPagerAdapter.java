/*
 * Backs a two-page ViewPager: one page for items not yet evaluated and one for submitted
 * evaluations. Both page views are built once in the constructor and reused, so instantiateItem
 * only attaches a stored view and destroyItem only detaches it. refreshUnCommitView lets the owner
 * reload the first page without recreating the adapter.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.user.view.EvaluateCommitView;
import cn.prilafen.android.user.view.EvaluateUnCommitView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTabPagerAdapter extends PagerAdapter {
    private Context context;

    public EvaluateTabPagerAdapter(Context context) {
        this.context = context;
        // Must run in the constructor, because instantiateItem and refreshUnCommitView use views
        // and unCommitView without null checks.
        initViews();
    }

    private EvaluateUnCommitView unCommitView;
    private EvaluateCommitView commitView;

    private void initViews() {
        views = new ArrayList<>();
        unCommitView = new EvaluateUnCommitView(context);
        commitView = new EvaluateCommitView(context);
        // Insertion order fixes the tab positions: index 0 is the uncommitted page and index 1 is
        // the committed page.
        views.add(unCommitView);
        views.add(commitView);
    }

    private List<View> views;

    @Override
    public int getCount() {
        // Hard-coded to match the two views added in initViews.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning the stored index tells the ViewPager on notifyDataSetChanged that the page
        // still exists, so it is kept rather than destroyed and re-added.
        return views.contains((View) object) ? views.indexOf((View) object) : POSITION_NONE;
    }

    public void refreshUnCommitView(){
        unCommitView.refreshView();
    }
}
