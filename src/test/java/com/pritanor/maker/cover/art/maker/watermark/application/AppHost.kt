package com.pritanor.maker.cover.art.maker.watermark.application

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdManager
import app.core3.AppPreference
import app.core3.PrefHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The device's part around the app that Robolectric leaves out: the manifest's providers start
 * with the process (robolectric#8461), and each test's process ends, which here means stopping
 * the Koin that MyApplication starts, forgetting the FirebaseApp and starting the static
 * ProcessLifecycleOwner over (no observers, no activity started) as a new process would.
 */
object AppHost {

    fun startProcess() {
        // A new process: the app's static holders start empty and open this test's files again.
        AppPreference.prefs = null
        for (holder in listOf(PrefHelper::class.java, AdManager::class.java)) {
            holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // FileProvider keeps each authority's roots, and here each test has its own storage.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    fun endProcess() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        val owner = ProcessLifecycleOwner.get()
        val fresh = mapOf("mRegistry" to LifecycleRegistry(owner), "mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)
        for ((field, value) in fresh) {
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        }
    }

    /** The activity the manifest starts from the launcher. */
    @Suppress("UNCHECKED_CAST")
    fun launcherActivity(): Class<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Class.forName(intent.component!!.className) as Class<out Activity>
    }

    /** Lets the app's own threads (network, Glide, IO coroutines) and the main looper run until done, for at most 20 s. */
    fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            runFor(1)
        }
    }

    /** Lets the main looper run as the clock moves on. */
    fun runFor(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** Robolectric has no MediaStore: the editors' saves go through MediaStoreProvider. */
    fun startMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /** The device's MediaStore as saving uses it: a new image's file is <storage>/<RELATIVE_PATH>/<DISPLAY_NAME>.jpg. */
    class MediaStoreProvider : ContentProvider() {
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            dir.mkdirs()
            return Uri.fromFile(File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg"))
        }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
