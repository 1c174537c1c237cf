/*
 * Holds the remote configuration payload as one immutable data class, with nested types for
 * sub-objects such as insurances, promotions and links. Each property carries @field:JsonKey
 * naming its snake_case key, and the use-site target puts that annotation on the backing field
 * rather than the constructor parameter.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import json.JsonKey

/**
 * Only the two update flags default to false; every other property is nullable without a default,
 * so direct callers must pass each one. navigationLinks is a list of lists, and heroButtons is
 * typed Any?.
 */
data class DynamicConfig(
    @field:JsonKey("base_welnetix_url")
    val baseWelnetixUrl: String?,
    @field:JsonKey("contact_us")
    val contactUs: ContactUs?,
    @field:JsonKey("force_update_required")
    val forceUpdateRequired: Boolean = false,
    @field:JsonKey("force_update_text")
    val forceUpdateText: String?,
    @field:JsonKey("google_play")
    val googlePlay: Boolean?,
    @field:JsonKey("hero_buttons")
    val heroButtons: List<Any?>?,
    @field:JsonKey("insurances")
    val insurances: List<Insurance?>?,
    @field:JsonKey("last_version")
    val lastVersion: String?,
    @field:JsonKey("media_url")
    val mediaUrl: String?,
    @field:JsonKey("my_insurances_link")
    val myInsurancesLink: MyInsurancesLink?,
    @field:JsonKey("navigation_links")
    val navigationLinks: List<List<NavigationLink?>?>?,
    @field:JsonKey("optional_update_required")
    val optionalUpdateRequired: Boolean = false,
    @field:JsonKey("orders_link")
    val ordersLink: OrdersLink?,
    @field:JsonKey("profile_link")
    val profileLink: ProfileLink?,
    @field:JsonKey("promotions")
    val promotions: List<Promotion?>?,
    @field:JsonKey("socials")
    val socials: List<Social?>?,
    @field:JsonKey("update_link")
    val updateLink: String?,
    @field:JsonKey("update_text")
    val updateText: String?
)
