package cn.prilafen.android.lib.base.webview.model;

/**
 * 二维码分享图
 */
public class ShareQRCode {
    public String baseImage;
    public String content;
    public int qrCodeX;
    public int qrCodeY;
    public int qrCodeSize;
    public String qrCodeLogo;
    public int qrCodeLogoX;
    public int qrCodeLogoY;
    public int qrCodeLogoSize;
    public String callback;
}
