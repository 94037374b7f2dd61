package cn.prilafen.android.stages.bean.publish;

import java.io.Serializable;
import java.util.List;

public class UploadImageInput implements Serializable {
    public String imageData;
    public int imageFormat;
}
