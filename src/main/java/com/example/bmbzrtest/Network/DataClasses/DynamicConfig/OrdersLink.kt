/*
 * Holds one label and value pair decoded from JSON; either field may be null.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import json.Json

data class OrdersLink(

	@field:Json("label")
	val label: String?,

	@field:Json("value")
	val value: String?
)
