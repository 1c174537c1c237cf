/*
 * Holds one promotion entry decoded from JSON, with banner images, link, link text and display
 * flags; every field is nullable, so a missing key leaves that field null.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import json.Json

data class Promotion(

	@field:Json("banner_image")
	val bannerImage: String?,

	@field:Json("company")
	val company: Any?,

	@field:Json("in_offers")
	val inOffers: Boolean?,

	@field:Json("inline_text")
	val inlineText: String?,

	@field:Json("insurance_type")
	val insuranceType: String?,

	@field:Json("link")
	val link: String?,

	@field:Json("link_text")
	val linkText: String?,

	@field:Json("mobile_banner_image")
	val mobileBannerImage: String?,

	@field:Json("open_in_webview")
	val openInWebview: Boolean?
)
