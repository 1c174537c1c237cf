/*
 * Holds a name and URL pair decoded from JSON; either may be null.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import json.Json

data class Social(

	@field:Json("name")
	val name: String?,

	@field:Json("url")
	val url: String?
)
