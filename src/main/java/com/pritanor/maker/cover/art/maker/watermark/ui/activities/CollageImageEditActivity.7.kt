package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.LayerListAdapter
import adapters.OptionAdapter
import app.adapter.StickerImageAdapter
import app.adapter.TextOptionsAdapter
import app.listeners.ActionClickListener2
import app.listeners.CollageDismissClickListener
import app.listeners.ToolbarActionClickListener
import com.pritanor.maker.cover.art.maker.watermark.R
import permissions.PermissionHelper

@Suppress("DEPRECATION")
class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener,
    OptionAdapter.OnOptionSelectedListener, TextOptionsAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener,
    PermissionHelper.ColorPickListener, AssetAdapter.AssetSelectListener,
    StickerImageAdapter.OnImageClickListener, ColorAdapter.ColorSelectListener {
    var fontAdapter: OptionAdapter? = null
    /**
     * True between onStart and onStop, and false again after onStop or onDestroy.
     */
    var D = false
    var dialogView: View? = null
    lateinit var lyShapes: RelativeLayout
    private var dialog: AlertDialog? = null
    var layersAdapter: LayerListAdapter? = null
    lateinit var lyTextCurve: RelativeLayout
    lateinit var lyTextItems: LinearLayout
    lateinit var lyLayers: RelativeLayout
    lateinit var lyShadow: RelativeLayout
    lateinit var lyNeonTextRotation: RelativeLayout

    override fun onDestroy() {
        super.onDestroy()
        D = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.b(requestCode, permissions, grantResults, this)
    }

    /**
     * Hides the watermark image on every resume, including a return from another screen.
     */
    override fun onResume() {
        super.onResume()
        (findViewById<View>(R.id.watermark_img_final_id) as ImageView).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        D = true
    }

    override fun onStop() {
        super.onStop()
        D = false
    }

    fun showWatermarkDialog(isWatermark: Boolean) {

        if (dialog != null && dialog!!.isShowing) {
            return  // Dialog is already showing, do nothing
        }

        try {
            val builder = AlertDialog.Builder(this)
            // The layout is inflated once and reused on later calls, so its listeners and texts
            // are set again each time.
            if (dialogView == null) {
                val inflater = LayoutInflater.from(this)
                dialogView = inflater.inflate(R.layout.reward_ad_dialog, null)
            }
            // A reused view may still be attached to the previous dialog's window, and a view that
            // already has a parent cannot be set as another dialog's content.
            if (dialogView!!.parent != null) {
                (dialogView!!.parent as ViewGroup).removeAllViews()
            }

            val buttonNo = dialogView!!.findViewById<Button>(R.id.buttonNo)
            val showBtn = dialogView!!.findViewById<Button>(R.id.show_rewarded_btn_id)
            val buyProBtn = dialogView!!.findViewById<Button>(R.id.buy_pro_btn_id)

            val titleTxt = dialogView!!.findViewById<TextView>(R.id.title_dg_id)
            val descTxt = dialogView!!.findViewById<TextView>(R.id.desc_dg_id)


            titleTxt.text = "Remove Watermark"
            descTxt.text = "Remove Watermark by watching video ad or buying pro."


            // The watermark wording is the default and is replaced only for the PNG save case.
            if (!isWatermark) {
                titleTxt.text = "Save PNG?"
                descTxt.text =
                    "You can Save image in PNG format either by watching Ad or Buy Pro."
            }

            buttonNo.setOnClickListener(ActionClickListener2(this, 0))

            // The flag tells the listener which flow, watermark removal or PNG save, the ad
            // unlocks.
            showBtn.setOnClickListener(CollageDismissClickListener(this, isWatermark))

            buyProBtn.setOnClickListener(ToolbarActionClickListener(this, 0))

            builder.setView(dialogView)
            dialog = builder.create()
            // Back and outside taps cannot close the dialog, so it ends only through one of its
            // three buttons.
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
            // The transparent window background lets the inflated layout supply the dialog's
            // visible background.
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.show()
        } catch (ignored: Exception) {
        }
    }


}
