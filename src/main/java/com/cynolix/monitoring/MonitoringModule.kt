package com.cynolix.monitoring

import android.content.Context
import app.account.EmailCache
import app.analytics.AnalyticsDataStorage
import app.analytics.AnalyticsInstances
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker
import app.analytics.CompositeAnalyticsTracker
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.SegmentAnalyticsFactory
import app.analytics.SegmentEventMapper
import app.analytics.SegmentIdentityTracker
import app.analytics.SegmentScreenViewTracker
import app.crashreporting.CrashLogTree
import app.crashreporting.CrashReporter
import app.crashreporting.CrashReporterFanout
import app.crashreporting.CrashlyticsReporter
import app.crashreporting.SegmentReporter
import app.tracking.EmailIdentitySync
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Analytics
import org.koin.dsl.module

/**
 * Reporting chain: ReportingService wraps CrashLogTree, which wraps CrashReporterFanout, which
 * fans out to CrashlyticsReporter and SegmentReporter, which uses Analytics.
 */
val monitoringModule = module {
    single { ReportingService(get<CrashLogTree>()) }

    single { CrashLogTree(get<CrashReporterFanout>()) }

    single { CrashlyticsReporter(get<FirebaseCrashlytics>()) }

    single { SegmentReporter(get<Analytics>()) }

    single {
        val crashlyticsReporter: CrashlyticsReporter = get()
        val segmentReporter: SegmentReporter = get()
        // Reporters are listed Crashlytics first, then Segment. Keep this order unless
        // CrashReporterFanout does not depend on it.
        CrashReporterFanout(
            listOf<CrashReporter>(
                crashlyticsReporter,
                segmentReporter
            )
        )
    }

    // This is the Crashlytics instance that CrashlyticsReporter resolves above.
    single<FirebaseCrashlytics> { AnalyticsInstances.getCrashlytics() }

    // No definition in this module supplies Context, so resolving this needs Context
    // registered in another loaded module.
    single<FirebaseAnalytics> { AnalyticsInstances.getFirebaseAnalytics(get<Context>()) }

    single {
        FirebaseAnalyticsTracker(
            get<FirebaseAnalytics>(),
            get<AnalyticsDataStorage>()
        )
    }

    // A single Analytics instance is shared by SegmentReporter, EmailIdentitySync,
    // SegmentIdentityTracker, SegmentScreenViewTracker and SegmentEventMapper.
    single<Analytics> { SegmentAnalyticsFactory.createAnalytics(get<Context>()) }

    // The composite is a singleton, but its three trackers are factories. It keeps the instances
    // made when it is first resolved, and later lookups of those trackers get new, separate objects.
    single {
        CompositeAnalyticsTracker(
            get<SegmentIdentityTracker>(),
            get<SegmentScreenViewTracker>(),
            get<SegmentEventMapper>()
        )
    }

    single {
        val firebaseTracker: FirebaseAnalyticsTracker = get()
        val compositeTracker: CompositeAnalyticsTracker = get()
        // Events go to FirebaseAnalyticsTracker first, then CompositeAnalyticsTracker.
        AnalyticsManager(
            listOf<AnalyticsTracker>(
                firebaseTracker,
                compositeTracker
            ),
            get<AnalyticsDataStorage>(),
            get<EmailCache>(),
            get<Context>()
        )
    }

    single { EmailIdentitySync(get<Analytics>()) }

    // The remaining definitions create a new instance on every lookup

    // FirebaseAnalyticsTracker, SegmentScreenViewTracker, SegmentEventMapper and AnalyticsManager
    // each get their own AnalyticsDataStorage; all of them read the same stored preferences.
    factory { AnalyticsDataStorage(get<Context>()) }

    factory {
        SegmentIdentityTracker(
            get<Analytics>(),
            get<Context>()
        )
    }

    factory {
        SegmentScreenViewTracker(
            get<Analytics>(),
            get<AnalyticsDataStorage>()
        )
    }

    factory {
        SegmentEventMapper(
            get<Analytics>(),
            get<AnalyticsDataStorage>()
        )
    }
}
