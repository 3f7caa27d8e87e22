/*
 * Pairs a license name with its URL; neither field may be null.
 */
package com.cynolix.oss

import androidx.annotation.Keep

@Keep
data class License(val license: String, val license_url: String)
