/*
 * Contact details parsed by Gson from snake_case JSON keys; all four fields are nullable, so
 * missing keys become null.
 */
package com.example.bmbzrtest.Network.DataClasses.DynamicConfig

import com.google.gson.annotations.SerializedName

data class ContactUs(
    @SerializedName("address") val address: String?,
    @SerializedName("crash_report_url") val crashReportUrl: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone_number") val phoneNumber: String?
)
