/*
 * Shows an email address passed in through the fragment arguments and lets the user go back or
 * pick an email app. onCreate copies the argument into the view model before any view exists, so
 * onViewCreated can put it into the text field.
 */
package com.ixrovo.bulldozair.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.databinding.FragmentOpenEmailClientBinding

/**
 * Purpose: Part of the forgotten password flow, shows the entered email address and lets the user open an email app.
 * */

class OpenEmailClientFragment : BaseFragment() {

    companion object {
        /**
         * Argument key for the address; if the key is missing, the address becomes an empty
         * string.
         */
        const val ARG_EMAIL = "ARG_EMAIL"
    }

    private lateinit var binding: FragmentOpenEmailClientBinding
    private val viewModel: OpenEmailClientViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without an arguments bundle.
        viewModel.email = requireArguments().getString(ARG_EMAIL, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOpenEmailClientBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backBtForgottenPassword1.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.forgottenPasswordEmailInfo.setText(viewModel.email)

        binding.openEmailApp.setOnClickListener {
            // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than
            // composing a message, and the chooser lists every app that handles it.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(Intent.createChooser(intent, getString(R.string.email)))
        }



    }
}
