/*
 * Gathers app-wide constants: a request code, pagination settings, sort orders and sort field
 * names, image quality and size limits, a byte divisor, a form preview count, and the database and
 * preferences names.
 */
package com.ixrovo.bulldozair.consts

object Consts {
    const val CODE_UPDATE_PIN = 42

    const val PAGINATION_NO = -1
    const val PAGINATION_LIMIT = 50L

    const val ORDER_DESC = "DESC"
    const val ORDER_ASC = "ASC"
    const val SORT_BY_DATE = "updatedAt"
    const val SORT_ALPHABETICALLY = "title"
    const val SORT_BY_NUMBER = "number"

    const val MAX_IMAGE_QUALITY = 80
    const val THUMBNAIL_MEDIUM_SIZE = 1080
    const val MAX_IMAGE_SIZE = 1440
    const val IMAGE_MAX_SIZE = 1080

    /**
     * Decimal megabytes: 2,500,000 bytes divided as a float gives 2.5.
     */
    const val CONVERT_BYTES_TO_MEGABYTES = 1000000

    const val FORM_BLOCK_PREVIEW_FIELD_COUNT = 5

    const val DATABASE_NAME = "bulldozair.sqlite"
    const val DATABASE_VERSION = 42

    const val PREFS_NAME = "BulldozAIRFile"
}
