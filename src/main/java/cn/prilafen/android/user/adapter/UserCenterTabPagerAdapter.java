/*
 * Pages the user center's tabs in a ViewPager, with one UserSingleTabView per non-null tab detail.
 * Each view is tagged with its detail and wired to the shared RecyclerView, float-ball adapter and
 * close listener. When the constructor gets no details, it falls back to PayPwdPrefs.getTabList.
 * setTabDetails removes existing views whose name is missing from the new list, and
 * getItemPosition then reports those views as gone so the pager drops them.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.view.UserSingleTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: UserCenterTabPagerAdapter
 * 设置个人中心viewpager页面的数据源
 */
public class UserCenterTabPagerAdapter extends PagerAdapter {
	/**
	 * Exposed publicly and replaced as a whole each time createTabViews runs.
	 */
	public List<UserSingleTabView> tabViews;
	private Context context;
	private List<LibTransformDetail> tabDetails;
	private RecyclerView recyclerView;
	private UserCenterSingleRecommendGridAdapter.CloseListener closeListener;
	private UserCenterFloatBallAdapter floatBallAdapter;

	public UserCenterTabPagerAdapter(Context context,
									 List<LibTransformDetail> tabDetails,
									 RecyclerView recyclerView,
									 UserCenterSingleRecommendGridAdapter.CloseListener closeListener,
									 UserCenterFloatBallAdapter floatBallAdapter) {
		this.tabDetails = tabDetails;
		this.context = context;
		this.recyclerView = recyclerView;
		this.closeListener = closeListener;
		this.floatBallAdapter = floatBallAdapter;
		loadTabDetails();
	}
	
	private void loadTabDetails(){
		// A null argument falls back to the stored tab list, which then becomes this adapter's
		// tabDetails.
		List<LibTransformDetail> tabDetails = null != this.tabDetails ? this.tabDetails : PayPwdPrefs.getTabList();
		this.tabDetails = tabDetails;
		createTabViews();
	}
	
	private void createTabViews(){
		tabViews = new ArrayList<>();
		// The index given to each view is its slot in tabDetails, counting null slots that are
		// skipped; for example, a null at 0 makes the first view's index 1.
		for (int i = 0; i < tabDetails.size(); i++) {
			LibTransformDetail tabDetail = tabDetails.get(i);
			if (null != tabDetail) {
				UserSingleTabView tabView = new UserSingleTabView(context, tabDetail, i, floatBallAdapter);
				tabView.setParent(recyclerView);
				tabView.setTag(tabDetail);
				tabView.setOncloseListener(closeListener);
				tabViews.add(tabView);
			}
		}
	}

	/*****
	 * 设置个人页面标签数据
	 *****/
	public void setTabDetails(List<LibTransformDetail> tabDetails) {
		// The list is stored before the empty check, so a null or empty argument replaces
		// tabDetails but leaves the views unchanged and sends no notification.
		this.tabDetails = tabDetails;
		if (null == tabDetails || tabDetails.isEmpty()) {
			return;
		}
		if (null == tabViews || tabViews.isEmpty()) {
			createTabViews();
		} else {
			// This branch only removes views; a name in the new list that has no view gets none
			// here.
			for (int i = 0; i < tabViews.size(); i++) {
				UserSingleTabView tabView = tabViews.get(i);
				LibTransformDetail tabData = (LibTransformDetail) tabView.getTag();
				// The name is read from the detail that createTabViews set as the view's tag.
				String nameStr = ActivityNavigator.getStringValue(tabData, "name");

				boolean existStatus = false;
				for (int j = 0; j < tabDetails.size(); j++) {
					LibTransformDetail tDetail = tabDetails.get(j);
					String name = ActivityNavigator.getStringValue(tDetail, "name");
					if (nameStr.equals(name)) {
						existStatus = true;
						break;
					}
				}
				if (!existStatus) {
					tabViews.remove(i);
					// 移除后下一项移到当前下标,需重新检查
					i--;
				}
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return null == tabViews ? 0 : tabViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(tabViews.get(position));
		return tabViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager destroys any
		// view no longer in tabViews.
		int index = -2;
		if (object instanceof UserSingleTabView && tabViews.contains(object)) {
			index = tabViews.indexOf(object);
		}
		return index;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title is looked up in tabDetails by the page position, not read from the view's tag.
		return tabDetails.get(position).name;
	}

	public void refreshTabs() {
		if (tabViews != null && !tabViews.isEmpty()) {
			for (UserSingleTabView tabView : tabViews) {
				if (tabView != null) {
					tabView.refresh();
				}
			}
		}
	}
}
