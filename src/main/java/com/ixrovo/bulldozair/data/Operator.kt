/*
 * Maps stored indexes to OR or AND; any index other than 0 or 1 falls back to OR.
 */
package com.ixrovo.bulldozair.data

enum class Operator(val index: Int) {

    OR(0),
    AND(1);

    companion object {
        fun getFromIndex(index: Int): Operator = when {
            index == 0 -> OR
            index == 1 -> AND
            else -> OR
        }
    }
}
