/*
 * Renders a form block in the timeline as a read-only preview of its fields. After the base class
 * binds the shared block state, bind empties the field container and hides the "show more" label,
 * because recycled holders still carry the previous block's views. It then parses the block's JSON
 * content into at most five field objects plus the total field count. For each field it inflates
 * the layout binding that matches the field's type and hands the view to that type's field view
 * holder. It then appends the view with fixed margins and shows "show more" only when the count is
 * above five.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.databinding.ViewFieldCheckboxBinding
import com.ixrovo.bulldozair.databinding.ViewFieldDateBinding
import com.ixrovo.bulldozair.databinding.ViewFieldDynamicListBinding
import com.ixrovo.bulldozair.databinding.ViewFieldFileBinding
import com.ixrovo.bulldozair.databinding.ViewFieldGeolocationBinding
import com.ixrovo.bulldozair.databinding.ViewFieldNumberBinding
import com.ixrovo.bulldozair.databinding.ViewFieldPictureBinding
import com.ixrovo.bulldozair.databinding.ViewFieldPlanDrawingBinding
import com.ixrovo.bulldozair.databinding.ViewFieldPositionBinding
import com.ixrovo.bulldozair.databinding.ViewFieldRadioBinding
import com.ixrovo.bulldozair.databinding.ViewFieldSeparatorBinding
import com.ixrovo.bulldozair.databinding.ViewFieldSignatureBinding
import com.ixrovo.bulldozair.databinding.ViewFieldStaticImageBinding
import com.ixrovo.bulldozair.databinding.ViewFieldTextBinding
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckboxField
import com.ixrovo.bulldozair.timeline.fragment.form.field.DateField
import com.ixrovo.bulldozair.timeline.fragment.form.field.FileField
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.timeline.fragment.form.field.NumberField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.timeline.fragment.form.field.RadioField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SeparatorField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.StaticImageField
import com.ixrovo.bulldozair.timeline.fragment.form.field.TextField
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListField
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.CheckBoxFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.DateFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.DynamicListFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.FileFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.GeolocationFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.NumberFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.PictureFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.PlanDrawingFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.PositionFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.RadioFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.SeparatorFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.SignatureFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.StaticImageFieldViewHolder
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.TextFieldViewHolder
import com.ixrovo.bulldozair.utils.Utils

/**
 * The listener and the edit/delete predicate go only to ViewHolderBlock; this class keeps neither
 * and shows no edit controls of its own.
 */
