/*
 * Compose rendering for timeline blocks. A private BlockItem card draws the shared author header
 * and hosts a content slot below it. Each public ...BlockItem function forwards its common
 * arguments to BlockItem and fills the slot with its own body. Picture, plan and position blocks
 * also add BlockDescription, a clickable line that shows the description or a grey placeholder.
 * These functions keep no state of their own: every tap is reported back to the caller through the
 * lambdas passed in.
 */
package com.ixrovo.bulldozair.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.toColor
import com.ixrovo.bulldozair.utils.Utils
import java.io.File

/**
 * Card shared by every block type. The header row holds the avatar, the author name, the creation
 * date, and the menu and delete buttons. The caller's content lambda runs in the column below the
 * header. The menu and delete callbacks are wired only when isEditable is true, so read-only
 * blocks offer no way to reach them.
 */
@Composable
private fun BlockItem(
    modifier: Modifier,
    profilPicFile: File?,
    createdBy: String,
    createdAt: Long,
    isUpdated: Boolean,
    isEditable: Boolean,
    showMenu: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The context is read here, outside the Text call, because the date formatter needs it and
    // Compose locals can only be read during composition.
    val context = LocalContext.current
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Uses the author's picture file when one is given, loaded through Coil, and falls
            // back to the bundled default picture when it is null. Crop together with the circle
            // clip keeps any aspect ratio inside a 32dp round avatar.
            Image(
                painter = if (profilPicFile != null) rememberAsyncImagePainter(profilPicFile)
                else painterResource(R.drawable.default_user_pic),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape),
            )
            Spacer(Modifier.width(8.dp))
            // The weight of 1 lets the name and date column take all the width the buttons leave.
            // Because the name is ellipsized on one line, a long name can never push the buttons
            // off the card.
            Column(Modifier.weight(1f)) {
                Text(createdBy, fontWeight = FontWeight.Bold, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A trailing " *" marks a block that has been edited since it was created. For
                // example, an updated block shows the formatted date followed by " *".
                Text(
                    text = Utils.getLocaleFormattedDateFromEpochTime(context, createdAt) + if (isUpdated) " *" else "",
                    color = colorResource(R.color.grey_dark),
                    fontSize = 12.sp,
                )
            }
            // Both action buttons are added or left out together. On a non-editable block the text
            // column, with its weight, takes the freed width.
            if (isEditable) {
                IconButton(onClick = showMenu) {
                    Icon(Icons.Default.MoreVert, contentDescription = null, tint = colorResource(R.color.grey_dark))
                }
                IconButton(onClick = onDeleteButtonClick) {
                    Icon(Icons.Default.Delete, contentDescription = null, tint = colorResource(R.color.grey_dark))
                }
            }
        }
        // The content lambda runs inside this full-width Column, so each block body is laid out
        // vertically beneath the header.
        Column(Modifier.fillMaxWidth(), content = content)
    }
}

/**
 * The whole row is clickable, not just the pencil icon, so tapping anywhere on the description
 * opens the editor.
 */
@Composable
private fun BlockDescription(description: String, onDescriptionEditClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onDescriptionEditClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank description (empty or whitespace only) shows the placeholder string in grey.
        // Otherwise the text is shown as given with the theme's default colour, because
        // Color.Unspecified falls back to it.
        Text(
            text = description.ifBlank { stringResource(R.string.description_here) },
            color = if (description.isBlank()) colorResource(R.color.grey_dark) else Color.Unspecified,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f),
        )
        Icon(Icons.Default.Edit, contentDescription = null, tint = colorResource(R.color.grey_dark), modifier = Modifier.size(16.dp))
    }
}

/**
 * Plain text block whose body is just the text with 12dp padding.
 */
@Composable
fun TextBlockItem(
    modifier: Modifier,
    profilPicFile: File?,
    createdBy: String,
    createdAt: Long,
    isUpdated: Boolean,
    isEditable: Boolean,
    showMenu: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    text: String,
) {
    BlockItem(modifier, profilPicFile, createdBy, createdAt, isUpdated, isEditable, showMenu, onDeleteButtonClick) {
        Text(text = text, fontSize = 14.sp, modifier = Modifier.padding(12.dp))
    }
}

/**
 * Picture or plan block. The image is scaled to fit between 120dp and 320dp high, tapping it calls
 * onPicturePlanClick, and the description line sits underneath.
 */
@Composable
fun PicturePlanBlockItem(
    modifier: Modifier,
    profilPicFile: File?,
    createdBy: String,
    createdAt: Long,
    isUpdated: Boolean,
    isEditable: Boolean,
    showMenu: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    image: File?,
    onPicturePlanClick: () -> Unit,
    description: String,
    onDescriptionEditClick: () -> Unit,
) {
    BlockItem(modifier, profilPicFile, createdBy, createdAt, isUpdated, isEditable, showMenu, onDeleteButtonClick) {
        // ContentScale.Fit with heightIn keeps the whole image visible. A very tall image is
        // shrunk to 320dp high, and a small one still reserves at least 120dp.
        Image(
            painter = rememberAsyncImagePainter(image),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp, max = 320.dp)
                .padding(top = 8.dp)
                .clickable(onClick = onPicturePlanClick),
        )
        BlockDescription(description, onDescriptionEditClick)
    }
}

/**
 * Position block: a plan thumbnail that opens the position when tapped. It can carry a round
 * status-coloured marker showing sequenceNumber.
 */
