package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class VertificationTypeOutput implements Serializable {
    public String verificationType;
    public List<Integer> allTypes;
}
