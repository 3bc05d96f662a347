/*
 * Draws a back-arrow icon from the auto-mirrored Material set, which flips in right-to-left
 * layouts. It takes only a Composer and change flags, with no row receiver. The shared INSTANCE
 * backs lambda_17 in ComposableSingletons$ComposablesKt under key 1768831755, matching its trace
 * call.
 */
package com.ixrovo.bulldozair;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Back arrow icon.
final class ComposableSingletons$ComposablesKt$9 implements Function2 {
    public static final ComposableSingletons$ComposablesKt$9 INSTANCE = new ComposableSingletons$ComposablesKt$9();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Function2 has no receiver, so only the composer and the unboxed flags are forwarded.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C1688@59330L140:Composables.kt#ntfvez");
        // Nothing to recompose when the inputs are unchanged
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1768831755, changed, -1,
                    "com.ixrovo.bulldozair.ComposableSingletons$ComposablesKt.lambda-17.<anonymous> (Composables.kt:1688)");
        }
        // The content description is null and no modifier or tint is given, so Icon falls back to
        // its defaults for size and color.
        IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), null, null, 0L, composer, 48,
                12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
