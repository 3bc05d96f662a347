/*
 * Final signup step: the user picks an industry in a horizontal pager and submits the
 * registration. In onCreate the fragment copies the signup fields from its arguments into the view
 * model. The Compose UI then writes the settled pager page into viewModel.currentIndustryIndex and
 * viewModel.job, and the Sign up button calls viewModel.signUp, turning a failure into a toast.
 * onViewCreated sets viewModel.postDevice to a callback that uses the chosen job to create a demo
 * project before opening HomeActivity. The loading overlay lives in composition state and is
 * reached from outside the UI only through the onShowLoading lambda.
 */
package com.ixrovo.bulldozair.auth.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.Loading
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import retrofit2.HttpException

@AndroidEntryPoint
class ChooseIndustryFragment : Hilt_ChooseIndustryFragment<ChooseIndustryViewModel>() {
    override val viewModel: ChooseIndustryViewModel by viewModels()
    /**
     * The content block below replaces this on every composition with a setter for isLoading.
     * Until then it is a no-op, so calls made before the content is composed change nothing.
     */
    private var onShowLoading: (visible: Boolean) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle. Missing string
        // keys fall back to an empty string and a missing ARG_POST_JOB_ONLY reads as false.
        viewModel.email = requireArguments().getString(ARG_EMAIL, "")
        viewModel.password = requireArguments().getString(ARG_PASSWORD, "")
        viewModel.firstName = requireArguments().getString(ARG_FIRST_NAME, "")
        viewModel.lastName = requireArguments().getString(ARG_LAST_NAME, "")
        viewModel.mobile = requireArguments().getString(ARG_MOBILE, "")
        viewModel.postJobOnly = requireArguments().getBoolean(ARG_POST_JOB_ONLY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle rather than the fragment's, so it
        // is disposed when the view is destroyed, for example on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Plain remember, not rememberSaveable, so the overlay resets to hidden whenever the
            // content is recreated.
            var isLoading by remember { mutableStateOf(false) }
            onShowLoading = { isLoading = it }

            // Each entry pairs a drawable id with a string id. The list order fixes the page
            // indices 0 to 4 that are also used to index viewModel.industries.
            val industries = rememberSaveable {
                listOf(
                    R.drawable.industry_construction to R.string.industry_construction,
                    R.drawable.industry_energy to R.string.industry_energy,
                    R.drawable.industry_transport to R.string.industry_transport,
                    R.drawable.industry_retail to R.string.industry_retail,
                    R.drawable.industry_other to R.string.industry_other
                )
            }

            // Starting from the stored index means that when the view is recreated, the pager
            // reopens on the industry picked earlier instead of page 0.
            val pagerState = rememberPagerState(
                initialPage = viewModel.currentIndustryIndex,
                pageCount = { industries.size }
            )

            // Keyed on currentPage, so this runs on first composition and again whenever the page
            // changes. job is therefore set even if the user never swipes. For example, settling
            // on page 2 stores index 2 and job = viewModel.industries[2], which requires that list
            // to have at least five entries.
            LaunchedEffect(pagerState.currentPage) {
                viewModel.currentIndustryIndex = pagerState.currentPage
                viewModel.job = viewModel.industries[pagerState.currentPage]
            }

            // The scope is cancelled when the composition leaves, which also stops any page
            // animation still in flight.
            val scope = rememberCoroutineScope()

            ChooseIndustryScreen(
                modifier = Modifier.fillMaxSize(),
                onBack = { findNavController().popBackStack() },
                onPrevious = {
                    if (pagerState.currentPage > 0) {
                        // animateScrollToPage is a suspend function, so it needs a coroutine. The
                        // bounds check repeats the disabled state of the arrow button.
                        scope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage - 1)
                        }
                    }
                },
                industries = industries,
                pagerState = pagerState,
                currentPage = pagerState.currentPage,
                onNext = {
                    if (pagerState.currentPage < industries.size - 1) {
                        // With five industries this only scrolls while currentPage is 0 to 3, so
                        // page 4 is the last reachable page.
                        scope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                },
                onSignUp = {
                    isLoading = true
                    viewModel.signUp(
                        completion = { exception ->
                            isLoading = false
                            exception?.let {
                                // Only 401 and 422 get a specific message. Other HTTP codes show
                                // the generic error, and a null exception only clears the loading overlay.
                                if (it is HttpException) {
                                    when (it.code()) {
                                        401 -> {
                                            toast(R.string.error_email_already_exist)
                                        }

                                        422 -> {
                                            toast(getString(R.string.error_password_invalid))
                                        }

                                        else -> toast(R.string.error)
                                    }
                                } else {
                                    toast(R.string.error)
                                }
                            }
                        },
                        showVersionOutdatedDialog = { version, isForced ->
                            BaseActivity.showVersionOutdatedDialog(
                                requireActivity(),
                                version,
                                isForced
                            )
                        }
                    )
                }
            )

