/*
 * Holds one page of results plus counters for page, offset and totals.
 */
package com.dorvoto.libaray.net

data class PaginationResponse<T>(
    val documents: List<T>,
    val payloadSize: Int,
    val hasNextPage: Boolean,
    val currentPage: Int,
    val totalRecords: Int,
    val offset: Int,
    val totalPage: Int
)
