/*
 * Requests a Play Integrity token whose nonce is tied to a gift card request. The request is
 * serialized to JSON with Moshi, hashed with SHA-256 and encoded as URL-safe Base64. The
 * asynchronous Play task is bridged into a SingleSubject, which emits either the token or the
 * failure.
 */
package app.base

import android.app.Activity
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.cynolix.api.models.GiftCardRequest
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

class GiftCardFetcher {

    fun fetchGiftCard(activity: Activity, cardNumber: String = ""): Single<String> {
        val found = SingleSubject.create<String>()
        val client = IntegrityManagerFactory.create(activity.applicationContext)
        val request = GiftCardRequest(cardNumber)
        val requestJson: String = MoshiProvider.moshi.adapter(GiftCardRequest::class.java).toJson(request)
        // The digest is 32 bytes, so the padded URL-safe Base64 nonce is 44 characters long. Equal
        // JSON gives an equal nonce.
        val cardDigest = MessageDigest.getInstance("SHA-256").digest(requestJson.toByteArray(StandardCharsets.UTF_8))
        val cardSignature = Base64.getUrlEncoder().encodeToString(cardDigest) // Base 64 encode the hash result
        // Listeners scoped to the activity are removed when it stops, so if that happens first the
        // returned Single never emits.
        client.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(cardSignature).build())
            .addOnSuccessListener(activity) { onGiftCardResponse(found, it) }
            .addOnFailureListener(activity) { onGiftCardError(found, it) }
        // Returned before the task finishes; SingleSubject replays its terminal event, so late
        // subscribers still get the result.
        return found
    }

    private fun onGiftCardError(found: SingleSubject<String>, it: Exception) {
        found.onError(it)
    }

    private fun onGiftCardResponse(found: SingleSubject<String>, it: IntegrityTokenResponse) {
        found.onSuccess(it.token())
    }
}
