package cn.prilafen.android.stages.virtual;

import cn.prilafen.android.stages.model.virtual.RechargeServerInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏的区服：每个区一项（取该区的第一条），以及各区下的服
 */
public class RechargeServerGroup {

    private final List<RechargeServerInfoBean> areas = new ArrayList<>();
    private final Map<String, List<RechargeServerInfoBean>> servers = new LinkedHashMap<>();

    public void add(RechargeServerInfoBean bean) {
        List<RechargeServerInfoBean> list = servers.get(bean.area);
        if (list == null) {
            list = new ArrayList<>();
            servers.put(bean.area, list);
            areas.add(bean);
        }
        list.add(bean);
    }

    public List<RechargeServerInfoBean> areas() {
        return areas;
    }

    public Map<String, List<RechargeServerInfoBean>> serversByArea() {
        return servers;
    }
}
