package app.core3

import android.graphics.drawable.Drawable

/**
 * One entry of a QuickActionPopup: its id, its title and an optional icon.
 */
class ActionItem(var actionId: Int, var title: String?, var icon: Drawable?)
