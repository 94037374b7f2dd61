package cn.prilafen.android.pontos.model;

/**
 * 按组件 load 键请求数据，可分页
 */
public class PontosPageInput {
    public String load;
    public Integer pageNo;
    public Integer pageSize;

    public static PontosPageInput getPageInput(String load) {
        PontosPageInput input = new PontosPageInput();
        input.load = load;
        return input;
    }

    public static PontosPageInput getPageInput(String load, int pageNo, int pageSize) {
        PontosPageInput input = getPageInput(load);
        input.pageNo = pageNo;
        input.pageSize = pageSize;
        return input;
    }
}
