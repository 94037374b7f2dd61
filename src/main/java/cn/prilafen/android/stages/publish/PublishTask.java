package cn.prilafen.android.stages.publish;

import cn.prilafen.android.lib.base.beans.LocalMedia;

import java.util.List;

/**
 * 一次买家秀发布：type 0 图片、1 视频；status 0 待上传、1 上传中、2 失败、3 完成；
 * progress 为 0..100；retry 为剩余重试次数。
 */
public class PublishTask {
    public int id;
    public String taskId;
    public String name;
    public int type;
    public List<LocalMedia> medias;
    public String txt;
    public String desc;
    public String orderId;
    public String productId;
    public int rate;
    public int retry;
    public int status;
    public int progress;
    public String contentId;
    public String contentUrl;

    public String getName() {
        return name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
