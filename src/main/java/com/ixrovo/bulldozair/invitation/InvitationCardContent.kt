/*
 * Renders the body of one invitation card: a header with the project picture, title and creation
 * date, a sentence naming who sent the invitation, and a row of refuse and accept buttons. All
 * displayed data comes from the single InvitationItem passed in. The composable keeps no state of
 * its own. Each button hands that same item back through its callback, so the caller decides what
 * accepting or refusing does.
 */
package com.ixrovo.bulldozair.invitation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.utils.Utils

/**
 * Declared as an extension on ColumnScope, so it can only be called inside a Column's content
 * lambda. It lays out its own inner Column padded by 16dp.
 */
@Composable
fun ColumnScope.InvitationCardContent(
    item: InvitationViewModel.InvitationItem,
    onRefuseButtonClick: (InvitationViewModel.InvitationItem) -> Unit,
    onAcceptButtonClick: (InvitationViewModel.InvitationItem) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            val context = LocalContext.current
            // Coil loads the picture asynchronously from projectPictureUrl with a crossfade. The
            // same default drawable is used as placeholder and as error image, so a slow, missing
            // or failing URL still shows a project picture. The image is cropped to a 50dp square
            // with 5dp rounded corners.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(item.projectPictureUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(5.dp)),
                placeholder = painterResource(id = R.drawable.bz_default_project_1),
                error = painterResource(id = R.drawable.bz_default_project_1),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // A single line with ellipsis keeps a long title from wrapping and pushing the
                // date further down.
                Text(text = item.title,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Spacer(modifier = Modifier.height(8.dp))
                // createdAt is passed unchanged to Utils together with the current context and two
                // boolean flags. The string it returns is shown in gray.
                Text(text = Utils.getLocaleFormattedDateFromEpochTime(LocalContext.current, item.createdAt, false, true),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Gray
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Builds one styled string in which only the inviter name and the project title are
        // violet. The localized phrase is padded with a space on each side, giving "X <phrase> Y".
        Text(text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = colorResource(R.color.violet))) { append(item.inviterName) }
            append(" " + stringResource(R.string.invited_you_to_join) + " ")
            withStyle(style = SpanStyle(color = colorResource(R.color.violet))) { append(item.title) }
        },
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top
        ) {
            // Arrangement.End pushes both buttons to the right edge, with refuse placed first.
            // Refuse is outlined with an indigo 1dp border and indigo text.
            OutlinedButton(
                onClick = { onRefuseButtonClick(item) },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = colorResource(R.color.indigo),
                ),
                border = BorderStroke(1.dp, colorResource(R.color.indigo)),
            ) { Text(stringResource(R.string.refuse), color = colorResource(R.color.indigo)) }
            Spacer(modifier = Modifier.width(8.dp))
            // Accept is filled, with an indigo container and white text, so it stands out from the
            // outlined refuse button.
            Button(
                onClick = { onAcceptButtonClick(item) },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = colorResource(R.color.indigo),
                    contentColor = Color.White,
                ),
            ) { Text(stringResource(R.string.accept), color = Color.White) }
        }
    }
}
