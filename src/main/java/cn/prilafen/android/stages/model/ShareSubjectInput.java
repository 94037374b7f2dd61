package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class ShareSubjectInput implements Serializable {
    public int channel;
    public String activityName;
    public int activityId;

}
