package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class ShareInfoBean implements Serializable {
    public String baseImageUrl;
    public String imgData;
    public int imgType;
    public String imgUrl;
    public int qrCodeSize;
    public String qrCodeX;
    public String qrCodeY;
    public String shareAppID;
    public String shareAppPath;
    public String shareDescription;
    public String shareImageUrl;
    public String shareScene;
    public String shareTitle;
    public int shareType;
    public String shareWebUrl;
    public String subtitle;
    public String title;
    public String shareDesc;
    public String shareRemark;

}
