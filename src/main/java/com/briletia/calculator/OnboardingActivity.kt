/*
 * Runs a three-slide onboarding pager and then either starts the main screen or returns a result
 * to the caller. onCreate builds the slides, choosing the artwork by the stored screen type, and
 * wires a page callback that repaints the step indicators, button label and policy links. The
 * action button advances page by page. On the last page it hands off to the consent form or
 * finishes onboarding. onStart runs a one-time block per instance that stores the device language
 * and a launch count, sets the background and enables analytics collection.
 */
package com.briletia.calculator

import consent.GdprManager

import app.analytics.Analytics
import app.dialog.AppPreferences

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.PreferenceWriter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.analytics.FirebaseAnalytics

import onboarding.OnboardingAdapter
import onboarding.OnboardingSlide

class OnboardingActivity : AppCompatActivity() {

    /**
     * Set true again in each onCreate, so the block in onStart runs once per activity instance,
     * including an instance recreated after a configuration change.
     */
    private var firstStart: Boolean = true

    private lateinit var viewPager: ViewPager2
    private lateinit var btnAction: Button
    private lateinit var indicatorOne: View
    private lateinit var indicatorTwo: View
    private lateinit var indicatorThree: View
    private lateinit var tvPrivacyPolicy: TextView
    private lateinit var tvTerms: TextView
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var background: ConstraintLayout
    private lateinit var pagerAdapter: OnboardingAdapter
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Read in onCreate and reused in onStart; the value 15 selects the kids artwork and
     * background, and every other value selects the student variants.
     */
    private var screenType = 0


    private val gdprManager = GdprManager.getInstance()
    private val preferencesHelper = AppPreferences.getInstance()

   companion object {
    @JvmField
    var isFirstRunPending = true

    // Draws drawableRes tinted with tintColor as the view's background; a null drawable clears the
    // background.
    @JvmStatic
    fun applyTintedBackground(
        context: OnboardingActivity,
        targetView: View,
        drawableRes: Int,
        tintColor: Int
    ) {
        // mutate() gives this view its own drawable state, so the colour filter does not spread to
        // other views sharing the same resource.
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate()
        drawable?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        targetView.background = drawable
    }
}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gdprManager.prepareActivity(this)
        setContentView(R.layout.activity_intro_screen)

        Analytics.logScreen("GDPRActivity")
        Analytics.logEvent("GDPRScreen_Show")

        this.firstStart = true

        // The shared pageViews collection on OnboardingAdapter is cleared before this activity
        // builds a new adapter.
        OnboardingAdapter.pageViews.clear()

        screenType = preferencesHelper.getScreenType(this)

        background = findViewById(R.id.root_layout)
        viewPager = findViewById(R.id.screen_pager)
        btnAction = findViewById(R.id.btn_action)

        indicatorOne = findViewById(R.id.step_indicator_one)
        indicatorTwo = findViewById(R.id.step_indicator_two)
        indicatorThree = findViewById(R.id.step_indicator_three)

        tvPrivacyPolicy = findViewById(R.id.txt_privacy)
        tvTerms = findViewById(R.id.txt_terms)
        bottomLayout = findViewById(R.id.bottom_layout)

        // Underline privacy and terms
        tvPrivacyPolicy.paintFlags = tvPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvTerms.paintFlags = tvTerms.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val slideModels = arrayListOf<OnboardingSlide>()
        slideModels.add(
            OnboardingSlide(
                R.drawable.ic_home,
                getString(R.string.welcome),
                getString(R.string.welcom_description)
            )
        )

        // Slide 2 (icon selected by screenType)
        val slide2Icon = if (screenType == 15) {
            // For example, screenType 15 gives this kids icon and ic_notes on slide 3; screenType
            // 0 gives the student icon and ic_ready.
            R.drawable.ic_rectangle_calculator_for_kids
        } else {
            R.drawable.ic_rectangle_calculator_for_students
        }
        slideModels.add(
            OnboardingSlide(
                slide2Icon,
                getString(R.string.unique_features),
                getString(R.string.unique_features_description)
            )
        )

        // Slide 3 (icon selected by screenType)
        val slide3Icon = if (screenType == 15) {
            R.drawable.ic_notes
        } else {
            R.drawable.ic_ready
        }
        slideModels.add(
            OnboardingSlide(
                slide3Icon,
                getString(R.string.permission_settings_title),
                getString(R.string.permission_settings_description)
            )
        )

