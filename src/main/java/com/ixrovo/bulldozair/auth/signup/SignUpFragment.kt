/*
 * Runs the sign-up form by inflating its view binding, wiring the back and sign-up buttons, and
 * passing each password edit to a check view. On a sign-up tap, the entered fields go to the view
 * model for validation, and any error text is shown as a toast. When validation passes, the form
 * values are packed into a bundle for the choose-industry destination. The binding is set in
 * onCreateView, and onViewCreated and every listener read it.
 */
package com.ixrovo.bulldozair.auth.signup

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
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.auth.AuthenticationFragment
import com.ixrovo.bulldozair.databinding.FragmentSignUpBinding
import com.ixrovo.bulldozair.toast

class SignUpFragment : AuthenticationFragment<SignUpViewModel>() {

    override val viewModel: SignUpViewModel by viewModels()
    private lateinit var binding: FragmentSignUpBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backBtSignup1.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.signup.setOnClickListener {
            // validateFields returns a pair that is split into a success flag and an optional
            // message. The toast and the navigation are handled separately, so a result carrying
            // both would show the toast and still navigate.
            val (result, error) = with(binding) {
                viewModel.validateFields(
                    signupEmail.text.toString(),
                    signupPassword.text.toString(),
                    signupFirstname.text.toString(),
                    signupLastname.text.toString()
                )
            }
            error?.let { toast(it) }
            if (result) navigateToChooseIndustryScreen()
        }

        // The check view is visible only while the password field has focus.
        binding.signupPassword.setOnFocusChangeListener { _, hasFocus ->
            binding.passwordCheck.setVisible(hasFocus)
        }

        binding.signupPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                binding.passwordCheck.onTextChanged(s.toString())
            }
        })
    }

    private fun navigateToChooseIndustryScreen() {
        // The values are read from the fields again at the moment of navigation. The phone number
        // is added here, although it was not sent to validation.
        findNavController().navigate(
            R.id.action_signUpFragment_to_chooseIndustryFragment, bundleOf(
                "ARG_EMAIL" to binding.signupEmail.text.toString(),
                "ARG_PASSWORD" to binding.signupPassword.text.toString(),
                "ARG_FIRST_NAME" to binding.signupFirstname.text.toString(),
                "ARG_LAST_NAME" to binding.signupLastname.text.toString(),
                "ARG_MOBILE" to binding.signupPhone.text.toString()
            )
        )
    }
}
