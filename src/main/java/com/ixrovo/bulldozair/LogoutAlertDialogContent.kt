/*
 * Renders the body of a logout confirmation dialog whose wording and secondary button depend on
 * whether the device was deleted. The user must type the localized delete word into a text field
 * before the delete button will call onConfirmButtonClick. Two pieces of state work together: the
 * typed text and an error flag. A failed delete press sets the error flag, and any edit to the
 * field clears it. The caller owns what each button callback does, including closing the dialog.
 */
package com.ixrovo.bulldozair

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LogoutAlertDialogContent(
    deviceDeleted: Boolean,
    onHelpButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    onConfirmButtonClick: () -> Unit,
) {
    // Plain remember means the error flag is lost when the activity is recreated, while
    // rememberSaveable keeps the typed text across that recreation.
    val isError: MutableState<Boolean> = remember { mutableStateOf(false) }
    val confirmText: MutableState<String> = rememberSaveable {
        mutableStateOf("")
    }
    val context = LocalContext.current
    Column(modifier = Modifier.padding(24.dp)) {
        // The title here and the message below both switch on deviceDeleted, so the two always
        // describe the same case.
        Text(
            text = stringResource(
                if (deviceDeleted) R.string.device_delete_modal_title else R.string.logout
            ),
            fontSize = 24.sp,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(
                if (deviceDeleted) R.string.account_logout_message_device_deleted
                else R.string.account_logout_message
            ),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The key is the state holder object, not its text, so one lambda is reused across
        // keystrokes. Each edit also clears isError, so the red styling lasts only until the user
        // types again.
        val onValueChange: (String) -> Unit = remember(confirmText) {
            {
                confirmText.value = it
                isError.value = false
            }
        }
        // isError only styles the field. The text is never changed by a failed delete press, so
        // the user can correct what they typed in place.
        TextField(
            value = confirmText.value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            isError = isError.value,
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = colorResource(id = R.color.ultra_ultra_light_grey),
                unfocusedContainerColor = colorResource(id = R.color.ultra_ultra_light_grey),
                disabledContainerColor = colorResource(id = R.color.grey_light_background),
                focusedIndicatorColor = Color.Transparent, //hide the indicator
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.align(Alignment.End), verticalAlignment = Alignment.Top) {
            // Exactly one of the help and cancel buttons is shown. In the deleted-device case
            // onCancelButtonClick is never called, and otherwise onHelpButtonClick is never
            // called.
            if (deviceDeleted) {
                TextButton(
                    onClick = onHelpButtonClick,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = colorResource(id = R.color.indigo)
                    ),
                    content = { Text(text = stringResource(id = R.string.help)) }
                )
            } else {
                TextButton(
                    onClick = onCancelButtonClick,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = colorResource(id = R.color.indigo)
                    ),
                    content = { Text(text = stringResource(id = R.string.cancel)) }
                )
            }
            // Confirmation only goes through when the typed text matches the "delete" string
            val onDeleteClick: () -> Unit = remember(confirmText, context, onConfirmButtonClick) {
                {
                    // This is an exact, case-sensitive equality against the same localized string
                    // the button shows. Typing it in another case or with a trailing space fails
                    // and sets isError. A match leaves both the text and the error flag as they
                    // are.
                    if (confirmText.value == context.getString(R.string.delete))
                        onConfirmButtonClick.invoke()
                    else
                        isError.value = true
                }
            }
            // This button is shown in both modes and is the only route to onConfirmButtonClick.
            TextButton(
                onClick = onDeleteClick,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = colorResource(id = R.color.indigo)
                ),
                content = { Text(text = stringResource(id = R.string.delete)) }
            )
        }
    }
}
