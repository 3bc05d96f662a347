/*
 * Lists export templates as checkable rows, diffing each submitted list by template id and then by
 * equality. The selection lives in selectedItems, which the caller passes in and the adapter edits
 * in place, so the caller reads the picks from that list. A row click flips the template's
 * membership by id and then calls onItemSelected, and bind rebuilds each row's checkbox from the
 * same list.
 */
package com.ixrovo.bulldozair.reports

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ItemReportFormExportTemplateBinding

class FormExportTemplateAdapter(val selectedItems: ArrayList<ReportViewModel.FormExportTemplate>) :
    ListAdapter<ReportViewModel.FormExportTemplate, FormExportTemplateAdapter.FormExportTemplateViewHolder>(DiffCallback()) {

    /**
     * Runs after each click, once selectedItems and the checkbox are updated; while it is null
     * nobody is notified.
     */
    var onItemSelected: (() -> Unit)? = null

    class DiffCallback : DiffUtil.ItemCallback<ReportViewModel.FormExportTemplate>() {
        override fun areItemsTheSame(
            oldItem: ReportViewModel.FormExportTemplate,
            newItem: ReportViewModel.FormExportTemplate
        ): Boolean {
            // Rows count as the same item when their ids match, even if other fields changed.
            return oldItem.formExportTemplateId == newItem.formExportTemplateId
        }

        override fun areContentsTheSame(
            oldItem: ReportViewModel.FormExportTemplate,
            newItem: ReportViewModel.FormExportTemplate
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormExportTemplateViewHolder {
        val binding = ItemReportFormExportTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FormExportTemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FormExportTemplateViewHolder, position: Int) {
        val formExportTemplate = currentList[position]
        holder.bind(formExportTemplate)
    }

    inner class FormExportTemplateViewHolder(
        private val binding: ItemReportFormExportTemplateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Toggles the clicked template in the selection, matching by id
            itemView.setOnClickListener {
                val item = currentList[layoutPosition]
                // Matching by id rather than by reference keeps a row selected when a new list
                // brings a fresh object with the same id.
                val selectedItem = selectedItems.firstOrNull { it.formExportTemplateId == item.formExportTemplateId }
                if(selectedItem == null) {
                    selectedItems.add(item)
                    binding.checkBox.isChecked = true
                } else {
                    // Removes the stored instance found by id, which may be a different object
                    // from the clicked one.
                    selectedItems.remove(selectedItem)
                    binding.checkBox.isChecked = false
                }

                onItemSelected?.invoke()
            }
        }

        fun bind(formExportTemplate: ReportViewModel.FormExportTemplate) {

            // Recycled holders keep the previous row's checkbox state, so it is reset from the
            // selection on every bind.
            binding.checkBox.isChecked = selectedItems.firstOrNull { it.formExportTemplateId == formExportTemplate.formExportTemplateId } != null

            // For filename "site" and extension "pdf" this shows "site.pdf".
            binding.nameTextView.text = formExportTemplate.filename + "." + formExportTemplate.extension
            binding.formCountTextView.text = "${formExportTemplate.countFormBlocks} forms"
            // csv, xlsx and any unknown extension all share the csv icon.
            binding.iconImageView.setImageResource(
                when (formExportTemplate.extension) {
                    "csv" -> R.drawable.report_format_csv
                    "docx" -> R.drawable.ic_illustrations_word
                    "xlsx" -> R.drawable.report_format_csv
                    "pdf" -> R.drawable.pdf
                    else -> R.drawable.report_format_csv
                }
            )
            // Clears source labels left from a previous bind; a null formTemplates leaves the area
            // empty.
            binding.sourcesLayout.removeAllViews()
            formExportTemplate.formTemplates?.forEach {
                binding.sourcesLayout.addView(TextView(itemView.context).apply {
                    text = it.title
                })
            }
        }
    }
}
