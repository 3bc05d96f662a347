package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.utils.Utils

/**
 * A use-case class for preparing the form section
 */
internal class PrepareFormSection(private val fragment: FormFragment, private val json: String) {

    /**
     * Parses the JSON fields with resetValues enabled, then passes them through prepareSection
     * before they become the view model's form.
     */
    fun execute() =
        fragment.viewModel.setForm(
            fragment.viewModel.prepareSection(
                // The second parameter keeps its default value
                Utils.jsonStringToListOfFields(
                    json,
                    setCreationDate = true
                )
            )
        )

}
