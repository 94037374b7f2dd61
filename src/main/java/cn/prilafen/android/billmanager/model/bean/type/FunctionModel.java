package cn.prilafen.android.billmanager.model.bean.type;

/**
 * One entry of the bill home's function grid: a FuctionModel (name, icon, url) with the tracking
 * event it sends and whether it still shows the "new" mark.
 */
public class FunctionModel extends FuctionModel {
    public String biEventId;
    public boolean isNew;

    public FunctionModel() {
    }

    public FunctionModel(String name, String iconUri, String url, String biEventId) {
        super(name, iconUri, url);
        this.biEventId = biEventId;
    }
}
