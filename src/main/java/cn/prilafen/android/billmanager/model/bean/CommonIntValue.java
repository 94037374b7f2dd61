package cn.prilafen.android.billmanager.model.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonIntValue implements IName{

    /**
     * Patterns for getName: 9 with RemindTimeParser gives "9:00", and 3 with RemindDateParser
     * gives "提前3天".
     */
    public static final String RemindTimeParser = "%d:00";
    public static final String RemindDateParser = "提前%d天";

    private int value;
    private String parser = "%d";

    @Override
    public String getName() {
        // parser must take one integer (%d); a null parser throws here.
        return String.format(parser,value);
    }

    public CommonIntValue(int value) {
        this.value = value;
    }

    public CommonIntValue(int value, String parser) {
        this.value = value;
        this.parser = parser;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getParser() {
        return parser;
    }

    public void setParser(String parser) {
        this.parser = parser;
    }

    /**
     * 获取整数列表
     * @param start
     * @param end
     * @param parser
     * @return
     */
    public static List<CommonIntValue> getIntList(int start, int end, String parser){
        List<CommonIntValue> relList = new ArrayList<>();
        // Inclusive range: start 8 and end 10 give 8, 9, 10. If start is greater than end, the
        // list is empty.
        for(; start <= end; start++){
            relList.add(new CommonIntValue(start,parser));
        }
        return relList;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when value and parser both match; a null parser throws at parser.equals.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommonIntValue that = (CommonIntValue) o;

        if (value != that.value) return false;
        return parser.equals(that.parser);
    }

    @Override
    public String toString() {
        // Returns the display text, the same as getName.
        return getName();
    }
}
