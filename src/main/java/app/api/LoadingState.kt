package app.api

/**
 * Tracks whether work such as a location or Places request is in flight; idle when not loading.
 */
class LoadingState {
    @Volatile
    var loading: Boolean = false

    val isIdle: Boolean get() = !loading

    fun setIdle(idle: Boolean) {
        loading = !idle
    }
}
