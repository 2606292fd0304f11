package frame

import app.core3.QuickActionPopup
import collage.CollageView

/**
 * The quick-action popup's item listener: the collage whose slot the popup acts on.
 */
interface CollageActionListener : QuickActionPopup.ActionItemListener {
    val collageView: CollageView
}
