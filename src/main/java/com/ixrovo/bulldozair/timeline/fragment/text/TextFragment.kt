/*
 * Shows an editor that creates or edits a note's text block and hands the result to the host.
 * newInstance packs the note, an optional existing block and an inset flag into the arguments.
 * onCreate copies them into TextViewModel, and onViewCreated then wires the editor, the
 * keyboard-inset margin and the two buttons. Typed text is mirrored into viewModel.value. The
 * validate button checks authorization before building the block. The hosting context must
 * implement OnTextFragmentListener, which onAttach enforces and onDetach clears.
 */
package com.ixrovo.bulldozair.timeline.fragment.text

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBTextBlock
import com.ixrovo.bulldozair.databinding.FragmentTextBinding
import com.ixrovo.bulldozair.openKeyboard
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TextFragment : Hilt_TextFragment() {

    companion object {
        /**
         * Argument keys; the note entry is required, while the text block entry may hold null.
         */
        private const val KEY_TEXT_BLOCK = "KEY_TEXT_BLOCK_GUID"
        private const val KEY_NOTE = "KEY_NOTE_GUID"
        private const val ARG_REACT_TO_KEYBOARD_INSETS = "ARG_REACT_TO_KEYBOARD_INSETS"

        /**
         * A null textBlock puts the fragment in create mode; passing reactToKeyboardInsets as
         * false skips the keyboard margin handling.
         */
        fun newInstance(
            note: BBNote,
            textBlock: BBTextBlock? = null,
            reactToKeyboardInsets: Boolean = true
        ) = TextFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_NOTE, note)
                putSerializable(KEY_TEXT_BLOCK, textBlock)
                putBoolean(ARG_REACT_TO_KEYBOARD_INSETS, reactToKeyboardInsets)
            }
        }
    }

    private lateinit var binding: FragmentTextBinding
    private val viewModel: TextViewModel by viewModels()
    private var listener: OnTextFragmentListener? = null
    private var reactToKeyboardInsets = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or wrongly typed note throws here, so the fragment only works with arguments
        // laid out as newInstance writes them.
        viewModel.note = requireArguments().getSerializable(KEY_NOTE) as? BBNote
            ?: throw Exception("Note is Required")
        // Null selects the create branch when validating; a block selects the edit branch.
        viewModel.textBlock = requireArguments().getSerializable(KEY_TEXT_BLOCK)
                as? BBTextBlock
        reactToKeyboardInsets = arguments?.getBoolean(ARG_REACT_TO_KEYBOARD_INSETS)
            ?: true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTextBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (reactToKeyboardInsets) {
            ViewCompat.setWindowInsetsAnimationCallback(
                binding.root,
                object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                    override fun onProgress(
                        insets: WindowInsetsCompat,
                        animations: MutableList<WindowInsetsAnimationCompat>
                    ): WindowInsetsCompat {
                        // The IME bottom inset is the keyboard height, so an 800px keyboard gives
                        // an 800px bottom margin that lifts the content above it. When the
                        // keyboard is closed it is 0, which resets the margin.
                        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                        val view = binding.root
                        val params =
                            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                setMargins(
                                    0,
                                    0,
                                    0,
                                    ime.bottom
                                )
                            }
                        view.layoutParams = params
                        return insets
                    }
                })
        }

        // setText runs before the watcher is attached, so restoring viewModel.value does not fire
        // onTextChanged. That is why the validate state is set by hand below.
        binding.richEditor.apply {
            requestFocus()
            this@TextFragment.openKeyboard()
            setText(viewModel.value)
        }

        binding.closeButton.setOnClickListener {
            // Because the watcher is attached by now, clearing the text also empties
            // viewModel.value and disables validate.
            binding.richEditor.setText("")
            closeKeyboard()
            listener?.onTextFragmentCloseButtonClicked()
        }

        binding.validateButton.isEnabled = !viewModel.value.isBlank()

        binding.richEditor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // viewModel.value lives in a fragment-scoped view model, which keeps it across
                // view re-creation so the setText above can restore it.
                viewModel.value = text.toString()
                binding.validateButton.isEnabled = !text.isNullOrBlank()
            }
        })
        binding.validateButton.setOnClickListener {
            // The result arrives through a callback; when it is false nothing happens and the
            // editor stays open.
            viewModel.isAuthorized(
                Actions.NOTE_ADD_BLOCKS,
                viewModel.note.project,
                viewModel.note
            ) {
                if (it) {
                    Utils.closeKeyboard(requireContext(), binding.richEditor)
                    // In edit mode this builds a copy carrying the existing guid and the new text,
                    // then marks it updated. In create mode it builds a fresh block tied to the
                    // note.
                    val textBlock: BBTextBlock = viewModel.textBlock?.let {
                        //EDIT TEXT Block
                        it.deepCopy(it.guid, text = binding.richEditor.text.toString()).apply {
                            setUpdated()
                        }
                    } ?: run {
                        //CREATE TEXT BLOCK
                        BBTextBlock(viewModel.note, binding.richEditor.text.toString())

                    }
                    listener?.onTextFragmentValidateButtonClicked(textBlock)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host context that does not implement the listener makes attaching throw, so hosts
        // must implement it.
        if (context is OnTextFragmentListener) {
            listener = context
        } else {
            throw ClassCastException("$context must implement OnRichEditorFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference means any later listener?. calls do nothing instead of
        // reaching a detached host.
        listener = null
    }

    /**
     * Callbacks the host gets when the user closes the editor or submits a finished text block.
     */
    interface OnTextFragmentListener {
        fun onTextFragmentCloseButtonClicked()
        fun onTextFragmentValidateButtonClicked(textBlock: BBTextBlock)
    }
}
