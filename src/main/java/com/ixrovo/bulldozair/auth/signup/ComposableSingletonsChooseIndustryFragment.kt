/*
 * Holds four ready-built composable lambdas as fields of one object, so each is created once and
 * reused instead of being rebuilt for every composition. Three draw icons and one draws a text
 * label, and none of them holds state.
 */
package com.ixrovo.bulldozair.auth.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

/**
 * Shared composable lambdas used by the choose industry screen.
 */
object ComposableSingletonsChooseIndustryFragment {

    internal val `lambda-1`: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }

    /**
     * This uses the same arrow drawable as lambda-3, turned 180 degrees to point the other way.
     * Neither arrow has a content description, so screen readers skip it.
     */
    internal val `lambda-2`: @Composable () -> Unit = @Composable { Icon(painter = painterResource(id = R.drawable.arrow), contentDescription = null, modifier = Modifier.rotate(180f)) }

    internal val `lambda-3`: @Composable () -> Unit = @Composable { Icon(painter = painterResource(id = R.drawable.arrow), contentDescription = null) }

    internal val `lambda-4`: @Composable RowScope.() -> Unit = @Composable { Text(text = stringResource(id = R.string.account_finish)) }
}
