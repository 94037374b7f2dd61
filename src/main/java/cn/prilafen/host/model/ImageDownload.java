package cn.prilafen.host.model;

/**
 * 下载图片的参数
 */
public class ImageDownload {
    public String imgUrl;
}
