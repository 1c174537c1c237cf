/*
 * Describes one entry inside the config's nested navigation_links lists, with each property keyed
 * by its snake_case JSON name.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import json.JsonKey

/**
 * child holds a nullable list of Child entries.
 */
data class NavigationLink(
    @field:JsonKey("child")
    val child: List<Child?>?,
    @field:JsonKey("icon")
    val icon: String?,
    @field:JsonKey("key")
    val key: String?,
    @field:JsonKey("open_in_webview")
    val openInWebview: Boolean?,
    @field:JsonKey("title")
    val title: String?,
    @field:JsonKey("url")
    val url: String?
)
