/*
 * Lists the image files saved in one external-storage folder in a two-column grid and tracks which
 * of them the user has selected for the share, delete and select-all actions. onCreate picks the
 * storage permissions for the API level and wires the toolbar listeners. It then runs
 * loadCreations on an IO coroutine, which fills imgPath. Back on the main thread, it shows either
 * the empty-state layout or a new CreationAdapter. onResume repeats the same reload on each resume
 * after the first, counted by resumeCount. The adapter reports each selection change through
 * onFilePathChanged, which keeps filePaths and the toolbar icons in step with imgPath.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CreationAdapter
import app.listeners.ActionClickListener2
import app.listeners.ActionClickListener8
import app.listeners.LastModifiedComparator
import app.listeners.ToolClickListener3
import app.listeners.ToolbarActionClickListener
import app.listeners.ToolbarClickListener2
import app.model.FileModel
import com.pritanor.maker.cover.art.maker.watermark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.util.Arrays

/**
 * Implements CreationAdapter.OnFilePathListener so that each adapter built here can pass this
 * activity back as its selection listener.
 */
class MyCreationActivity : AppCompatActivity(), CreationAdapter.OnFilePathListener {
    @JvmField
    var selectAllEnabled = true
    private lateinit var btnBack: ImageView
    lateinit var ivShare: ImageView
    lateinit var ivDelete: ImageView
    lateinit var ivSelectAll: ImageView
    /**
     * Replaced with a new list on every load, and each new CreationAdapter is built on that list.
     */
    lateinit var imgPath: ArrayList<FileModel>
    lateinit var lyNoThumbnail: RelativeLayout
    private lateinit var btnCreateNewThumbnail: Button
    /**
     * Paths the user has currently selected; each load clears it.
     */
    lateinit var filePaths: ArrayList<String>
    lateinit var creationAdapter: CreationAdapter
    /**
     * Must be assigned in onCreate before any load, because loadCreations reads it straight away.
     */
    private lateinit var perms: Array<String>

    companion object {
        @JvmField
        var resumeCount = 0

        // Runs off the main thread and posts its UI work with runOnUiThread. If permissions are
        // missing, it asks for them under request code 123 but does not wait for the answer. It
        // keeps listing, and the folder may then read as empty.
        fun loadCreations(context: MyCreationActivity) {

            // The clear is posted to the UI thread and so runs later, while imgPath is reassigned
            // at once on the calling thread.
            context.runOnUiThread { context.filePaths.clear() }
            context.imgPath = ArrayList()
            val permission = context.perms
            if (!EasyPermissions.hasPermissions(context, *permission)) {
                var perm = context.perms
                context.runOnUiThread {
                    EasyPermissions.requestPermissions(
                        context,
                        "We need permissions because this feature can't work without permission",
                        123,
                        *perm
                    )
                }
            }
            val rootPath: String
            // On API 29 and later the folder sits under DCIM, and below that directly under the
            // storage root. For example, a root of /storage/emulated/0 gives
            // /storage/emulated/0/DCIM/Thumbnail Maker.
            if (Build.VERSION.SDK_INT >= 29) {
                Log.d("SDK_INT", "SDK_INT > 29" + context.imgPath.size)
                rootPath =
                    Environment.getExternalStorageDirectory().toString() + "/" + "DCIM" + "/Thumbnail Maker"
            } else {
                Log.d("SDK_INT", "else" + context.imgPath.size)
                rootPath =
                    Environment.getExternalStorageDirectory().toString() + "/Thumbnail Maker"
            }
            val dirFile = File(rootPath)
            // A missing folder is only logged. listFiles then yields null, the block below is
            // skipped, and imgPath stays empty, so the empty state is shown.
            if (!dirFile.exists()) {
                Log.d("SDK_INT", "" + rootPath)
            }

            val allFiles =
                dirFile.listFiles()
            val lp: Comparator<File> = LastModifiedComparator.instance

            // Sort the saved files before listing them
            allFiles?.let {
                // Sorts the array in place in the order given by LastModifiedComparator. Every
                // entry is then added as FileModel(absolutePath, name) with no filtering by type.
                Arrays.sort(it, lp)

                for (i in allFiles.indices) {
                    Log.d("SDK_INT", "NAME" + allFiles[i].name)
                    context.imgPath.add(
                        FileModel(
                            allFiles[i].absolutePath,
                            allFiles[i].name
                        )
                    )
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_creation)
        // On API 33 and later only READ_MEDIA_IMAGES is requested; older versions ask for both
        // storage permissions.
        perms = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(READ_MEDIA_IMAGES)
        } else {
            arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        }
        // Makes the status bar white and sets the light-status-bar flag so its icons are drawn
        // dark enough to stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.white)
        }
        // Installs a VmPolicy built with no options, which replaces any VM policy that was set
        // before.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        resumeCount = 0
        filePaths = ArrayList()
        btnBack = findViewById(R.id.iv_my_thumbnails_back)
        ivShare = findViewById(R.id.iv_share)
        ivDelete = findViewById(R.id.iv_delete)
        ivSelectAll = findViewById(R.id.iv_select_all)
        lyNoThumbnail = findViewById(R.id.ly_no_thumbnail)
        btnCreateNewThumbnail = findViewById(R.id.btn_create_new_thumbnail)

        btnBack.setOnClickListener(ToolbarClickListener2(this, 1))
        btnCreateNewThumbnail.setOnClickListener(ToolClickListener3(this, 1))
        ivShare.setOnClickListener(ActionClickListener2(this, 2))
        ivDelete.setOnClickListener(ActionClickListener8(this, 1))
        ivSelectAll.setOnClickListener(ToolbarActionClickListener(this, 3))

        findViewById<RecyclerView>(R.id.list_creation).layoutManager =
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)

