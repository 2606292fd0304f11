/*
 * Runs the shared view model under Robolectric against a template server that serves files from a
 * folder, so both catalog calls reach a real server. Before each test the server starts, its URL
 * goes into the app's server settings, and Koin starts with the network, API, repository and
 * view-model modules. After each test both are stopped again. Each test collects a LiveData's
 * states until it leaves LOADING, then checks the statuses and the parsed catalogs, or the error
 * when the server is down.
 */
package shared.viewmodel

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import app.core3.LoadStatus
import app.core3.Resource
import app.di.AppModules
import app.model.TemplateCategory
import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.EditCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import templateserver.TemplateServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedViewModelTest {

    private lateinit var server: TemplateServer

    @Before
    fun startServerAndKoin() {
        server = TemplateServer.start(0, File("stubs/templateserver/data"))
        // Set before any view model is built, so the app's requests go to this test server.
        ServerSettings.baseUrl = server.baseUrl()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(AppModules.networkModule, AppModules.apiHelperModule, AppModules.apiServiceModule,
                AppModules.repositoryModule, AppModules.viewModelModule))
        }
    }

    @After
    fun stop() {
        // Koin must be stopped here, because startKoin in the next test's setup throws while a
        // context is still started.
        stopKoin()
        server.stop()
    }

    private fun viewModel(): SharedViewModel =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().getViewModel()

    private fun <T> statesOf(liveData: LiveData<Resource<T>>): List<Resource<T>> {
        val states = mutableListOf<Resource<T>>()
        // observeForever needs no lifecycle owner, so each value dispatched on the main looper is
        // recorded.
        liveData.observeForever { states.add(it) }
        val end = System.currentTimeMillis() + 10_000
        // Waits at most 10 seconds for a state other than LOADING. On timeout the list is returned
        // as it stands, and the status assertions then fail.
        while ((states.isEmpty() || states.last().status == LoadStatus.LOADING) && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs posted work only when idled, so each pass delivers
            // values posted from the request's thread. The sleep gives that request time to
            // finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return states
    }

    @Test
    fun loadsBothCatalogsFromTheServer() {
        val backgrounds = statesOf(viewModel().getAllTemplates("token"))
        assertEquals(listOf(LoadStatus.LOADING, LoadStatus.SUCCESS), backgrounds.map { it.status })
        val categories: List<TemplateCategory> = backgrounds.last().data!!
        assertEquals(listOf("city", "nature"), categories.map { it.catName })
        assertEquals(listOf("forest.png", "lake.png"), categories[1].genericBgs!!.map { it!!.imagesName })

        val templates = statesOf(viewModel().getAllEditThumbnails("token"))
        assertEquals(listOf(LoadStatus.LOADING, LoadStatus.SUCCESS), templates.map { it.status })
        val editCategories: List<EditCategory> = templates.last().data!!
        assertEquals(listOf("gaming", "vlog"), editCategories.map { it.name })
        val cover = editCategories[0].images.single()
        assertEquals("cover1.png", cover.imageName)
        assertEquals(listOf(0, 1), cover.details.map { it.type })
        assertEquals("logo.png", cover.details[0].fileName)
        assertEquals("GAME ON", cover.details[1].text)
        assertEquals(48, cover.details[1].textSize)
    }

    @Test
    fun reportsTheErrorWhenTheServerIsDown() {
        // The server is stopped before the request, so the call fails and the view model gives its
        // own connection message with no data.
        server.stop()
        val states = statesOf(viewModel().getAllTemplates("token"))

        assertEquals(listOf(LoadStatus.LOADING, LoadStatus.ERROR), states.map { it.status })
        assertNull(states.last().data)
        assertEquals("You need proper internet connection for themes to load successfully!", states.last().message)
    }
}
