/*
 * Feeds a RecyclerView with banner ads. setViewModel stores a shuffled copy of the given list and
 * refreshes the whole list, and getItemCount reports its size, which is zero before any list is
 * set. Each ItemViewHolder fills its text fields and loads the banner image through Glide. Tapping
 * an image passes that banner's uid to the callback registered with setAdClickAction, so that
 * callback needs to be set before users can tap.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataBannerModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

import java.util.ArrayList

public class SaveUpFullBannerItemAdapter(private val context: Context): RecyclerView.Adapter<SaveUpFullBannerItemAdapter.ItemViewHolder>() {

    /**
     * Stays null until setViewModel is first called, and getItemCount treats null as an empty
     * list.
     */
    private var viewModel: List<FADDataBannerModel>? = null
    /**
     * Optional; if it is never set, image taps do nothing because bind calls it through a safe
     * call.
     */
    private var adClickAction: ((String) -> Unit)? = null

    fun setAdClickAction(action: (String) -> Unit) {
        this.adClickAction = action
    }

    fun setViewModel(_viewModel: ArrayList<FADDataBannerModel>) {
        // The order is randomized on every call, so passing the same list again can reorder the
        // items. A full notifyDataSetChanged follows because any position may have moved.
        this.viewModel = _viewModel.shuffled() // 광고 순서 Random 노출
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.save_up_full_banner_item_view, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (this.viewModel != null) {
            if (this.viewModel!!.count() > 0) {
                holder.bind(this.viewModel!![position])

            }
        }
    }

    override fun getItemCount(): Int {
        if (this.viewModel == null) {
            return 0
        } else {
            return this.viewModel!!.count()
        }
    }
    inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder and reused for every item later bound to it.
         */
        private var titleView: TextView = itemView.findViewById(R.id.save_up_full_banner_item_title_view) as TextView
        private var contentView: TextView = itemView.findViewById(R.id.save_up_full_banner_item_content_view) as TextView
        private var imageView: ImageView = itemView.findViewById(R.id.save_up_full_banner_item_image_view) as ImageView
        private var bannerTextView: TextView = itemView.findViewById(R.id.save_up_full_banner_item_text) as TextView
        private var voteTextView: TextView = itemView.findViewById(R.id.save_up_full_banner_item_vote) as TextView

        fun bind(data: FADDataBannerModel) {
            System.out.println(data.uid)
            // The listener is replaced on each bind, so a recycled holder reports the uid of its
            // current item, not a previous one.
            imageView.setOnClickListener {
                this@SaveUpFullBannerItemAdapter.adClickAction?.let { it1 -> it1(data.uid) }
            }

            val options = RequestOptions()
                .centerCrop()

            // The same drawable shows while the image loads and stays if the load fails;
            // centerCrop fills the view and trims the overflow.
            Glide.with(FADApplication.context)
                .load(data.img)
                .placeholder(R.drawable.banner_getvote2)
                .error(R.drawable.banner_getvote2)
                .apply(options)
                .into(this.imageView)

            this.titleView.text = data.subject
            this.contentView.text = data.content
            this.bannerTextView.text = data.comment
            // Example: a vote of 12 shows as "12" followed by the localized suffix string.
            this.voteTextView.text = data.vote.toString() + FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_3)
        }
    }
}
