/*
 * Serves as the home screen: a list adapter shows feature entries, and each tap logs an analytics
 * event, goes through the interstitial helper and then starts the matching module activity. A
 * launch extra passed along the tutorial screens can open a module straight away instead. The
 * toolbar menu offers rating, sharing and a static notification toggle, and back presses open an
 * exit dialog. On Android 13 and later the notification permission is requested so notifications
 * can be scheduled. As a ModuleAds.Listener it logs module events under the same prefix and routes
 * ad requests through its interstitial helper.
 */
package com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.admob.InterstitialManager
import com.call_screen.activity.CallMainActivity
import com.zenvafen.ChargeMainActivity
import com.gif.GifMainActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.keyboard.KeyboardMainActivity
import com.video.VideoMainActivity
import com.wallpaper.WallpaperMainActivity
import app.config.AdConfig
import app.config.KeyProvider
import config.MenuType
import app.config.ThemeAdapter
import databinding.ActivityMainBinding
import dialogs.ExitDialog
import dialogs.RateDialog
import dialogs.RateManager
import moduleads.ModuleAds
import moduleads.ModuleAdsConfigure
import notification.StaticNotification
import utils.NotificationHelper
import utils.ShareHelper

class MainActivity : AppCompatActivity(), ModuleAds.Listener {
    private lateinit var binding: ActivityMainBinding
    /**
     * Holds the last value written by the menu toggle; the toggle itself reads the stored state
     * rather than this field.
     */
    private var notificationsEnabled = true
    /**
     * Kept from onCreateOptionsMenu so the toggle can update its check mark; stays null until the
     * menu is created, or if the menu has no such item.
     */
    private var notificationMenuItem: MenuItem? = null

    /**
     * Nullable so runWithAd can fall back to running the action directly when no helper exists.
     */
    private var adsHelper: InterstitialManager? = null

    /**
     * Built once in onCreate and handed to every module launcher and to the exit dialog, so they
     * all receive the same instance.
     */
    private lateinit var moduleAdsConfigure: ModuleAdsConfigure

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Firebase.analytics.logEvent("messi31__main_started", null)

