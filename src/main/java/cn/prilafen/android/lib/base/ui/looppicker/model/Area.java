package cn.prilafen.android.lib.base.ui.looppicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of the area data: its name, area code and the areas under it.
 */
public class Area {
    public String name;
    public String code;
    public List<Area> children = new ArrayList<>();
}
