/*
 * Supplies two pages to a ViewPager2, the geolocation map at position 0 and the picture list at
 * position 1. It also builds a custom tab view for each page from a matching title and icon.
 * createFragment, getPageTitle and getPageIcon must all use the same position order.
 */
package com.ixrovo.bulldozair.picture

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.PictureCustomTabBinding
import com.ixrovo.bulldozair.picture.list.PictureListFragment
import com.ixrovo.bulldozair.picture.map.PictureGeolocationFragment

/**
 * Adapt fragment page
 */
class PicturePagerAdapter(val context: FragmentActivity) : FragmentStateAdapter(context) {

    /**
     * This count must match the positions handled in createFragment and in the title and icon
     * lookups.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Every position except 1 gets the map fragment, so 0 shows the map.
            1 -> PictureListFragment.newInstance()
            else -> PictureGeolocationFragment.newInstance()
        }
    }

    /**
     * View for each tab
     * @param layoutInflater inflater to insert inflated custom tab view
     * @param position position of tab
     * @return return view inflated from xml custom tab
     */
    fun getTabView(layoutInflater: LayoutInflater, position: Int): View {
        // Inflated without a parent, so the caller attaches the returned view to its tab.
        val binding = PictureCustomTabBinding.inflate(layoutInflater)
        binding.homeTabText.text = getPageTitle(position)
        binding.homeTabImage.setImageResource(getPageIcon(position))
        return binding.root
    }

    /**
     * A position outside 0 and 1 gets an empty title.
     */
    private fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.pictures_tab_map)
            1 -> context.getString(R.string.pictures_tab_list)
            else -> ""
        }
    }

    /**
     * A position outside 0 and 1 gets the clear icon.
     */
    private fun getPageIcon(position: Int): Int {
        return when (position) {
            0 -> R.drawable.ic_map_black_24dp
            1 -> R.drawable.ic_baseline_view_list_24
            else -> R.drawable.ic_baseline_clear_24
        }
    }

}