        RateManager.countLaunch(this)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolBarTextStyle)

        // The callback is enabled from the start, so system back never finishes the activity
        // directly; it only shows the exit dialog, and the activity finishes when the dialog
        // reports an exit.
        onBackPressedDispatcher.addCallback(backCallback)

        moduleAdsConfigure = ModuleAdsConfigure(this)
        // Three interstitial unit ids are passed, ordered max, medium, default.
        adsHelper = InterstitialManager(this, true,
            intersIdMax = AdConfig.interstitialMaxId,
            intersIdMedium = AdConfig.interstitialMediumId,
            intersIdDefault = AdConfig.interstitialDefaultId
        )

        // Each tap logs the entry's enum name with the shared prefix, so a VIDEO entry logs
        // messi31__VIDEO, and opens the module only inside runWithAd.
        binding.recyclerView.adapter = ThemeAdapter { menuItem ->
            Firebase.analytics.logEvent("messi31__${menuItem.name}", null)

            runWithAd {
                handleMenuKey(menuItem.name)
            }
        }

        // The extra holds a drawable resource id, not a MenuType name, and -1 means none was
        // passed. Ids not listed are ignored, and these launches skip the interstitial that list
        // taps go through. A recreated activity does not open the module again.
        if (savedInstanceState == null) intent.getIntExtra("notif_menu_key", -1).also {
            if (it != -1) {
                when (it) {
                    R.drawable.img_home_video -> handleMenuKey(MenuType.VIDEO.name)
                    R.drawable.img_home_call -> handleMenuKey(MenuType.CALL_SCREEN.name)
                    R.drawable.img_home_charge -> handleMenuKey(MenuType.CHARGING.name)
                    R.drawable.img_home_wallpapers -> handleMenuKey(MenuType.WALLPAPER.name)
                    R.drawable.img_home_keyboard -> handleMenuKey(MenuType.KEYBOARD.name)
                }
            }
        }

        // Runs on every create, including recreation, so the permission check and any scheduling
        // repeat after configuration changes.
        checkNotificationPermission()
    }

    /**
     * Declared as a property so it exists before onCreate registers it; the dialog gets the shared
     * ad configuration and a listener that finishes this activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            ExitDialog.show(this@MainActivity, moduleAdsConfigure, FinishCallback(this@MainActivity))
        }
    }

    /**
     * A private nested class rather than an inner one, so it needs the explicit activity reference
     * to finish it.
     */
    private class FinishCallback(private val activity: MainActivity) : ExitDialog.OnExitListener {
        override fun onExit() = activity.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        // The check mark mirrors the stored StaticNotification state each time the menu is built;
        // a missing item leaves the field null.
        notificationMenuItem = menu.findItem(R.id.toolbar_static_notif)?.apply {
            isChecked = StaticNotification.isEnabled(this@MainActivity)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toolbar_rate -> RateDialog(this).show()
            R.id.toolbar_share -> ShareHelper.shareApp(this, getString(R.string.app_name))
            R.id.toolbar_static_notif -> {
                // Flips the stored state, not the field: if notifications are stored as enabled,
                // false is written and the item is unchecked.
                notificationsEnabled = !StaticNotification.isEnabled(this)
                StaticNotification.setEnabled(this, notificationsEnabled)
                notificationMenuItem?.isChecked = notificationsEnabled
            }

        }
        // Returns the superclass result for every item, including those handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so returning from a module also goes through RateManager with
        // the configured frequency.
        RateManager.showIfNeeded(this, AdConfig.rateFreq)
    }

    /**
     * Each module launcher passes the same shared preferences name, KeyProvider.key as the privacy
     * policy link, and the shared ad configuration.
     */
    private fun openCharging() = ChargeMainActivity.start(
        activity = this,
        sharedPrefs = "messi",
        privacyPolicyLink = KeyProvider.key,
        moduleAdsConfigure = moduleAdsConfigure
    )

    private fun openWallpaper() = WallpaperMainActivity.start(
        activity = this,
        sharedPrefs = "messi",
        privacyPolicyLink = KeyProvider.key,
        moduleAdsConfigure = moduleAdsConfigure
    )

    private fun openVideo() = VideoMainActivity.start(
        activity = this,
        sharedPrefs = "messi",
        privacyPolicyLink = KeyProvider.key,
        moduleAdsConfigure = moduleAdsConfigure
    )

    /**
     * The flag separates the GIFS entry (true) from STICKERS (false) and becomes canShareImages;
     * categories and search terms line up by position, so Inter-Miami pairs with inter-miami.
     */
    private fun openGifs(isGifs: Boolean) = GifMainActivity.start(
        activity = this,
        apiKey = "YOUR_API_KEY",
        categories = arrayOf(
            "Messi", "Inter-Miami", "PSG", "Barcelona", "Neymar", "Mbappe",
        ),
        searchTerms = arrayOf(
            "messi", "inter-miami", "PSG",
            "barcelona", "neymar", "mbappe",
        ),
        canShareImages = isGifs,
        moduleAdsConfigure = moduleAdsConfigure
    )

    private fun openCallScreen() = CallMainActivity.start(
        activity = this,
        sharedPrefs = "messi",
        privacyPolicyLink = KeyProvider.key,
        moduleAdsConfigure = moduleAdsConfigure,
    )

    private fun openKeyboard() = KeyboardMainActivity.start(
        activity = this,
        privacyPolicyLink = KeyProvider.key,
        sharedPrefs = "messi",
        moduleAdsConfigure = moduleAdsConfigure
    )

    /**
     * Matches against MenuType enum names; a key with no branch opens nothing.
     */
    private fun handleMenuKey(key: String) {
        when (key) {
            MenuType.KEYBOARD.name -> openKeyboard()
            MenuType.CALL_SCREEN.name -> openCallScreen()
            MenuType.GIFS.name -> openGifs(true)
            MenuType.STICKERS.name -> openGifs(false)
            MenuType.VIDEO.name -> openVideo()
            MenuType.CHARGING.name -> openCharging()
            MenuType.WALLPAPER.name -> openWallpaper()
        }
    }

    /**
     * Below Android 13 the notification permission is not a runtime permission, so nothing happens
     * here; MyApp schedules notifications at startup on those versions.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun requestNotificationPermission() {
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED -> {
                // Already granted, so notifications are scheduled at once.
                launchMainFlow()
            }

            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {}

            else -> permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; a denial does nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            if (granted) {
                launchMainFlow()
            }
        }

    /**
     * Its only effect is scheduling notifications through NotificationHelper, reached from both
     * grant paths.
     */
    private fun launchMainFlow() = NotificationHelper.scheduleNotifications(this)

    override fun sendEvent(event: String) {
        // Module events get the same messi31__ prefix as this activity's own events.
        Firebase.analytics.logEvent("messi31__$event", null)
    }

    /**
     * No ad is shown for this request; the callback runs immediately.
     */
    override fun showAdThen(activity: FragmentActivity, onClosed: () -> Unit) = onClosed()

    /**
     * Shows an interstitial subject to AdConfig.interstitialFreq and runs the action afterwards;
     * with no helper, the elvis branch runs it directly.
     */
    override fun runWithAd(runnable: Runnable) {
        adsHelper?.showInterstitial(AdConfig.interstitialFreq) {
            runnable.run()
        } ?: runnable.run()
    }

    /**
     * Ad container callbacks are accepted but not used here.
     */
    override fun onAdContainerAttached(activity: Activity, container: LinearLayout) {}
    override fun onAdContainerDetached(activity: Activity, container: LinearLayout) {}
}
