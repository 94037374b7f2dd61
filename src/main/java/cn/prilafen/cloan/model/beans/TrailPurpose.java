package cn.prilafen.cloan.model.beans;

/**
 * 借款用途
 */
public class TrailPurpose {

    public String code;
    public String name;
}
