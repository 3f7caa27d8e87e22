/*
 * Persists the gift-card list as a JSON array under one key in JsonStore. It offers a one-shot
 * load, a stream that keeps emitting the stored list, and a save that replaces the whole list.
 */
package app.giftcards

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.storage.JsonStore

class GiftCardStorage(private val storageRepository: JsonStore) {

    fun loadGiftCards(): Single<List<GiftCard2>> = storageRepository.getListSingle(KEY, Array<GiftCard2>::class.java)

    fun observeGiftCards(): Observable<List<GiftCard2>> = storageRepository.observeList(KEY, Array<GiftCard2>::class.java)

    fun saveGiftCards(giftCards: List<GiftCard2>): Completable {
        // The list is turned into an array to match the array class that the store is given.
        return storageRepository.setArray(KEY, giftCards.toTypedArray(), Array<GiftCard2>::class.java)
    }

    companion object {
        const val KEY = "GIFT_CARDS"
    }
}
