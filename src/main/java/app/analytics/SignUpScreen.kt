package app.analytics

/**
 * The sign-up screen (SignUpActivity); reported as "Sign Up".
 */
data class SignUpScreen(override val screenName: String = "Sign Up") : Screen
