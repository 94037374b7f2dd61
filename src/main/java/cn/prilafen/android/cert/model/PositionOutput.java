package cn.prilafen.android.cert.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运营位：每个位置的子项带图片和跳转地址
 */
public class PositionOutput {

    public static class DataBean implements Serializable {
        public String symbol;
        public List<SubsBean> subs;

        public static class SubsBean implements Serializable {
            public String symbol;
            public ContentBeanX content;

            public static class ContentBeanX implements Serializable {
                public String imagePath;
                public String url;
            }
        }
    }
}
