package com.cynolix.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.ZoneId

/**
 * Reads and writes the region or offset id, e.g. "America/New_York".
 */
class ZoneIdAdapter {

    @FromJson
    fun fromJson(zoneId: String): ZoneId = ZoneId.of(zoneId)

    @ToJson
    fun toJson(zoneId: ZoneId): String = zoneId.id

}