class ViewHolderBlockForm(
        view: View,
        listener: OnListItemClickListener,
        canEditOrDeleteBlock: (BBBlock) -> Boolean
) : ViewHolderBlock(view, listener, canEditOrDeleteBlock) {

    /**
     * Container that receives one inflated card per previewed field; it is emptied at the start of
     * every bind.
     */
    private var formContent: LinearLayout = view.findViewById(R.id.formContentLayout)
    private var formTitle: TextView = view.findViewById(R.id.formTitleBlock)
    private var showMore: TextView = view.findViewById(R.id.showMore)

    /**
     * Expects a BBFormBlock; the cast below throws ClassCastException for any other block type.
     */
    override fun bind(block: BBBlock) {
        super.bind(block)
        // Smart-casts block so that title and content can be read as form-block properties for the
        // rest of the method.
        block as BBFormBlock
        // Without this, a recycled holder would keep the field cards of the block it showed before
        // and append the new ones after them.
        formContent.removeAllViews()
        // Reset up front so that a block with null content never keeps a label left visible by an
        // earlier binding.
        showMore.setVisible(false)

        formTitle.text = block.title
        // When content is null, no fields are added and "show more" stays hidden from the reset
        // above.
        block.content?.let {
            // only the first 5 fields are shown, the total count drives "show more"
            val (fields, count) = Utils.jsonStringToListOfFieldsAndFieldsCount(it, 5)
            // One inflater is created per bind and shared by all field inflations below.
            val inflater = LayoutInflater.from(itemView.context)
            fields.forEach { field ->
                val layout: CardView
                // Each branch inflates the field's binding, takes its root CardView and binds it
                // through the matching field view holder. It passes null for the callback
                // arguments and true for the detail or preview flag, so every card is
                // display-only. Any field type not listed falls into the else branch, which
                // renders a separator layout bound with false.
                when (field) {
                    is CheckboxField ->
                        layout = ViewFieldCheckboxBinding.inflate(inflater).root.also { view -> CheckBoxFieldViewHolder(view).bind(field, null, null, null, isInDetailFragment = true) }
                    is NumberField ->
                        layout = ViewFieldNumberBinding.inflate(inflater).root.also { view -> NumberFieldViewHolder(view).bind(field, true) }
                    is RadioField ->
                        layout = ViewFieldRadioBinding.inflate(inflater).root.also { view -> RadioFieldViewHolder(view).bind(field, null, null, null, isInDetailFragment = true) }
                    is TextField ->
                        layout = ViewFieldTextBinding.inflate(inflater).root.also { view -> TextFieldViewHolder(view).bind(field, true) }
                    is PictureField ->
                        layout = ViewFieldPictureBinding.inflate(inflater).root.also { view -> PictureFieldViewHolder(view).bind(field, null, null, true) }
                    is SignatureField ->
                        layout = ViewFieldSignatureBinding.inflate(inflater).root.also { view -> SignatureFieldViewHolder(view).bind(field, null, null, null, false, true) }
                    is SeparatorField ->
                        layout = ViewFieldSeparatorBinding.inflate(inflater).root.also { view -> SeparatorFieldViewHolder(view).bind(field) }
                    is DateField ->
                        layout = ViewFieldDateBinding.inflate(inflater).root.also { view -> DateFieldViewHolder(view).bind(field, null, null, null, true) }
                    is FileField ->
                        layout = ViewFieldFileBinding.inflate(inflater).root.also { view -> FileFieldViewHolder(view).bind(field, null, null, null, true) }
                    is GeolocationField ->
                        layout = ViewFieldGeolocationBinding.inflate(inflater).root.also { view -> GeolocationFieldViewHolder(view).bind(field, null, null, true) }
                    is PlanDrawingField ->
                        layout = ViewFieldPlanDrawingBinding.inflate(inflater).root.also { view -> PlanDrawingFieldViewHolder(view).bind(field, null, null, true) }
                    is PositionField ->
                        layout = ViewFieldPositionBinding.inflate(inflater).root.also { view -> PositionFieldViewHolder(view).bind(field, null, null, true) }
                    is StaticImageField ->
                        layout = ViewFieldStaticImageBinding.inflate(inflater).root.also { view -> StaticImageFieldViewHolder(view).bind(field, null) }
                    is DynamicListField ->
                        layout = ViewFieldDynamicListBinding.inflate(inflater).root.also { view -> DynamicListFieldViewHolder(view).bind(field, null, null, null, true) }
                    else ->
                        layout = ViewFieldSeparatorBinding.inflate(inflater).root.also { view -> SeparatorFieldViewHolder(view).bind(field, false) }
                }
                // Each card fills the container's width and wraps its own height.
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Margins are 2 dp left and right and 3 dp top and bottom, converted to pixels
                    // with Utils.dpToPx against the card's context so they scale with screen
                    // density.
                    setMargins(
                        Utils.dpToPx(layout.context, 2),
                        Utils.dpToPx(layout.context, 3),
                        Utils.dpToPx(layout.context, 2),
                        Utils.dpToPx(layout.context, 3)
                    )
                }
                // The params are set before addView so that the container lays out the card with
                // these margins.
                layout.layoutParams = layoutParams
                formContent.addView(layout)
            }
            // Example: content with 8 fields adds 5 cards, and 8 > 5 shows the label. Content with
            // exactly 5 fields adds 5 cards and keeps the label hidden.
            showMore.setVisible(count > 5)
        }
    }
}
