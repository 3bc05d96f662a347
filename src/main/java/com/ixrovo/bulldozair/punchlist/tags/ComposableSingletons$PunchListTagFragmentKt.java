/*
 * Creates one composable lambda for a lazy list item, which draws a spacer 64dp tall, and keeps it
 * in a static field. Callers fetch it through the getter, so the same instance is reused instead
 * of a new lambda being built on every recomposition. The typed invoke does the drawing, and the
 * Object overload unboxes its arguments for generic Function3 callers.
 */
package com.ixrovo.bulldozair.punchlist.tags;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$PunchListTagFragmentKt {
   public static final ComposableSingletons$PunchListTagFragmentKt INSTANCE = new ComposableSingletons$PunchListTagFragmentKt();
   // Trailing 64dp spacer item of the tag list
   private static Function3<LazyItemScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-405609177, false, new Function3() {
      public final void invoke(LazyItemScope $this$item, Composer $composer, int $changed) {
         Intrinsics.checkNotNullParameter($this$item, "$this$item");
         ComposerKt.sourceInformation($composer, "C191@8512L30:PunchListTagFragment.kt#q3ejcu");
         // The spacer is redrawn unless the changed bits equal 16 and the composer allows
         // skipping. In that case skipToGroupEnd keeps the spacer already emitted.
         if (($changed & 17) != 16 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-405609177, $changed, -1, "com.ixrovo.bulldozair.punchlist.tags.ComposableSingletons$PunchListTagFragmentKt.lambda-1.<anonymous> (PunchListTagFragment.kt:191)");
            }

            SpacerKt.Spacer(SizeKt.height_3ABfNKs((Modifier) Modifier.Companion, Dp.constructor_impl((float) 64)), $composer, 6);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         } else {
            $composer.skipToGroupEnd();
         }

      }

      // This is the bridge for untyped Function3 calls. It casts the arguments and returns Unit
      // after drawing.
      public Object invoke(Object item, Object composer, Object changed) {
         this.invoke((LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
         return Unit.INSTANCE;
      }
   });

   public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_1$app_prodRelease() {
      return lambda_1;
   }
}
