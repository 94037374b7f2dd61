package cn.prilafen.android.trip.model.train.response;

import cn.prilafen.android.trip.model.train.common.StationInfo;
import java.util.List;

/**
 * 经停站
 */
public class TrainStopListResponse {

    private List<StationInfo> stations;

    public List<StationInfo> getStations() {
        return stations;
    }

    public void setStations(List<StationInfo> stations) {
        this.stations = stations;
    }
}
