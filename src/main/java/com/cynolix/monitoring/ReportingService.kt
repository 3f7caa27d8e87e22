package com.cynolix.monitoring

import app.crashreporting.CrashLogTree
import timber.log.Timber

/**
 * Turns on crash reporting: plants the CrashLogTree, so errors logged through Timber reach the
 * crash reporters. The module keeps it a single, so the tree is planted once.
 */
class ReportingService(crashLogTree: CrashLogTree) {
    init {
        Timber.plant(crashLogTree)
    }
}
