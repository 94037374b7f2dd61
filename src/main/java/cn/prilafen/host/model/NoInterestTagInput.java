package cn.prilafen.host.model;

import java.util.List;

/**
 * 上报不感兴趣的推荐（chooseTag）
 */
public class NoInterestTagInput {
    public String recItemId;
    public String recType;
    public String recDataJson;
    public String trackId;
    public List<Integer> tagIdList;
}
