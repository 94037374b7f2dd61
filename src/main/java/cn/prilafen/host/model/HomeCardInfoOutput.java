package cn.prilafen.host.model;

import java.util.List;

/**
 * 首页用户卡片（homeCardInfo）
 */
public class HomeCardInfoOutput {
    public boolean showBlackTag;
    public String memberDesc;
    public String memberButtonDesc;
    public String memberButtonLinkUrl;
    public String memberButtonClickId;
    public List<String> loanDesc;
    public String loanButtonDesc;
    public String loanButtonLinkUrl;
    public String loanButtonClickId;
}
