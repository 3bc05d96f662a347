/*
 * Draws the label inside a button's row: the localized sign-in string with 8 dp padding on every
 * side and 16 sp text. The shared INSTANCE is registered as lambda_14 in
 * ComposableSingletons$ComposablesKt under key 1089174033, the same key this code's trace call
 * reports. The untyped invoke unboxes its arguments and forwards to the typed invoke, which may
 * skip, then traces and emits one Text.
 */
package com.ixrovo.bulldozair;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// Content of the sign-in button.
final class ComposableSingletons$ComposablesKt$6 implements Function3 {
    /**
     * The class has no fields, so one shared object serves every composition.
     */
    public static final ComposableSingletons$ComposablesKt$6 INSTANCE = new ComposableSingletons$ComposablesKt$6();

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        // Casts the receiver and composer and unboxes the change flags through Number, so a wrong
        // argument type throws ClassCastException before anything is drawn.
        invoke((RowScope) receiver, (Composer) composer, ((Number) changed).intValue());
        // Function3 returns Object, so Unit.INSTANCE stands in for the void result.
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$Button, Composer composer, int changed) {
        // Runs before the skip check, so the record is made even when the body is skipped.
        ComposerKt.sourceInformation(composer, "C1516@53035L39,1514@52955L167:Composables.kt#ntfvez");
        // Nothing to recompose when the inputs are unchanged
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            // Returning before tracing starts means neither traceEventStart nor traceEventEnd runs
            // on a skip, so the two stay paired.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1089174033, changed, -1,
                    "com.ixrovo.bulldozair.ComposableSingletons$ComposablesKt.lambda-14.<anonymous> (Composables.kt:1514)");
        }
        // Starts from the empty Modifier chain, so the 8 dp padding is the only modifier on the
        // text.
        Modifier modifier = PaddingKt.padding_3ABfNKs((Modifier) Modifier.Companion_2, Dp.constructor_impl(8));
        // The string resolves from R.string.account_signin for the current configuration, and most
        // other style arguments are null or zero.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(com.ixrovo.bulldozair.R.string.account_signin,
                composer, 6), modifier, 0L, TextUnitKt.getSp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 3120, 0, 131060);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
