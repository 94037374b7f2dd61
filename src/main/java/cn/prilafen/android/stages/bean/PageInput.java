/*
 * Holds the page number of a paged query.
 */
package cn.prilafen.android.stages.bean;

/**
 * 描述:查询条件中的页码分页
 */
public class PageInput {
    /**
     * Held as a String, not a number.
     */
    public String currentPage;
}
