package com.cynolix.deeplinks

/* Denotes whether the deep link was generated internally or externally. */
enum class DeepLinkSource {
    /**
     * INTERNAL links come from within the app, EXTERNAL from outside it.
     */
    INTERNAL, EXTERNAL
}
