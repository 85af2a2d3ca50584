/*
 * Binds an empty-state ad card. It shows the title, the vote count, a countdown to the next local
 * midnight and two guide lines, the second of which holds the total votes with thousands
 * separators. A title longer than six characters on an "NP_Save" entry gets its first six
 * characters bolded and the save icon. setViewModel does all binding in one pass, and the
 * file-level getTime turns the deadline Calendar into the countdown string once per call, with no
 * later refresh.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.graphics.Typeface
import android.icu.text.DecimalFormat
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.lanvoro.android.fanadvertise.R

import java.util.Calendar

class SaveUpGalroVexEmptyItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){

    private val imageView: ImageView
    private val titleView: TextView
    private val voteImageView: ImageView
    private val voteTextView: TextView
    private val timeTextView: TextView
    private val guideTextView: TextView
    private val guideTextView2: TextView

    init{
        inflate(context, R.layout.save_up_galrovex_empty_item_view, this)

        imageView = findViewById(R.id.galrovex_empty_item_image_view)
        titleView = findViewById(R.id.galrovex_empty_item_title_view)

        voteImageView = findViewById(R.id.galrovex_empty_item_text_img_vote)
        voteTextView = findViewById(R.id.galrovex_empty_item_text_vote)

        timeTextView = findViewById(R.id.galrovex_empty_time_guide)
        guideTextView = findViewById(R.id.galrovex_empty_guide_1)
        guideTextView2 = findViewById(R.id.galrovex_empty_guide_2)
    }

    fun setViewModel(model: SaveUpGalroVexCoverViewModel, allVote: Long){

        // setSpan needs its end (6) to fall within the text, and the length check ensures that.
        // For example, a ten-character "NP_Save" title gets characters 0–5 in bold. Shorter titles
        // and other types take the plain branch and the show icon.
        if(model.title != null && model.title.count() > 6 && model.type != null && model.type == "NP_Save"){
            val strBuilder = SpannableStringBuilder(model.title)
            strBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleView.text = strBuilder
            imageView.setImageResource(R.drawable.bostrep_save)
        }
        else{
            titleView.text = model.title
            imageView.setImageResource(R.drawable.bostrep_show)
        }

        voteTextView.text = "${model.voteCnt}${context.getString(R.string.get_vote_suffix)}"

        val requestOptions = RequestOptions()
        requestOptions.centerCrop()

        voteImageView.visibility = View.VISIBLE

        // midnight of the next day
        val targetDate = Calendar.getInstance()

        // Moving one day ahead and zeroing the hour, minute and second gives the start of tomorrow
        // in the device's default time zone.
        targetDate.add(Calendar.DATE, 1)
        targetDate.set(Calendar.HOUR_OF_DAY, 0)
        targetDate.set(Calendar.MINUTE, 0)
        targetDate.set(Calendar.SECOND, 0)


        // time set
        timeTextView.text = getTime(targetDate)

        guideTextView.text = context.getString(R.string.save_up_galrovex_empty_guide_1)
        // android.icu.text.DecimalFormat exists only from API 24, so below N the second guide line
        // keeps its inflated text. On N and later, an allVote of 1234567 shows as "1,234,567".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val format = DecimalFormat("#,###")
            val result = format.format(allVote)
            guideTextView2.text = context.resources.getString(R.string.save_up_galrovex_empty_guide_2, result)
        }
    }
}

private fun getTime(deadLine: Calendar): String {

    var timeStr = ""

    // This is the number of whole seconds left until deadLine, which is then split into hours,
    // minutes and seconds. With 5385 seconds left, hour is 1, minute is 29 and seconds is 45,
    // giving "01 : 29 : 45" plus the suffix.
    val diff = (deadLine.timeInMillis - Calendar.getInstance().timeInMillis) / 1000 // seconds

    val hour = Math.floor((diff / 3600).toDouble()).toInt() // hours diff

    val minute = Math.floor(((diff - hour * 3600) / 60).toDouble()).toInt() // minute diff

    val seconds = Math.floor((diff - hour * 3600 - minute * 60).toDouble()).toInt() // seconds diff

    // A deadline at or before now returns the empty string instead of a negative countdown.
    if ((hour > 0) || (minute > 0) || (seconds > 0)) {
        timeStr = String.format("%02d", hour)  + " : " + String.format("%02d", minute) + " : " + String.format("%02d", seconds)  + " 남음"
    }

    return timeStr

}
