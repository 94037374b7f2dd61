package cn.prilafen.android.hybrid.model;

import android.graphics.Bitmap;

/**
 * H5 通过 trace.jsiTripShare 传来的分享信息（json），字段同 BFShareInfo，另有小程序与会话分享的标题、图片
 */
public class TripShareInfo {
    public int shareScene;
    public int shareType;
    public String shareTitle;
    public String shareDescription;
    public String shareImageUrl;
    public String shareWebUrl;
    public String shareAppID;
    public String shareAppPath;
    public String baseImageUrl;
    public int qrCodeX;
    public int qrCodeY;
    public int qrCodeSize;
    public String qrCodeLogo;
    public int qrCodeLogoRadius;
    public int qrCodeLogoSize;
    public String callback;
    public String shareEventId;
    public String shareEventName;
    public int maskStyle;
    /**
     * 原生生成的分享图，不来自 json
     */
    public transient Bitmap imgData;
    public String bt_trip_min_program_image_url;
    public String bt_trip_min_program_title;
    public String bt_trip_min_program_path;
    public String bt_trip_session_title;
}
