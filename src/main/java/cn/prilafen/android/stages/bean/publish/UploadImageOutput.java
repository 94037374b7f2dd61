package cn.prilafen.android.stages.bean.publish;

import java.io.Serializable;
import java.util.List;

public class UploadImageOutput implements Serializable {
    public String url;
}
