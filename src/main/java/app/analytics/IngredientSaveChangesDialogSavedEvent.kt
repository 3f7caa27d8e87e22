package app.analytics

/**
 * Save was chosen in the ingredient save-changes dialog.
 */
class IngredientSaveChangesDialogSavedEvent : SimpleTrackingEvent()
