package cn.prilafen.android.stages.publish.model;

import java.io.Serializable;
import java.util.List;

public class ImageUploadItem implements Serializable {
    public String url;
    public long width;
    public long height;
    public long size;

    public ImageUploadItem() {
    }

    public ImageUploadItem(String url, long width, long height, long size) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.size = size;
    }
}
