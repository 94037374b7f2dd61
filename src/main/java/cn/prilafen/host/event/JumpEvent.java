package cn.prilafen.host.event;

/**
 * 首页展示后要继续打开的地址
 */
public class JumpEvent {
    public String url;

    public JumpEvent(String url) {
        this.url = url;
    }
}
