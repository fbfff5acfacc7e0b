/*
 * Turns a PageHelper PageInfo into the page results the web layer returns: two maps with different
 * keys, or a PageResult built from the total and rows.
 */
package com.talvidex.owk.web.util;

import com.talvidex.owk.common.lang.PageResult;
import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.Map;

public final class PageUtil
{
    private PageUtil()
    {
    }
    
    /**
     * Key total holds the page count and records holds the row count: 45 rows at 20 per page give
     * total 3 and records 45.
     */
    public static <T> Map<String, Object> toJqGridPageResult(final PageInfo<T> pageInfo)
    {
        Map<String, Object> pageRstMap = new HashMap<String, Object>();
        pageRstMap.put("page", pageInfo.getPageNum());
        pageRstMap.put("total", pageInfo.getPages());
        pageRstMap.put("records", pageInfo.getTotal());
        pageRstMap.put("rows", pageInfo.getList());
        return pageRstMap;
    }

    /**
     * Here total is the row count, so 45 rows give total 45.
     */
    public static <T> Map<String, Object> toDataGridPageResult(final PageInfo<T> pageInfo)
    {
        Map<String, Object> pageRstMap = new HashMap<String, Object>();
        pageRstMap.put("total", pageInfo.getTotal());
        pageRstMap.put("rows", pageInfo.getList());
        return pageRstMap;
    }
    
    public static <T> PageResult<T> toPageResult(final PageInfo<T> pageInfo)
    {
        return new PageResult<T>(pageInfo.getTotal(), pageInfo.getList());
    }
}
