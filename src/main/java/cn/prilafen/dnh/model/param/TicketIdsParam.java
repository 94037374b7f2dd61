package cn.prilafen.dnh.model.param;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class TicketIdsParam implements Parcelable {
    public ArrayList<String> ticketIds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(ticketIds);
    }

    public static final Creator<TicketIdsParam> CREATOR = new Creator<TicketIdsParam>() {
        @Override
        public TicketIdsParam createFromParcel(Parcel in) {
            TicketIdsParam param = new TicketIdsParam();
            param.ticketIds = in.createStringArrayList();
            return param;
        }

        @Override
        public TicketIdsParam[] newArray(int size) {
            return new TicketIdsParam[size];
        }
    };
}
