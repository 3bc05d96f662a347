/*
 * Starts a password reset for the signed-in user as soon as the view exists, with no input from
 * the user. After the view is inflated, it hides the keyboard, shows a loading overlay and checks
 * connectivity before calling the view model. The view model reports back through two callbacks.
 * The first receives an error, or null on success, and ends the loading. The second shows the
 * app-version dialog.
 */
package com.ixrovo.bulldozair.auth.forgotpassword

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.databinding.FragmentForgotPasswordBinding
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForgotPasswordFragment : Hilt_ForgotPasswordFragment<ForgotPasswordViewModel>() {

    companion object {
        fun newInstance() = ForgotPasswordFragment()
    }

    /**
     * Set in onCreateView and read later by onViewCreated and the callbacks, so it must not be
     * touched before inflation.
     */
    private lateinit var binding: FragmentForgotPasswordBinding

    override val viewModel: ForgotPasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        Utils.closeKeyboard(ctx, binding.root)
        // The overlay is shown before the connectivity check, so the offline branch has to hide it
        // again before returning.
        binding.loadingContainer.setVisible(true)
        if (!Connectivity.isConnected(context)) {
            toast(getString(R.string.error_no_connection), true)
            binding.loadingContainer.setVisible(false)
            return
        }

        val email = Session.currentUser?.email

        viewModel.requestForgotPassword(
            email.toString(),
            {
                binding.loadingContainer.setVisible(false)
                // A non-null value means failure. Only the SSO message produces a toast; any other
                // error just removes the overlay.
                if(it != null) {
                    when(it.message) {
                        "SSO_USER_CANNOT_RESET_PASSWORD" ->  toast(R.string.error_forgot_password_sso)
                    }
                } else {
                    binding.emailSentLayout.setVisible(true)
                    // Reads the session email again rather than reusing the local value.
                    binding.forgottenPasswordEmailInfo.text = Session.currentUser?.email
                    binding.openEmailApp.setOnClickListener() {
                        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen,
                        // and the chooser lets the user pick one.
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                        startActivity(Intent.createChooser(intent, getString(R.string.email)));
                    }
                }
            },
            { versionCode: Int, isMandatory: Boolean ->
                BaseActivity.showVersionOutdatedDialog(requireActivity(), versionCode, isMandatory)
            }
        )
    }
}
