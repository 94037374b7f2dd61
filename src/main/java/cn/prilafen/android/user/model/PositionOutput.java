/*
 * Nested data model with public fields. The top list holds DataBean entries, each with a symbol, a
 * size, a content block and a list of SubsBean children. A SubsBean has the same shape but no subs
 * list of its own, so nesting stops at two levels. ContentBeanX has the same fields as ContentBean
 * but is a separate class.
 */
package cn.prilafen.android.user.model;

import java.util.List;

public class PositionOutput {


    public List<DataBean> data;

    public static class DataBean {

        public String symbol;
        /**
         * Ints default to 0 and objects to null for any field left unset.
         */
        public int width;
        public ContentBean content;
        public int height;
        public List<SubsBean> subs;

        public static class ContentBean {

            public String cate;
            public String h5Url;
            public String text;
            public String description;
            public String symbol;
            public String imagePath;
            public int imageWidth;
            public int imageHeight;
            public String url;
        }

        public static class SubsBean {

            public String symbol;
            public int width;
            public ContentBeanX content;
            public int height;

            public static class ContentBeanX {

                public String cate;
                public String h5Url;
                public String text;
                public String description;
                public String symbol;
                public String imagePath;
                public int imageWidth;
                public int imageHeight;
                public String url;
            }
        }
    }
}
