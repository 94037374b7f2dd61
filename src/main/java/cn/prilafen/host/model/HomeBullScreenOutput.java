package cn.prilafen.host.model;

import java.util.List;

/**
 * 首页弹幕（shopBarrage）
 */
public class HomeBullScreenOutput {
    public List<HomeBullScreen> barrageList;
}
