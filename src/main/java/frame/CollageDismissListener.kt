/*
 * Names the quick-action popup's dismiss listener type within the collage package.
 */
package frame

import app.core3.QuickActionPopup

interface CollageDismissListener : QuickActionPopup.DismissListener
