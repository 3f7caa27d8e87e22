package app.analytics

/**
 * The ingredient save-changes dialog was shown.
 */
class IngredientSaveChangesDialogViewedEvent : SimpleTrackingEvent()
