/*
 * Renders the body of a signature block in the timeline. It shows a remark dropdown, an optional
 * free description, the signature image loaded from a file and a signer name row. When there are
 * unsynced blocks, it also shows a warning and a button. The only state kept here is the selected
 * dropdown position; description and signer name come in as plain strings, and taps on them only
 * call the edit callbacks, so the caller must supply updated values. The remark list depends on
 * the language of the device's primary locale.
 */
package com.ixrovo.bulldozair.timeline

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.ixrovo.bulldozair.DropDown
import com.ixrovo.bulldozair.R
import java.io.File
import kotlin.text.isBlank

/**
 * Every user action is reported through the callbacks. selectedSignatureOptionPosition is read
 * only as the starting value of the local selection; because the remember call has no key, a
 * different value passed on a later recomposition does not reset it.
 */
@Composable
internal fun TimelineSignatureBlockItemContent(
    selectedSignatureOptionPosition: Int,
    onSelectSignatureOption: (optionPosition: Int) -> Unit,
    description: String,
    onDescriptionEditClick: () -> Unit,
    signerName: String,
    onSignerNameEditClick: () -> Unit,
    signatureFile: File,
    hasUnsyncedBlocks: Boolean,
    onViewSignedItemsButtonClick: () -> Unit
) {
    Column(modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)) {
        Text(
            text = stringResource(R.string.remark),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(id = R.color.grey_dark),
            fontSize = 12.sp
        )

        Spacer(modifier = Modifier.height(8.dp))


        val context = LocalContext.current
        // locales[0] is the primary locale, and language is the bare language code, so both en-US
        // and en-GB give "en" and pick the English list.
        val language = context.resources.configuration.locales[0].language

        // The selection is held locally so the dropdown and the description row update as soon as
        // the user picks an option, without waiting for the caller to pass a new position.
        val selectedRemarkPosition = remember { mutableIntStateOf(selectedSignatureOptionPosition) }
        // Both lists hold string resource ids, which are resolved to text with stringResource just
        // below.
        val signatureRemarksList =
            if (language == "en") enSignatureOptions else otherSignatureOptions

        // The position handed to the dropdown and back through the callback is an index into
        // whichever list the language test chose.
        DropDown(Modifier.padding(horizontal = 16.dp), signatureRemarksList.map { stringResource(it) }, selectedRemarkPosition.intValue,
            {
                // The local state is updated before the caller is notified, so this composable
                // redraws with the new choice even if the caller ignores the callback.
                selectedRemarkPosition.intValue = it
                onSelectSignatureOption.invoke(it)
            })

        Spacer(modifier = Modifier.height(8.dp))

        // The last option lets the user enter a free description
        if (selectedRemarkPosition.intValue ==
            (if (language == "en") enSignatureOptions else otherSignatureOptions).lastIndex
        ) {

            // This remembered source lives inside the if, so it is dropped whenever another option
            // hides the description row.
            val textFieldInteractionSource = remember { MutableInteractionSource() }

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = textFieldInteractionSource,
                        indication = ripple(),
                        onClick = { onDescriptionEditClick.invoke() }
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                text = if (description.isBlank())
                    stringResource(R.string.description_here)
                else
                    description,
                color = if (description.isBlank()
                ) colorResource(R.color.grey_dark) else Color.Unspecified,
                fontSize = 16.sp
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .background(colorResource(R.color.grey_light))
        ) {
            // Coil loads the file asynchronously, so the painter starts in a non-success state and
            // recomposes this box when loading ends.
            val painter = rememberAsyncImagePainter(signatureFile)
            Image(
                modifier = Modifier
                    .fillMaxSize(),
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // The overlay covers every state other than Success, including loading and error, so a
            // missing or unreadable file keeps the download-pending icon and text on screen.
            if (painter.state !is AsyncImagePainter.State.Success) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_file_download_black_48dp),
                        contentDescription = null,
                        tint = Color.DarkGray,
                    )

                    Text(
                        text = stringResource(R.string.download_pending),
                        color = colorResource(R.color.light_grey),
                        fontSize = 14.sp
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.signer_name),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(id = R.color.grey_dark),
            fontSize = 12.sp
        )

        // The whole row is the tap target, so tapping the name text or the edit icon both call
        // onSignerNameEditClick.
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = { onSignerNameEditClick.invoke() }
                )
                .padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(
                modifier = Modifier.weight(1f),
                text = if (signerName.isBlank()) stringResource(R.string.signer_name) else signerName,
                color = if (signerName.isBlank()
                ) colorResource(R.color.grey_dark) else Color.Unspecified,
                fontSize = 16.sp
            )

            Icon(imageVector = Icons.Default.Edit, contentDescription = null,
                tint = colorResource(R.color.grey_dark))
        }

        // The spacers sit inside this branch, so no extra gap is added below the signer row when
        // there are no unsynced blocks.
        if (hasUnsyncedBlocks) {
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = R.drawable.baseline_warning_black_24dp),
                    contentDescription = null,
                    tint = colorResource(R.color.violet)
                )

                Text(
                    text = stringResource(R.string.signature_warn_1),
                    color = colorResource(id = R.color.violet),
                    fontSize = 14.sp
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The button only calls onViewSignedItemsButtonClick; what happens next is decided by
            // the caller.
            OutlinedButton(
                onClick = { onViewSignedItemsButtonClick.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = colorResource(id = R.color.violet)
                ),
                border = BorderStroke(1.dp, colorResource(id = R.color.violet)),
                content = {
                    Text(
                        text = stringResource(R.string.replay_the_signed_elements),
                        fontSize = 12.sp
                    )
                }
            )
        }
    }
}
