package cn.prilafen.host.model;

import java.io.Serializable;

/**
 * 不感兴趣的原因标签
 */
public class InterestTag implements Serializable {
    public int id;
    public String name;
}
