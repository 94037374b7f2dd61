package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 用户基础信息返回
 */
public class LibUserInfoOutput implements Serializable {

    public Base base;

    public static class Base implements Serializable {
        public int memberLevel;
        public int superMemberStatus;
    }
}
