/*
 * Carries the settings EventSDK.init reads, filled through the nested Builder. Every field has a
 * default, so skipped builder calls leave an upload interval of 10 seconds, a batch size of 30, an
 * empty app id and a null product id.
 */
package cn.prilafen.android.event;

import android.content.Context;

public class EventConfig {

    private Context mContext;
    private boolean mIsDebug;
    private String mAppName;
    private String mChannel;
    private String mAppId;

    /**
     * In seconds; EventSDK.getInterval multiplies it by 1000.
     */
    private int mInterval = 10;
    /**
     * EventSDK.init copies this into EventConstant.MAX_SINGLE_UPLOAD_SIZE.
     */
    private int mMaxUpload = 30;
    private String mCustomUrl;

    /**
     * Boxed so null can mean unset; when set, EventSDK.init builds the upload URL from it and
     * mCustomUrl is not used.
     */
    private Integer mProductId;

    public EventConfig() {
        mAppId = "";
        mProductId = null;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getChannel() {
        return mChannel;
    }

    public int getInterval() {
        return mInterval;
    }

    public int getMaxUpload() {
        return mMaxUpload;
    }

    public String getCustomUrl() {
        return mCustomUrl;
    }

    public String getAppId() {
        return mAppId;
    }

    public Integer getProductId() {
        return mProductId;
    }

    public static class Builder {
        /**
         * Each builder owns one config and changes it in place; build returns that same object, so
         * later setter calls on the builder still change a config already handed out.
         */
        private EventConfig config;

        public Builder() {
            config = new EventConfig();
        }

        public Builder context(Context context) {
            config.mContext = context;
            return this;
        }

        public Builder debug(boolean isDebug) {
            config.mIsDebug = isDebug;
            return this;
        }

        public Builder appName(String appName) {
            config.mAppName = appName;
            return this;
        }

        public Builder channel(String channel) {
            config.mChannel = channel;
            return this;
        }

        /**
         * 数据定时上报间隔 seconds 秒
         * @param seconds
         * @return
         */
        public Builder interval(int seconds) {
            config.mInterval = seconds;
            return this;
        }

        /**
         * 单次上报的最大数量
         * @param maxUpload
         * @return
         */
        public Builder maxSingleUpload(int maxUpload) {
            config.mMaxUpload = maxUpload;
            return this;
        }

        /**
         * 上传数据的自定义url，如果需要上传后台的url不是默认的，请使用该方法
         * @param url
         * @return
         */
        public Builder customUrl(String url) {
            config.mCustomUrl = url;
            return this;
        }

        public Builder appId(String appId) {
            config.mAppId = appId;
            return this;
        }

        public Builder productId(Integer productId) {
            config.mProductId = productId;
            return this;
        }

        public EventConfig build() {
            return config;
        }
    }

}
