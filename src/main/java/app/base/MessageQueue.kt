/*
 * Holds pending user messages and republishes the whole current list after every post or
 * dismissal. Subscribers see only the latest list once 300 ms pass without changes, delivered on
 * the main scheduler. Equal messages are stored once because UserMessage is a data class.
 */
package app.base

import android.content.res.Resources
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class MessageQueue(
    private val resources: Resources,
    mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) {

    /**
     * mutableSetOf keeps insertion order, so the published list preserves the order in which
     * messages were posted.
     */
    private val messages = mutableSetOf<UserMessage>()

    private val messageSubject = PublishSubject.create<List<UserMessage>>()
    /**
     * For example, three posts within 300 ms produce a single emission containing all three
     * messages.
     */
    val messageStream: Observable<List<UserMessage>> = messageSubject.debounce(300, TimeUnit.MILLISECONDS, mainScheduler)
        .observeOn(mainScheduler)

    private fun publish() {
        messageSubject.onNext(messages.toList())
    }

    fun postMessage(userMessage: UserMessage) {
        postMessages(listOf(userMessage))
    }

    fun postMessages(strings: List<UserMessage>) {
        messages.addAll(strings)
        publish()
    }

    fun postFormatted(id: Int, vararg formatArgs: Any) {
        postMessages(
            listOf(
                UserMessage(null, resources.getString(id, *formatArgs))
            )
        )
    }

    /**
     * Messages are removed by equality, so any equal instance dismisses the stored one.
     */
    fun dismissMessages(messagesShown: List<UserMessage>) {
        messages.removeAll(messagesShown)
        publish()
    }
}
