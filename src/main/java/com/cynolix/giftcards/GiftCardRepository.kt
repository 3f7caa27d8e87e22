/*
 * Keeps the locally stored gift card list in step with balance checks, and runs its storage and
 * network work on an IO scheduler. A verified card's returned amount is written back by reading
 * the whole stored list, replacing every entry with that number and saving the list again. Removal
 * uses the same read-and-save path. Display reads fall back to an empty list on any error.
 */
package com.cynolix.giftcards

import androidx.room.EmptyResultSetException
import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.giftcards.GiftCardStorage
import app.giftcards.GiftCard2
import com.cynolix.api.models.GiftCard
import com.cynolix.api.models.GiftCardRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

class GiftCardRepository(
    private val api: GiftCardApi,
    private val storage: GiftCardStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * The stored amount comes from the response's data, which is cast to GiftCard. It is keyed by
     * the number the caller passed, not by any number in the response.
     */
    fun verifyAndAddCard(number: String, deviceToken: String): Single<DataApiResponse<GiftCard>> {
        val request = GiftCardRequest(number)
        return api.verifyGiftCard(request, deviceToken)
            .mapResponse()
            .flatMapResponse { upsertCard(number, (it.data as GiftCard).amount) }
            .subscribeOn(ioScheduler)
    }

    fun fetchCards(): Single<List<GiftCard2>> {
        // Unlike loadStoredCards, every read error here becomes an empty list, so callers cannot
        // tell a failure from having no cards.
        return storage.loadGiftCards()
            .onErrorReturnItem(emptyList())
            .subscribeOn(ioScheduler)
    }

    fun saveCards(giftCards: List<GiftCard2>): Completable {
        return storage.saveGiftCards(giftCards)
            .subscribeOn(ioScheduler)
    }

    fun observeCards(): Observable<List<GiftCard2>> {
        return storage.observeGiftCards()
            .subscribeOn(ioScheduler)
    }

    /**
     * No stored row yet reads as no cards; any other read error fails, so the save that follows
     * never overwrites cards it could not read.
     */
    private fun loadStoredCards(): Single<List<GiftCard2>> =
        storage.loadGiftCards().onErrorResumeNext { error: Throwable ->
            if (error is EmptyResultSetException) Single.just(emptyList<GiftCard2>())
            else Single.error<List<GiftCard2>>(error)
        }

    private fun upsertCard(number: String, amount: BigDecimal): Completable {
        return loadStoredCards()
            .flatMapCompletable { cards ->
                replaceCardAndSave(number, amount, cards)
            }
    }

    private fun replaceCardAndSave(
        number: String,
        amount: BigDecimal,
        cards: List<GiftCard2>
    ): Completable {
        // Removing before adding moves a replaced card to the end: stored [A, B] upserted with A
        // gives [B, A] with A's new amount. Duplicates of the number all go, so exactly one entry
        // remains.
        val updatedCards = cards.toMutableList()
        updatedCards.removeAll { card -> matchesNumber(number, card) }
        updatedCards.add(GiftCard2(number, amount))
        return storage.saveGiftCards(updatedCards)
    }

    fun removeCard(number: String): Single<SimpleApiResponse> {
        return loadStoredCards()
            .flatMapCompletable { cards ->
                removeCardAndSave(number, cards)
            }
            .andThen(Single.just(SimpleApiResponse(true)))
            .subscribeOn(ioScheduler)
    }

    private fun removeCardAndSave(number: String, cards: List<GiftCard2>): Completable {
        val updatedCards = cards.toMutableList()
        updatedCards.removeAll { card ->
            matchesNumber(
                number,
                card
            )
        }
        return storage.saveGiftCards(updatedCards)
    }

    fun clearAll(): Completable {
        // Clears the list by saving an empty one, not through a separate delete call.
        return storage.saveGiftCards(emptyList())
            .subscribeOn(ioScheduler)
    }

    companion object {
        /**
         * This is an exact, case-sensitive string comparison, so "1234 " and "1234" count as
         * different cards.
         */
        private fun matchesNumber(number: String, card: GiftCard2): Boolean {
            return card.number == number
        }
    }
}
