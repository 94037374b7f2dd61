package cn.prilafen.android.stages.event;

import android.graphics.Bitmap;

import cn.prilafen.android.stages.bean.detail.ShareInfoBean;

/**
 * 详情页分享：type 为分享方式，长图生成后放在 imgData
 */
public class StagesDetailShareEvent extends StagesBaseEvent {
    public int type;
    public ShareInfoBean infoBean;
    public String shareAppPath;
    public Bitmap imgData;
}
