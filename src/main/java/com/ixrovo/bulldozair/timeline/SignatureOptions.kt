/*
 * String resource ids for signature choices. The English list has one more entry than the other,
 * and each ends with the custom option, which TimelineFragment leaves to free text.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.R

val enSignatureOptions: List<Int> = listOf(
    R.string.signature_opt_1,
    R.string.signature_opt_2,
    R.string.signature_opt_3,
    R.string.signature_opt_4,
    R.string.signature_opt_custom,
)

val otherSignatureOptions: List<Int> = listOf(
    R.string.signature_opt_1,
    R.string.signature_opt_2,
    R.string.signature_opt_3,
    R.string.signature_opt_custom,
)
