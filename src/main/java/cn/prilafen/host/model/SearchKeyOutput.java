package cn.prilafen.host.model;

import java.util.List;

/**
 * 热门搜索词（shopHotSearch）
 */
public class SearchKeyOutput {
    public List<HotWordBean> inputSearchWordList;

    public static class HotWordBean {
        public String searchWord;
        public String linkUrl;

        public String displayWord() {
            return searchWord;
        }
    }
}
