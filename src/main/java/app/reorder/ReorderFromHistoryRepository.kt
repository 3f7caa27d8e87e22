package app.reorder

import com.cynolix.reorder.ReorderFromHistoryApi
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * ioScheduler defaults to Schedulers.io(), and a different scheduler can be injected.
 */
class ReorderFromHistoryRepository(private val reorderFromHistoryApi: ReorderFromHistoryApi, private val ioScheduler: Scheduler = Schedulers.io())
