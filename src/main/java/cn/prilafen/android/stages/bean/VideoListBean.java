package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情的买家秀（图片 / 视频）列表，linkUrl 为"更多"的跳转
 */
public class VideoListBean implements Serializable {
    public String linkUrl;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {
        public String contentId;
        public int type;
        public String imgUrl;
        public String coverUrl;
        public String videoUrl;
        public String content;
        public String nickName;
        public String icon;
        public String linkUrl;
    }
}
