/*
 * Draws the label of the button that offers to open an email app: one Text showing
 * R.string.open_your_email_app. Its shared INSTANCE is wrapped as lambda_16 in
 * ComposableSingletons$ComposablesKt with key 335695325, the key this code passes to
 * traceEventStart. The untyped invoke unboxes and forwards; the typed invoke either skips or emits
 * the Text between the trace calls.
 */
package com.ixrovo.bulldozair;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// Content of the "open your email app" button.
final class ComposableSingletons$ComposablesKt$8 implements Function3 {
    /**
     * Stateless, so one instance is enough.
     */
    public static final ComposableSingletons$ComposablesKt$8 INSTANCE = new ComposableSingletons$ComposablesKt$8();

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        // The boxed change flags arrive as a Number and are unboxed with intValue before the typed
        // call.
        invoke((RowScope) receiver, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope $this$Button, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C1561@54522L44,1560@54493L88:Composables.kt#ntfvez");
        // Nothing to recompose when the inputs are unchanged
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            // Skipping leaves the earlier Text in place and bypasses both trace calls.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(335695325, changed, -1,
                    "com.ixrovo.bulldozair.ComposableSingletons$ComposablesKt.lambda-16.<anonymous> (Composables.kt:1560)");
        }
        // Modifier and font size are left null and 0L, so the label takes its size and spacing
        // from Text's defaults and the enclosing button.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(com.ixrovo.bulldozair.R.string.open_your_email_app,
                composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
