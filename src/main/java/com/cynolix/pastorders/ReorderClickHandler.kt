package com.cynolix.pastorders

// Forwards reorder clicks from the past orders list to the activity.
class ReorderClickHandler(activity: PastOrdersActivity) : Function1<PastOrder, Unit>
by activity::onReorderClicked
