/*
 * Shows a saved image whose path arrives in the launching intent, and lets the user share it to
 * one chosen app or go back to the start screen. onCreate reads the "image_uri" and "save_image"
 * extras and sets the header text. It then loads a banner, builds imgFile from the path, previews
 * the image and wires every button. onClick dispatches the share and home buttons by view id.
 * shareToApp depends on imgFile, which only onCreate assigns.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.ads.BannerAdLoader
import app.listeners.ActionClickListener9
import app.listeners.NavigationClickListener2
import app.listeners.ShapeOrShareClickListener
import app.listeners.ShapeRectangleClickListener

import com.pritanor.maker.cover.art.maker.watermark.R

import java.io.File

class ShowImageActivity : AppCompatActivity(), View.OnClickListener {
    @JvmField
    internal var imageUri : String? = null
   companion object{
        const val ZERO=0
    }
    /**
     * True only when the launching intent sets "save_image" to true; it switches the header texts
     * to the saved message.
     */
    var saveImage:Boolean = false
    internal lateinit var displayMetrics: DisplayMetrics
    internal lateinit var ivMyThumbnailsBack: ImageView
    /**
     * Assigned in onCreate; shareToApp reads it, so reading it before onCreate throws because the
     * property is lateinit.
     */
    internal lateinit var imgFile: File
    internal lateinit var showImageView: ImageView

    /**
     * Sends the file as a FileProvider content Uri with FLAG_GRANT_READ_URI_PERMISSION, so the
     * receiving app gets temporary read access rather than a file path. The Uri is built before
     * the install check, so it is created even when the target app is missing.
     */
    fun shareToApp(packageName: String, appName: String) {
        val share = Intent(Intent.ACTION_SEND).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@ShowImageActivity, "com.pritanor.maker.cover.art.maker.watermark.provider", imgFile)
            )
            putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_share))
            type = "image/*"
        }
        var appInstalled = false
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // empty catch leaves appInstalled false, which leads to the toast.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            appInstalled = true
        } catch (e: PackageManager.NameNotFoundException) { }

        if (appInstalled) {
            // Setting the package limits the chooser to that single app's share targets.
            share.`package` = packageName
            startActivity(Intent.createChooser(share, "Share Image"))

        } else {
            Toast.makeText(applicationContext, "Please Install $appName", Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Dispatches by view id; any id not listed here does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img4 -> {
                val intent = Intent(this, MainActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK drops every activity in the task, so MainActivity
                    // starts as the only one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            }

            R.id.whatsapp_share -> shareToApp("com.whatsapp", "Whatsapp")

            R.id.facebook_share -> shareToApp("com.facebook.katana", "Facebook")

            R.id.instagram_share -> shareToApp("com.instagram.android", "Instagram")

            R.id.messanger_share -> shareToApp("com.facebook.orca", "Facebook Messanger")

            R.id.twitter_share -> shareToApp("com.twitter.android", "Twitter")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_image)

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the check; it makes the status
        // icons dark on the white bar.
        if(android.os.Build.VERSION.SDK_INT >= 23){
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = this.resources.getColor(R.color.white)
        }

        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        builder.detectFileUriExposure()
        if (intent != null) {
            imageUri = intent.getStringExtra("image_uri")

            saveImage = intent.getBooleanExtra("save_image", false)
        }

        // Without the flag the layout's default texts stay.
        if (saveImage){
            findViewById<TextView>(R.id.saved_text).text="Saved!"
            findViewById<TextView>(R.id.saved_details).text="Your thumbnail has been saved successfully."
        }

        Log.e("imgUri", "onCreate: " + imageUri)

         BannerAdLoader(this).loadBanner(findViewById<LinearLayout>(R.id.banner_container_id))

        // imageUri must be non-null here: a missing "image_uri" extra makes !! throw and onCreate
        // fails.
        imgFile = File(imageUri!!)
        Log.e("showOmg", "onCreate: " + imgFile.absolutePath)
        showImageView = findViewById<View>(R.id.img_show) as ImageView
        ivMyThumbnailsBack =  findViewById<View>(R.id.iv_my_thumbnails_back) as ImageView

        displayMetrics = resources.displayMetrics
        val scale1 = resources.displayMetrics.density


        showImageView.setImageURI(Uri.parse(imageUri))


findViewById<View>(R.id.whatsapp_share).setOnClickListener(this)
findViewById<View>(R.id.facebook_share).setOnClickListener(this)
findViewById<View>(R.id.instagram_share).setOnClickListener(this)
findViewById<View>(R.id.messanger_share).setOnClickListener(this)
findViewById<View>(R.id.twitter_share).setOnClickListener(this)
findViewById<View>(R.id.img4).setOnClickListener(this)
// These buttons get their own listener objects built with this activity and a number, so onClick
// never sees their ids.
findViewById<ImageView>(R.id.img3).setOnClickListener(ShapeOrShareClickListener(this, 3))
findViewById<ImageView>(R.id.img2).setOnClickListener(NavigationClickListener2(this, 3))
ivMyThumbnailsBack.setOnClickListener(ShapeRectangleClickListener(this, 3))
findViewById<ImageView>(R.id.img1).setOnClickListener(ActionClickListener9(this, 4))

    }




}
