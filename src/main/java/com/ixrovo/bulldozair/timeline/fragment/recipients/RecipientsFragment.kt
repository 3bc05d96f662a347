/*
 * Shows a project's participants as a selectable recipient list, lets the user add extra email
 * addresses, and hands the chosen recipients to the hosting activity. The project and any
 * preselected recipients arrive as fragment arguments and are copied into the view model in
 * onCreate. The view model holds the recipient and selection lists, so they outlive the view, and
 * the adapter reports selection changes and removals back into it through its callbacks. The host,
 * captured as the listener in onAttach, receives the close and share actions.
 */
package com.ixrovo.bulldozair.timeline.fragment.recipients

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.databinding.FragmentRecipientsBinding
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern

@AndroidEntryPoint
class RecipientsFragment : Hilt_RecipientsFragment() {

    companion object {
        private const val ARG_PROJECT = "ARG_PROJECT"
        private const val ARG_SELECTED_RECIPIENTS = "ARG_SELECTED_RECIPIENTS"

        /**
         * Omitting selectedRecipients leaves that argument out of the bundle, so onCreate keeps
         * the view model's own selection.
         */
        fun newInstance(project: BBProject, selectedRecipients: ArrayList<BBParticipant>? = null): RecipientsFragment {
            val fragment = RecipientsFragment()
            val bundle = Bundle().apply {
                putSerializable(ARG_PROJECT, project)
                selectedRecipients?.let {
                    putSerializable(ARG_SELECTED_RECIPIENTS, it)
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: RecipientsViewModel by viewModels()

    private lateinit var binding: FragmentRecipientsBinding
    private lateinit var adapter: TimelineRecipientsAdapter
    private var listener: OnRecipientsFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing project argument, or one that is not a BBProject, throws, so the fragment
        // cannot start without one.
        viewModel.project = requireArguments().getSerializable(ARG_PROJECT) as? BBProject ?: throw Exception("Project is required")
        if (viewModel.recipients.isEmpty())
            // The elvis return ends onCreate when no selection was passed, leaving the view
            // model's current selection unchanged.
            viewModel.selectedRecipients = requireArguments().getSerializable(ARG_SELECTED_RECIPIENTS) as? ArrayList<BBParticipant> ?: return
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecipientsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In DISPATCH_MODE_STOP the callback does not pass animations to child views. Each
        // animation frame sets the root's bottom margin to the current keyboard inset, so the
        // content follows the keyboard as it opens or closes.
        ViewCompat.setWindowInsetsAnimationCallback(binding.root , object : WindowInsetsAnimationCompat.Callback(
            WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
            override fun onProgress(insets: WindowInsetsCompat, animations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(0, 0, 0, bottom)
                }
                return insets
            }
        })

        adapter = TimelineRecipientsAdapter(viewModel.recipients, viewModel.selectedRecipients)
        binding.recipientsRecyclerView.adapter = adapter
        binding.recipientsRecyclerView.setNestedScrollingEnabled(false)

        // Each adapter callback writes the adapter's current lists back into the view model, so a
        // recreated view is built from the latest state.
        adapter.onElementSelected = {
            viewModel.selectedRecipients = it
        }

        adapter.onEmailRemoved = { emails, selected ->
            viewModel.recipients = emails
            viewModel.selectedRecipients = selected
        }

        // An empty list means nothing has been loaded yet, so participants are fetched. A null
        // result is ignored and the list stays empty. Otherwise the view model's existing lists,
        // including added emails, are shown again.
        if (viewModel.recipients.isEmpty()) {
            viewModel.getAllParticipants {
                it?.let {
                    viewModel.recipients = it
                    adapter.recipients = it
                    adapter.notifyDataSetChanged()
                }
            }
        }
        else {
            adapter.recipients = viewModel.recipients
            adapter.notifyDataSetChanged()
        }

        binding.addEmailButton.setOnClickListener {
            if (binding.addEmailEditText.lineCount > 1) {
                val emails = binding.addEmailEditText.text.toString().split("\n")
                for (email in emails) {
                    if (!isValid(email)) {
                        binding.addEmailEditText.error = getString(R.string.invalid_emails)
                        return@setOnClickListener
                    }
                }

                for (email in emails) {
                    addEmail(email)
                }
                binding.addEmailEditText.setText("")
            }
            else if (isValid(binding.addEmailEditText.text.toString())) {
                addEmail(binding.addEmailEditText.text.toString())
                binding.addEmailEditText.setText("")
            }
            else {
                binding.addEmailEditText.error = getString(R.string.account_invalid_email)
            }
        }

        binding.closeButton.setOnClickListener {
           listener?.onRecipientsFragmentCloseButtonClicked()
        }

        binding.share.setOnClickListener {
            // Sharing needs at least one selected recipient. The keyboard is closed before the
            // host is called.
            if (adapter.selectedRecipients.size > 0) {
                closeKeyboard()
                listener?.onRecipientsFragmentShareButtonClicked(adapter.selectedRecipients)
            }
            else {
                toast(R.string.select_at_least_one_recipient)
            }
        }
    }

    /**
     * Each new address is both listed and selected. The insert position is the last index of the
     * view model's list.
     */
    private fun addEmail(email: String) {
        val bbEmail = RecipientsViewModel.BBEmail(email)
        viewModel.recipients.add(bbEmail)
        viewModel.selectedRecipients.add(bbEmail)
        adapter.notifyItemInserted(viewModel.recipients.size - 1)
    }

    private fun isValid(email: String): Boolean {
        val pattern = Pattern.compile(
            "^[_A-Za-z0-9-\\+]+(\\.[\\+_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host context does not implement the listener interface, a RuntimeException is
        // thrown when the fragment attaches.
        listener =
            if (context is OnRecipientsFragmentListener) context
            else throw RuntimeException("$context must implement OnTeamFragmentListener")
    }

    override fun onDetach() {
        super.onDetach()

        // The host reference is cleared on detach, so the click handlers' safe calls do nothing
        // after that.
        listener = null
    }

    interface OnRecipientsFragmentListener {
        fun onRecipientsFragmentCloseButtonClicked()

        fun onRecipientsFragmentShareButtonClicked(recipients: ArrayList<BBParticipant>)
    }
}
