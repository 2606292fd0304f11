package com.pritanor.maker.cover.art.maker.watermark.ui.activities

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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import templateserver.TemplateServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TemplatesActivityTest {

    private lateinit var server: TemplateServer

    @Before
    fun start() {
        server = TemplateServer.start(0, File("stubs/templateserver/data"))
        ServerSettings.baseUrl = server.baseUrl()
        AppHost.startProcess()
    }

    @After
    fun end() {
        AppHost.endProcess()
        server.stop()
    }

    @Test
    fun aTemplateOfTheGridOpensInTheEditorWithItsImageAndTextStickers() {
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        val categories = templates.findViewById<RecyclerView>(R.id.rv_templates_categories_tab)
        AppHost.runUntil { categories.childCount > 0 }
        val gaming = categories.getChildAt(0).findViewById<RecyclerView>(R.id.recyclerViewTemplatesChild)
        AppHost.runUntil { gaming.childCount > 0 }

        gaming.getChildAt(0).findViewById<ImageView>(R.id.imgTemplate).performClick()
        AppHost.runUntil { shadowOf(templates).peekNextStartedActivity() != null }
        val intent = shadowOf(templates).nextStartedActivity
        assertEquals(EditAbleThumbnailActivity::class.java.name, intent.component!!.className)

        val editor = Robolectric.buildActivity(EditAbleThumbnailActivity::class.java, intent).setup().get()
        val stickerView = editor.stickerView!!
        AppHost.runUntil { stickerView.stickerCount == 2 }
        assertEquals(2, stickerView.stickerCount)
        val stickers = stickerView.getAllSticker()
        assertEquals(1, stickers.filterIsInstance<DrawableSticker>().size)
        assertEquals(listOf("GAME ON"), stickers.filterIsInstance<TextSticker>().map { it.text })
    }

    @Test
    fun twoSearchesInARowEachFindTheirCategory() {
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        AppHost.runUntil { templates.templatesTabAdapter != null }

        templates.searchView!!.setQuery("gam", false)
        assertEquals(listOf("gaming"), templates.templatesTabAdapter!!.categories.map { it.name })
        templates.searchView!!.setQuery("vlog", false)
        assertEquals(listOf("vlog"), templates.templatesTabAdapter!!.categories.map { it.name })
    }
}
