package cn.prilafen.android.media.base.model;

/**
 * Outcome of an upload: retCode 0 and the addresses of the video and its cover, or an error code
 * and message.
 */
public class PublishResult {
    public int retCode;
    public String descMsg;
    public String videoId;
    public String videoURL;
    public String coverURL;
}
