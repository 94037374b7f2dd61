package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class TransformInput implements Serializable {
    public List<String> moduleKey;
}
