/*
 * Shows vote history records as cards, or a single empty-state row while no model has been set.
 * Each card shows the record's title, rank name, vote count and rate, the logged-in user's
 * nickname, a receipt time and an image loaded with Glide. Tapping a card's logo captures the card
 * as a bitmap and writes it as a PNG into the public Pictures directory, then asks the media
 * scanner to index the file. The file name comes from an MD5 hash of the record's
 * inserteddatetime.
 */
package com.lanvoro.android.fanadvertise.Activity.Vote

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvoro.android.fanadvertise.Application.FADApplication
import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryEachModel
import com.lanvoro.android.fanadvertise.Common.Model.Vote.FADVoteHistoryModel
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil
import com.lanvoro.android.fanadvertise.R
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VoteHistory2ListAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This stays null until the activity passes in a successful response, and while it is null
     * every row uses the empty layout.
     */
    private var viewModel : FADVoteHistoryModel? = null
    private var TYPE_LIST_ITEM = 0 //Card View Item
    private val TYPE_LIST_EMPTY = 1 //CardView empty Item

    /**
     * Produces lowercase hex with two digits per digest byte, so the result is always 32
     * characters long.
     */
    fun String.toMD5Hash(): String {
        val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * The whole model is replaced and every row is redrawn, with no per-item change detection.
     */
    fun setViewModel(model : FADVoteHistoryModel){
        this.viewModel = model
        notifyDataSetChanged()
    }

    /**
     * A null model gives one row for the empty state. A model with an empty historylist gives zero
     * rows, so in that case the empty layout is not shown.
     */
    override fun getItemCount(): Int {
        return viewModel?.let {
            it.historylist.size
        } ?: 1
    }

    /**
     * The type depends only on whether a model exists, not on the position.
     */
    override fun getItemViewType(position: Int): Int {
        return if(viewModel != null){
            TYPE_LIST_ITEM
        }else TYPE_LIST_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        val viewHolder = if (viewType == TYPE_LIST_EMPTY) {

            val view =
                LayoutInflater.from(context).inflate(R.layout.vote_detail_empty, parent, false)

            EmptyItemViewHolder(view)
        }else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.vote_history_list_item, parent, false)

            ItemViewHolder(view)
        }


        return viewHolder
    }

    /**
     * Item rows index historylist by position, and that stays in range because getItemCount
     * returns the size of that same list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is EmptyItemViewHolder){

        }

        if(holder is ItemViewHolder){

            viewModel?.let {

                val data = it.historylist[position]
                holder.onBind(data)

            }

        }
    }

    inner class EmptyItemViewHolder(view : View): RecyclerView.ViewHolder(view){
        fun onBind(){

        }
    }


    /**
     * Each card's views are looked up once in init and reused each time the holder is rebound.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private lateinit var cardView: CardView
        private lateinit var typeTextView : TextView
        private lateinit var starImageView : ImageView
        private lateinit var starNameTextView : TextView
        private lateinit var nicknameTextView : TextView
        private lateinit var voteTextView : TextView
        private lateinit var rateTextView : TextView
        private lateinit var dateTextView : TextView
        private lateinit var logoImage : ImageView

        init{
            cardView = itemView.findViewById(R.id.vote_history_item_card_view_cover)
            typeTextView = itemView.findViewById(R.id.vote_history_item_type)
            starImageView = itemView.findViewById(R.id.vote_history_item_img)
            starNameTextView = itemView.findViewById(R.id.vote_history_item_name)
            nicknameTextView = itemView.findViewById(R.id.vote_history_item_nickname)
            voteTextView = itemView.findViewById(R.id.vote_history_item_vote)
            rateTextView = itemView.findViewById(R.id.vote_history_item_rate)
            dateTextView = itemView.findViewById(R.id.vote_history_date)

            logoImage = itemView.findViewById(R.id.vote_history_item_logo_img)
        }

        fun onBind(model : FADVoteHistoryEachModel){
            val vote = model.vote

            // The "#,###" pattern groups thousands using the default locale, so 1234567 becomes
            // "1,234,567" in an English locale. The localized vote suffix is appended right after
            // the number.
            val decimalFormat = DecimalFormat("#,###")
            val formattedNumber = decimalFormat.format(vote)

            typeTextView.text = model.title
            starNameTextView.text = model.rankname
            // The nickname comes from the current login, not from the record, so every card shows
            // the same name.
            nicknameTextView.text = LoginUtil.build().getUser().nickname
            voteTextView.text = "${formattedNumber}${FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_vote_suffix_2)}"
            rateTextView.text = model.rate

            // KST 시간대로 설정
            val resDateStr = getCurrentKSTDateTime()

            // 텍스트 뷰에 표시
            dateTextView.text = "${FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.drawer_menu_vote_history_item_receipt_date, resDateStr )}"

            // An empty URL is replaced by the drawable resource, and the same drawable is used as
            // placeholder and error image.
            Glide.with(FADApplication.context).load(model.mainimgurl.ifEmpty { R.drawable.n_1280_720 })
                .placeholder(R.drawable.n_1280_720)
                .error(R.drawable.n_1280_720)
                .centerCrop()
                .into(starImageView)

            // The image is clipped to its view's outline, which is set by the view's background
            // shape.
            starImageView.clipToOutline = true

            // The listener captures the card as it is bound at the moment of the tap.
            logoImage.setOnClickListener {

                // Capture the CardView as a bitmap
                val bitmap = captureCardViewAsImage(cardView)

                // Save the bitmap to the gallery
                val title = model.inserteddatetime
                // The same inserteddatetime always hashes to the same name, so saving one record
                // again writes over the earlier file.
                saveBitmapToGallery(bitmap, "${title.toMD5Hash()}.png")

                Toast.makeText(FADApplication.context, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.vote_history_capture_toast_message), Toast.LENGTH_SHORT).show()
            }
        }


        // 현재 날짜와 시간을 KST 시간대로 설정하여 문자열로 반환하는 함수
        fun getCurrentKSTDateTime(): String {
            // The time of the call is formatted in Asia/Seoul time, so 14:05 in Seoul yields a
            // string ending in "14:05(KST)".
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA)
            dateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
            val currentDateTime = dateFormat.format(Date())
            return "$currentDateTime(KST)"
        }

        // Function to capture a CardView as a bitmap
        fun captureCardViewAsImage(cardView: CardView): Bitmap {
            // The copy is taken while the drawing cache is still enabled, and the cache is turned
            // off only afterwards.
            cardView.isDrawingCacheEnabled = true
            cardView.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(cardView.drawingCache)
            cardView.isDrawingCacheEnabled = false
            return bitmap
        }

        fun saveBitmapToGallery(bitmap: Bitmap, fileName: String) {

            // mkdirs below does nothing when the Pictures directory already exists.
            val imagesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)

            val image = File(imagesDir, fileName)

            try {
                imagesDir.mkdirs()

                val fos = FileOutputStream(image)
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()

                // Notify the gallery app
                val uri = Uri.fromFile(image)
                // The scan request lets gallery apps pick up the new file.
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                mediaScanIntent.data = uri
                context.sendBroadcast(mediaScanIntent)

                // Log success message
                Log.d("CardViewCapture", "Saved image to: ${image.absolutePath}")

            } catch (e: Exception) {
                // Any exception from opening the file, writing it or sending the broadcast is
                // caught here and only logged.
                e.printStackTrace()
                Log.e("CardViewCapture", "Failed to save image: ${e.message}")
            }
        }
    }
}
