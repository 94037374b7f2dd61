package cn.prilafen.android.billmanager.model.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonStage implements IName {

    private int stage;

    @Override
    public String getName() {
        // Display text; for example, stage 12 gives "12 期".
        return stage + " 期";
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public CommonStage(int stage) {
        this.stage = stage;
    }

    /**
     * 获取常用的1~48期数据集合
     * @return
     */
    public static List<CommonStage> getCommonDays(){
        List<CommonStage> commonDayList = new ArrayList<>();
        // Returns a new list of stages 1 to 48 inclusive.
        for(int i = 1; i <= 48; i++){
            commonDayList.add(new CommonStage(i));
        }
        return commonDayList;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        // Another CommonStage matches by stage, any other type falls back to identity, and null is
        // never equal.
        if(o != null){
            if(o instanceof CommonStage){
                equal = ((CommonStage)o).stage == this.stage;
            }else{
                equal = super.equals(o);
            }
        }
        return equal;
    }
}
