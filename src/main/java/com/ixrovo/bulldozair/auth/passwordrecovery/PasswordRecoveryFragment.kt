/*
 * Lets a user set a new password: the user id from the fragment arguments goes to the view model,
 * the two typed passwords are checked, and the request is sent with the result shown as a toast.
 * onCreate copies the argument into the view model before any view exists. onCreateView must set
 * the binding before onViewCreated wires listeners on its views. The host can set
 * onPasswordRecoveryComplete to hear about a successful request.
 */
package com.ixrovo.bulldozair.auth.passwordrecovery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.FragmentPasswordRecoveryBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PasswordRecoveryFragment : Hilt_PasswordRecoveryFragment<PasswordRecoveryViewModel>() {

    companion object {
        const val ARG_DEEP_LINK_USER_ID = "ARG_DEEP_LINK_USER_ID"

        /**
         * The id is stored under ARG_DEEP_LINK_USER_ID, the key onCreate reads it back from.
         */
        fun newInstance(deepLinkUserId: String) = PasswordRecoveryFragment().apply {
            arguments = Bundle().apply { putString(ARG_DEEP_LINK_USER_ID, deepLinkUserId) }
        }
    }

    override val viewModel: PasswordRecoveryViewModel by viewModels()
    private lateinit var binding: FragmentPasswordRecoveryBinding

    /**
     * Called only after a request succeeds; while null, success just shows the toast.
     */
    var onPasswordRecoveryComplete: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the key gives an empty id; with no bundle at all, deepLinkUserId
            // keeps its value.
            viewModel.deepLinkUserId = it.getString(ARG_DEEP_LINK_USER_ID) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPasswordRecoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Show the password strength check only while the field has focus
            forgottenPasswordNewPassword.setOnFocusChangeListener { _, hasFocus ->
                forgottenPasswordCheck.setVisible(hasFocus)
            }
            forgottenPasswordNewPassword.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each edit passes the field's whole current text to the strength check, not
                    // just the changed part.
                    forgottenPasswordCheck.onTextChanged(s.toString())
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })

            // Back button is only available when hosted in a navigation graph
            try {
                // Throws IllegalStateException when no NavController is found; the catch then
                // leaves the back row in its layout state with no click listener.
                findNavController()
                linearLayout2.setVisible(true)
                backBtForgottenPassword1.setOnClickListener { findNavController().popBackStack() }
            } catch (e: IllegalStateException) {}

            // Retrieve passwords, validate them then submit request
            passwordRecoveryNext.setOnClickListener {
                val (passwordsValid, errorMessageRes) = viewModel.validateFields(
                    password = forgottenPasswordNewPassword.text.toString(),
                    confirmedPassword = forgottenPasswordRetypeNewPassword.text.toString(),
                )

                // Any returned message is shown before the validity check, so a valid result can
                // still show a message.
                errorMessageRes?.let { toast(it) }
                if (!passwordsValid) return@setOnClickListener

                Utils.closeKeyboard(requireContext(), root)
                // The loader appears before the connection check and is hidden again if there is
                // no connection.
                loadingContainer.setVisible(true)
                if (!Connectivity.isConnected(context)) {
                    loadingContainer.setVisible(false)
                    toast(getString(R.string.error_no_connection), true)
                    return@setOnClickListener
                }

                // Only the first password field is sent; the confirmation was used just for
                // validation.
                viewModel.requestPasswordRecovery(
                    password = forgottenPasswordNewPassword.text.toString(),
                    completion = { error ->
                        loadingContainer.setVisible(false)
                        if (error != null) {
                            // Any non-null error gives the same generic message, and the callback
                            // is not called.
                            toast(R.string.password_recovery_error)
                        } else {
                            toast(R.string.password_recovery_success)
                            onPasswordRecoveryComplete?.invoke()
                        }
                    },
                    showVersionOutdatedDialog = { latestVersionCode, isForced ->
                        BaseActivity.showVersionOutdatedDialog(requireActivity(), latestVersionCode, isForced)
                    }
                )
            }
        }
    }
}
