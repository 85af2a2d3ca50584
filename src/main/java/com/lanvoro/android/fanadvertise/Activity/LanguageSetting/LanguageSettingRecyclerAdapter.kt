/*
 * Builds rows for seven fixed languages, marks the selected one and reports taps to the callback
 * given by the activity. Selection lives in the isSelected flags of the shared list.
 * setCurrentLangCode rewrites all of those flags and redraws every row.
 */
package com.lanvoro.android.fanadvertise.Activity.LanguageSetting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvoro.android.fanadvertise.R

class LanguageSettingRecyclerAdapter(
    private val context: Context,
    private val onItemSelected: (LanguageSetting) -> Unit
) : RecyclerView.Adapter<LanguageSettingRecyclerAdapter.ItemViewHolder>() {

    /**
     * Locale codes must match the stored code exactly; because they are unique here, at most one
     * row can be marked.
     */
    val settings: List<LanguageSetting> = arrayListOf(
        LanguageSetting("한국어", "ko", false),
        LanguageSetting("English", "en", false),
        LanguageSetting("日本語", "ja", false),
        LanguageSetting("ภาษาไทย", "th", false),
        LanguageSetting("Español", "es", false),
        LanguageSetting("简体中文", "zh-CN", false),
        LanguageSetting("繁體中文", "zh-TW", false)
    )

    fun setCurrentLangCode(langCode: String) {
        // An unknown code such as "zh" clears every flag, so no row shows the mark.
        settings.forEach { it.isSelected = (it.locale == langCode) }
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val selectedImageView: ImageView =
            view.findViewById(R.id.language_setting_list_item_selected)

        private val nameTextView: TextView =
            view.findViewById(R.id.language_setting_list_item_title)

        fun bind(item: LanguageSetting) {
            nameTextView.text = item.name
            // INVISIBLE keeps the mark's space, so names stay aligned whether or not a row is
            // selected.
            selectedImageView.visibility =
                if (item.isSelected) View.VISIBLE else View.INVISIBLE

            // The listener is reset on every bind, so a recycled holder reports its current item
            // rather than an earlier one.
            itemView.setOnClickListener {
                onItemSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.language_setting_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(settings[position])
    }

    override fun getItemCount(): Int = settings.size
}
