/*
 * A modal, non-cancelable dialog shown while an order is submitted: it changes its message as time
 * passes and closes itself once the activity-shared checkout view model reports progress as false.
 * The timers are chained with concatMap, so each stage starts only after the one before it fires.
 * After the last message, the spinner is swapped for a countdown. Every subscription goes into one
 * CompositeDisposable that is cleared with the view, so no pending timer writes to a released
 * binding.
 */
package com.cynolix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import com.seattleapplab.cynolix.R
import app.ui.binding.DialogOrderSubmissionLoadingBinding
import app.analytics.OrderSubmissionLoadingDialog as OrderSubmissionLoadingScreen
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.concurrent.TimeUnit

/**
 * A modal progress dialog that displays messages while an order is being submitted.
 *
 * Automatically dismisses when the checkout view model's progress becomes false.
 */
class OrderSubmissionLoadingDialog : TaggedDialogFragment() {
    /**
     * Scoped to the host activity, so this dialog sees the same progress value the checkout screen
     * updates.
     */
    private val checkoutViewModel: CheckoutViewModel by activityViewModel()

    private var _binding: DialogOrderSubmissionLoadingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, and every timer callback reads
     * it.
     */
    private val binding get() = _binding!!

    /**
     * Holds both the message chain and the countdown; clear() cancels them but leaves the
     * container usable if a new view is created.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun newInstance(): OrderSubmissionLoadingDialog = OrderSubmissionLoadingDialog()
    }

    override fun getDialogTag(): String {
        return "javaClass"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.trackScreenView(requireActivity(), OrderSubmissionLoadingScreen())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogOrderSubmissionLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
        // Cancels any pending timer so none fires after the binding is set to null.
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()

        //keeps dialog from closing if user taps around it
        dialog?.setCanceledOnTouchOutside(false)

        //keeps dialog from closing if user taps the back button
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null or true leaves the dialog open; only false closes it, as dismissWhenDone shows.
        checkoutViewModel
            .getProgress()
            .observe(this) {
                dismissWhenDone(it)
            }

        // Each timer emits once, and concatMap starts the next timer only then, so the delays add
        // up: messages appear at 5, 5+40=45, 45+40=85 and 85+25=110 seconds after the view is
        // created. The emitted value is ignored by every stage.
        val message = Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showFiveSecondMessage)
            .concatMap(::scheduleFortySecondMessage)
            .concatMap(::scheduleEightySecondMessage)
            .concatMap(::scheduleLongWaitMessage)
            .subscribe()

        disposables.add(message)
    }

    private fun showFiveSecondMessage(it: Long) {
        binding.message.text = getString(R.string.order_submission_5_second_message)
    }

    private fun scheduleFortySecondMessage(it: Long): ObservableSource<Long> {
        return Observable.timer(40, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showFortySecondMessage)
    }

    private fun showFortySecondMessage(it: Long) {
        binding.message.text = getString(R.string.order_submission_45_second_message)
    }

    private fun scheduleEightySecondMessage(
        it: Long
    ): ObservableSource<Long> {
        return Observable.timer(40, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showEightySecondMessage)
    }

    private fun showEightySecondMessage(it: Long) {
        binding.message.text = getString(R.string.order_submission_85_second_message)
    }

    /**
     * Last stage, at 110 seconds; after it the chain completes and only the countdown keeps
     * running.
     */
    private fun scheduleLongWaitMessage(it: Long): ObservableSource<Long> {
        return Observable.timer(25, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showLongWaitMessage)
    }

    private fun showLongWaitMessage(it: Long) {
        // Hides the spinner so the countdown takes its place.
        binding.loadingIndicator.visibility = View.GONE
        startCountdown()

        binding.message.text = getString(R.string.order_submission_110_second_message)
    }

    private fun startCountdown() {
        binding.countdown.visibility = View.VISIBLE

        // Ticks once a second for 30 seconds, showing 29 down to 0
        val countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(30)
            .map { countdownRemaining(29, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showCountdown)

        disposables.add(countdown)
    }

    /**
     * With start 29, tick 0 gives 29 and tick 29 gives 0, shown about 139 seconds after the view
     * is created.
     */
    private fun countdownRemaining(start: Long, it: Long): Long {
        return start - it
    }

    private fun showCountdown(it: Long) {
        binding.countdown.text = it.toString()
    }

    private fun dismissWhenDone(progress: Boolean?) {
        // Comparing the nullable value to false means a null progress never counts as finished.
        if (progress == false) {
            dismiss()
        }
    }
}
