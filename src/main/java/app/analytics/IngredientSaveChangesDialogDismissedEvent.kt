package app.analytics

/**
 * The save-changes dialog of ingredient editing was dismissed.
 */
class IngredientSaveChangesDialogDismissedEvent : SimpleTrackingEvent()
