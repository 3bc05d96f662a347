/*
 * Hosts a signature pad. The fragment copies the project GUID and the forms flag from its
 * arguments into the view model. It sets up the drawing view to the size of the "sign here" area
 * once that area has been laid out. When the user saves, it passes the finished signature to a
 * listener. That listener is chosen in onAttach and cleared in onDetach, so button callbacks reach
 * a host only between those two points. The strokes passed to the drawing view come from the view
 * model's signature, so they can be given back when the view is recreated.
 */
package com.ixrovo.bulldozair.timeline.fragment.signature

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.databinding.FragmentSignatureBinding
import com.ixrovo.bulldozair.timeline.TimelineHolder
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SignatureFragment : Hilt_SignatureFragment() {

    private val viewModel: SignatureViewModel by viewModels()
    private lateinit var binding: FragmentSignatureBinding
    private var listener: SignatureFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing GUID makes the fragment fail at creation. newInstance always supplies one.
        val projectGuid = arguments?.getString(ARG_PROJECT_GUID) ?: throw Exception("Project GUID is required")
        viewModel.projectGuid = projectGuid
        // Arguments cannot be null here, because the line above would already have thrown.
        viewModel.fromForms = requireArguments().getBoolean(ARG_FROM_FORMS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the layout above the keyboard, with a default bottom margin when it is hidden
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, with the keyboard hidden the inset is 0, so the bottom margin
                // becomes 16dp converted to pixels. With an 800px keyboard showing, the margin is
                // 800.
                val margin = if (inset > 0) inset else Utils.dpToPx(requireContext(), 16)
                setMargins(0, 0, 0, margin)
            }
            // The insets are returned unchanged, so later listeners and child views still receive
            // them.
            insets
        }
        // Handle signature drawing
        if (binding.signHere.isLaidOut && !binding.signHere.isLayoutRequested) {
            // If the area already has its final size, setup happens at once. Otherwise its width
            // and height would not yet be valid, so setup waits for the first layout pass.
            binding.imageDraw.init(binding.signHere.width, binding.signHere.height, viewModel.signature.strikeList)
            binding.imageDraw.setModeMove(false)
            binding.imageDraw.setColor(R.color.drawing_tools_black)
        } else {
            binding.signHere.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing the listener first means later layout changes, such as the keyboard
                    // appearing, do not call init again.
                    binding.signHere.removeOnLayoutChangeListener(this)
                    binding.imageDraw.init(
                        binding.signHere.width,
                        binding.signHere.height,
                        viewModel.signature.strikeList
                    )
                    binding.imageDraw.setModeMove(false)
                    binding.imageDraw.setColor(R.color.drawing_tools_black)
                }
            })
        }
        // Save button
        binding.saveButton.setOnClickListener {
            // Fill other fields of the picture object before returning
            viewModel.signature.width = binding.imageDraw.bitmap.width
            viewModel.signature.height = binding.imageDraw.bitmap.height
            viewModel.signature.description = binding.signerNameEditText.text.toString()
            // Size and signer name are written into the signature only at save time. With no
            // listener attached, the click has no effect.
            this.listener?.onValidateSignature(viewModel.signature)
        }
        // Close button
        binding.closeButton.setOnClickListener {
            this.listener?.onSignatureFragmentClose()
        }
        // Create default signature
        binding.defaultSignatureButton.setOnClickListener {
            viewModel.saveAsDefaultSignature(binding.imageDraw.bitmap.width, binding.imageDraw.bitmap.height) { error ->
                if (!isAdded) return@saveAsDefaultSignature
                // The save callback may arrive after the fragment is detached. The isAdded check
                // above skips the toast in that case, since getString needs an attached context.
                if (error != null) {
                    toast(getString(R.string.error_message_default_signature_create))
                } else {
                    toast(getString(R.string.message_default_signature_saved))
                }
            }
        }

        // The layout fits the system windows only when the fragment is opened from forms.
        binding.root.fitsSystemWindows = viewModel.fromForms
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when {
            // The order matters: a parent fragment that implements the interface takes priority
            // over the host context. In the TimelineHolder case the cast throws if
            // timelineFragment does not implement the interface.
            parentFragment is SignatureFragmentListener -> listener = parentFragment as SignatureFragmentListener
            context is SignatureFragmentListener -> listener = context
            context is TimelineHolder -> listener = context.timelineFragment as SignatureFragmentListener
            else -> throw RuntimeException("$context must implement SignatureFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops the fragment from holding on to a host it has left.
        this.listener = null
    }

    companion object {

        private const val ARG_PROJECT_GUID = "ARG_PROJECT_GUID"
        private const val ARG_FROM_FORMS = "ARG_FROM_FORMS"

        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance(projectGuid: String, fromForms: Boolean = false): SignatureFragment {
            // fromForms defaults to false, which leaves fitsSystemWindows off.
            val fragment = SignatureFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PROJECT_GUID, projectGuid)
            bundle.putBoolean(ARG_FROM_FORMS, fromForms)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * onValidateSignature receives the view model's signature with its width, height and
     * description already filled in.
     */
    interface SignatureFragmentListener {
        fun onValidateSignature(picture: Picture)
        fun onSignatureFragmentClose()
    }
}
