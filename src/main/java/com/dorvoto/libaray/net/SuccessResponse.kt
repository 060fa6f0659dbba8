/*
 * Wraps a payload of any type with its status code, message, path and duration.
 */
package com.dorvoto.libaray.net

import com.google.gson.annotations.SerializedName

data class SuccessResponse<T>(
    @SerializedName("statusCode")
    val statusCode: Int = 0,
    @SerializedName("message")
    val message: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("data")
    val data: T
)
