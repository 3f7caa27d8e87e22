/*
 * Wraps the pickup storage so that all five calls subscribe on ioScheduler, which defaults to
 * Schedulers.io() and can be replaced through the constructor. A failed read falls back to details
 * made of four empty strings. fetchAndSavePickupInfo writes whatever the fetch returned back to
 * storage.
 */
package app.elvetro

import com.cynolix.api.models.ElvetroPickupDetails
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ElvetroPickupInfoRepository(
    private val pickupInfoStorage: ElvetroPickupInfoDataStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * One shared fallback, used by saveDefaultPickupInfo and by fetchPickupInfo on any read error.
     */
    private val defaultPickupDetails = ElvetroPickupDetails("", "", "", "")
    fun observePickupInfo(): Observable<ElvetroPickupDetails> {
        return pickupInfoStorage.observePickupInfo().subscribeOn(ioScheduler)
    }

    fun savePickupInfo(elvetroPickupInfo: ElvetroPickupDetails): Completable {
        return pickupInfoStorage.savePickupInfo(elvetroPickupInfo).subscribeOn(ioScheduler)
    }

    fun saveDefaultPickupInfo(): Completable {
        return pickupInfoStorage.savePickupInfo(defaultPickupDetails).subscribeOn(ioScheduler)
    }

    fun fetchPickupInfo(): Single<ElvetroPickupDetails> {
        return pickupInfoStorage
            .fetchPickupInfo()
            .onErrorReturnItem(defaultPickupDetails)
            .subscribeOn(ioScheduler)
    }

    /**
     * A failed read makes this save the empty default, because the fetch has already swapped the
     * error for it.
     */
    fun fetchAndSavePickupInfo(): Completable {
        return fetchPickupInfo()
            .flatMapCompletable(::savePickupInfo)
            .subscribeOn(ioScheduler)
    }
}
