package cn.prilafen.android.trip.model.train.response;

import cn.prilafen.android.trip.model.train.common.Train;
import java.util.ArrayList;
import java.util.List;

/**
 * 车次查询结果
 */
public class SearchTrainResponse implements Cloneable {

    private List<Train> trainList;

    public List<Train> getTrainList() {
        return trainList;
    }

    public void setTrainList(List<Train> trainList) {
        this.trainList = trainList;
    }

    /**
     * 车次列表复制一份，筛选时删减副本不影响原结果
     */
    @Override
    public SearchTrainResponse clone() {
        try {
            SearchTrainResponse copy = (SearchTrainResponse) super.clone();
            copy.trainList = trainList == null ? new ArrayList<Train>() : new ArrayList<>(trainList);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
