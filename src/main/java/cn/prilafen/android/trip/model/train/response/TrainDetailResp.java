package cn.prilafen.android.trip.model.train.response;

import cn.prilafen.android.trip.model.train.common.Train;
import java.util.List;

/**
 * 车次详情
 */
public class TrainDetailResp {

    private List<Train> trainList;

    public List<Train> getTrainList() {
        return trainList;
    }

    public void setTrainList(List<Train> trainList) {
        this.trainList = trainList;
    }
}
