/*
 * Pairs a file path with a title and a mutable selection flag, and gives them value-based
 * equality.
 */
package app.model

class FileModel(
    @JvmField var filePath: String,
    var fileTitle: String,
    var isSelect: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileModel) return false
        if (filePath != other.filePath) return false
        if (fileTitle != other.fileTitle) return false
        if (isSelect != other.isSelect) return false
        return true
    }

    /**
     * The hash mixes all three fields, so toggling isSelect on an instance held as a HashSet
     * element or map key leaves it stored under a stale hash.
     */
    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + fileTitle.hashCode()
        result = 31 * result + (if (isSelect) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FileModel(filePath=$filePath, fileTitle=$fileTitle, isSelect=$isSelect)"
    }
}
