/*
 * Gson-mapped paging metadata whose snake_case JSON keys, such as current_page and total_pages,
 * fill boxed Integer fields.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LegacyPagination implements Serializable {

	/**
	 * The fields are boxed, so a key absent from the JSON reads back as null rather than 0;
	 * callers must null-check a getter result before unboxing it.
	 */
	@SerializedName("previous_page")
	private Integer previousPage;

	@SerializedName("per_page")
	private Integer perPage;

	private Integer total;

	@SerializedName("current_page")
	private Integer currentPage;

	@SerializedName("next_page")
	private Integer nextPage;

	@SerializedName("total_pages")
	private Integer totalPages;

	public Integer getCurrentPage() {
		return currentPage;
	}

	public Integer getNextPage() {
		return nextPage;
	}

	public Integer getPerPage() {
		return perPage;
	}

	public Integer getPreviousPage() {
		return previousPage;
	}

	public Integer getTotal() {
		return total;
	}

	public Integer getTotalPages() {
		return totalPages;
	}

	/**
	 * The setters take int and autobox it, so once a field has been set it can no longer be null.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}

	public void setPreviousPage(int previousPage) {
		this.previousPage = previousPage;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
