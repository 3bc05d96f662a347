/*
 * Extends the block holder for file blocks by adding the file name, an icon and a type label under
 * the shared header. bind runs the base header binding first, then picks the icon and label from
 * the file's extension. Blocks without a file keep whatever these three views showed before.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.bumptech.glide.Glide

class ViewHolderBlockFile(view: View, listener: ViewHolderBlock.OnListItemClickListener, canEditOrDeleteBlock: (BBBlock) -> Boolean) :
    ViewHolderBlock(view, listener, canEditOrDeleteBlock) {
    private val textView: TextView = view.findViewById(R.id.fileTextBlock)
    private val subtext: TextView = view.findViewById(R.id.fileSubtextBlock)
    private val iconFile: ImageView = view.findViewById(R.id.fileIconBlock)

    override fun bind(block: BBBlock) {
        super.bind(block)
        // The adapter must pass only BBFileBlock here, because any other BBBlock makes this cast
        // throw ClassCastException. The file fields are still filled when super.bind returns early
        // for view type -1.
        var fileBlock = block as BBFileBlock
        if (fileBlock.file != null) {
            textView.text = fileBlock.file!!.filename
            // Extensions are matched as exact, case-sensitive strings. For example, "pdf" gets the
            // PDF icon, but "PDF" or "doc" fall through to the unknown-document icon and label.
            when (fileBlock.file!!.extension) {
                "jpg", "jpeg", "png" -> {
                    Glide.with(itemView.context).load(R.drawable.img).into(iconFile)
                    subtext.text = itemView.context.resources.getString(R.string.doc_image)
                }
                "pdf" -> {
                    Glide.with(itemView.context).load(R.drawable.pdf).into(iconFile)
                    subtext.text = itemView.context.resources.getString(R.string.doc_pdf)
                }
                "xls", "xlsx", "csv" -> {
                    Glide.with(itemView.context).load(R.drawable.xls).into(iconFile)
                    subtext.text = itemView.context.resources.getString(R.string.doc_xlsx)
                }
                "docx" -> {
                    Glide.with(itemView.context).load(R.drawable.docx).into(iconFile)
                    subtext.text = itemView.context.resources.getString(R.string.doc_docx)
                }
                else -> {
                    Glide.with(itemView.context).load(R.drawable.unknown_doc)
                        .into(iconFile)
                    subtext.text = itemView.context.resources.getString(R.string.doc_unknown)
                }
            }
        }
    }
}
