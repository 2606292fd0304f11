/*
 * A tap on a saved creation either opens it in an image viewer or, in selection mode, toggles its
 * selection. With an empty selection list, the open goes through AdManager.
 * OpenImageAfterAdListener is stored as the manager's callback and called directly when no ad is
 * due. When an ad is due, AdShowRunnable is posted with a 700 ms delay. With a non-empty list, the
 * tap toggles the item the same way ImageLongClickListener does.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AdShowRunnable;
import app.model.FileModel;
import app.core3.PrefHelper;

import com.pritanor.maker.cover.art.maker.watermark.R;

public final class ImageSelectClickListener implements View.OnClickListener {

    public final CreationAdapter adapter;

    public final FileModel model;

    public final CreationAdapter.CreationViewHolder holder;

    public final int position;

    public ImageSelectClickListener( CreationAdapter creationAdapter, CreationAdapter.CreationViewHolder creationViewHolder, FileModel fileModel, int i ) {
        this.adapter = creationAdapter;
        this.holder = creationViewHolder;
        this.model = fileModel;
        this.position = i;
    }

    @Override
    public final void onClick( View view ) {
        CreationAdapter creationAdapter = this.adapter;
        CreationAdapter.CreationViewHolder creationViewHolder = this.holder;
        FileModel fileModel = this.model;
        int i = this.position;
        // Only an empty selection opens the image. Setting allSelected to false here also makes
        // the toggle block below skip.
        if ( creationAdapter.getModelList().size() < 1 ) {
            creationAdapter.allSelected = false;
            AdManager adManager = AdManager.getInstance();
            AppCompatActivity activity = (AppCompatActivity) creationAdapter.context;
            OpenImageAfterAdListener callback = new OpenImageAfterAdListener( creationAdapter, i );
            // The callback is stored on the shared manager before any branch runs, so it is the
            // one the manager holds when its ad finishes.
            adManager.callback = callback;
            ProgressDialog progressDialog = adManager.progressDialog;
            // If a progress dialog is already showing, no branch runs and this tap does not open
            // the image.
            if ( progressDialog == null || !progressDialog.isShowing() ) {
                if ( adManager.prefHelper == null ) {
                    // prefHelper is created from this activity only the first time it is needed.
                    adManager.prefHelper = PrefHelper.getInstance( activity );
                }
                // Users with ads turned off, and premium users, get the image at once with adShown
                // false.
                if ( !adManager.prefHelper.isShowAds() ) {
                    adManager.callback.onAdCompleted( false );
                    Log.d( "TAG", "MYIntCon: app purchased" );
                } else if ( adManager.prefHelper.isPremium() ) {
                    adManager.callback.onAdCompleted( false );
                } else {
                    // the ad is shown on every third image click
                    if ( PrefHelper.prefs.getInt( "my_thumbnail_image_click", 0 ) == 2 ) {
                        // Even on the counted click, the image opens straight away if no ad is
                        // loaded or ads are disabled.
                        if ( adManager.loadedAd != null ) {
                            if ( adManager.adsEnabled ) {
                                adManager.showLoadingDialog( activity );
                                // The loading dialog shows first; the runnable posted after it
                                // receives the counter key and the callback.
                                new Handler().postDelayed( new AdShowRunnable( adManager, "my_thumbnail_image_click", callback, activity ), 700L );
                            } else {
                                callback.onAdCompleted( false );
                            }
                        } else {
                            callback.onAdCompleted( false );
                        }
                    } else {
                        // Example: the counter goes from 0 to 1, then from 1 to 2, and the image
                        // opens each time. The next click sees 2 and takes the ad branch above,
                        // which does not change the counter here.
                        int clicks = PrefHelper.prefs.getInt( "my_thumbnail_image_click", 0 ) + 1;
                        PrefHelper.prefs.edit().putInt( "my_thumbnail_image_click", clicks ).apply();
                        callback.onAdCompleted( false );
                    }
                }
            }
        }
        // The toggle runs only in selection mode; when the list was empty, allSelected was just
        // cleared above.
        if ( creationAdapter.allSelected ) {
            // Deselect path: hide the mark, report false, remove the model, then return so the
            // select path is not run.
            if ( creationViewHolder.getUnSelectedImage().isShown() || creationAdapter.getModelList().contains( fileModel ) ) {
                FileModel fileModel2 = fileModel;
                creationViewHolder.getUnSelectedImage().setVisibility( View.GONE );
                CreationAdapter.OnFilePathListener listener = creationAdapter.filePath;
                listener.onFilePathChanged( fileModel2.filePath, false );
                creationAdapter.getModelList().remove( fileModel2 );
                return;
            }
            FileModel fileModel3 = fileModel;
            // Select path: report true, add the model and show the selected mark.
            CreationAdapter.OnFilePathListener listener2 = creationAdapter.filePath;
            listener2.onFilePathChanged( fileModel3.filePath, true );
            creationAdapter.getModelList().add( fileModel3 );
            creationViewHolder.getUnSelectedImage().setVisibility( View.VISIBLE );
            creationViewHolder.getUnSelectedImage().setImageResource( R.drawable.ic_selected );
        }
    }
}
