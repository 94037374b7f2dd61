/*
 * Supplies the web page's title bar. attachTo inflates one of two title-bar layouts into the given
 * parent. Every getter afterwards looks up a child view by id inside that tree, so attachTo must
 * run before any getter; until then rootView is null.
 */
package cn.prilafen.android.lib.base.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.view.TitleBar;

public class BFWebTitleView implements TitleBar {

	private View rootView;
	private Context context;
	/**
	 * Picks the layout in attachTo: true selects the variant with status-bar space, false the
	 * nostatus one.
	 */
	private boolean showStatusBar = true;//是否显示状态栏

	public BFWebTitleView(@NonNull Context context) {
		this.context = context;
	}

	public BFWebTitleView(@NonNull Context context, boolean showStatusBar) {
		this.context = context;
		this.showStatusBar = showStatusBar;
	}

	@Override
	public void attachTo(ViewGroup parent) {
		// View.inflate with a non-null parent attaches the layout and returns the parent, so
		// rootView is the parent and every lookup searches the whole parent tree.
		rootView = View.inflate(
				this.context,
				showStatusBar ? BaseResources.Layout.lib_bfwebview_title_bar
						: BaseResources.Layout.lib_bfwebview_nostatus_title_bar,
                parent);
	}

	@NonNull
	@Override
	public View getView() {
		return rootView.findViewById(BaseResources.ResourceIds.LibWeb_rl_header);
	}

	@Override
	public boolean getFixedTitle() {
		// Always reports the title as not fixed.
		return false;
	}

	@NonNull
	@Override
	public TextView getTextView() {
		return (TextView) rootView.findViewById(BaseResources.ResourceIds.LibWeb_tv_header_title);
	}

	@NonNull
	@Override
	public View getBackView() {
		return rootView.findViewById(BaseResources.ResourceIds.LibWeb_iv_back);
	}

	@NonNull
	@Override
	public View getRefreshView() {
		return rootView.findViewById(BaseResources.ResourceIds.lib_more_menu);
	}

	@Nullable
	@Override
	public View getShareView() {
		return rootView.findViewById(BaseResources.ResourceIds.LibWeb_iv_share);
	}

	@Nullable
	@Override
	public View getCloseView() {
		return rootView.findViewById(BaseResources.ResourceIds.LibWeb_tv_close);
	}

	/**
	 * The three diy getters are not part of TitleBar, so callers must hold a BFWebTitleView to
	 * reach them.
	 */
	public TextView getDiyMenuView(){
		return (TextView) rootView.findViewById(BaseResources.ResourceIds.lib_diy_menu);
	}

	public ImageView getDiyImageView(){
		return (ImageView) rootView.findViewById(BaseResources.ResourceIds.bfiv_diy_image);
	}

	public TextView getDiyRedPointView(){
		return (TextView) rootView.findViewById(BaseResources.ResourceIds.lib_diy_red_point);
	}
}
