package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class SimilarGoodsInput implements Serializable {
    public String prodId;
}
