package cn.prilafen.host.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.host.model.SearchKeyOutput;

import java.util.List;

/**
 * 首页 tab 页（HomePresenter2 的视图）
 */
public interface HomeView2 {

    FragmentActivity getHostActivity();

    void showFloatBall(LibTransformDetail detail);

    void showTopBar(List<LibTransformDetail> tabDetails);

    void showSearchKey(SearchKeyOutput output);

    void showMessageDot(boolean visible);
}
