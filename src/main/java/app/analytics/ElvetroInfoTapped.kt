package app.analytics

/**
 * The Elvetro pickup info button of the payment summary was tapped.
 */
class ElvetroInfoTapped : SimpleTrackingEvent()
