/*
 * Builds each page on demand by inflating the picture layout, loading the file at that position
 * into its photo view with Glide, and adding the layout root to the pager. That root is also
 * returned as the page key, which isViewFromObject compares by identity and destroyItem removes
 * from the container.
 */
package com.ixrovo.bulldozair.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.ixrovo.bulldozair.databinding.ItemPictureViewerBinding
import java.io.File

/**
 * One zoomable page per picture file.
 */
class PictureViewerAdapter(private val context: Context, private val files: List<File>) : PagerAdapter() {

    override fun getCount(): Int = files.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemPictureViewerBinding.inflate(LayoutInflater.from(context), container, false)
        Glide.with(context).load(files[position]).into(binding.photoView)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