        // Load the saved thumbnails in the background, then show them on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            MyCreationActivity.loadCreations(this@MyCreationActivity)
            withContext(Dispatchers.Main) {
                // No files means the empty-state layout replaces the grid; otherwise a fresh
                // adapter is attached on every load.
                if (imgPath.size == 0) {
                    lyNoThumbnail.visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.list_creation).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.list_creation).visibility = View.VISIBLE
                    lyNoThumbnail.visibility = View.GONE
                    creationAdapter = CreationAdapter(this@MyCreationActivity, imgPath, this@MyCreationActivity)
                    findViewById<RecyclerView>(R.id.list_creation).adapter = creationAdapter
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The select-all icon goes back to unselected on every resume, before any reload has
        // finished.
        ivSelectAll.setImageResource(R.drawable.ic_select_all_unselected)
        // Only resumes after the first reload, for example when returning from another screen.
        if (resumeCount > 0) {

            // The layout manager is also replaced, so the grid starts again from a new two-column
            // layout.
            findViewById<RecyclerView>(R.id.list_creation).layoutManager =
                GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
            Log.e("Page", "My creation")

            CoroutineScope(Dispatchers.IO).launch {
                MyCreationActivity.loadCreations(this@MyCreationActivity)
                withContext(Dispatchers.Main) {
                    if (imgPath.size == 0) {
                        lyNoThumbnail.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.list_creation).visibility = View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.list_creation).visibility = View.VISIBLE
                        lyNoThumbnail.visibility = View.GONE
                        creationAdapter =
                            CreationAdapter(this@MyCreationActivity, imgPath, this@MyCreationActivity)
                        findViewById<RecyclerView>(R.id.list_creation).adapter = creationAdapter
                    }
                }
            }
        }
        resumeCount++
    }

    /**
     * Called by the adapter when an item is toggled. When isAdded is true, filePath must not be
     * null, or the !! throws; when it is false, the path is removed.
     */
    override fun onFilePathChanged(filePath: String?, isAdded: Boolean) {
        if (isAdded) {
            filePaths.add(filePath!!)

            // The share, delete and select-all icons are shown only while at least one path is
            // selected.
            if (filePaths.size == 0) {
                ivShare.visibility = View.GONE
                ivDelete.visibility = View.GONE
                ivSelectAll.visibility = View.GONE
            } else {
                ivShare.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
                ivSelectAll.visibility = View.VISIBLE
            }
            // The check compares counts: with 3 images and 3 selected, the icon shows as selected
            // and selectAllEnabled becomes false; with 2 of 3 selected, it shows unselected and
            // the flag is true.
            if (filePaths.size == imgPath.size) {
                selectAllEnabled = false
                ivSelectAll.setImageResource(R.drawable.ic_select_all_selected)
            } else {
                selectAllEnabled = true
                ivSelectAll.setImageResource(R.drawable.ic_select_all_unselected)
            }
        } else {
            // Removes only the first equal entry; a path that is not in the list leaves it
            // unchanged.
            filePaths.remove(filePath)

            if (filePaths.size == 0) {
                ivShare.visibility = View.GONE
                ivDelete.visibility = View.GONE
                ivSelectAll.visibility = View.GONE
            } else {
                ivShare.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
                ivSelectAll.visibility = View.VISIBLE
            }
            // After a removal the counts can still match, for example when both lists are empty,
            // which marks everything as selected.
            if (filePaths.size == imgPath.size) {
                selectAllEnabled = false
                ivSelectAll.setImageResource(R.drawable.ic_select_all_selected)
            } else {
                selectAllEnabled = true
                ivSelectAll.setImageResource(R.drawable.ic_select_all_unselected)
            }
        }
    }
}
