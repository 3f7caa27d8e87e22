/*
 * Returns the raw class of a Type through Moshi's Types.getRawType, for example List for
 * List<String>; Java code calls it as a().
 */
@file:JvmName("u_2")

package com.squareup.moshi

import java.lang.reflect.Type

@get:JvmName("a")
val Type.a: Class<*>
    get() = Types.getRawType(this)
