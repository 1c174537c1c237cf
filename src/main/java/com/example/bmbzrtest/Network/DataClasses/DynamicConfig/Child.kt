/*
 * Gson-mapped child entry of a dynamic config. Each JSON key is bound by @SerializedName, and
 * every field is nullable, so absent keys arrive as null.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import com.google.gson.annotations.SerializedName

data class Child(
    @SerializedName("category") val category: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("key") val key: String?,
    @SerializedName("open_in_webview") val openInWebview: Boolean?,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?
)
