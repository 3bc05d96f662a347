/*
 * Feeds a four-page ViewPager2 with the notes, plans, docs and tags list fragments for the current
 * project, and builds the matching custom tab views. Assigning project bumps a generation counter
 * and notifies the pager. getItemId folds that counter into every id, and containsItem rejects ids
 * from older generations, so the pager drops its old fragments and calls createFragment again with
 * the new project.
 */
package com.ixrovo.bulldozair.home.activity

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.databinding.HomeCustomTabBinding
import com.ixrovo.bulldozair.home.fragment.docs.DocsListFragment
import com.ixrovo.bulldozair.home.fragment.notes.NotesListFragment
import com.ixrovo.bulldozair.home.fragment.plans.PlansListFragment
import com.ixrovo.bulldozair.home.fragment.tags.TagsListFragment
import kotlin.properties.Delegates

class HomePagerAdapter (val context: FragmentActivity) :
    FragmentStateAdapter(context) {

    // Bumped on each project change so that every page gets a new item id
    private var projectGeneration = 0L

    // Rebuilds all tabs whenever the project changes
    var project: BBProject by Delegates.observable(BBProject() ) { p, old, new ->
        projectGeneration++
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return 4
    }

    /**
     * Id = generation × 4 + position; for example, generation 2 and page 3 give 11, so ids from
     * different generations never collide while the counter grows.
     */
    override fun getItemId(position: Int): Long {
        return projectGeneration * itemCount + position
    }

    /**
     * Inverts getItemId: 11 / 4 = 2 matches generation 2, but after one more project change 2 ≠ 3,
     * so that fragment is treated as gone and recreated.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemId / itemCount == projectGeneration
    }

    /**
     * Each fragment receives the project held when it is created; getItemCount limits positions to
     * 0..3, so the else branch only mirrors page 0.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                NotesListFragment.newInstance(this.project)
            }
            1 -> {
                PlansListFragment.newInstance(true, this.project)
            }
            2 -> {
                DocsListFragment.newInstance(true, this.project)
            }
            3 -> {
                TagsListFragment.newInstance(true, this.project, false )
            }
            else -> {
                NotesListFragment.newInstance(this.project)
            }
        }
    }

    fun getPageTitle(position: Int): CharSequence {
        when (position) {
            0 -> { return context.getString(R.string.notes) }
            1 -> { return context.getString(R.string.zones) }
            2 -> { return context.getString(R.string.docs) }
            3 -> { return context.getString(R.string.tags) }
        }
        return ""
    }

    private fun getPageIcon(position: Int): Int {
        when (position) {
            0 -> { return R.drawable.ic_border_color_white_24dp }
            1 -> { return R.drawable.ic_place_white_24dp }
            2 -> { return R.drawable.ic_insert_drive_file_white_24dp }
            3 -> { return R.drawable.ic_baseline_local_offer_white_24 }
        }
        return R.drawable.ic_baseline_clear_24
    }

    /**
     * Inflated with no parent, so the caller is left to attach the returned root.
     */
    fun getTabView(layoutInflater: LayoutInflater, position: Int): View {
        val tabView = HomeCustomTabBinding.inflate(layoutInflater)
        tabView.homeTabText.setText(getPageTitle(position))
        tabView.homeTabImage.setImageResource(getPageIcon(position))
        return tabView.root
    }

}
