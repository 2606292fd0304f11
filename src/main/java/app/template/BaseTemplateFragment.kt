package app.template

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Base of the template fragments: keeps the host activity from onAttach for the loaders, adapters
 * and dialogs they create.
 */
abstract class BaseTemplateFragment : Fragment() {
    lateinit var appCompatActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; otherwise this cast throws.
        appCompatActivity = context as AppCompatActivity
    }

    /**
     * The view with this id in the fragment's view, or null before the view is created.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)
}
