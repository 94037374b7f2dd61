package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class NoInterestTagInput implements Serializable {
    public String recItemId;
    public String recType;
    public String recDataJson;
    public List<Integer> tagIdList;
    public String trackId;
}
