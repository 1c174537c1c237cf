/*
 * Describes one entry of the config's insurances list, each property mapped from its snake_case
 * JSON key.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import json.JsonKey

/**
 * backgroundImage is typed Any?, so readers must check its runtime type before use.
 */
data class Insurance(
    @field:JsonKey("background_image")
    val backgroundImage: Any?,
    @field:JsonKey("icon")
    val icon: String?,
    @field:JsonKey("insurance_type")
    val insuranceType: String?,
    @field:JsonKey("is_full_width")
    val isFullWidth: Boolean?,
    @field:JsonKey("name")
    val name: String?,
    @field:JsonKey("open_in_webview")
    val openInWebview: Boolean?,
    @field:JsonKey("url")
    val url: String?
)
