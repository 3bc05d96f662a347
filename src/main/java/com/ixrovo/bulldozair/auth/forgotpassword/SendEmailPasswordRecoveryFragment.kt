/*
 * Collects an email address for password recovery, validates it, checks connectivity and asks the
 * view model to send the recovery request, then navigates on success or shows an error toast. The
 * email lives in the view model: it is seeded from the fragment argument in onCreate, put into the
 * field when the view is created, and updated on each text change, and that value is what gets
 * forwarded on navigation. A loading overlay is shown before the connectivity check and hidden
 * when that check fails or the request callback runs. A second callback shows the outdated-version
 * dialog.
 */
package com.ixrovo.bulldozair.auth.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.FragmentSendEmailPasswordRecoveryBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import retrofit2.HttpException

@AndroidEntryPoint
class SendEmailPasswordRecoveryFragment : Hilt_SendEmailPasswordRecoveryFragment<SendEmailPasswordRecoveryViewModel>() {

    private lateinit var binding: FragmentSendEmailPasswordRecoveryBinding

    /**
     * Scoped to this fragment by viewModels(), so it outlives the view; its email field is the
     * state that the text watcher and navigation share.
     */
    override val viewModel: SendEmailPasswordRecoveryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments() throws if the fragment was created without arguments, while a missing
        // key falls back to an empty string.
        viewModel.email = requireArguments().getString(ARG_EMAIL, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSendEmailPasswordRecoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backBtForgottenPassword1.setOnClickListener {
            findNavController().popBackStack()
        }

        // keep the entered email in sync with the view model
        binding.forgottenPasswordEmail.setText(viewModel.email)
        binding.forgottenPasswordEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.email = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.forgottenPasswordNext.setOnClickListener {
            val validation =
                viewModel.validateFields(binding.forgottenPasswordEmail.text.toString(), null, null, null)

            // The pair's first value says whether the input is valid, and its second is an
            // optional message, which is shown even when the input is valid.
            if (validation.second != null) toast(
                validation.second!!
            ) // show error
            if (!validation.first) return@setOnClickListener

            // hide keyboard, display animation
            Utils.closeKeyboard(requireContext(), binding.root)
            binding.loadingContainer.setVisible(true)

            // check connection
            if (!Connectivity.isConnected(context)) {
                toast(getString(R.string.error_no_connection), true)
                // Hides the overlay again, since this early return would otherwise leave it
                // covering the screen.
                binding.loadingContainer.setVisible(false)
                return@setOnClickListener
            }

            // proceed
            viewModel.requestForgotPassword(binding.forgottenPasswordEmail.text.toString(), { ex ->
                binding.loadingContainer.setVisible(false)

                // A null exception is the success signal from requestForgotPassword.
                when (ex) {
                    null -> { // success
                        navigateToNextScreen()
                    }

                    else -> { // failure
                        if (ex is HttpException) {
                            // message differing based on backend error type
                            if (ex.code() == 403) {
                                // Reads meta.error_type from the 403 error body, and any other 403
                                // type falls through to the generic credentials toast.
                                val errorObject = JSONObject(ex.response()?.errorBody()?.string().toString())
                                val errorMeta = errorObject.getJSONObject("meta")
                                val errorType = errorMeta.getString("error_type")

                                if (errorType == "SSO_USER_CANNOT_RESET_PASSWORD") {
                                    toast(getString(R.string.error_forgot_password_sso))
                                    return@requestForgotPassword
                                }
                            } else if (ex.code() == 422) {
                                // A 422 response gets its own invalid-password message instead of
                                // the generic one.
                                toast(R.string.error_password_invalid)
                                return@requestForgotPassword
                            }
                        }

                        // Reached for non-HTTP failures and for HTTP codes that have no specific
                        // message above.
                        toast(R.string.error_wrong_credentials)
                    }
                }
            }) { requiredVersion, isForce ->
                BaseActivity.showVersionOutdatedDialog(requireActivity(), requiredVersion, isForce)
            }
        }
    }

    /**
     * Navigates to next screen.
     */
    private fun navigateToNextScreen() {
        // Forwards the email the user last typed, under the same argument key this fragment reads.
        findNavController().navigate(
            R.id.action_sendEmailPasswordRecoveryFragment_to_openEmailClientFragment, bundleOf(
                ARG_EMAIL to viewModel.email
            )
        )
    }

    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
    }

}
