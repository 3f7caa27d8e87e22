package rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The scheduler the API calls run on. Repositories go on working on it (saving what the server
 * returned); view models move to the main thread before they publish a result.
 */
object SchedulerProvider {

    fun scheduler(): Scheduler = Schedulers.io()
}
