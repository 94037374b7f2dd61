package cn.prilafen.host.model;

/**
 * 推送透传的内容：action.afterOpen 1 打开 url、2 打开 activity、3 自定义
 */
public class PushPayLoad {
    public String sysType;
    public Action action;

    public static class Action {
        public int afterOpen;
        public String url;
        public String activity;
        public String custom;
    }
}
