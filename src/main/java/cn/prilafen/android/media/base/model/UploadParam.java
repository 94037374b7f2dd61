package cn.prilafen.android.media.base.model;

/**
 * A video to upload with its cover image.
 */
public class UploadParam {
    public String videoPath;
    public String coverPath;
    public String fileName;
}
