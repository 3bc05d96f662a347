/*
 * Collects a phone number and sends it. The country comes from the country picker and the national
 * number from the text field, and both are written into the view model's shared phoneNumber
 * object. sendPhoneNumber first rejects a zero or invalid number, then asks the view model to send
 * it. On success it navigates to the code-entry screen, passing the number string from the view
 * model. The listeners must be set up in order: seed the country, load the current user's phone,
 * fill the views, and only then attach the text watcher.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.databinding.FragmentSendPhoneNumberBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.toast
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SendPhoneNumberFragment : Hilt_SendPhoneNumberFragment() {
    private lateinit var binding: FragmentSendPhoneNumberBinding

    private val viewModel: SendPhoneNumberViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSendPhoneNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While the keyboard animates, the root's bottom margin follows the keyboard height frame
        // by frame so the content stays above it. DISPATCH_MODE_STOP keeps the callback from being
        // passed on to child views.
        ViewCompat.setWindowInsetsAnimationCallback(binding.root,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {

                    // Apply the keyboard inset as bottom margin of the view.
                    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                    binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        setMargins(0, 0, 0, imeInsets.bottom)
                    }

                    return insets
                }


            })
        binding.phoneInputLayout.editText?.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard()
                    sendPhoneNumber()
                    true
                } else {
                    false
                }
            }
        }
        // Auto-detection and seeding of the view model happen only on first creation. After
        // recreation the view model already holds the chosen country.
        if (savedInstanceState == null) {
            binding.ccp.setAutoDetectedCountry(true)
            viewModel.phoneNumber.apply {
                countryCode = binding.ccp.selectedCountryCodeAsInt
            }
            viewModel.setCountryNameCode(binding.ccp.selectedCountryNameCode)
        }
        // Each change in the picker updates both the numeric country code and the name code, so
        // that validation and formatting stay in step with the picker.
        binding.ccp.setOnCountryChangeListener {
            viewModel.phoneNumber.apply {
                countryCode = binding.ccp.selectedCountryCodeAsInt
            }
            viewModel.setCountryNameCode(binding.ccp.selectedCountryNameCode)
        }
        // The field and picker below are filled from phoneNumber as it stands after this call. A
        // zero national number shows up as "0" in the field.
        viewModel.getCurrentUserPhone()
        // This text is set before the TextWatcher is attached, so the prefill does not run
        // onTextChanged.
        binding.phoneInputLayout.editText?.setText(viewModel.phoneNumber.nationalNumber.toString())
        binding.ccp.setCountryForPhoneCode(viewModel.phoneNumber.countryCode)

        binding.phoneInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // toLong throws on an empty field, on non-digits or on overflow. In those cases
                // nationalNumber is reset to zero.
                try {
                    viewModel.phoneNumber.nationalNumber =
                        text.toString().toLong()
                } catch (e: NumberFormatException) {
                    viewModel.phoneNumber.nationalNumber = 0L
                    ErrorManager.crash(TAG, e)
                }
                // Any edit clears an error shown on the input layout.
                binding.phoneInputLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.continueButton.setOnClickListener { sendPhoneNumber() }
    }

    /**
     * A zero national number means the field is empty or could not be parsed. A nonzero number
     * still has to pass libphonenumber's check for its country code, so a number too short for
     * that country is refused with the same toast.
     */
    private fun sendPhoneNumber() {
        if (viewModel.phoneNumber.nationalNumber == 0L) {
            toast(getString(R.string.error_enter_valid_phone_number), true)
            return
        }
        if (!PhoneNumberUtil.getInstance().isValidNumber(viewModel.phoneNumber)) {
            toast(getString(R.string.error_enter_valid_phone_number), true)
            return
        }
        // The callback may run off the main thread, so its work is posted to the UI thread. A null
        // argument means success. If the fragment is no longer attached to an activity, nothing
        // happens.
        viewModel.sendPhoneNumber {
            activity?.runOnUiThread {
                if (it == null) {
                    navigateToNextScreen()
                } else {
                    toast(R.string.error)
                }
            }
        }
    }

    private fun navigateToNextScreen() {
        // The next screen reads the number from the "phone" argument.
        findNavController().navigate(
            R.id.action_sendPhoneNumberFragment_to_sendVerificationCodeFragment,
            bundleOf("phone" to viewModel.getPhoneNumberString())
        )
    }

    companion object {
        /**
         * Tag passed to ErrorManager.crash when the typed text cannot be parsed.
         */
        private val TAG by lazy { "SendPhoneNumberFragment" }

        fun newInstance() = SendPhoneNumberFragment()
    }
}
