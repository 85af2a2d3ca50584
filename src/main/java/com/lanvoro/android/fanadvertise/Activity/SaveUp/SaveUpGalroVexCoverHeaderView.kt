/*
 * A header view whose help row is hidden when FADUtil reports Korean language or the Korea region,
 * and shown otherwise. Tapping the help row opens a guide page in CommonWebViewActivity.
 * setViewModel only switches the title suffix on or off, depending on whether the given list has
 * items.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil
import com.lanvoro.android.fanadvertise.R

class SaveUpGalroVexCoverHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr){

    init {
        LinearLayout.inflate(context, R.layout.save_up_galrovex_cover_header_view, this)
    }

    /**
     * These lookups run after the first init block has inflated the layout; placing them above it
     * would leave findViewById with no children to find.
     */
    private var helpCoverView : LinearLayout = findViewById(R.id.galrovex_list_help_cover)
    private var titleTextView : TextView = findViewById(R.id.galrovex_list_title_text_view)
    private var titleSuffixTextView : TextView = findViewById(R.id.galrovex_list_title_suffix_text_view)

    init {
        // The user guide link is shown only outside Korea / Korean language
        if(FADUtil.isKoreaLang() || FADUtil.isKorea()) {
            helpCoverView.visibility = View.GONE
        }
        else{
            helpCoverView.visibility = View.VISIBLE
        }

        // The listener is attached in both cases, but a row set to GONE cannot be tapped.
        helpCoverView.setOnClickListener {
            context.startActivity(
                CommonWebViewActivity.newIntent(context, "Get vts(Check the page) User Guide",
                    "http://help.example/xe/index.php?mid=faq&document_srl=11315", true)
            )
        }
    }

    /**
     * For example, a one-item models list shows the suffix, and an empty list hides it through
     * setEmptyList; allList has no effect here.
     */
    fun setViewModel(models: ArrayList<SaveUpGalroVexCoverViewModel>, allList: ArrayList<SaveUpGalroVexCoverViewModel>) {
        if(models.isNotEmpty()) {
            titleSuffixTextView.visibility = View.VISIBLE
        }
        else {
            setEmptyList()
        }
    }

    private fun setEmptyList() {
        titleSuffixTextView.visibility = View.GONE
    }

}
