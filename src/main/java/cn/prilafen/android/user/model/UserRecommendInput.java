package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * A page of a recommend tab (index from 0).
 */
public class UserRecommendInput implements Serializable {
    public int index;
    public int pageSize;
    public String recTab;
}
