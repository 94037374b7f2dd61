/*
 * Holds one year's summary as Gson fields (year label, yearly income, outcome and balance)
 * together with that year's list of individual records. The private isExpanded flag, reached
 * through isExpanded and setExpanded, lets a list keep track of whether the year's records are
 * shown. Each RecordsBean can be passed through an Android Parcel. It can also turn its raw
 * dealTime text into a month-and-day label for display.
 */
package cn.prilafen.android.billmanager.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GjjDetail implements Serializable {

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    @SerializedName("year")
    public String year;
    @SerializedName("yearTotalIncome")
    public long yearTotalIncome;
    @SerializedName("yearTotalOutcome")
    public long yearTotalOutcome;
    @SerializedName("yearBalance")
    public long yearBalance;

    private boolean isExpanded;

    @SerializedName("records")
    public List<RecordsBean> records;

    public static class RecordsBean implements Parcelable, Serializable {
        @SerializedName("description")
        public String description;
        @SerializedName("income")
        public long income;
        @SerializedName("outcome")
        public long outcome;
        @SerializedName("dealTime")
        public String dealTime;

        /**
         * Reads the fields in the order writeToParcel writes them: description, income, outcome,
         * dealTime. Changing the order in one place without the other would misread every field
         * after the change.
         */
        protected RecordsBean(Parcel in) {
            description = in.readString();
            income = in.readLong();
            outcome = in.readLong();
            dealTime = in.readString();
        }

        public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel in) {
                return new RecordsBean(in);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the record holds only strings and longs, so there are no file
            // descriptors to flag.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
            dest.writeLong(income);
            dest.writeLong(outcome);
            dest.writeString(dealTime);
        }

        /**
         * Parses dealTime as yyyy-MM-dd and reformats it as two-digit month and day followed by
         * the 月 and 日 characters. If parsing fails, date keeps its new Date() value, so the label
         * shows the current month and day instead of the record's.
         */
        public String getDealTime() {
            SimpleDateFormat spf = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat rawSpf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            try {
                date = rawSpf.parse(dealTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return spf.format(date);
        }
    }
}
