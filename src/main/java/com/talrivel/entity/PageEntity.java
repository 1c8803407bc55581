/*
 * The number of pages a paged list answer says exist.
 */
package com.talrivel.entity;

/**
 * The paging part of a list answer.
 */
public class PageEntity {

	private int totalPageSize;

	public int getTotalPageSize() {
		return totalPageSize;
	}

	public void setTotalPageSize(int totalPageSize) {
		this.totalPageSize = totalPageSize;
	}
}
