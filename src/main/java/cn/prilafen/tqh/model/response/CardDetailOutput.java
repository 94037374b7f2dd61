package cn.prilafen.tqh.model.response;

/**
 * 绑卡页的用户、卡与协议信息；*Display 为打码后展示的值
 */
public class CardDetailOutput {
    public String userName;
    public String userNameDisplay;
    public String identityId;
    public String identityIdDisplay;
    public String bankCardNo;
    public String bankCardNoDisplay;
    public String phoneNo;
    public String phoneNoDisplay;
    public Contract contracts;

    public static class Contract {
        public String name;
        public String templateId;
    }
}
