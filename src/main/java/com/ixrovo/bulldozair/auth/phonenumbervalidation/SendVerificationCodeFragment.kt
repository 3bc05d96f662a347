/*
 * Screen where the user enters the SMS code sent to the phone number passed in the "phone"
 * argument. The typed code, the phone number and the remaining countdown time are kept in the view
 * model, so they survive the view being rebuilt. Typing strips separators and stores the code. The
 * keyboard's Done action or the continue button submits it, and on success the user record is
 * updated before the activity finishes with RESULT_OK. The resend button is re-enabled when a
 * countdown with one-second ticks ends; pressing it restarts the countdown and sends the number
 * again.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.databinding.FragmentSendVerificationCodeBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SendVerificationCodeFragment : Hilt_SendVerificationCodeFragment() {
    companion object {
        fun newInstance() = SendVerificationCodeFragment()
    }

    private lateinit var binding: FragmentSendVerificationCodeBinding
    private var countDownTimer: CountDownTimer? = null
    private val viewModel: SendVerificationCodeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the "phone" argument is missing, so callers must always supply it. It is
        // re-read on every creation.
        viewModel.phoneNumber = requireArguments().getString("phone") ?: throw Exception("Phone number is required")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSendVerificationCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // DISPATCH_MODE_STOP keeps the animation from reaching child views. onProgress runs on
        // each frame of the keyboard animation, so the bottom margin tracks the keyboard height,
        // from 0 when hidden up to its full height when shown.
        ViewCompat.setWindowInsetsAnimationCallback(binding.root, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
            override fun onProgress(
                insets: WindowInsetsCompat,
                runningAnimations: MutableList<WindowInsetsAnimationCompat>
            ): WindowInsetsCompat {
                val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

                // Adjust root view bottom margin based on keyboard visibility
                val lp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
                // set the margin to the root layout
                lp.setMargins(0,0,0, imeInset)
                binding.root.layoutParams= lp

                return insets
            }
        })

        binding.codeEditText.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                closeKeyboard()
                sendVerificationCode()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Appends the number to the description text from the layout on each view creation.
        binding.description.text = "${binding.description.text} ${viewModel.phoneNumber}"

        // Restores the saved code before the watcher is attached, so restoring it doesn't run the
        // watcher.
        binding.codeEditText.setText(viewModel.code)

        binding.codeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each setText with the cleaned text calls this method again. The early return skips
            // storing the uncleaned text, and each repeated call removes the next kind of
            // separator, e.g. "12 3-4" becomes "123-4", then "1234", which is stored.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If it contains a space, remove it
                if (s.toString().contains(" ")) {
                    binding.codeEditText.setText(s?.toString()?.replace(" ", ""))
                    return
                }
                if (s.toString().contains("-")) {
                    binding.codeEditText.setText(s?.toString()?.replace("-", ""))
                    return
                }
                if (s.toString().contains(",")) {
                    binding.codeEditText.setText(s?.toString()?.replace(",", ""))
                    return
                }
                if (s.toString().contains(".")) {
                    binding.codeEditText.setText(s?.toString()?.replace(".", ""))
                    return
                }
                viewModel.code = s.toString()
            }
            override fun afterTextChanged(s: Editable?) {}

        })

        binding.continueButton.setOnClickListener {
            sendVerificationCode()
        }

        startCountDownTimer()

        binding.resend.setOnClickListener {
            // Resets timeLeft to the full interval first, because startCountDownTimer returns
            // early at 0.
            viewModel.timeLeft = viewModel.interval
            startCountDownTimer()
            binding.resend.isEnabled = false
            binding.secondsCounter.setVisible(true)
            viewModel.sendPhoneNumber {
                activity?.runOnUiThread {
                    if (it == null) {
                        toast(getString(R.string.message_verification_code_resent))
                    } else {
                        toast(R.string.error)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancels the timer together with the view so its ticks don't write to a binding that is
        // no longer shown.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun sendVerificationCode(){
        // Only the length is checked here, so any code of six or more characters is passed to the
        // view model.
        if(viewModel.code.length < 6){
            toast(getString(R.string.error_enter_6_digits))
            return
        }
        // The callback is switched to the UI thread before showing toasts. A null result means
        // success, and activity?. skips everything once the fragment is detached.
        viewModel.sendVerificationCode {
            activity?.runOnUiThread {
                if (it == null) {
                    toast(getString(R.string.message_phone_number_verified))
                    // The result is set and the activity finished only after updateUser calls
                    // back.
                    viewModel.updateUser {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                } else {
                    toast(getString(R.string.error_wrong_verification_code))
                }
            }
        }
    }

    private fun startCountDownTimer() {
        // A timeLeft of 0 means there is no time left to count, so no timer is started.
        if (viewModel.timeLeft == 0L) {
            return
        }

        // Cancels any running timer so two timers never update the counter at once.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(viewModel.timeLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Storing the remaining time lets a rebuilt view resume the countdown, e.g. 42000
                // ms shows "42s".
                viewModel.timeLeft = millisUntilFinished
                binding.secondsCounter.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                binding.resend.isEnabled = true
                binding.secondsCounter.setVisible(false)
            }
        }.start()
    }
}
