package com.cynolix.sydaNix

/**
 * The "choose store / do it again" sheet is ChooseStoreFragment; build it with
 * DoItAgainFragment.newInstance(isDeepLink, categoryId, navigationType, categorySlug).
 */
typealias DoItAgainFragment = ChooseStoreFragment
