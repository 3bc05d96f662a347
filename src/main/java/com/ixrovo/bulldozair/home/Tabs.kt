package com.ixrovo.bulldozair.home

const val TAB_PROJECTS = 0
const val TAB_TRANSACTIONS = 1
const val TAB_ENTRYLISTS = 2
const val TAB_TABLES = 3
const val TAB_FORMATS = 4
