package com.cynolix.pastorders

import pastorders.PastOrder

// Forwards reorder clicks from the past orders list to the activity.
class ReorderClickHandler(activity: PastOrdersActivity) : Function1<PastOrder, Unit>
by activity::onReorderClicked
