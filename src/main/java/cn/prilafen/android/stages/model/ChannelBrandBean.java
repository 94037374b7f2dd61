/*
 * Data holder for one brand entry: numeric ids, a title, and image and link URLs.
 */
package cn.prilafen.android.stages.model;

public class ChannelBrandBean {
    public int brandId;
    public int categoryId;
    public String title;
    public String imgUrl;
    public String linkUrl;
}
