package cn.prilafen.host.model;

import cn.prilafen.android.stages.publish.PublishTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家秀发布结果（回给 weex）
 */
public class BuyerShowCallback {
    public boolean success;
    public List<BuyerShowModel> tasks = new ArrayList<>();

    public static class BuyerShowModel {
        public PublishTask task;

        public BuyerShowModel(PublishTask task) {
            this.task = task;
        }
    }
}