            if (isLoading) {
                // Swallows touches so the screen underneath stays inactive while loading
                Loading(
                    modifier = Modifier
                        .clickable(interactionSource = null, indication = null, onClick = {})
                )
            }
        }
    }

    /**
     * Stateless layout: every action goes out through a callback and the pager state is owned by
     * the caller. currentPage is passed separately and decides whether each arrow is enabled. The
     * defaults give an empty pager with zero pages.
     */
    @Composable
    private fun ChooseIndustryScreen(
        modifier: Modifier = Modifier,
        onBack: () -> Unit = {},
        onPrevious: () -> Unit = {},
        industries: List<Pair<Int, Int>> = emptyList(),
        pagerState: PagerState = rememberPagerState(pageCount = { 0 }),
        currentPage: Int = 0,
        onNext: () -> Unit = {},
        onSignUp: () -> Unit = {},
    ) {
        Column(
            modifier = modifier.background(colorResource(id = R.color.lightWhite))
        ) {
            // Header
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                IconButton(onClick = onBack) {
                    Icon(painter = painterResource(id = R.drawable.ic_arrow_back), null)
                }
                Text(
                    text = stringResource(R.string.account_signup),
                    fontSize = 20.sp
                )
            }

            // Section
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.account_signup_description),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = Color.DarkGray
                )
                Spacer(modifier = Modifier.height(48.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Disabled and tinted light gray on page 0, so the pager cannot step below the
                    // first industry.
                    IconButton(
                        onClick = onPrevious,
                        enabled = currentPage > 0,
                        colors = IconButtonDefaults.iconButtonColors(
                            contentColor = if (currentPage == 0) Color.LightGray else Color.Gray
                        )
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back),
                            contentDescription = null
                        )
                    }
                    // weight(1f) gives the pager the width left between the two arrows. Each page
                    // reads industries[page], which stays in range because pageCount is taken from
                    // the same list's size.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(1f)
                    ) { page ->
                        IndustryItem(
                            modifier = Modifier.fillMaxWidth(),
                            icon = industries[page].first,
                            label = industries[page].second
                        )
                    }
                    // Mirrors the back arrow: with five industries it is disabled and light gray
                    // on index 4.
                    IconButton(
                        onClick = onNext,
                        enabled = currentPage < industries.size - 1,
                        colors = IconButtonDefaults.iconButtonColors(
                            contentColor = if (currentPage < industries.size - 1) Color.Gray else Color.LightGray
                        )
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_forward),
                            contentDescription = null
                        )
                    }
                }
            }

            // Submit
            Button(
                onClick = onSignUp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.violet))
            ) {
                Text(
                    text = stringResource(R.string.account_signup)
                )
            }
        }
    }

    /**
     * Draws one pager page: the industry drawable at 110dp tinted gray, 16dp above its label.
     */
    @Composable
    private fun IndustryItem(
        modifier: Modifier = Modifier,
        icon: Int = R.drawable.industry_construction,
        label: Int = R.string.industry_construction,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(110.dp),
                tint = Color.Gray
            )
            Text(
                text = stringResource(label),
                fontSize = 18.sp,
                color = Color.DarkGray
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda reads viewModel.job when it runs, not when it is installed, so it always uses
        // the latest pager selection.
        viewModel.postDevice = { postDevice(viewModel.job) }
    }

    /**
     * A null or blank job skips the demo project and goes straight to HomeActivity. Otherwise
     * createDemoProject runs first.
     */
    private fun postDevice(job: String? = null) {
        if (!job.isNullOrBlank()) {
            viewModel.createDemoProject(job) {
                // A null result means success: HomeActivity starts, the overlay is hidden and the
                // host activity is finished so Back cannot return to signup.
                if (it == null) {
                    startActivity(HomeActivity.newIntent(requireContext()))
                    onShowLoading(false)
                    activity?.finish()
                } else {
                    // On error, only the overlay is cleared and the user stays on this screen,
                    // with no message shown.
                    onShowLoading(false)
                }
            }
        } else {
            startActivity(HomeActivity.newIntent(requireContext()))
            activity?.finish()
        }
    }

    /**
     * Bundle keys that whoever creates this fragment must fill in. onCreate reads them back into
     * the view model.
     */
    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_PASSWORD = "ARG_PASSWORD"
        const val ARG_FIRST_NAME = "ARG_FIRST_NAME"
        const val ARG_LAST_NAME = "ARG_LAST_NAME"
        const val ARG_MOBILE = "ARG_MOBILE"
        const val ARG_POST_JOB_ONLY = "ARG_POST_JOB_ONLY"
    }
}
