package cn.prilafen.dnh.model.request;

public class NoticeQueryInput {
    public int cityId;
    public String cityCode;
    public String symbol;
}
