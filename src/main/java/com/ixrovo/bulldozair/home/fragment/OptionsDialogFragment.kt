/*
 * Shows a bottom sheet of actions whose optional entries and click handlers the caller configures
 * through public fields. The four should-show flags are read only once, in onViewCreated, so they
 * must be set before the sheet is shown. The callback fields are read at click time and can be
 * assigned later. Archive's visibility is not touched here and follows the layout.
 */
package com.ixrovo.bulldozair.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.base.BaseBottomSheetDialogFragment
import com.ixrovo.bulldozair.databinding.FragmentOptionsDialogBinding

class OptionsDialogFragment: BaseBottomSheetDialogFragment(){

    var onArchiveButtonClicked: (() -> Unit)? = null
    var onRenameButtonClicked: (() -> Unit)? = null
    var onExportButtonClicked: (() -> Unit)? = null
    var onMoveButtonClicked: (() -> Unit)? = null
    var onSetPublicButtonClicked: (() -> Unit)? = null
    var shouldShowRenameAction: Boolean = false
    var shouldShowExportAction: Boolean = false
    var shouldShowMoveAction: Boolean = false
    var shouldShowSetPublicAction: Boolean = false
    /**
     * Assigned in onCreateView and first read in onViewCreated, which the fragment lifecycle calls
     * afterwards.
     */
    private lateinit var binding: FragmentOptionsDialogBinding

    companion object {
        fun newInstance(): OptionsDialogFragment {
            return OptionsDialogFragment()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOptionsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.export.setVisible(shouldShowExportAction)
        binding.setPublic.setVisible(shouldShowSetPublicAction)
        binding.rename.setVisible(shouldShowRenameAction)
        binding.move.setVisible(shouldShowMoveAction)
        binding.export.setOnClickListener{
            onExportButtonClicked?.invoke()
        }
        binding.rename.setOnClickListener{
            onRenameButtonClicked?.invoke()
        }
        binding.archive.setOnClickListener{
            onArchiveButtonClicked?.invoke()
        }
        binding.move.setOnClickListener{
            onMoveButtonClicked?.invoke()
        }
        // Only this action dismisses the sheet itself; the other buttons leave it open unless
        // their callback closes it.
        binding.setPublic.setOnClickListener{
            onSetPublicButtonClicked?.invoke()
            dismiss()
        }
    }

}
