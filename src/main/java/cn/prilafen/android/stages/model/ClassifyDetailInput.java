package cn.prilafen.android.stages.model;

import java.io.Serializable;

public class ClassifyDetailInput implements Serializable {
    public int channelId;
}
