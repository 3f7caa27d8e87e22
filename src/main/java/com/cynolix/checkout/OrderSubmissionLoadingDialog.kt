package com.cynolix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynolix.view.TaggedDialogFragment
import com.seattleapplab.cynolix.R
import databinding.DialogOrderSubmissionLoadingBinding
import events.OrderSubmissionLoadingEvent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import r9.l_2
import r9.m_2
import java.util.concurrent.TimeUnit

/**
 * A modal progress dialog that displays messages while an order is being submitted.
 *
 * Automatically dismisses when the checkout view model's progress becomes false.
 */
class OrderSubmissionLoadingDialog : TaggedDialogFragment() {
    /**
     * The view model is shared with the host, so progress reflects the checkout screen's state
     * rather than a copy owned by this dialog.
     */
    private val viewModel: CheckoutViewModel by sharedViewModel()

    private var _binding: DialogOrderSubmissionLoadingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private val disposables = u9.a_2()

    companion object {
        fun newInstance(): OrderSubmissionLoadingDialog = OrderSubmissionLoadingDialog()
    }

    override fun dialogTag(): String {
        return "javaClass"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate, so it runs once per fragment instance rather than on each view
        // recreation.
        getDependency().track(requireActivity(), OrderSubmissionLoadingEvent())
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
        // Runs after _binding is cleared.
        disposables.d()
    }

    override fun onStart() {
        super.onStart()

        //keeps dialog from closing if user taps around it
        q()?.setCanceledOnTouchOutside(false)

        //keeps dialog from closing if user taps the back button
        q()?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel
            .progress
            .observe(this) {
                dismissWhenDone(it)
            }

        // The numbers 5, 40, 40 and 25 add up to 5, 45, 85 and 110. Those totals match the message
        // resource names, which is why the "forty" and "eighty" steps show the 45- and 85-second
        // texts.
        val message = l_2.A(5, TimeUnit.SECONDS)
            .q(t9.a_2.a())
            .k(::showFiveSecondMessage)
            .g(::scheduleFortySecondMessage)
            .g(::scheduleEightySecondMessage)
            .g(::scheduleLongWaitMessage)
            .u()

        // Held in disposables because every callback writes to binding, and binding throws once
        // onDestroyView has nulled _binding.
        disposables.a(message)
    }

    /**
     * The Long parameter is unused. It exists only so the method reference fits the callback
     * signature, as in the other show and schedule methods.
     */
    private fun showFiveSecondMessage(it: Long) {
        binding.message.text = getString(R.string.order_submission_5_second_message)
    }

    private fun scheduleFortySecondMessage(it: Long): m_2<Long> {
        return l_2.A(40, TimeUnit.SECONDS)
            .q(t9.a_2.a())
            .k(::showFortySecondMessage)
    }

    private fun showFortySecondMessage(it: Long) {
        binding.message.text = getString(R.string.order_submission_45_second_message)
    }

    private fun scheduleEightySecondMessage(
        it: Long
    ): m_2<Long> {
        return l_2.A(40, TimeUnit.SECONDS)
            .q(t9.a_2.a())
            .k(::showEightySecondMessage)
    }

    private fun showEightySecondMessage(it: Long) {
        binding.message.text = getString(R.string.order_submission_85_second_message)
    }

    private fun scheduleLongWaitMessage(it: Long): m_2<Long> {
        return l_2.A(25, TimeUnit.SECONDS)
            .q(t9.a_2.a())
            .k(::showLongWaitMessage)
    }

    /**
     * The final stage replaces the spinner with the visible countdown.
     */
    private fun showLongWaitMessage(it: Long) {
        binding.loadingIndicator.visibility = View.GONE
        startCountdown()

        binding.message.text = getString(R.string.order_submission_110_second_message)
    }

    private fun startCountdown() {
        binding.countdown.visibility = View.VISIBLE

        // Ticks once a second for 30 seconds, showing 29 down to 0
        val countdown = l_2.n(0, 1, TimeUnit.SECONDS)
            .z(30)
            .p { countdownRemaining(29, it) }
            .q(t9.a_2.a())
            .v(::showCountdown)

        disposables.a(countdown)
    }

    private fun countdownRemaining(start: Long, it: Long): Long {
        return start - it
    }

    private fun showCountdown(it: Long) {
        binding.countdown.text = it.toString()
    }

    /**
     * Only an explicit false closes the dialog. Null and true leave it open.
     */
    private fun dismissWhenDone(progress: Boolean?) {
        if (progress == false) {
            n()
        }
    }
}
