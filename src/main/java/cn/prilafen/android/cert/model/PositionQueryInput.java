package cn.prilafen.android.cert.model;

/**
 * 运营位查询：城市与运营位编号
 */
public class PositionQueryInput {
    public int type;
    public String cityCode;
    public String symbol;

    public PositionQueryInput(int type, String cityCode, String symbol) {
        this.type = type;
        this.cityCode = cityCode;
        this.symbol = symbol;
    }
}
