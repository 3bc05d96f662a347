/*
 * Lists five fixed industries in a RecyclerView, showing for each row the drawable that matches
 * its industry string. Rows are inflated through view binding, and bind picks the image from the
 * string. A click on a row reports that row's industry, view and position through the optional
 * onItemClicked callback set by the owner.
 */
package com.ixrovo.bulldozair.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ItemListIndustryBinding

class SignUpIndustryAdapter:
    RecyclerView.Adapter<SignUpIndustryAdapter.ViewHolder>() {

    /**
     * Row order follows this list, and each entry is also the key that bind matches on, so an
     * added entry needs a matching branch there to get an image.
     */
    val data =
        arrayListOf(INDUSTRY_CONSTRUCTION,
            INDUSTRY_ENERGY,
            INDUSTRY_TRANSPORT,
            INDUSTRY_RETAIL,
            INDUSTRY_OTHER)
    /**
     * Receives the clicked industry string, the row view and its adapter position; clicks are
     * ignored while this is null.
     */
    var onItemClicked: ((String, View, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemListIndustryBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(val binding: ItemListIndustryBinding): RecyclerView.ViewHolder(binding.root) {

        init {
            // Registered once per holder; layoutPosition is read when the click happens, so a
            // recycled holder reports the row it currently shows.
            binding.root.setOnClickListener {
                onItemClicked?.invoke(data[layoutPosition], it, layoutPosition)
            }
        }
        fun bind(industry: String) {
            when (industry) {
                INDUSTRY_CONSTRUCTION -> binding.industryImage.setImageResource(R.drawable.industry_construction)
                INDUSTRY_ENERGY -> binding.industryImage.setImageResource(R.drawable.industry_energy)
                INDUSTRY_TRANSPORT -> binding.industryImage.setImageResource(R.drawable.industry_transport)
                INDUSTRY_RETAIL -> binding.industryImage.setImageResource(R.drawable.industry_retail)
                INDUSTRY_OTHER -> binding.industryImage.setImageResource(R.drawable.industry_other)
            }

        }
    }



    companion object {
        const val INDUSTRY_CONSTRUCTION = "construction"
        const val INDUSTRY_ENERGY = "energy"
        const val INDUSTRY_TRANSPORT = "transport"
        const val INDUSTRY_RETAIL = "retail"
        const val INDUSTRY_OTHER = "other"
    }

}
