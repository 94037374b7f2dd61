package cn.prilafen.android.stages.model;

import java.util.List;

public class BrowseHistoryInput {
    public List<String> productIds;
}
