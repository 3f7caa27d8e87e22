/*
 * Shows a blocking wait dialog during order payment and closes it once the checkout view model
 * reports loading as false. While the user waits, chained timers change the message in four
 * stages. The last stage hides the spinner and starts a visible countdown. All timer subscriptions
 * go into one CompositeDisposable, which is cleared in onDestroyView so that no later tick can
 * touch the released binding.
 */
package com.cynolix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.OrderSubmissionLoadingDialog
import app.res.ResourceIds
import app.ui.binding.LoadingBinding
import com.cynolix.view.TaggedDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PaymentWaitDialog : TaggedDialogFragment() {

    private val checkoutViewModel: CheckoutViewModel by activityViewModel()

    /**
     * Holds both the stage chain and the countdown, so both stop together when the view is
     * destroyed.
     */
    private val disposables = CompositeDisposable()

    private var _binding: LoadingBinding? = null
    private val binding: LoadingBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.trackScreenView(requireActivity(), OrderSubmissionLoadingDialog())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LoadingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null

        // Clearing cancels pending timers; without it a later stage would read binding after
        // _binding was set to null, and the read would throw.
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()

        // Tapping outside or pressing back cannot close the dialog, so it stays open until loading
        // turns false.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkoutViewModel.loading.observe(this) { dismissOnFalse(it) }

        // Changes the wait message in timed stages, the last one starting a countdown.
        disposables.add(
            Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showStageOneMessage(it) }
            .concatMap { scheduleStageTwo(it) }
            .concatMap { scheduleStageThree(it) }
            .concatMap { scheduleStageFour(it) }
            .subscribe())
    }

    /**
     * Only an explicit false dismisses the dialog; true and null leave it open.
     */
    private fun dismissOnFalse(loading: Boolean?) {
        if (loading == false) {
            dismiss()
        }
    }

    /**
     * concatMap subscribes to each stage timer only after the previous stage has fired, so the
     * messages appear 5, 45, 85 and 110 seconds after the view is created.
     */
    private fun scheduleStageTwo(tick: Long) =
        Observable.timer(40, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showStageTwoMessage(it) }

    private fun scheduleStageThree(tick: Long) =
        Observable.timer(40, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showStageThreeMessage(it) }

    private fun scheduleStageFour(tick: Long) =
        Observable.timer(25, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showStageFourMessage(it) }

    private fun showStageOneMessage(tick: Long) {
        binding.primaryText.text = getString(ResourceIds.TextIds.paymentWaitStageOne)
    }

    private fun showStageTwoMessage(tick: Long) {
        binding.primaryText.text = getString(ResourceIds.TextIds.paymentWaitStageTwo)
    }

    private fun showStageThreeMessage(tick: Long) {
        binding.primaryText.text = getString(ResourceIds.TextIds.paymentWaitStageThree)
    }

    private fun showStageFourMessage(tick: Long) {
        binding.loadingView.visibility = View.GONE

        startCountdown()

        binding.primaryText.text = getString(ResourceIds.TextIds.paymentWaitStageFour)
    }

    private fun startCountdown() {
        binding.secondaryText.visibility = View.VISIBLE

        disposables.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(30)
            .map { computeRemaining(29, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showCountdownValue(it) })
    }

    /**
     * With start 29, ticks 0 through 29 map to 29 down to 0, so the countdown shows 29 at once and
     * reaches 0 after 29 seconds.
     */
    private fun computeRemaining(start: Long, tick: Long): Long {
        return start - tick
    }

    private fun showCountdownValue(remaining: Long) {
        // The value is observed on the main thread before this runs, so the view can be written
        // directly.
        binding.secondaryText.text = remaining.toString()
    }

    override fun getDialogTag(): String = "javaClass"

    companion object {
        fun newInstance(): PaymentWaitDialog {
            return PaymentWaitDialog()
        }
    }
}
