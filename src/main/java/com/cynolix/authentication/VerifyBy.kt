/*
 * Lists the two verification channels: a voice call or a text.
 */
package com.cynolix.authentication

enum class VerifyBy {
    VOICE, TEXT
}
