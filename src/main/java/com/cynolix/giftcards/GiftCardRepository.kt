package com.cynolix.giftcards

import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.giftcards.GiftCardStorage
import app.giftcards.StoredGiftCard
import com.cynolix.api.models.GiftCard
import com.cynolix.api.models.GiftCardRequest
import e5.a_2
import e5.e_2
import e5.t_2
import e5.u_2
import java.math.BigDecimal

class GiftCardRepository(
    private val api: GiftCardApi,
    private val storage: GiftCardStorage,
    private val ioScheduler: t_2 = E5.a_2.c()
) {
    fun verifyAndAddCard(number: String, deviceToken: String): u_2<SimpleApiResponse> {
        val request = GiftCardRequest(number)
        return api.verifyGiftCard(request, deviceToken)
            .mapResponse()
            .flatMapResponse { upsertCard(number, (it.data as GiftCard).amount) }
            .z(ioScheduler)
    }

    fun fetchCards(): u_2<List<StoredGiftCard>> {
        return storage.loadGiftCards()
            .v(emptyList())
            .z(ioScheduler)
    }

    fun saveCards(giftCards: List<StoredGiftCard>): a_2 {
        return storage.saveGiftCards(giftCards)
            .t(ioScheduler)
    }

    fun observeCards(): e_2<List<StoredGiftCard>> {
        return storage.observeGiftCards()
            .F(ioScheduler)
    }

    private fun upsertCard(number: String, amount: BigDecimal?): a_2 {
        return fetchCards()
            .p { cards ->
                replaceCardAndSave(number, amount, cards)
            }
    }

    private fun replaceCardAndSave(
        number: String,
        amount: BigDecimal?,
        cards: List<StoredGiftCard>
    ): a_2 {
        val updatedCards = cards.toMutableList()
        // Dropping any entry with the same number first means re-adding a card replaces it rather
        // than duplicating it.
        updatedCards.removeAll { card -> matchesNumber(number, card) }
        // The refreshed entry goes to the end of the list, so a re-added card moves to the last
        // position.
        updatedCards.add(StoredGiftCard(number, amount))
        return storage.saveGiftCards(updatedCards)
    }

    fun removeCard(number: String): u_2<SimpleApiResponse> {
        return fetchCards()
            .p { cards ->
                removeCardAndSave(number, cards)
            }
            .e(u_2.r(SimpleApiResponse(true)))
            .z(ioScheduler)
    }

    private fun removeCardAndSave(number: String, cards: List<StoredGiftCard>): a_2 {
        val updatedCards = cards.toMutableList()
        updatedCards.removeAll { card ->
            matchesNumber(
                number,
                card
            )
        }
        return storage.saveGiftCards(updatedCards)
    }

    fun clearAll(): a_2 {
        // Clearing writes an empty list rather than removing the storage itself.
        return storage.saveGiftCards(emptyList())
            .t(ioScheduler)
    }

    companion object {
        /**
         * Exact string match, so the same number written with spaces or dashes counts as a
         * different card.
         */
        private fun matchesNumber(number: String, card: StoredGiftCard): Boolean {
            return card.number == number
        }
    }
}
