package cn.prilafen.android.trip.model.flight.common;

/**
 * 航司编码与名称
 */
public class Company {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
