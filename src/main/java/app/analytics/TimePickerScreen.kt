/*
 * Screen value for the time picker, identified only by its name.
 */
package app.analytics

data class TimePickerScreen(override val screenName: String = "Time Picker") : Screen {
    override fun toString(): String = "TimePicker(screenName=$screenName)"
}
