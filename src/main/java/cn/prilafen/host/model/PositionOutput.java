package cn.prilafen.host.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运营位：每个位置（symbol）有说明和若干子项
 */
public class PositionOutput {

    public static class DataBean implements Serializable {
        public String symbol;
        public ContentBean content;
        public List<SubsBean> subs;

        public static class ContentBean implements Serializable {
            public String description;
        }

        public static class SubsBean implements Serializable {
            public String symbol;
            public ContentBeanX content;

            public static class ContentBeanX implements Serializable {
                public String text;
                public String imagePath;
                public String url;
            }
        }
    }
}
