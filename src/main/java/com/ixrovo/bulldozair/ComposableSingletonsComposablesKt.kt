/*
 * Holds eighteen Compose lambda wrappers, each built once by composableLambdaInstance around a
 * stateless Function singleton, so callers reuse the same objects instead of making new lambdas.
 * Nine entries are typed Function2, taking a Composer and change flags. The other nine are
 * Function3 with a leading RowScope receiver, which is how the button labels take their row. Each
 * numeric key is the one the wrapped class passes to traceEventStart; for example, lambda_14 uses
 * 1089174033, as in ComposableSingletons$ComposablesKt$6. As a Kotlin object, all entries are
 * built together on first access.
 */
package com.ixrovo.bulldozair

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Singleton instances of the composable lambdas used in Composables.kt.
@Suppress("UNCHECKED_CAST", "ClassName")
internal object `ComposableSingletons$ComposablesKt` {
    /**
     * Every entry passes false as the second argument, and its cast's type arguments are erased,
     * so they are not checked at runtime; the Suppress annotation silences the compiler warning
     * that would otherwise flag this.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-825100194,
        false, `ComposableSingletons$ComposablesKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The numbering does not follow the class suffixes: lambda_1 wraps $1, but lambda_2 wraps $11.
     * To find a lambda's body, go by the class named in its initializer.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1238580364,
        false, `ComposableSingletons$ComposablesKt$11`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-868912623,
        false, `ComposableSingletons$ComposablesKt$12`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(89432597,
        false, `ComposableSingletons$ComposablesKt$13`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-2023489845,
        false, `ComposableSingletons$ComposablesKt$14`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(501917357,
        false, `ComposableSingletons$ComposablesKt$15`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * From here the declared type gains a RowScope receiver, so callers pass the row scope first,
     * then the Composer and the change flags.
     */
    internal val lambda_7: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-895459101,
        false, `ComposableSingletons$ComposablesKt$16`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_8: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(414829478,
        false, `ComposableSingletons$ComposablesKt$17`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_9: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1488209079,
        false, `ComposableSingletons$ComposablesKt$18`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_10: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-969976974,
        false, `ComposableSingletons$ComposablesKt$2`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_11: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1863779081,
        false, `ComposableSingletons$ComposablesKt$3`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_12: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(875675181,
        false, `ComposableSingletons$ComposablesKt$4`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The Function2 and Function3 entries are declared interleaved rather than grouped by type.
     */
    internal val lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(-16946322,
        false, `ComposableSingletons$ComposablesKt$5`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * lambda_14, lambda_15 and lambda_16 wrap the sign-in, logout and email-app labels, in that
     * order.
     */
    internal val lambda_14: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1089174033,
        false, `ComposableSingletons$ComposablesKt$6`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_15: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(661002993,
        false, `ComposableSingletons$ComposablesKt$7`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Key 335695325 matches the traceEventStart call in ComposableSingletons$ComposablesKt$8;
     * changing one without the other breaks that match.
     */
    internal val lambda_16: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(335695325,
        false, `ComposableSingletons$ComposablesKt$8`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Wraps the back-arrow icon, with the same key 1768831755 as that class's trace call.
     */
    internal val lambda_17: Function2<Composer, Int, Unit> = composableLambdaInstance(1768831755,
        false, `ComposableSingletons$ComposablesKt$9`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * This last entry wraps $10, whose suffix does not match its index either.
     */
    internal val lambda_18: Function2<Composer, Int, Unit> = composableLambdaInstance(996636920,
        false, `ComposableSingletons$ComposablesKt$10`.INSTANCE) as Function2<Composer, Int, Unit>
}
