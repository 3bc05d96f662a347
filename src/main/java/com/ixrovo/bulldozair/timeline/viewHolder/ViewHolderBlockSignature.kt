/*
 * Renders a signature block. It shows the signature image, a pending-download marker, the signer
 * name, and a spinner of preset remarks or a free-text description. A warning appears when earlier
 * blocks are left out of the signature. init builds the spinner adapter once per holder, picking
 * the English or the other option list by locale. bind then maps block.description to a spinner
 * index. Its selection listener writes a chosen preset back into the block through
 * onRemarkUpdated, or reveals the description for the custom entry. canEditOrDeleteBlock switches
 * between the editable spinner and a read-only description, and getAllBlocks supplies the blocks
 * compared against signedBlocks.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ViewHolderBlockSignature(
    view: View,
    listener: OnListItemClickListener,
    private val canEditOrDeleteBlock: (block: BBBlock) -> Boolean,
    private val getAllBlocks: () -> List<BBBlock>,
    private val onRemarkUpdated: ((SignatureBlock: BBSignatureBlock) -> Unit)?,
    private val onCustomDescriptionClicked: ((block: BBSignatureBlock, position: Int) -> Unit)?,
    private val onSignerNameClicked: ((block: BBSignatureBlock, position: Int) -> Unit)?,
    private val onShowSignedElementsClicked: ((block: BBSignatureBlock) -> Unit)?
) : ViewHolderBlock(view, listener, canEditOrDeleteBlock) {

    private val image: ImageView = view.findViewById(R.id.imageBlock)
    private val description: TextView = view.findViewById(R.id.description)
    private val spinner: AppCompatSpinner = view.findViewById(R.id.signatureSpinner)
    private val signerName: TextView = view.findViewById(R.id.signerName)
    private val arrow: ImageView = view.findViewById(R.id.arrow)
    private val signatureEdit: ImageView = view.findViewById(R.id.edit)
    private val signerNameLayout: LinearLayout = view.findViewById(R.id.signerNameLayout)
    private val warnContainer: LinearLayout = view.findViewById(R.id.warnContainer)
    private val warnMessage: TextView = view.findViewById(R.id.warnMessage)
    private val warnBt: Button = view.findViewById(R.id.warnBt)
    private val downloadPending: LinearLayout = view.findViewById(R.id.downloadPending)

    init {
        // The language comes from the first configured locale; bind treats index 4 of the English
        // list and index 3 of the other list as the custom-text entry, so the arrays must line up
        // with that.
        val signatureOptions: Array<String> =
            if (view.context.resources.configuration.getLocales()[0].language == "en")
                view.context.resources.getStringArray(R.array.signature_options_en)
            else view.context.resources.getStringArray(R.array.signature_options_other)
        val spinnerArrayAdapter = ArrayAdapter(
            view.context,
            android.R.layout.simple_spinner_dropdown_item, signatureOptions
        )
        spinner.adapter = spinnerArrayAdapter
        // Tapping the arrow opens the spinner dropdown.
        arrow.setOnClickListener { spinner.performClick() }

    }

    override fun bind(block: BBBlock) {
        super.bind(block)
        block as BBSignatureBlock
        // Loads from the uri's path rather than the whole uri string; nothing is requested when
        // the file or the uri is null.
        block.signatureFile?.uri?.let {
            Glide
                .with(itemView.context)
                .load(it.path)
                .apply(RequestOptions().centerCrop())
                .into(image)
        }
        // The marker shows only for an existing file object whose fileExists() returns false; a
        // null file gives null, which is not false, so the marker stays hidden.
        setVisible(downloadPending, block.signatureFile?.fileExists() == false)

        // In editable mode the spinner picks the remark and the description stays hidden unless
        // the text is custom; in read-only mode only the plain description text is shown.
        if (canEditOrDeleteBlock(block)) {
            description.isEnabled = true
            signerName.isEnabled = true
            spinner.isEnabled = true
            setVisible(arrow, true)
            setVisible(signatureEdit, true)

            // layoutPosition is read when the click happens, so it follows the row if items move
            // after binding.
            signerNameLayout.setOnClickListener {
                onSignerNameClicked?.invoke(block, layoutPosition)
            }

            description.setOnClickListener {
                onCustomDescriptionClicked?.invoke(block, layoutPosition)
            }
            setVisible(spinner, true)
            setVisible(description, false)
        } else {
            description.isEnabled = false
            signerName.isEnabled = false
            spinner.isEnabled = false
            setVisible(arrow, false)
            setVisible(signatureEdit, false)
            setVisible(spinner, false)
            setVisible(description, true)
            signerNameLayout.setOnClickListener(null)
            description.setOnClickListener(null)
        }
        signerName.text = block.signerName


        // Captured once per bind, so the selection listener uses the same index mapping that bind
        // used.
        val currentLocale = itemView.context.resources.configuration.getLocales()[0]
        // Description as it was when the block was bound, used by the selection listener
        val boundDescription = block.description
        // With a null description the index stays 0 and the first preset is selected.
        var spinnerIndex = 0

        if (block.description != null) {
            when (block.description)
            {
                // Compared with the current resource strings; for example, a description equal to
                // signature_opt_3 selects index 2.
                itemView.context.resources.getString(R.string.signature_opt_1) -> {
                    description.text = block.description
                    spinnerIndex = 0
                }
                itemView.context.resources.getString(R.string.signature_opt_2) -> {
                    description.text = block.description
                    spinnerIndex = 1
                }
                itemView.context.resources.getString(R.string.signature_opt_3) -> {
                    description.text = block.description
                    spinnerIndex = 2
                }
                itemView.context.resources.getString(R.string.signature_opt_4) -> {
                    description.text = block.description
                    spinnerIndex = 3
                }
                else -> {
                    // Any other text counts as custom: it is shown even in editable mode, and the
                    // custom spinner entry is selected.
                    setVisible(description, true)
                    description.text = block.description
                    if (currentLocale.language == "en"){ spinnerIndex = 4 } else { spinnerIndex = 3 }
                }
            }
        }
        // Runs before the listener is attached, but the spinner may still deliver this selection
        // to the listener afterwards; initialSelection absorbs that callback.
        spinner.setSelection(spinnerIndex)
        // The first selection event after binding only reflects the bound state.
        var initialSelection = true

        // Each bind installs a fresh listener that replaces the old one, and it captures this
        // bind's block, index and flag.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Only the first callback is checked; it is ignored when it repeats the bound
                // index (e.g. bound 2, callback 2), otherwise it is handled as a user choice.
                if (initialSelection) {
                    initialSelection = false
                    if (position == spinnerIndex) return
                }
                // Hidden first and shown again only when the custom entry is chosen.
                setVisible(description, false)
                if (currentLocale.language == "en") {
                    if (position == 4) {
                        // The field is emptied only when the bound text was a preset, so an
                        // earlier custom text stays for editing; block.description is not changed
                        // on this path.
                        if (boundDescription == itemView.context.resources.getString(R.string.signature_opt_1)
                            || boundDescription == itemView.context.resources.getString(R.string.signature_opt_2)
                            || boundDescription == itemView.context.resources.getString(R.string.signature_opt_3)
                            || boundDescription == itemView.context.resources.getString(R.string.signature_opt_4)) {
                            description.setText("")
                        }
                        setVisible(description, true)

                    } else {
                        // Stores the preset label in the block; with no onRemarkUpdated callback,
                        // the change stays only in memory.
                        block.description = spinner.selectedItem.toString()
                        onRemarkUpdated?.invoke(block)
                    }
                } else {
                    // Same handling for the non-English list, where the custom entry sits at index
                    // 3.
                    if (position == 3) {
                        if (boundDescription == itemView.context.resources.getString(R.string.signature_opt_1)
                            || boundDescription == itemView.context.resources.getString(R.string.signature_opt_2)
                            || boundDescription == itemView.context.resources.getString(R.string.signature_opt_3)
                            || boundDescription == itemView.context.resources.getString(R.string.signature_opt_4)) {
                            description.setText("")
                        }
                        setVisible(description, true)

                    } else {
                        block.description = spinner.selectedItem.toString()
                        onRemarkUpdated?.invoke(block)
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        warnBt.setOnClickListener { onShowSignedElementsClicked?.invoke(block)}
        // The warning is reset before the check so a recycled row does not keep the previous
        // block's warning.
        setVisible(warnContainer, false)
        setVisible(warnBt, false)
        warnMessage.setText("")
        // A null or empty signedBlocks list skips the check and leaves the warning hidden.
        if (block.signedBlocks == null || block.signedBlocks?.isEmpty() == true) return
        // Warn when an earlier block is not part of the signed blocks
        for (item in getAllBlocks()) {
            if (item.guid == block.guid) continue
            if (block.signedBlocks!!.contains(item.guid)) continue
            if (item.createdAt > block.createdAt) continue

            setVisible(warnContainer, true)
            setVisible(warnBt, true)
            warnMessage.setText(R.string.signature_warn_1)
            return
        }
    }

    companion object {
        private val TAG: String by lazy { ViewHolderBlockSignature::class.java.simpleName }
    }
}
