package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class MainClassifySummaryBean implements Serializable {
    public int channelId;
    public String title;
}
