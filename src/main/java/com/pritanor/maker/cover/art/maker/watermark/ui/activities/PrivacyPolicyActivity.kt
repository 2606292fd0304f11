/*
 * Shows the privacy policy screen. It inflates the layout and, on API 23 and above, turns the
 * status bar white with dark icons. It makes links in the email text view tappable and gives the
 * back icon a listener that holds this activity and code 3.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.UndoAndMiscClickListener
import com.pritanor.maker.cover.art.maker.watermark.R

class PrivacyPolicyActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    lateinit var ivback: ImageView
    lateinit var tvEmail: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. It draws dark status bar icons,
        // so they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val window = window
            // Translucency is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
            // statusBarColor takes effect only with both in place.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.white)
        }

        ivback = findViewById(R.id.iv_privacy_policy_back)
        tvEmail = findViewById(R.id.account_email)

        // Without LinkMovementMethod, link spans in this text are drawn but do not respond to
        // taps.
        tvEmail.movementMethod = LinkMovementMethod.getInstance()
        tvEmail.setLinkTextColor(Color.BLUE)

        // Code 3 is passed to UndoAndMiscClickListener along with this activity.
        ivback.setOnClickListener(UndoAndMiscClickListener(this, 3))



    }
}
