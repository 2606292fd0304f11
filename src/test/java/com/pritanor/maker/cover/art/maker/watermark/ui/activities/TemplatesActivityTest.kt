/*
 * Runs the template screens against a local template server. It covers the category grid, the
 * view-all list with the network switched off and on, the category search, and the editor a
 * template opens, with its text, font, undo, layers, save and delete tools. openFirstTemplate
 * waits for the categories and the first category's row, clicks the first template and builds the
 * editor from the intent the grid starts. Each test starts the server and points ServerSettings at
 * it before the app process starts, and stops it afterwards.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.sticker.text.DrawableSticker
import app.sticker.text.TextSticker
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.application.AppHost
import com.pritanor.maker.cover.art.maker.watermark.application.MyApplication
import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import templateserver.TemplateServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TemplatesActivityTest {

    private lateinit var server: TemplateServer

    @Before
    fun start() {
        // Port 0 asks for any free port; the served data is read from the stubs folder.
        server = TemplateServer.start(0, File("stubs/templateserver/data"))
        ServerSettings.baseUrl = server.baseUrl()
        AppHost.startProcess()
    }

    @After
    fun end() {
        AppHost.endProcess()
        server.stop()
    }

    /** Taps the first template of the grid's first category (gaming) and starts the editor it opens. */
    private fun openFirstTemplate(): EditAbleThumbnailActivity {
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        val categories = templates.findViewById<RecyclerView>(R.id.rv_templates_categories_tab)
        // Both lists fill only after the server answers, so each wait comes before reading that
        // list's first child.
        AppHost.runUntil { categories.childCount > 0 }
        val gaming = categories.getChildAt(0).findViewById<RecyclerView>(R.id.recyclerViewTemplatesChild)
        AppHost.runUntil { gaming.childCount > 0 }

        gaming.getChildAt(0).findViewById<ImageView>(R.id.imgTemplate).performClick()
        // The editor is started after a load, so the test waits for a started intent; peek leaves
        // it to be taken by nextStartedActivity.
        AppHost.runUntil { shadowOf(templates).peekNextStartedActivity() != null }
        val intent = shadowOf(templates).nextStartedActivity
        assertEquals(EditAbleThumbnailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(EditAbleThumbnailActivity::class.java, intent).setup().get()
    }

    @Test
    fun aTemplateOfTheGridOpensInTheEditorWithItsImageAndTextStickers() {
        val stickerView = openFirstTemplate().stickerView!!
        // The stickers are added as the template's parts load, so the count is awaited before it
        // is asserted.
        AppHost.runUntil { stickerView.stickerCount == 2 }
        assertEquals(2, stickerView.stickerCount)
        val stickers = stickerView.getAllSticker()
        assertEquals(1, stickers.filterIsInstance<DrawableSticker>().size)
        // The template gives one picture sticker and one text sticker reading GAME ON.
        assertEquals(listOf("GAME ON"), stickers.filterIsInstance<TextSticker>().map { it.text })
    }

    @Test
    fun aViewAllTemplateTappedOfflineOpensTheEditorWhenTappedOnlineAgain() {
        val viewAll = Robolectric.buildActivity(ViewAllTemplatesActivity::class.java).setup().get()
        val list = { viewAll.findViewById<RecyclerView>(R.id.rv_templates_categories) }
        // The list may not exist yet, hence the safe call and the default of 0.
        AppHost.runUntil { (list()?.childCount ?: 0) > 0 }
        val connectivity = viewAll.getSystemService(ConnectivityManager::class.java)
        // A fresh capabilities object has no transport, which the click's check treats as offline.
        val network = ShadowNetworkCapabilities.newInstance()
        // Set for the active network, so the activity's next check reads these capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
        list().getChildAt(0).findViewById<ImageView>(R.id.imgTemplate).performClick()
        // Offline, the click only shows this toast and starts nothing.
        assertEquals("Please Check your Internet Connection...!", ShadowToast.getTextOfLatestToast())

        // Adds Wi-Fi to the same object, so a second click on the same tile sees a connection and
        // opens the editor.
        shadowOf(network).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        list().getChildAt(0).findViewById<ImageView>(R.id.imgTemplate).performClick()
        AppHost.runUntil { shadowOf(viewAll).peekNextStartedActivity() != null }
        assertEquals(EditAbleThumbnailActivity::class.java.name, shadowOf(viewAll).nextStartedActivity?.component?.className)
    }

    @Test
    fun twoSearchesInARowEachFindTheirCategory() {
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        AppHost.runUntil { templates.templatesTabAdapter != null }

        // false changes the query without submitting it; the adapter's categories are filtered as
        // the text changes.
        templates.searchView!!.setQuery("gam", false)
        assertEquals(listOf("gaming"), templates.templatesTabAdapter!!.categories.map { it.name })
        templates.searchView!!.setQuery("vlog", false)
        // The second query replaces the first result: only vlog remains, not gaming plus vlog.
        assertEquals(listOf("vlog"), templates.templatesTabAdapter!!.categories.map { it.name })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEditorsToolsWorkOnTheTemplateAndSaveHandsOnAFileThatDeleteRemoves() {
        val editor = openFirstTemplate()
        val stickerView = editor.stickerView!!
        val main = editor.findViewById<ImageView>(R.id.img_main)
        val purple = Color.rgb(0x6A, 0x1B, 0x9A) // cover1.png, the template's picture
        // The picture counts as ready once its top-left pixel has the template's colour and both
        // stickers are placed.
        AppHost.runUntil { editor.isImageReady && stickerView.stickerCount == 2 && (main.drawable as BitmapDrawable).bitmap.getPixel(0, 0) == purple }
        assertEquals(purple, (main.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        assertTrue(editor.lyViews.isShown)
        // The toolbar's flip shows its flipped copy of the picture.
        editor.findViewById<View>(R.id.btn_flip_horizental).performClick()
        // assertNotSame checks identity: the view now shows a different bitmap object from the
        // original.
        assertNotSame(editor.originalBitmap, (main.drawable as BitmapDrawable).bitmap)

        // The main menu's text tab opens the dialog; its text comes in with the font list showing.
        editor.findViewById<RecyclerView>(R.id.list_options).getChildAt(1).findViewById<View>(R.id.ll_option).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialogEditText).setText("HELLO")
        dialog.findViewById<View>(R.id.btn_done).performClick()
        val text = stickerView.getAllSticker().last() as TextSticker
        assertEquals("HELLO", text.text)
        // The font list is awaited until both its entries are bound, before the second is clicked.
        AppHost.runUntil { editor.rvFont.childCount == 2 }
        editor.rvFont.getChildAt(1).findViewById<View>(R.id.txt_filter_tab).performClick()
        // assertSame requires the text paint to hold the very instance Typeface.create returns for
        // font 1 with normal style.
        assertSame(Typeface.create(editor.fontAdapter.fonts!![1].typeface, Typeface.NORMAL), text.textPaint.typeface)
        editor.btnIncreaseTextSize.performClick()
        // One + raises the scale above 1.
        assertTrue(text.currentScale > 1f)

        // Undo takes back the "+", the font and the text; redo brings the text back.
        repeat(3) { editor.findViewById<View>(R.id.iv_undo).performClick() }
        assertFalse(text in stickerView.getAllSticker())
        editor.findViewById<View>(R.id.iv_redo).performClick()
        assertTrue(text in stickerView.getAllSticker())

        // Hidden from the layers panel, the text is drawn as if it weren't there.
        editor.lyButtonLayers.performClick()
        val layers = editor.lyLayers.findViewById<RecyclerView>(R.id.recycler_view_id)
        // The test takes the text's index in the sticker list as its row in the layers list.
        val layer = stickerView.getAllSticker().indexOf(text)
        AppHost.runFor(1)
        layers.scrollToPosition(layer)
        AppHost.runUntil { layers.findViewHolderForAdapterPosition(layer) != null }
        // Selecting the row makes the text the layer that the visibility toggle below acts on.
        layers.findViewHolderForAdapterPosition(layer)!!.itemView.performClick()
        editor.ivVisibleLayer.performClick()
        // Renders the sticker view into a new bitmap of its own size.
        val drawn = { Bitmap.createBitmap(stickerView.width, stickerView.height, Bitmap.Config.ARGB_8888).also { stickerView.draw(Canvas(it)) } }
        val hidden = drawn()
        stickerView.stickers.remove(text)
        // The drawing with the text hidden equals the drawing with it removed, so a hidden sticker
        // adds no pixels.
        assertTrue(hidden.sameAs(drawn()))
        // The layers toolbar's close view folds the panel and brings the main toolbar back.
        editor.findViewById<View>(R.id.iv_cancel_layer).performClick()
        assertEquals(View.GONE, editor.lyLayers.visibility)
        assertEquals(View.GONE, editor.lyLayersToolbarItems.visibility)
        assertEquals(View.VISIBLE, editor.lyToolbarMainItems.visibility)

        // The save runs with the media store started, and the test waits for the intent it starts.
        AppHost.startMediaStore()
        editor.findViewById<View>(R.id.img_save).performClick()
        AppHost.runUntil { shadowOf(editor).peekNextStartedActivity() != null }
        val shown = shadowOf(editor).nextStartedActivity
        // image_uri holds a plain file path, so a File is built straight from it.
        val saved = File(shown.getStringExtra("image_uri")!!)
        assertTrue(saved.isFile)
        val showImage = Robolectric.buildActivity(ShowImageActivity::class.java, shown).setup().get()
        showImage.findViewById<View>(R.id.img2).performClick()
        // Delete asks for confirmation; the confirm button in the latest dialog removes the file.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm_delete).performClick()
        assertFalse(saved.exists())
    }
}
