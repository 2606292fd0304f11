package app.model

/**
 * A gallery album: its name and the file paths of its images.
 */
class Album(
    var albumName: String?,
    var images: ArrayList<String>
)
