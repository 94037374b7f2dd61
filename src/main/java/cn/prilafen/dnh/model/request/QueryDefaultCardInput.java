package cn.prilafen.dnh.model.request;

import cn.prilafen.dnh.model.param.DefaultCardParam;
import java.util.List;

public class QueryDefaultCardInput {
    public List<DefaultCardParam> requiredCards;
}
