/*
 * Hides the popup fragment container and clears the view model's open flag.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.setVisible

internal fun HomeActivity.hideFragmentContainer() {
    binding.fragmentContainer.setVisible(false)
    viewModel.popupFragmentOpen = false
}
