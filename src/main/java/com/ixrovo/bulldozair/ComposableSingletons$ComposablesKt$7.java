/*
 * Draws the logout label for a TextButton row: one Text with the localized logout string and no
 * modifier or size of its own. The shared INSTANCE backs lambda_15 in
 * ComposableSingletons$ComposablesKt under key 661002993, which the trace call here repeats. The
 * untyped invoke casts and forwards to the typed invoke, which may skip, then traces around the
 * Text.
 */
package com.ixrovo.bulldozair;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// Content of the logout button.
final class ComposableSingletons$ComposablesKt$7 implements Function3 {
    /**
     * Holds no state, so the same object is reused for every call.
     */
    public static final ComposableSingletons$ComposablesKt$7 INSTANCE = new ComposableSingletons$ComposablesKt$7();

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        // A receiver that is not a RowScope, or flags that are not a Number, throw
        // ClassCastException here.
        invoke((RowScope) receiver, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$TextButton, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C1526@53442L31,1526@53430L44:Composables.kt#ntfvez");
        // Nothing to recompose when the inputs are unchanged
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            // The early return comes before traceEventStart, so no trace event is left open.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(661002993, changed, -1,
                    "com.ixrovo.bulldozair.ComposableSingletons$ComposablesKt.lambda-15.<anonymous> (Composables.kt:1526)");
        }
        // Unlike the sign-in label, a null modifier and a 0L font size leave layout and size to
        // Text and the surrounding button.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(com.ixrovo.bulldozair.R.string.logout, composer,
                6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
