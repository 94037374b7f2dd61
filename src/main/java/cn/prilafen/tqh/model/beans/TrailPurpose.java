package cn.prilafen.tqh.model.beans;

/**
 * 借款用途
 */
public class TrailPurpose {
    public String name;
}
