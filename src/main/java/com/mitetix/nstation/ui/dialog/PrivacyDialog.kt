/*
 * Shows a privacy consent dialog that cannot be cancelled by back press or outside touch. Agreeing
 * saves PREFER_PRIVACY_AGREE as true in the "NStationSDK" preferences, dismisses the dialog and
 * calls listener.onAgree. Declining only calls listener.onDecline and leaves the dialog open.
 */
package com.mitetix.nstation.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mitetix.nstation.R

class PrivacyDialog(
    @JvmField val context : Context,
    @JvmField val listener: PrivacyDialogListener
) : Dialog(context) {

    init {
        this.setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.ns_dialog_privacy)

        val positive = findViewById<TextView>(R.id.tv_positive)
        val negative = findViewById<TextView>(R.id.tv_negative)

        positive.setOnClickListener{ onAgreeClicked(it) }
        negative.setOnClickListener { onDeclineClicked(it) }
    }

    private fun onAgreeClicked(v: View) {
        // The file name and key match those AdCarouselFragment reads, so a saved agreement stops
        // the dialog from being shown again.
        val editor = context.getSharedPreferences("NStationSDK", Context.MODE_PRIVATE).edit()
        editor.putBoolean(
            "PREFER_PRIVACY_AGREE",
            true
        )
        editor.apply()
        // The dialog is dismissed before onAgree runs, so the listener's work happens with the
        // dialog already closed.
        dismiss()
        listener.onAgree()
    }

    private fun onDeclineClicked(v: View) {
        listener.onDecline()
    }
}
