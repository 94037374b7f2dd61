package cn.prilafen.android.stages.bean.publish;

import java.io.Serializable;
import java.util.List;

/**
 * 提交买家秀：文字、评分、订单与商品，以及已上传的图片或视频
 */
public class PublishBuyerShowInput implements Serializable {
    public String orderId;
    public String productId;
    public String content;
    public int rate;
    public int type;
    public List<String> imageUrls;
    public String videoId;
    public String videoUrl;
    public String coverUrl;
}