@Composable
fun PositionBlockItem(
    modifier: Modifier,
    profilPicFile: File?,
    createdBy: String,
    createdAt: Long,
    isUpdated: Boolean,
    isEditable: Boolean,
    showMenu: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    planThumbnailFile: File?,
    onPositionClick: () -> Unit,
    isPositionSet: Boolean,
    sequenceNumber: Int,
    isCurrentStatus: Boolean,
    statusColor: String,
    description: String,
    onDescriptionEditClick: () -> Unit,
) {
    BlockItem(modifier, profilPicFile, createdBy, createdAt, isUpdated, isEditable, showMenu, onDeleteButtonClick) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .clickable(onClick = onPositionClick),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = rememberAsyncImagePainter(planThumbnailFile),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp, max = 320.dp),
            )
            // The numbered marker is drawn only when both flags hold. A set position whose status
            // is not current shows the bare thumbnail. The marker is centred on the thumbnail by
            // the Box's contentAlignment.
            if (isPositionSet && isCurrentStatus) {
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(statusColor.toColor()),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(sequenceNumber.toString(), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        BlockDescription(description, onDescriptionEditClick)
    }
}

/**
 * File block showing a type icon, the file name on up to two lines and a type label. The row is
 * tappable only when a file is attached.
 */
@Composable
fun FileBlockItem(
    modifier: Modifier,
    profilPicFile: File?,
    createdBy: String,
    createdAt: Long,
    isUpdated: Boolean,
    isEditable: Boolean,
    showMenu: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    file: File?,
    fileName: String,
    extension: String,
    onFileClick: () -> Unit,
) {
    // Picks the icon and label by exact, case-sensitive extension match. For example, "xlsx" and
    // "csv" both map to the spreadsheet icon, while "PDF" or "doc" fall through to the
    // unknown-document pair.
    val (icon, label) = when (extension) {
        "jpg", "jpeg", "png" -> R.drawable.img to R.string.doc_image
        "pdf" -> R.drawable.pdf to R.string.doc_pdf
        "xls", "xlsx", "csv" -> R.drawable.xls to R.string.doc_xlsx
        "docx" -> R.drawable.docx to R.string.doc_docx
        else -> R.drawable.unknown_doc to R.string.doc_unknown
    }
    BlockItem(modifier, profilPicFile, createdBy, createdAt, isUpdated, isEditable, showMenu, onDeleteButtonClick) {
        // clickable(enabled = file != null) keeps the padding and layout the same but ignores taps
        // when there is no file to open.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = file != null, onClick = onFileClick)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                Text(fileName, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(stringResource(label), fontSize = 12.sp, color = colorResource(R.color.grey_dark))
            }
        }
    }
}

/**
 * Form block showing its title, one grey line per preview field, and a count of the fields not
 * previewed. Tapping anywhere in the column calls onFormClick.
 */
@Composable
fun FormBlockItem(
    modifier: Modifier,
    profilPicFile: File?,
    createdBy: String,
    createdAt: Long,
    isUpdated: Boolean,
    isEditable: Boolean,
    showMenu: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    title: String,
    previewFields: List<AbstractField>,
    previewFieldCount: Int,
    onFormClick: () -> Unit,
) {
    BlockItem(modifier, profilPicFile, createdBy, createdAt, isUpdated, isEditable, showMenu, onDeleteButtonClick) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onFormClick)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(title, fontWeight = FontWeight.Bold, fontSize = 15.sp)
            previewFields.forEach { field ->
                Text(field.title, fontSize = 13.sp, color = colorResource(R.color.grey_dark), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The overflow line appears only when previewFieldCount exceeds the fields actually
            // listed. For example, 5 fields with 3 previewed gives "+2"; with 3 and 3, nothing is
            // shown.
            if (previewFieldCount > previewFields.size) {
                Text("+${previewFieldCount - previewFields.size}", fontSize = 13.sp, color = colorResource(R.color.grey_dark))
            }
        }
    }
}

/**
 * Signature block. The body comes from TimelineSignatureBlockItemContent. The remark edit callback
 * is passed there as its description edit handler, and the signer-name and signed-items callbacks
 * are passed through unchanged.
 */
@Composable
fun SignatureBlockItem(
    modifier: Modifier,
    profilPicFile: File?,
    createdBy: String,
    createdAt: Long,
    isUpdated: Boolean,
    isEditable: Boolean,
    showMenu: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    selectedOptionPosition: Int,
    onSelectSignatureOption: (Int) -> Unit,
    description: String,
    onRemarkEditClick: () -> Unit,
    signatureFile: File,
    signerName: String,
    onSignerNameEditClick: () -> Unit,
    hasUnsyncedBlocks: Boolean,
    onViewSignedItemsButtonClick: () -> Unit,
) {
    BlockItem(modifier, profilPicFile, createdBy, createdAt, isUpdated, isEditable, showMenu, onDeleteButtonClick) {
        TimelineSignatureBlockItemContent(
            selectedSignatureOptionPosition = selectedOptionPosition,
            onSelectSignatureOption = onSelectSignatureOption,
            description = description,
            onDescriptionEditClick = onRemarkEditClick,
            signerName = signerName,
            onSignerNameEditClick = onSignerNameEditClick,
            signatureFile = signatureFile,
            hasUnsyncedBlocks = hasUnsyncedBlocks,
            onViewSignedItemsButtonClick = onViewSignedItemsButtonClick,
        )
    }
}
