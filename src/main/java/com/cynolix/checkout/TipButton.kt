/*
 * Lists the tip choices, plus a custom entry and an unset state.
 */
package com.cynolix.checkout

enum class TipButton {
    NONE,
    OPTION1,
    OPTION2,
    OPTION3,
    OPTION5,
    CUSTOM,
    UNSET
}
