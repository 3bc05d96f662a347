/*
 * A frame layout that wraps a sign-in area with a title, a help button and a back button. It hands
 * the setup of the sign-in or password-recovery fragment to the hosting BaseActivity and puts that
 * fragment in its own container. The host assigns the callback properties first, then calls one of
 * the setup methods, which passes the values the callbacks hold at that moment.
 */
package com.ixrovo.bulldozair.auth

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.databinding.ViewResignInContainerBinding
import com.ixrovo.bulldozair.setVisible

class ResignInContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ViewResignInContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Nullable, so a back tap does nothing until a handler is assigned.
     */
    var onBackButtonClicked: (() -> Unit)? = null

    /**
     * These are read only when a setup method runs, so assigning them afterwards does not reach a
     * fragment that is already set up.
     */
    var onForgottenPasswordClicked: () -> Unit = {}
    var onLogoutClicked: () -> Unit = {}
    var onResignInComplete: () -> Unit = {}
    var onPasswordRecoveryComplete: () -> Unit = {}

    init {
        binding.helpBt.setOnClickListener {
            Bulldozair.displayIntercomMessage()
        }

        binding.backButton.setOnClickListener {
            onBackButtonClicked?.invoke()
        }
    }

    fun setTitle(title: String) {
        binding.fragmentTitle.setText(title)
    }

    fun showBackButton(value: Boolean) {
        // INVISIBLE keeps the button's space in the layout, so the title does not shift when the
        // button is hidden.
        if (value) binding.backButton.setVisible(true) else binding.backButton.visibility = View.INVISIBLE
    }

    /**
     * The safe cast makes this do nothing when the view's context is not a BaseActivity, for
     * example a wrapped context.
     */
    fun setupResignInFragment(replace: Boolean = false) {
        (context as? BaseActivity)?.setupResignInFragment(
            fragmentContainerViewId = binding.signInContainer.id,
            onForgottenPasswordClicked = onForgottenPasswordClicked,
            onLogoutClicked = onLogoutClicked,
            onResignInComplete = onResignInComplete,
            replaceFragment = replace
        )
    }

    /**
     * Uses the same container as the sign-in fragment and passes on the user id taken from the
     * deep link.
     */
    fun setupPasswordRecoveryFragment(deepLinkUserId: String) {
        (context as? BaseActivity)?.setupPasswordRecoveryFragment(
            fragmentContainerViewId = binding.signInContainer.id,
            deepLinkUserId = deepLinkUserId,
            onPasswordRecoveryComplete = onPasswordRecoveryComplete
        )
    }

}
