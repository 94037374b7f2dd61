package cn.prilafen.host.model;

/**
 * 运营位查询
 */
public class PositionQueryInput {
    public int type;
    public String userId;
    public String symbol;

    public PositionQueryInput(int type, String userId, String symbol) {
        this.type = type;
        this.userId = userId;
        this.symbol = symbol;
    }
}
