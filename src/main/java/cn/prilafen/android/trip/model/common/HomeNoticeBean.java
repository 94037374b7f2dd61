package cn.prilafen.android.trip.model.common;

import java.util.List;

/**
 * 首页公告：机票与火车票各自的公告列表
 */
public class HomeNoticeBean {

    private List<NoticeBean> flight;
    private List<NoticeBean> train;

    public List<NoticeBean> getFlight() {
        return flight;
    }

    public void setFlight(List<NoticeBean> flight) {
        this.flight = flight;
    }

    public List<NoticeBean> getTrain() {
        return train;
    }

    public void setTrain(List<NoticeBean> train) {
        this.train = train;
    }

    public static class NoticeBean {
        private String noticeTitle;
        private String publisher;
        private String publishTime;
        private String noticeContent;
        private String jumpLink;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        /**
         * 有跳转地址的公告点击后打开地址，否则弹框显示内容
         */
        public String getJumpLink() {
            return jumpLink;
        }
    }
}
