/*
 * Displays a fixed layout with no logic of its own; its lifecycle overrides only call through to
 * Fragment.
 */
package app.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pritanor.maker.cover.art.maker.watermark.R

class OnBoardFragmentOne : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the FragmentManager attaches the returned view to the
        // container itself.
        return  inflater.inflate(R.layout.fragment_on_board_frag_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
