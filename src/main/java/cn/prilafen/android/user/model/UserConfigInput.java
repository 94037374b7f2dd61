package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class UserConfigInput implements Serializable {
    public List<String> moduleKey;
    public List<String> iconIds;
}
