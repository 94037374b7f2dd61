package cn.prilafen.tqh.api;

/**
 * 提钱花的 H5 页面
 */
public class Urls {

    public static class Web {

        private static final String BASE_URL = "https://m.app.example/";

        /** 帮助页 */
        public static String helpUrl() {
            return BASE_URL + "tqh/help";
        }
    }
}
