/*
 * Abstract bottom sheet dialog fragment base that adds no members to BottomSheetDialogFragment.
 */
package com.ixrovo.bulldozair.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
