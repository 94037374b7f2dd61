package cn.prilafen.android.trip.debug;

import cn.prilafen.android.trip.config.PageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试页列出的页面，取自 PageConfig 的页面表
 */
public class TripDebugPageMap {

    public static final List<TripDebugPageBean> sPageList = new ArrayList<>();

    public static void initData() {
        sPageList.clear();
        for (PageConfig.Page page : PageConfig.PAGES) {
            sPageList.add(new TripDebugPageBean(page.getPageName(), page.getHttpURL(), page.getPrilafenURL(),
                    PageConfig.H5_CLASS, page.getNativeClass()));
        }
    }
}
