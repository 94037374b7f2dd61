package cn.prilafen.android.stages.publish.model;

import java.io.Serializable;
import java.util.List;

public class VideoUploadResult implements Serializable {
    public String coverUrl;
    public String videoId;
    public String videoUrl;
}
