package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class SignStatusBean implements Serializable {
    public int formatStatus;
}
