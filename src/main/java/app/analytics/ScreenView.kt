package app.analytics

/**
 * A screen (or dialog) reported as a screen view; tracked like any other Screen.
 */
interface ScreenView : Screen
