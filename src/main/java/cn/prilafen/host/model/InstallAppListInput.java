/*
 * Plain data holder pairing an app type, 1 unless set, with a list of app details.
 */
package cn.prilafen.host.model;

import java.util.ArrayList;

public class InstallAppListInput {
    public int appType = 1;
    public ArrayList<AppDetail> applistDetail;
}
