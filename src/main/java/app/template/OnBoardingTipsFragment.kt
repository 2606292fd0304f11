/*
 * Inflates fragment_on_board_frag_one, the same layout the other onboarding pages inflate, without
 * attaching it, since the fragment manager adds the returned view itself; it keeps no state.
 */
package app.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritanor.maker.cover.art.maker.watermark.R

/**
 * Static onboarding page; the activity shows its title and description.
 */
class OnBoardingTipsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_on_board_frag_one, container, false)
    }
}
