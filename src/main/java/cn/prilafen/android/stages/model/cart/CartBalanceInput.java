package cn.prilafen.android.stages.model.cart;

import java.util.List;

public class CartBalanceInput {
    public List<CartBalanceBean> productList;
    public boolean flag;
    public int province;
    public int city;
    public String county;
}
