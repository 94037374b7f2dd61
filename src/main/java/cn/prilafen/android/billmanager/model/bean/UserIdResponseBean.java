package cn.prilafen.android.billmanager.model.bean;

/**
 * Response holding only a user id string, which stays null when absent.
 */
public class UserIdResponseBean {

    public String userId;
}
