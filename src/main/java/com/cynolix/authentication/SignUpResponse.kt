package com.cynolix.authentication

/**
 * A started sign-up: signUpId is the pending customer id that the PIN is verified against.
 */
data class SignUpResponse(val signUpId: String)
