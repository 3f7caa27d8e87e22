package app.koin

import app.koin.logger.KoinLogger
import app.koin.module.ModuleDefinition
import app.koin.time.durationInMillis
import kotlin.time.TimeSource
import org.koin.core.logger.Level

/**
 * The root "container", which is where we initialize and hold everything, and access services
 * from.
 * <p>
 * Construct with [create]
 */
class KoinApp private constructor() {

  private val _koin: KoinCore = KoinCore()

  /**
   * Koin instance
   */
  val koin: KoinCore
    get() = _koin

  private var allowOverride: Boolean = true

  /**
   * Load given modules
   *
   * @param modules the list of Module to load
   */
  private fun loadModules(modules: List<ModuleDefinition>) {
    // Eager instances are never created here; override is always allowed, as allowOverride is
    // never set false.
    koin.loadModules(modules, allowOverride = allowOverride, createEagerInstances = false)
  }

  /**
   * Close Koin
   */
  fun stop() {
    koin.close()
  }

  /**
   * Activate logging with given [KoinLogger] implementation
   * @param logger: Logger definition
   */
  fun withLogger(logger: KoinLogger): KoinApp {
    koin.setLogger(logger)
    return this
  }

  /**
   * Load a module list
   * @param modules list
   */
  fun start(modules: List<ModuleDefinition>): KoinApp {
    val level = Level.INFO
    if (koin.logger.level <= level) {
      // loading is only timed when the result gets logged
      val mark = TimeSource.Monotonic.markNow()
      loadModules(modules)
      val duration = mark.elapsedNow()
      // Counts the whole registry, not only the definitions added by this call.
      val count = koin.instanceRegistry.size
      koin.logger.log(level, "Started $count definitions in ${durationInMillis(duration)} ms")
      return this
    }
    loadModules(modules)
    return this
  }

  /**
   * The constructor is private, so create is the only way to get an instance.
   */
  companion object Factory {
    /**
     * Create Koin Application instance
     *
     * @see KoinApp
     */
    fun create(): KoinApp {
      return KoinApp()
    }
  }

}
