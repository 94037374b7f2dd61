package cn.prilafen.android.billmanager.model.bean.response;

import java.util.List;
import java.io.Serializable;

public class BillOverViewResponseBean implements Serializable {
    public List<BillOverViewItemBean> list;
    public Info info;

    public static class Info implements Serializable {
        /**
         * 是否有已隐藏的卡片
         */
        public boolean isDestroyExist;
    }
}
