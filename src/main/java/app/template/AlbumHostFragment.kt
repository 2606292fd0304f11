package app.template

import androidx.fragment.app.Fragment

/**
 * The fragment that lists the albums (AlbumAdapter, with an AlbumOpener as its listener). Its
 * activity must hold R.id.frame_container, where AlbumOpener puts the picked album's images.
 */
class AlbumHostFragment : Fragment()
