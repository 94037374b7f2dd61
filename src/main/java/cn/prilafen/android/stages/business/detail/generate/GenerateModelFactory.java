package cn.prilafen.android.stages.business.detail.generate;

import android.content.Context;

/**
 * 分享图的生成方式：1 发给好友的省钱图，2 带二维码的商品长图，其余为朋友圈的省钱图
 */
public class GenerateModelFactory {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static GenerateModel create(int type, Context context) {
        switch (type) {
            case 1:
                return new SaveMoneyShareGenerateModelForUser(context);
            case 2:
                return new ProductShareGenerateModel(context);
            default:
                return new SaveMoneyShareGenerateModelForTimeLine(context);
        }
    }
}
