/*
 * Integer indices of the four home tabs, counted from zero.
 */
package com.ixrovo.bulldozair.home

const val TAB_TASKS = 0
const val TAB_PLANS = 1
const val TAB_DOCS = 2
const val TAB_TAGS = 3
