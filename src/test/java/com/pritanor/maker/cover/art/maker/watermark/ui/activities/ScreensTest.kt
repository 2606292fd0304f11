/*
 * Opens each screen of the app once, with the extras its caller would pass, and checks one sign
 * that its content came through. The test fails with the names of all screens that did not pass. A
 * local template server on a free port serves the data the template screens load, and its base URL
 * is set before the app process starts. Frames are paused, so they come only as the clock moves.
 * All screens are built in list order within one test, and some extras write their input files as
 * the intent is built.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core3.AppPreference
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import templateserver.TemplateServer
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class)
class ScreensTest {

    private lateinit var server: TemplateServer

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and baseUrl() reports the one chosen.
        server = TemplateServer.start(0, File("stubs/templateserver/data"))
        // Set before startProcess, so the app's first requests go to this server.
        ServerSettings.baseUrl = server.baseUrl()
        // Frames come as the clock moves, as on a device (by default each frame moves Robolectric's
        // clock, so the editors' ever-alternating watermark animations, two open at once, would
        // never let the looper idle).
        ShadowChoreographer.setPaused(true)
        AppHost.startProcess()
    }

    @After
    fun end() {
        AppHost.endProcess()
        // The server stops last, after the process that uses it has ended.
        server.stop()
    }

    /** A landscape picture (80 x 40) written as the app writes its crops and saves: JPEG at 75. */
    private fun picture(file: File): File {
        file.parentFile!!.mkdirs()
        // Blue at 80 x 40: the width is above the height, which is what showsLandscape checks once
        // a screen has loaded it.
        val bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 75, it) }
        return file
    }

    private fun Activity.showsLandscape(id: Int) =
        (findViewById<ImageView>(id).drawable as? BitmapDrawable)?.bitmap?.let { it.width > it.height } == true

    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown

    private fun Activity.children(id: Int) = findViewById<ViewGroup>(id).childCount

    /**
     * Pairs an activity class with the extras for its intent and the check of what it shows;
     * reified T lets the class come from the type argument.
     */
    private inline fun <reified T : Activity> screen(noinline extras: Intent.() -> Unit, noinline shows: Activity.() -> Boolean) =
        Triple(T::class.java, extras, shows)

    @Test
    fun everyScreenOpensWithItsCallersExtrasAndShowsItsContent() {
        val app = RuntimeEnvironment.getApplication()
        // What the callers leave behind (the splash clears the cache, so each is written as its
        // caller runs): the crop or collage under cache/tempBMP<counter>, a picture picked in the
        // gallery, a saved thumbnail, a template's elements from the server.
        val lastCrop = { picture(File(app.cacheDir, "tempBMP1")).also { AppPreference.saveInt(app, 1, "counter") } }
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/Thumbnail Maker/saved.jpg")
        val template = File("stubs/templateserver/data/thumbnail/im_gaming/cover1.json")
        // The template's elements are parsed from the served JSON into an ArrayList, the form in
        // which the details extra is passed.
        val details = ArrayList(Gson().fromJson(template.readText(), Array<Detail>::class.java).toList())

        val screens = listOf(
            screen<SplashActivity>({}) { findViewById<ImageView>(R.id.sp_bg).drawable != null },
            screen<OnBoardingActivity>({}) { findViewById<TextView>(R.id.tv_onboard_label).text == "1000+ Templates" },
            screen<MainActivity>({ flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }) {
                shown(R.id.iv_ready_made_thumbnail)
            },
            screen<SelectCoverSizeActivity>({}) { shown(R.id.youtube_thumbnail_size) },
            screen<GalleryTemplateActivity>({ putExtra("collage", true) }) { findViewById<TabLayout>(R.id.tab_layout_id).tabCount > 0 },
            screen<TemplatesActivity>({}) { children(R.id.rv_templates_categories_tab) > 0 },
            screen<ViewAllTemplatesActivity>({ putExtra("position", 1) }) {
                findViewById<TabLayout>(R.id.tab_layout_id).selectedTabPosition == 1
            },
            screen<CropImageActivity>({ putExtra("image", Uri.fromFile(picture(File(app.cacheDir, "picked.jpg"))).toString()) }) { showsLandscape(R.id.cropImageView) },
            screen<CollageActivity>({}) { findViewById<View>(R.id.temp_main).background != null },
            screen<NewCollageActivity>({}) { findViewById<View>(R.id.temp_main).background != null },
            screen<CollageImageEditActivity>({ lastCrop(); putExtra("fromCollage", true) }) { showsLandscape(R.id.img_main) },
            screen<EditAbleThumbnailActivity>({
                putExtra("details", details)
                putExtra("category", "gaming")
                // The background URL points at the local server, so loading it needs the server to
                // be running.
                putExtra("pathBG", server.baseUrl() + "images/thumbnail/im_gaming/cover1.png")
            }) { findViewById<ImageView>(R.id.img_main).drawable is BitmapDrawable && findViewById<View>(R.id.water_mark_text_id).hasOnClickListeners() },
            screen<ImageEditActivity>({ lastCrop(); putExtra("fromCrop", true) }) { showsLandscape(R.id.img_main) },
            screen<MyCreationActivity>({ picture(saved) }) { children(R.id.list_creation) > 0 },
            screen<ShowImageActivity>({
                putExtra("image_uri", picture(saved).absolutePath)
                putExtra("save_image", true)
            }) { showsLandscape(R.id.img_show) },
            screen<PrivacyPolicyActivity>({}) { shown(R.id.account_email) },
        )
        // filterNot keeps the screens whose check stayed false, and their simple names are what
        // gets reported.
        val notShown = screens.filterNot { (activityClass, extras, shows) ->
            val activity = Robolectric.buildActivity(activityClass, Intent(app, activityClass).apply(extras)).setup().get()
            AppHost.runUntil { activity.shows() }
            // The check runs again after runUntil, so a screen that never showed its content
            // counts as failed.
            activity.shows()
        }.map { it.first.simpleName }
        // Comparing with an empty list puts every failed screen's name into one failure message.
        assertEquals(emptyList<String>(), notShown)
    }
}
