/*
 * Click handler shared by two hosts, chosen by mode. In mode 0 the host is
 * SelectCoverSizeActivity: the tapped entry is logged to analytics and its position is mapped to a
 * width:height ratio kept on the activity. A positive ratio is then saved to preferences before an
 * ad is shown with a CallbackAdapter; otherwise a toast asks for a size. In any other mode the
 * host is an OptionAdapter whose selected index is updated, reported to its listener and redrawn,
 * and a host that does not match the mode makes the cast throw ClassCastException.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.SelectCoverSizeActivity;

import app.ads.AdManager;
import app.adapter.OptionAdapter;
import app.billing.CallbackAdapter;
import app.core3.AppPreference;
import kotlin.jvm.internal.Intrinsics;

public final class SizeClickListener implements View.OnClickListener {
    /**
     * Held as Object so one class can serve both hosts; onClick casts it according to mode.
     */
    public final Object host;
    public final int position;
    public final int mode;

    public SizeClickListener(Object host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // mode 0: cover size picked on SelectCoverSizeActivity, otherwise: option picked in an OptionAdapter
        switch (mode){
            case 0:
                SelectCoverSizeActivity _activity =(SelectCoverSizeActivity) host;
                int i1 =(int) position;
                Bundle  b=new Bundle();

                Intrinsics.checkNotNullParameter(_activity, "this$0");
                // The picked entry is stored on the activity and its string form becomes part of
                // the event name, so an entry whose string form is X logs the event
                // btnXSelectSizeAct.
                _activity.ivDoneSize = _activity.sizeViews.get(i1);
                String btnDoneString = "btn"+ _activity.ivDoneSize+"SelectSizeAct";
                b.putString(btnDoneString,btnDoneString);
                FirebaseAnalytics.getInstance(_activity).logEvent(btnDoneString,b);
                // Maps the position to a ratio of width over height, e.g. position 13 gives width
                // 16 and height 9. Positions 0, 1 and 13 all give 16:9, 2 and 14 give 3:2, and 4
                // and 7 give 2:1. Any position outside 0 to 15 keeps whatever ratio the activity
                // already held.
                switch (position) {
                    case 6:
                        _activity.selectedHeight = 21;
                        _activity.selectedWidth = 40;
                        break;
                    case 5:
                        _activity.selectedHeight = 78;
                        _activity.selectedWidth = 205;
                        break;
                    case 15:
                        _activity.selectedHeight = 4;
                        _activity.selectedWidth = 5;
                        break;
                    case 14:
                        _activity.selectedHeight = 2;
                        _activity.selectedWidth = 3;
                        break;
                    case 13:
                        _activity.selectedHeight = 9;
                        _activity.selectedWidth = 16;
                        break;
                    case 12:
                        _activity.selectedHeight = 4;
                        _activity.selectedWidth = 3;
                        break;
                    case 11:
                        _activity.selectedHeight = 3;
                        _activity.selectedWidth = 2;
                        break;
                    case 10:
                        _activity.selectedHeight = 3;
                        _activity.selectedWidth = 4;
                        break;
                    case 9:
                        _activity.selectedHeight = 1;
                        _activity.selectedWidth = 1;
                        break;
                    case 8:
                        _activity.selectedHeight = 1;
                        _activity.selectedWidth = 4;
                        break;
                    case 7:
                        _activity.selectedHeight = 1;
                        _activity.selectedWidth = 2;
                        break;
                    case 4:
                        _activity.selectedHeight = 1;
                        _activity.selectedWidth = 2;
                        break;
                    case 3:
                        _activity.selectedHeight = 1;
                        _activity.selectedWidth = 3;
                        break;
                    case 2:
                        _activity.selectedHeight = 2;
                        _activity.selectedWidth = 3;
                        break;
                    case 1:
                        _activity.selectedHeight = 9;
                        _activity.selectedWidth = 16;
                        break;
                    case 0:
                        _activity.selectedHeight = 9;
                        _activity.selectedWidth = 16;
                        break;
                    default:
                        break;



                }
                // Height is saved under ratio_height and width under ratio_width. The ad is shown
                // only on this path, so a ratio with a non-positive side never reaches it.
                if(_activity.selectedWidth>0 && _activity.selectedHeight>0){
                    AppPreference.saveInt(_activity, _activity.selectedHeight, "ratio_height");
                    AppPreference.saveInt(_activity, _activity.selectedWidth, "ratio_width");
                    AdManager.getInstance().showAd(_activity, new CallbackAdapter(_activity));
                }else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(_activity, "Please select size first...",0).show();
                }

                break;
            default:
                OptionAdapter self =(OptionAdapter) host;
                int i =(int) position;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // The index is stored before the listener runs, so both the listener and the
                // redraw see the new selection.
                self.selectedIndex = i;
                OptionAdapter.OnOptionSelectedListener listener = self.selectedListener;
                // A missing listener throws here, before notifyDataSetChanged, so in that case the
                // list is not redrawn.
                Intrinsics.checkNotNull(listener);
                listener.onOptionSelected2(self.selectedIndex);
                // Redraws every row, so the previously selected row refreshes as well as the
                // tapped one.
                self.notifyDataSetChanged();

        }

    }
}
