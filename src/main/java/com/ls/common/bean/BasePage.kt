/*
 * Wraps one page of a paged result, where list holds the items of type T and the other fields give
 * page position, size and totals.
 */
package com.ls.common.bean

data class BasePage<T>(
    val endRow: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val navigateFirstPage: Int,
    val navigateLastPage: Int,
    val navigatePages: Int,
    val nextPage: Int,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val prePage: Int,
    val size: Int,
    val startRow: Int,
    val totalCount: Int,
    val list: List<T>
)
