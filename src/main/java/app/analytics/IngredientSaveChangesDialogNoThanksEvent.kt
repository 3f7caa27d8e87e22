package app.analytics

/**
 * No thanks was chosen in the ingredient save-changes dialog.
 */
class IngredientSaveChangesDialogNoThanksEvent : SimpleTrackingEvent()
