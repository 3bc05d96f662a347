/*
 * Shows a form as a RecyclerView list in which each AbstractField subclass gets its own layout and
 * view holder. getItemViewType maps a field's class to an ordinal of FormField, onCreateViewHolder
 * turns that ordinal into an inflated holder, and onBindViewHolder casts the item back to its
 * concrete class before binding it. The callbacks for number, text, caption and signer-name edits
 * reach a holder only once, when it is created. All other callbacks, and the isReadOnly, validate
 * and hasDefaultSignature flags, are read again on every bind. So listeners should be assigned
 * before the first holders are created, and flag changes show only on holders bound afterwards.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel.ChoiceType
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField.FormField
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
import com.ixrovo.bulldozair.timeline.fragment.form.viewholder.FieldViewHolder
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
import java.io.File
import java.math.BigDecimal

/**
 * isReadOnly and hasDefaultSignature are mutable but are only read inside onBindViewHolder, so a
 * new value reaches the screen only for rows bound after the change. hasDefaultSignature is used
 * only by signature rows.
 */
class FormContentAdapter(
    var isReadOnly: Boolean = false,
    var hasDefaultSignature: Boolean
) : ListAdapter<AbstractField, FieldViewHolder>(DiffCallback()) {

    //region listeners
    var onCheckCheckChanged: ((Int, checkId: String) -> Unit)? = null
    /**
     * Each callback is nullable and passed to the holders as it is, so an unset callback stays
     * null in the holder. The check, radio and selector callbacks here are handed over on every
     * bind. The text, number and caption callbacks below them go out only at holder creation.
     */
    var onCheckChipCloseButtonClicked: ((Int, ArrayList<String>) -> Unit )? = null
    /**
     * The radio id is nullable, unlike the String check id above, so a holder can report a radio
     * selection with no id.
     */
    var onRadioCheckChanged: ((Int, radioId: Int?) -> Unit)? = null
    var onRadioChipCloseButtonClicked: ((Int) -> Unit)? = null
    /**
     * Shared by checkbox and radio rows. It passes the field itself and a ChoiceType, so one
     * handler can serve both kinds of selector.
     */
    var onSelectorClicked: ((Int, AbstractField, ChoiceType) -> Unit)? = null
    var onSignatureClicked: ((Int) -> Unit)? = null
    var onSignatureClearButtonClicked: ((Int) -> Unit)? = null
    var onDefaultSignatureButtonClicked: ((Int) -> Unit)? = null
    /**
     * Picture and plan drawing clicks carry a nullable File, while a static image click always
     * carries a File and no index.
     */
    var onPictureClicked: ((Int, File?) -> Unit)? = null
    var onPictureClearButtonClicked: ((Int) -> Unit)? = null
    var onStaticImageClicked: ((File) -> Unit)? = null
    var onFileButtonClicked: ((Int, BBFile?) -> Unit)? = null
    var onFileClearButtonClicked: ((Int) -> Unit)? = null
    var onAddFileButtonClicked: ((Int) -> Unit)? = null
    var onPlanDrawingClicked: ((Int, File?) -> Unit)? = null
    /**
     * Position and geolocation clicks carry a Boolean alongside the typed field, so the handler
     * gets the field without looking it up in currentList.
     */
    var onPositionClicked: ((Int, Boolean, PositionField) -> Unit)? = null
    var onPlanDrawingClearButtonClicked: ((Int) -> Unit)? = null
    var onPositionClearButtonClicked: ((Int) -> Unit)? = null
    var onGeolocationClicked: ((Int, Boolean, GeolocationField) -> Unit)? = null
    var onGeolocationClearButtonClicked: ((Int) -> Unit)? = null
    /**
     * Date and time clicks share one signature: an index, a nullable Long and a Boolean. Both go
     * to DateFieldViewHolder, together with onDateClearButtonClicked.
     */
    var onDateClicked: ((Int, Long?, Boolean) -> Unit)? = null
    var onTimeClicked: ((Int, Long?, Boolean) -> Unit)? = null
    var onDynamicListInit: ((Int) -> Unit)? = null
    /**
     * Dynamic list rows use three callbacks: init, item selection with two further Ints, and a
     * clear that carries one extra Int. All three are passed on bind.
     */
    var onDynamicListItemSelected: ((Int, Int, Int) -> Unit)? = null
    var onDateClearButtonClicked: ((Int) -> Unit)? = null
    var onDynamicListClearButtonClicked: ((Int, Int) -> Unit)? = null
    /**
     * The callbacks from here to the end of the region are read only in onBindViewHolder's
     * sibling, onCreateViewHolder. A holder keeps whichever value was set when it was inflated,
     * even if the property is replaced later.
     */
    var onNumberFieldChanged: ((Int, BigDecimal?) -> Unit)? = null
    var onFileCaptionChanged: ((Int, String) -> Unit)? = null
    var onPictureCaptionChanged: ((Int, String) -> Unit)? = null
    var onTextFieldChanged: ((Int, String) -> Unit)? = null
    var onSignatureSignerNameChanged: ((Int, String) -> Unit)? = null
    var onPlanDrawingCaptionChanged: ((Int, String) -> Unit)? = null
    var onPositionCaptionChanged: ((Int, String) -> Unit)? = null
    //endregion

    var validate = false

    /**
     * Decides how submitted lists are diffed. Identity is the field id, so an item whose id stays
     * the same is treated as the same row and updated in place rather than removed and inserted.
     */
    class DiffCallback : DiffUtil.ItemCallback<AbstractField>() {
        override fun areItemsTheSame(oldItem: AbstractField, newItem: AbstractField): Boolean {
            // Two fields with the same id but different subclasses would still count as the same
            // item here. Their view types differ, though, because getItemViewType is based on the
            // class.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AbstractField, newItem: AbstractField): Boolean {
            // Uses equals, so the field classes' own equality decides whether a row is rebound. If
            // equals reports no change, the holder keeps showing the old values.
            return oldItem == newItem
        }
    }

    /**
     * Translates a view type produced by getItemViewType back into a holder. Because both methods
     * use FormField ordinals, reordering that enum changes the numbers on both sides at once and
     * keeps them in step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The if checks run in turn, and the first matching ordinal returns, so each ordinal maps
        // to exactly one layout.
        if (viewType == FormField.TYPE_CHECKBOX.ordinal) {
            return CheckBoxFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_checkbox,
                    parent,
                    false
                )
            )
        }
        // The number holder receives onNumberFieldChanged as a constructor argument rather than on
        // bind, so it keeps the callback that was set at this moment.
        if (viewType == FormField.TYPE_NUMBER.ordinal) {
            return NumberFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_number,
                    parent,
                    false
                ),
                //listeners
                onNumberFieldChanged
            )
        }
        if (viewType == FormField.TYPE_RADIO.ordinal) {
            return RadioFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_radio,
                    parent,
                    false
                )
            )
        }
        // Example: a TextField at position 3 makes getItemViewType return TYPE_TEXT.ordinal.
        // Execution then reaches this branch, which inflates view_field_text and builds a
        // TextFieldViewHolder holding the current onTextFieldChanged.
        if (viewType == FormField.TYPE_TEXT.ordinal) {
            return TextFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_text,
                    parent,
                    false
                ),
                //listeners
                onTextFieldChanged
            )
        }
        // Only the caption callback is given here. The click and clear callbacks for pictures are
        // supplied later, in onBindViewHolder.
        if (viewType == FormField.TYPE_PICTURE.ordinal) {
            return PictureFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_picture,
                    parent,
                    false
                ),
                //listeners
                onPictureCaptionChanged
            )
        }
        // The signer-name callback is fixed at creation. The sign, clear and default-signature
        // callbacks and hasDefaultSignature come on each bind.
        if (viewType == FormField.TYPE_SIGNATURE.ordinal) {
            return SignatureFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_signature,
                    parent,
                    false
                ),
                //listeners
                onSignatureSignerNameChanged
            )
        }
        // Separator rows take only a layout and no callbacks.
        if (viewType == FormField.TYPE_SEPARATOR.ordinal) {
            return SeparatorFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_separator,
                    parent,
                    false
                )
            )
        }
        if (viewType == FormField.TYPE_STATIC_IMAGE.ordinal) {
            return StaticImageFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_static_image,
                    parent,
                    false
                )
            )
        }
        if (viewType == FormField.TYPE_DATE.ordinal) {
            return DateFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_date,
                    parent,
                    false
                )
            )
        }
        // Only the caption callback is supplied here. The file, add and clear button callbacks
        // come through bind.
        if (viewType == FormField.TYPE_FILE.ordinal) {
            return FileFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_file,
                    parent,
                    false
                ),
                //listeners
                onFileCaptionChanged
            )
        }
        if (viewType == FormField.TYPE_GEOLOCATION.ordinal) {
            return GeolocationFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_geolocation,
                    parent,
                    false
                )
            )
        }
        if (viewType == FormField.TYPE_PLAN_DRAWING.ordinal) {
            return PlanDrawingFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_plan_drawing,
                    parent,
                    false
                ),
                //listeners
                onPlanDrawingCaptionChanged
            )
        }
        if (viewType == FormField.TYPE_POSITION.ordinal) {
            return PositionFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_position,
                    parent,
                    false
                ),
                //listeners
                onPositionCaptionChanged
            )
        }
        // Dynamic list rows get no callbacks at creation. All three of theirs are passed on bind.
        if (viewType == FormField.TYPE_DYNAMIC_LIST.ordinal) {
            return DynamicListFieldViewHolder(
                inflater.inflate(
                    R.layout.view_field_dynamic_list,
                    parent,
                    false
                )
            )
        }

        // Reached when the view type matches none of the ordinals above, including the -1 that
        // getItemViewType returns for an unlisted field class. In that case a separator layout is
        // inflated.
        return SeparatorFieldViewHolder(
            inflater.inflate(
                R.layout.view_field_separator,
                parent,
                false
            )
        )
    }

    /**
     * Reads the item from currentList and chooses the bind call by the holder's class, not the
     * field's class. It relies on onCreateViewHolder having paired each holder class with the
     * matching field class, which makes each cast below line up with its holder.
     */
    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        // Every bind passes isReadOnly and validate, except for separator and static image rows.
        // Toggling either property therefore affects only rows bound after the change.
        val field = currentList[position]
        when (holder) {
            is CheckBoxFieldViewHolder -> holder.bind(
                field as CheckboxField,
                //listeners
                onSelectorClicked,
                onCheckChipCloseButtonClicked,
                onCheckCheckChanged,
                //refs
                isReadOnly,
                validate
            )
            is NumberFieldViewHolder -> holder.bind(
                field as NumberField,
                //refs
                isReadOnly,
                validate
            )
            is RadioFieldViewHolder -> holder.bind(
                field as RadioField,
                //listeners
                onSelectorClicked,
                onRadioChipCloseButtonClicked,
                onRadioCheckChanged,
                //refs
                isReadOnly,
                validate
            )
            is TextFieldViewHolder -> holder.bind(
                field as TextField,
                //refs
                isReadOnly,
                validate
            )
            is PictureFieldViewHolder -> holder.bind(
                field as PictureField,
                //listeners
                onPictureClicked,
                onPictureClearButtonClicked,
                //refs
                isReadOnly,
                validate
            )
            is SignatureFieldViewHolder -> holder.bind(
                field as SignatureField,
                //listeners
                onSignatureClicked,
                onSignatureClearButtonClicked,
                onDefaultSignatureButtonClicked,
                //refs
                hasDefaultSignature,
                isReadOnly,
                validate
            )
            is SeparatorFieldViewHolder -> holder.bind(
                field as SeparatorField
            )
            is StaticImageFieldViewHolder -> holder.bind(
                field as StaticImageField,
                //listeners
                onStaticImageClicked
            )
            is FileFieldViewHolder -> holder.bind (
                field as FileField,
                //listeners
                onFileButtonClicked,
                onAddFileButtonClicked,
                onFileClearButtonClicked,
                //refs
                isReadOnly,
                validate
            )
            is GeolocationFieldViewHolder ->  holder.bind(
                field as GeolocationField,
                //listeners
                onGeolocationClicked,
                onGeolocationClearButtonClicked,
                //refs
                isReadOnly,
                validate
            )
            is DateFieldViewHolder ->  holder.bind(
                field as DateField,
                //listeners
                onDateClicked,
                onTimeClicked,
                onDateClearButtonClicked,
                //refs
                isReadOnly,
                validate
            )
            is PositionFieldViewHolder ->  holder.bind(
                field as PositionField,
                //listeners
                onPositionClicked,
                onPositionClearButtonClicked,
                //refs
                isReadOnly,
                validate
            )
            is PlanDrawingFieldViewHolder ->  holder.bind(
                field as PlanDrawingField,
                //listeners
                onPlanDrawingClicked,
                onPlanDrawingClearButtonClicked,
                //refs
                isReadOnly,
                validate
            )
            is DynamicListFieldViewHolder ->  holder.bind(
                field as DynamicListField,
                //listeners
                onDynamicListInit,
                onDynamicListItemSelected,
                onDynamicListClearButtonClicked,
                //refs
                isReadOnly,
                validate
            )
            else -> holder.bind(field as SeparatorField, true)
        }
    }

    /**
     * Each field class maps to the FormField constant of the same kind, and the first matching
     * branch decides the result. A class not listed yields -1, which onCreateViewHolder handles
     * through its final fallback.
     */
    override fun getItemViewType(position: Int): Int {
        // This reads the same currentList that onBindViewHolder uses, so the view type and the
        // bound item always come from one list snapshot for a given position.
        val field = currentList[position]
        return when (field) {
            is CheckboxField -> FormField.TYPE_CHECKBOX.ordinal
            is NumberField -> FormField.TYPE_NUMBER.ordinal
            is RadioField -> FormField.TYPE_RADIO.ordinal
            is TextField -> FormField.TYPE_TEXT.ordinal
            is PictureField -> FormField.TYPE_PICTURE.ordinal
            is SignatureField -> FormField.TYPE_SIGNATURE.ordinal
            is SeparatorField -> FormField.TYPE_SEPARATOR.ordinal
            is StaticImageField -> FormField.TYPE_STATIC_IMAGE.ordinal
            is DateField -> FormField.TYPE_DATE.ordinal
            is FileField -> FormField.TYPE_FILE.ordinal
            is GeolocationField -> FormField.TYPE_GEOLOCATION.ordinal
            is PlanDrawingField -> FormField.TYPE_PLAN_DRAWING.ordinal
            is PositionField -> FormField.TYPE_POSITION.ordinal
            is DynamicListField -> FormField.TYPE_DYNAMIC_LIST.ordinal
            else -> -1
        }
    }

}
