package cn.prilafen.android.stages.listener;

/**
 * 轮播页的点击
 */
public interface ViewPagerItemClickListener extends ItemClickListener {
}
