/*
 * Pairs one page of rows with the total record count across all pages. total is independent of
 * rows.size(), and the list reference is stored as passed.
 */
package com.talvidex.owk.common.lang;

import java.util.List;

/**
 * 分页查询结果.
 */
public class PageResult<T> {

	/**
	 * 总记录数.
	 */
	private long total;

	/**
	 * 当前页的记录.
	 */
	private List<T> rows;

	/**
	 * Leaves total at 0 and rows null until the setters run.
	 */
	public PageResult() {

	}

	public PageResult(final long total, final List<T> rows) {
		this.total = total;
		this.rows = rows;
	}

	public long getTotal() {
		return this.total;
	}

	public void setTotal(final long total) {
		this.total = total;
	}

	public List<T> getRows() {
		return this.rows;
	}

	public void setRows(final List<T> rows) {
		this.rows = rows;
	}

}
