package com.cynolix.monitoring

import analytics.Analytics2
import analytics.AnalyticsFacade
import analytics.ContextProvider
import analytics.ContextTracker
import analytics.CrashlyticsFactory
import analytics.EventTracker
import analytics.FirebaseTracker
import analytics.PreferenceTracker
import analytics.SegmentFactory
import analytics.SessionTracker
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.segment.analytics.Analytics
import logging.CompositeTracker
import logging.CrashlyticsReporter
import logging.LoggingDecorator
import logging.SegmentTracker
import logging.TrackerDelegate
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import reporting.AnalyticsTracker
import reporting.ReportingService
import sb.c_2

/**
 * Reporting chain: ReportingService wraps LoggingDecorator, which wraps CompositeTracker, which
 * fans out to CrashlyticsReporter and SegmentTracker, which uses Analytics.
 */
val monitoringModule: vb.a_2 = ac.a_2.b { module: vb.a_2 ->
    var kind = Kind.Single

    var reportingDefinition = BeanDefinition(null, null, ReportingService::class)
    reportingDefinition.n { scope, parameters ->
        ReportingService(
            scope.e(LoggingDecorator::class, null, null)
        )
    }
    reportingDefinition.o(kind)
    module.a(reportingDefinition, c_2(false, false))

    var loggingDefinition = BeanDefinition(null, null, LoggingDecorator::class)
    loggingDefinition.n { scope, parameters ->
        LoggingDecorator(scope.e(CompositeTracker::class, null, null))
    }
    loggingDefinition.o(kind)
    module.a(loggingDefinition, c_2(false, false))

    var crashlyticsReporterDefinition = BeanDefinition(null, null, CrashlyticsReporter::class)
    crashlyticsReporterDefinition.n { scope, parameters ->
        CrashlyticsReporter(
            scope.e(com.google.firebase.crashlytics.a_2::class, null, null)
        )
    }
    crashlyticsReporterDefinition.o(kind)
    module.a(crashlyticsReporterDefinition, c_2(false, false))

    var segmentTrackerDefinition = BeanDefinition(null, null, SegmentTracker::class)
    segmentTrackerDefinition.n { scope, parameters ->
        SegmentTracker(scope.e(Analytics::class, null, null))
    }
    segmentTrackerDefinition.o(kind)
    module.a(segmentTrackerDefinition, c_2(false, false))

    var compositeTrackerDefinition = BeanDefinition(null, null, CompositeTracker::class)
    compositeTrackerDefinition.n { scope, parameters ->
        val crashlyticsReporter: CrashlyticsReporter = scope.e(CrashlyticsReporter::class, null, null)
        val segmentTracker: SegmentTracker = scope.e(SegmentTracker::class, null, null)
        // Delegates are listed Crashlytics first, then Segment. Keep this order unless
        // CompositeTracker does not depend on it.
        CompositeTracker(
            listOf<TrackerDelegate>(
                crashlyticsReporter,
                segmentTracker
            )
        )
    }
    compositeTrackerDefinition.o(kind)
    module.a(compositeTrackerDefinition, c_2(false, false))

    // This is the Crashlytics instance that CrashlyticsReporter resolves above.
    val crashlyticsDefinition = BeanDefinition(null, null, com.google.firebase.crashlytics.a_2::class).apply {
        n { _, _ -> CrashlyticsFactory.createCrashlytics() }
        o(kind)
    }
    module.a(crashlyticsDefinition, c_2(false, false))

    val firebaseAnalyticsDefinition = BeanDefinition(null, null, FirebaseAnalytics::class).apply {
        // No definition in this module supplies Context, so resolving this needs Context
        // registered in another loaded module.
        n { scope, _ -> CrashlyticsFactory.createFirebaseAnalytics(scope.e(Context::class, null, null)) }
        o(kind)
    }
    module.a(firebaseAnalyticsDefinition, c_2(false, false))

    val firebaseTrackerDefinition = BeanDefinition(null, null, FirebaseTracker::class).apply {
        n { scope, _ ->
            FirebaseTracker(
                scope.e(FirebaseAnalytics::class, null, null),
                scope.e(ContextProvider::class, null, null)
            )
        }
        o(kind)
    }
    module.a(firebaseTrackerDefinition, c_2(false, false))

    // A single Analytics instance is shared by SegmentTracker, AnalyticsTracker, ContextTracker,
    // PreferenceTracker and SessionTracker.
    val analyticsDefinition = BeanDefinition(null, null, Analytics::class).apply {
        n { scope, _ -> SegmentFactory.createAnalytics(scope.e(Context::class, null, null)) }
        o(kind)
    }
    module.a(analyticsDefinition, c_2(false, false))

    // The facade is a singleton, but its three trackers are factories. It keeps the instances made
    // when it is first resolved, and later lookups of those trackers get new, separate objects.
    val analyticsFacadeDefinition = BeanDefinition(null, null, AnalyticsFacade::class).apply {
        n { scope, _ ->
            AnalyticsFacade(
                scope.e(ContextTracker::class, null, null),
                scope.e(PreferenceTracker::class, null, null),
                scope.e(SessionTracker::class, null, null)
            )
        }
        o(kind)
    }
    module.a(analyticsFacadeDefinition, c_2(false, false))

    val analytics2Definition = BeanDefinition(null, null, Analytics2::class).apply {
        n { scope, _ ->
            val firebaseTracker: FirebaseTracker = scope.e(FirebaseTracker::class, null, null)
            val analyticsFacade: AnalyticsFacade = scope.e(AnalyticsFacade::class, null, null)
            // Events go to FirebaseTracker first, then AnalyticsFacade.
            Analytics2(
                listOf<EventTracker>(
                    firebaseTracker,
                    analyticsFacade
                ),
                scope.e(ContextProvider::class, null, null),
                scope.e(Context::class, null, null)
            )
        }
        o(kind)
    }
    module.a(analytics2Definition, c_2(false, false))

    val analyticsTrackerDefinition = BeanDefinition(null, null, AnalyticsTracker::class).apply {
        n { scope, _ -> AnalyticsTracker(scope.e(Analytics::class, null, null)) }
        o(kind)
    }
    module.a(analyticsTrackerDefinition, c_2(false, false))

    // The remaining definitions create a new instance on every lookup
    val factoryKind = Kind.Factory

    // FirebaseTracker, PreferenceTracker, SessionTracker and Analytics2 each get their own
    // ContextProvider. State held in one is not visible through the others.
    val contextProviderDefinition = BeanDefinition(null, null, ContextProvider::class).apply {
        n { scope, _ -> ContextProvider(scope.e(Context::class, null, null)) }
        o(factoryKind)
    }
    module.a(contextProviderDefinition, c_2(false, false))

    val contextTrackerDefinition = BeanDefinition(null, null, ContextTracker::class).apply {
        n { scope, _ ->
            ContextTracker(
                scope.e(Analytics::class, null, null),
                scope.e(Context::class, null, null)
            )
        }
        o(factoryKind)
    }
    module.a(contextTrackerDefinition, c_2(false, false))

    val preferenceTrackerDefinition = BeanDefinition(null, null, PreferenceTracker::class).apply {
        n { scope, _ ->
            PreferenceTracker(
                scope.e(Analytics::class, null, null),
                scope.e(ContextProvider::class, null, null)
            )
        }
        o(factoryKind)
    }
    module.a(preferenceTrackerDefinition, c_2(false, false))

    val sessionTrackerDefinition = BeanDefinition(null, null, SessionTracker::class).apply {
        n { scope, _ ->
            SessionTracker(
                scope.e(Analytics::class, null, null),
                scope.e(ContextProvider::class, null, null)
            )
        }
        o(factoryKind)
    }
    module.a(sessionTrackerDefinition, c_2(false, false))
}
