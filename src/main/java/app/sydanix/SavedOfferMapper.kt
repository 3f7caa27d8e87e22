/*
 * Converts API saved offers to UI SavedOffer, trimming every text field; a null description
 * becomes empty.
 */
package app.sydanix

import com.cynolix.sydaNix.SavedOffer

class SavedOfferMapper {
    fun mapToSydaNix(sydaNix: List<com.cynolix.api.models.SavedOffer>): List<SavedOffer> {
        return sydaNix.map {
            SavedOffer(code = it.code.trim(), title = it.title.trim(), description = (it.description ?: "").trim(), status = it.status)
        }
    }
}
