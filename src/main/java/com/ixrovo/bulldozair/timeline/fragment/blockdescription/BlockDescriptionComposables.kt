/*
 * Small pieces for the block description screen: a gray placeholder whose text depends on the
 * owner flag, dropdown entries for choosing a speech-to-text language, and a helper that requests
 * focus.
 */
package com.ixrovo.bulldozair.timeline.fragment.blockdescription

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.timeline.TimelineViewModel

@Composable
internal fun BlockDescriptionPlaceholder(owner: Boolean) {
    Text(
        text = stringResource(if (owner) R.string.signer_name else R.string.description_here),
        color = Color.Gray
    )
}

/**
 * Emits nothing when showMenu is false. Otherwise it emits one item per language and reports the
 * clicked item's list position, so the third entry reports 2.
 */
@Composable
internal fun languageMenuItems(
    languages: List<TimelineViewModel.SpeechToTextLanguage>,
    onLanguageSelected: (Int) -> Unit,
    showMenu: Boolean,
    selectedLanguageIndex: Int
) {
    if (!showMenu) return
    // Only the item whose index equals selectedLanguageIndex gets the check icon. An index outside
    // the list marks none.
    languages.forEachIndexed { index, language ->
        DropdownMenuItem(
            text = { Text(text = language.display) },
            onClick = { onLanguageSelected(index) },
            trailingIcon = if (index == selectedLanguageIndex) {
                { Icon(Icons.Default.Check, contentDescription = null, tint = colorResource(R.color.indigo)) }
            } else null
        )
    }
}

internal suspend fun blockDescriptionFocusEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
