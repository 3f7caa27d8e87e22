/*
 * RxJava helpers that turn Retrofit responses into API responses, cast them to the simple result
 * type, and chain follow-up work while still passing the first result downstream.
 */
package app.api

import com.cynolix.api.APIDocument
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

fun <T> Single<Response<APIDocument<T>>>.mapResponse(): Single<DataApiResponse<T>> = map { response ->
    response.ResponseToDataApiResponse()
}

fun <T> Single<Response<APIDocument<T>>>.mapResponseWithCode(code: Int): Single<DataApiResponse<T>> = map { response ->
    response.limitOrderHistory(code)
}

/**
 * A failed cast ends the stream with a ClassCastException.
 */
fun <T> Single<DataApiResponse<T>>.mapToResult(): Single<SimpleApiResponse> = map { apiResponse ->
    apiResponse as SimpleApiResponse
}

/**
 * The second single is subscribed only after this one emits, so the two run one after the other.
 */
fun <T> Single<T>.zipWithSingle(s2: Single<T>, mapper: (T, T) -> T): Single<T> = flatMap { t1 ->
    s2.map { t2 ->
        mapper(t1, t2)
    }
}

fun Single<SimpleApiResponse>.flatMapResult(function: (SimpleApiResponse) -> Single<SimpleApiResponse>): Single<SimpleApiResponse> =
        flatMap { responseA ->
            function(responseA).flatMap { responseB ->
                responseA.merge(responseB)
                // The value of responseB is passed to responseA's merge, and responseA itself is
                // emitted.
                Single.just(responseA)
            }
        }

// Runs the returned completable, then emits the original response.
fun <T : Any> Single<T>.flatMapResponse(function: (T) -> Completable): Single<T> =
        flatMap { response ->
            function(response).andThen(Single.just(response))
        }

/**
 * The inner single's value is discarded, but its errors still fail the chain.
 */
fun <T : Any, R : Any> Single<T>.flatMapResponseSingle(function: (T) -> Single<R>): Single<T> =
    flatMap { responseA ->
        function(responseA).flatMap { responseB -> Single.just(responseA) }
    }