        pagerAdapter = OnboardingAdapter(slideModels, screenType)
        viewPager.adapter = pagerAdapter
        // With only three slides, a limit of 3 plus a view cache of 3 keeps every slide alive
        // while the user swipes.
        viewPager.offscreenPageLimit = 3
        // ViewPager2's first child is its internal RecyclerView; the cast on the next line relies
        // on that, and over-scroll is turned off on it.
        viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        (viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(3)

        viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                Log.d("indicator", "-position-- $position")

                // Indicators up to and including the selected position are tinted transparent, and
                // later ones are tinted white. Positions other than 0 to 2 leave the views
                // unchanged.
                when {
                    position == 0 -> {
                        applyTintedBackground(this@OnboardingActivity,indicatorOne, R.drawable.circle_3_shape, Color.TRANSPARENT)
                        // The colour int -1 is 0xFFFFFFFF, opaque white.
                        applyTintedBackground(this@OnboardingActivity,indicatorTwo, R.drawable.circle_3_shape, -1)
                        applyTintedBackground(this@OnboardingActivity,indicatorThree, R.drawable.circle_3_shape, -1)

                        btnAction.text = resources.getString(R.string.next)
                        // The privacy and terms links are visible only on the first slide.
                        tvPrivacyPolicy.visibility = View.VISIBLE
                        tvTerms.visibility = View.VISIBLE
                    }

                    position == 1 -> {
                        applyTintedBackground(this@OnboardingActivity,indicatorOne, R.drawable.circle_3_shape, Color.TRANSPARENT)
                        applyTintedBackground(this@OnboardingActivity,indicatorTwo, R.drawable.circle_3_shape,Color.TRANSPARENT)
                        applyTintedBackground(this@OnboardingActivity,indicatorThree, R.drawable.circle_3_shape,-1)

                        btnAction.text = resources.getString(R.string.next)
                        tvPrivacyPolicy.visibility = View.GONE
                        tvTerms.visibility = View.GONE
                    }

                    position == 2 -> {
                        applyTintedBackground(this@OnboardingActivity,indicatorOne, R.drawable.circle_3_shape,Color.TRANSPARENT)
                        applyTintedBackground(this@OnboardingActivity,indicatorTwo, R.drawable.circle_3_shape,Color.TRANSPARENT)
                        applyTintedBackground(this@OnboardingActivity,indicatorThree, R.drawable.circle_3_shape,Color.TRANSPARENT)

                        // The last slide relabels the button, and its next tap ends onboarding
                        // instead of advancing.
                        btnAction.text = resources.getString(R.string.lets_start)
                        tvPrivacyPolicy.visibility = View.GONE
                        tvTerms.visibility = View.GONE
                    }
                }
            }
        })

        // Checking currentItem decides between advancing and finishing, so the button reacts to
        // swipes as well as taps.
        btnAction.setOnClickListener {
            val currentPage = viewPager.currentItem
            if (currentPage == 2) {
                // When ads can be requested, the consent form takes over. Onboarding is not marked
                // complete on this path.
                if (gdprManager.canRequestAds) {
                    gdprManager.showConsentForm(this)
                } else {
                    preferencesHelper.setOnboardingCompleted(this)
                    // With a launch count present, the main screen is started with CLEAR_TOP and
                    // this activity closes. Otherwise this activity closes with RESULT_OK for
                    // whoever started it.
                    if (gdprManager.hasLaunchCount()) {
                        val back = Intent(this, MainActivity::class.java)
                        back.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(back)
                        finish()
                    } else {
                        Analytics.logEvent("CalculatorListActivity_Open_New")
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            } else {
                val nextPage = currentPage + 1
                // Smooth-scrolls one page. The page callback then updates the indicators and the
                // button text.
                viewPager.setCurrentItem(nextPage, true)
            }
        }

        tvPrivacyPolicy.setOnClickListener {
            openPolicyLink(true)
        }

        tvTerms.setOnClickListener {
            openPolicyLink(false)
        }
    }

    override fun onStart() {
        super.onStart()

        // Guarded so that later onStart calls on the same instance, such as returning from the
        // browser, do not rewrite these values.
        if (firstStart) {
            // Store device language
            val locale = Resources.getSystem().configuration.locales.get(0)
            // ensurePrefs is called before store is used, both here and again before the
            // launch-count write.
            preferencesHelper.ensurePrefs(this)
            preferencesHelper.store
                .edit()
                .putString("language_name", locale.language)
                .apply()

            if (screenType == 15) {
                background.setBackgroundResource(R.drawable.intro_bg)
            } else {
                background.setBackgroundResource(R.drawable.intro_bg_for_students)
            }

            firebaseAnalytics = FirebaseAnalytics.getInstance(this)

            // Analytics collection is switched on each time this one-time block runs.
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)

            // Store launch count
            preferencesHelper.ensurePrefs(this)
            // The value written is always 1, not an increment of a stored count.
            PreferenceWriter.putInt(preferencesHelper.store, "LAUNCHCOUNTAPP", 1)

            firstStart = false
        }

    }

    /**
     * Opens one of two anchors on the same policy page in a browser. NEW_TASK starts the viewer in
     * its own task.
     */
    fun openPolicyLink(isPrivacy: Boolean) {
        try {
            val url = if (isPrivacy) {
                "https://www.vendor.example/privacy-policy.html#privacy"
            } else {
                "https://www.vendor.example/privacy-policy.html#terms"
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (ex: Exception) {
            // Failures such as no app handling ACTION_VIEW are printed rather than thrown, so a
            // tap on a link cannot crash onboarding.
            ex.printStackTrace()
        }
    }


}
