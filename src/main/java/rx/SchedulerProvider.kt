package rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Schedulers of the API calls: each call runs on the io scheduler, and its result is delivered
 * on the main thread, where the view models set their LiveData values.
 */
object SchedulerProvider {

    fun scheduler(): Scheduler = Schedulers.io()

    /**
     * Wraps an Rx call adapter factory so that the Single, Completable, Maybe or Observable it
     * builds emits on the main thread.
     */
    fun observeOnMainThread(factory: CallAdapter.Factory): CallAdapter.Factory =
        object : CallAdapter.Factory() {
            override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
                @Suppress("UNCHECKED_CAST")
                val adapter = factory.get(type, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
                return object : CallAdapter<Any, Any> {
                    override fun responseType(): Type = adapter.responseType()

                    override fun adapt(call: retrofit2.Call<Any>): Any =
                        when (val adapted = adapter.adapt(call)) {
                            is io.reactivex.Single<*> -> adapted.observeOn(AndroidSchedulers.mainThread())
                            is io.reactivex.Completable -> adapted.observeOn(AndroidSchedulers.mainThread())
                            is io.reactivex.Maybe<*> -> adapted.observeOn(AndroidSchedulers.mainThread())
                            is io.reactivex.Observable<*> -> adapted.observeOn(AndroidSchedulers.mainThread())
                            else -> adapted
                        }
                }
            }
        }
}
