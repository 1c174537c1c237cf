/*
 * Pairs a label with a value for the config's my_insurances_link object.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import json.JsonKey

data class MyInsurancesLink(
    @field:JsonKey("label")
    val label: String?,
    @field:JsonKey("value")
    val value: String?
)
