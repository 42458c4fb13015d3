/*
 * Runs the full-screen TV player screen: onCreate builds the channel list, player view and
 * on-screen overlay, dispatchKeyEvent routes remote-control keys, and a chosen channel is turned
 * into playback. Channel moves go from selectNextChannel or selectPreviousChannel to
 * changeChannel, which may first show a PIN dialog for 18+ channels, then to playChannel.
 * playChannel picks a stream extractor from the URL text, hands the result to the PlayerController
 * and then syncs the list selection. PlayerController and this activity share the
 * reportedChannelIds set and the channel list, and the last chosen channel id is stored under
 * canal_id_guardado in the prefs file. All views are lateinit and bound in onCreate, so every
 * other method assumes onCreate has already run.
 */
package ec.roaklyn.tvecplus.activities

import updates.VersionCheckCallback
import app.tasks.RefreshTask
import handlers.TouchListener
import receivers.ScreenOffReceiver
import app.activity.listeners.ButtonClickListener
import app.activity.listeners.CallbackList
import app.activity.listeners.ChannelListLoadHandler
import app.activity.listeners.ChannelSelectAction
import app.activity.listeners.ChannelSelectThenAction
import app.activity.listeners.ChannelStateHandler
import app.activity.listeners.FocusHandler
import app.activity.listeners.FocusRunnable
import app.activity.listeners.KeyNavigationListener
import app.activity.listeners.ScrollToPositionRunnable
import app.activity.listeners.SelectionListener
import app.net.SessionApi
import app.net.SubscriptionManager
import app.net.SubscriptionState
import app.player.StringCallback
import app.player.OverlayController
import app.player.PlayerController
import app.pin.AdultContent
import app.pin.PinDialog
import ec.roaklyn.tvecplus.R
import ec.roaklyn.tvecplus.data.Canal
import ec.roaklyn.tvecplus.extractors.GetBoxGamers
import ec.roaklyn.tvecplus.extractors.GetDailymotion
import ec.roaklyn.tvecplus.extractors.GetFacebook
import ec.roaklyn.tvecplus.extractors.GetGamaTV
import ec.roaklyn.tvecplus.extractors.GetHls
import ec.roaklyn.tvecplus.extractors.GetKick
import ec.roaklyn.tvecplus.extractors.GetTikTok
import ec.roaklyn.tvecplus.extractors.GetTwitch
import ec.roaklyn.tvecplus.extractors.GetYoutube
import app.adapter.ChannelAdapter
import requests.IgnoreResponseCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.app.UiModeManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class MainActivity : AppCompatActivity() {

    lateinit var playerView: PlayerView
    lateinit var listView: ListView
    lateinit var bufferSpinner: ProgressBar
    lateinit var botonesAccion: LinearLayout
    lateinit var reportButton: Button
    lateinit var botonesCambioCanal: LinearLayout
    lateinit var btnSubirCanal: Button
    lateinit var btnBajarCanal: Button
    lateinit var idEquipo: TextView
    lateinit var infoBar: LinearLayout
    lateinit var infoBarLogo: ImageView
    lateinit var infoBarNombre: TextView
    lateinit var infoBarCategoria: TextView
    lateinit var infoBarNumero: TextView

    lateinit var canalManager: PlayerController
    lateinit var controlUIManager: OverlayController
    lateinit var errorOverlay: TextView

    lateinit var canalAdapter: ChannelAdapter


    /**
     * mainHandler and runnable time the info bar: showInfoBar reposts runnable 3000 ms ahead, and
     * onDestroy removes any post still pending.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val runnable = FocusRunnable(this, 7)

    /**
     * Ids of channels already reported, kept as strings. The same set instance is passed to
     * PlayerController in onCreate, and playChannel checks channel.id.toString() against it to
     * grey out the report button.
     */
    @JvmField val reportedChannelIds = LinkedHashSet<String>()
    val delayMillis = 2000L
    val backgroundHandler = Handler(Looper.getMainLooper())
    val secondaryTask = FocusRunnable(this, 8)


    companion object {
        // Immersive sticky full-screen flags, applied to the decor view in onCreate. The layout
        // flags lay content out as if the system bars were hidden, so it does not shift when the
        // bars reappear.
        const val defaultFlags =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    val keyHandler = Handler(Looper.getMainLooper())
    /**
     * Set by an UP or DOWN press while the list is hidden. While it is true, further UP/DOWN
     * presses are consumed without changing channel.
     */
    @JvmField var navigationLocked = false
    @JvmField val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Removed from delayHandler in onDestroy so it cannot run after the activity is gone.
     */
    @JvmField val delayedRunnable = RefreshTask(1, this)
    @JvmField var reportPending = false


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN is intercepted. Every other action, including the matching key-up, gets
        // default handling.
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)

        // isVisible checks only this view's own visibility, while isShown also needs every
        // ancestor to be visible and the view to be attached. Both must hold for the list to count
        // as open.
        val listaVisible = listView.isVisible && listView.isShown

        return when (event.keyCode) {
            // With the list open, UP moves within the list; focus is pulled back to it first and
            // the overlay hide timer is restarted. With the list closed, UP zaps to the next
            // channel, not the previous one.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (listaVisible) {
                    if (currentFocus != listView) listView.requestFocus()
                    controlUIManager.scheduleHide()
                    super.dispatchKeyEvent(event)
                } else {
                    if (!navigationLocked) {
                        navigationLocked = true
                        selectNextChannel()
                        // Posted on keyHandler 130 ms later. Nothing in this method clears
                        // navigationLocked, so the lock lasts until other code resets it.
                        keyHandler.postDelayed(FocusRunnable(this, 4), 130)
                    }
                    true
                }
            }

            // Mirror of the UP case: with the list closed, DOWN goes to selectPreviousChannel.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (listaVisible) {
                    if (currentFocus != listView) listView.requestFocus()
                    controlUIManager.scheduleHide()
                    super.dispatchKeyEvent(event)
                } else {
                    if (!navigationLocked) {
                        navigationLocked = true
                        selectPreviousChannel()
                        keyHandler.postDelayed(FocusRunnable(this, 5), 130)
                    }
                    true
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // The report button counts as reachable only if it is both visible and enabled;
                // playChannel disables it for a channel that was already reported.
                val reportVisible = reportButton.isVisible && reportButton.isEnabled
                when (currentFocus) {
                    listView, playerView -> {
                        if (!reportVisible) {
                            controlUIManager.show()
                            // When the button is not reachable yet, the overlay is shown first and
                            // the follow-up runnable is posted on the button 50 ms later, instead
                            // of requesting focus now.
                            reportButton.postDelayed(FocusRunnable(this, 6), 50)
                        } else {
                            reportButton.requestFocus()
                        }
                        true
                    }
                    else -> super.dispatchKeyEvent(event)
                }
            }

            // LEFT has special meaning only on the report button, where it returns focus to the
            // list. Everywhere else the default focus search applies.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                when (currentFocus) {
                    reportButton -> {
                        listView.requestFocus()
                        true
                    }
                    else -> super.dispatchKeyEvent(event)
                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // With the list open and focused, Enter goes to the list's own handling so it can
                // act on the highlighted item.
                if (listaVisible && currentFocus == listView) {
                    super.dispatchKeyEvent(event)
                } else {
                    // Otherwise a focused, shown Button is clicked directly. Failing that, Enter
                    // shows the overlay when it is hidden and calls toggle when it is already
                    // visible.
                    val currentButton = currentFocus as? Button
                    if (currentButton != null && currentButton.isShown) {
                        currentButton.performClick()
                        return true
                    }
                    if (!controlUIManager.visible) {
                        controlUIManager.show()
                        true
                    } else {
                        controlUIManager.toggle()
                        true
                    }
                }
            }

            // MENU always toggles the overlay, whatever has focus.
            KeyEvent.KEYCODE_MENU -> {
                controlUIManager.toggle()
                true
            }

            else -> super.dispatchKeyEvent(event)
        }
    }




    /**
     * Binds the views, wires the listeners and starts three network calls: the device registration
     * POST, the version check and SubscriptionManager.registerDevice, whose ChannelListLoadHandler
     * receives the result. The views must be bound before OverlayController and PlayerController
     * are built, because both take them as constructor arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        window.decorView.systemUiVisibility = defaultFlags
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Registers the device by POSTing its ANDROID_ID as form field device_id. enqueue runs the
        // call off the main thread, and the callback receives the reply.
        val url = getString(R.string.register_url)
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val formBody = FormBody.Builder().add("device_id",deviceId).build()

        val request = Request.Builder().url(url).post(formBody).build()

        OkHttpClient().newCall(request).enqueue(IgnoreResponseCallback(6))

        listView = findViewById(R.id.listview)
        playerView = findViewById(R.id.player_view)
        bufferSpinner = findViewById(R.id.buffer_spinner)
        botonesAccion = findViewById(R.id.action_buttons)
        reportButton = findViewById(R.id.reportButton)
        botonesCambioCanal = findViewById(R.id.channel_buttons)
        btnSubirCanal = findViewById(R.id.btnChannelUp)
        btnBajarCanal = findViewById(R.id.btnChannelDown)
        errorOverlay = findViewById(R.id.error_overlay_button)
        idEquipo = findViewById(R.id.device_id_text)

        infoBar = findViewById(R.id.info_bar)
        infoBarLogo = findViewById(R.id.info_bar_logo)
        infoBarNombre = findViewById(R.id.info_bar_name)
        infoBarCategoria = findViewById(R.id.info_bar_category)
        infoBarNumero = findViewById(R.id.info_bar_number)

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // TV mode is detected once here for the overlay; onResume repeats the same check for the
        // device id label.
        val isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        controlUIManager = OverlayController(
            listView,
            botonesAccion,
            botonesCambioCanal,
            btnSubirCanal,
            btnBajarCanal,
            idEquipo,
            isTv
        )

        controlUIManager.onShown = FocusHandler(this, 0)

        controlUIManager.onHidden = FocusHandler(this, 1)

        // reportedChannelIds is passed by reference, so ids added through the controller show up
        // in playChannel's check.
        canalManager =
            PlayerController(this, playerView, listView, bufferSpinner, botonesAccion, reportedChannelIds, errorOverlay)

        canalAdapter = ChannelAdapter(this)

        listView.adapter = canalAdapter
        listView.isFocusable = true // Forzar que sea enfocable
        // Making the list focusable in touch mode as well means requestFocus on it still works
        // after a touch has put the window into touch mode.
        listView.isFocusableInTouchMode = true

        listView.post(FocusRunnable(this, 0))

        listView.setOnTouchListener(TouchListener(1, this))


        listView.setOnKeyListener(KeyNavigationListener(this))


        listView.onItemSelectedListener = SelectionListener(0, this)

        // Explicit focus links between the list and the report button back up the manual
        // LEFT/RIGHT handling in dispatchKeyEvent.
        listView.nextFocusRightId = R.id.reportButton

        reportButton.nextFocusLeftId = R.id.listview

        errorOverlay.setOnClickListener(ButtonClickListener(this,0))

        // The built-in player controls are off; taps on the player go to the click listener
        // instead.
        playerView.useController = false
        playerView.setOnClickListener(ButtonClickListener(this,4))

        btnSubirCanal.setOnClickListener(ButtonClickListener(this,1))

        btnBajarCanal.setOnClickListener(ButtonClickListener(this,2))

        reportButton.setOnClickListener(ButtonClickListener(this,3))

        onBackPressedDispatcher.addCallback(this, CallbackList(this))


        screenOffReceiver = ScreenOffReceiver(1, this)
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))


        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            // versionName can be null; an empty string is passed to the callback in that case.
            val version = packageInfo.versionName
            val url = getString(R.string.url_version)
            val request: Request = Request.Builder().url(url).build()
            val client = OkHttpClient()
            client.newCall(request).enqueue(
                VersionCheckCallback(
                    version ?: "",
                    16,
                    this)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup throws, the version check is skipped and only the stack trace
            // is printed.
            e.printStackTrace()
        }

        SubscriptionManager.registerDevice( this, ChannelListLoadHandler(this, 1))



    }

    /**
     * Declared after onCreate but assigned there. onDestroy reads it, so onDestroy assumes
     * onCreate got that far.
     */
    lateinit var screenOffReceiver: ScreenOffReceiver

    override fun onDestroy() {
        super.onDestroy()

        // Pending posts are cleared before the player is released, so none of them runs after the
        // activity is destroyed.
        delayHandler.removeCallbacks(delayedRunnable)

        mainHandler.removeCallbacks(runnable)
        (playerView.player as? ExoPlayer)?.release()
        unregisterReceiver(screenOffReceiver)
        // Reset so that a later changeChannel to an 18+ channel asks for the PIN again.
        AdultContent.unlocked = false
    }

    override fun onPause() {
        super.onPause()
        (playerView.player as? ExoPlayer)?.stop()

        // Each pause stops playback and reports the session as ended with a null channel.
        SessionApi.sendSessionAction(this, null, "terminar")

    }

    override fun onResume() {
        super.onResume()

        // The device id label is refreshed on every resume. It is shown only in TV UI mode;
        // elsewhere it is set to GONE, so it takes no space.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            idEquipo.text = "ID: $deviceId"
            idEquipo.visibility = View.VISIBLE
        } else {
            idEquipo.visibility = View.GONE
        }


    }

    /**
     * Steps back one place in canalManager.channels and wraps around: with 5 channels, index 0
     * goes to index 4. An empty list does nothing. A current channel that is not in the list gives
     * -1 from indexOf, which is coerced to 0, so it also lands on the last channel.
     */
    fun selectPreviousChannel() {
        val channels = canalManager.channels
        if (channels.isEmpty()) return

        val currentChannel = canalManager.channel
        val currentIndex = channels.indexOf(currentChannel).coerceAtLeast(0)
        val newIndex = if (currentIndex > 0) currentIndex - 1 else channels.lastIndex

        val canal = channels[newIndex]
        changeChannel(canal,ChannelSelectAction(this, canal, 0))
    }


    /**
     * Shows a subscription message either as a dialog, when showReminder is set, or as a long
     * Toast. An empty message shows nothing at all.
     */
    fun showMessage(state: SubscriptionState) {
        if (state.message.isEmpty()) return

        val body = state.message
        val showReminder = state.showReminder
        val contactUrl = state.paymentContact
        val price = state.price
        var paymentContact = ""

        if (contactUrl.isNotEmpty()) {
            paymentContact = contactUrl

            if (paymentContact.contains("wa.me/")) {
                val number = paymentContact.substringAfter("wa.me/").trimEnd('/')
                paymentContact = "+$number"
            }
        }

        if (showReminder) {

            // The plan and contact lines are appended only when they are non-empty, each one after
            // a blank line.
            val mensaje = body +  (if (price.isNotEmpty()) "\n\nPlan: $price" else "") +
                    (if (paymentContact.isNotEmpty()) "\n\nContacto: $paymentContact" else "")

            val builder = AlertDialog.Builder(this).setTitle("TVEC+")
            builder.setMessage(mensaje)
            builder.setPositiveButton("Aceptar", null)
            builder.create().show()
        } else {
            android.widget.Toast.makeText(this, body, android.widget.Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Fills the bar from the channel and shows it. Removing runnable before reposting restarts its
     * 3000 ms delay, so during quick zapping only one post is pending, timed from the last call.
     */
    fun showInfoBar(canal: Canal) {
        infoBarNombre.text = canal.nombre
        infoBarCategoria.text = canal.categoria
        infoBarNumero.text = canal.numero.toString()

        Glide.with(this)
            .load(canal.logo).into(infoBarLogo)

        infoBar.visibility = View.VISIBLE
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, 3000)
    }

    fun changeChannel(canal: Canal, onDone: (() -> Unit)?) {
        // Channels whose category contains "18+" go through PinDialog while
        // AdultContent.unlocked is false. In that branch neither playChannel nor onDone runs
        // here; both are handed to ChannelSelectThenAction.
        if(canal.categoria.contains("18+") && !AdultContent.unlocked) {
            PinDialog(this,
                ChannelSelectThenAction(this, canal, onDone)
            ).show()
        } else{
            playChannel(canal)

            onDone?.invoke()
        }
        // Runs on both branches, so the overlay hide timer restarts and the channel id is saved
        // even while the PIN dialog is still open.
        controlUIManager.scheduleHide()

        val prefs = getSharedPreferences("prefs", MODE_PRIVATE)
        prefs.edit { putInt("canal_id_guardado", canal.id) }

    }


    /**
     * Sets the report button for the new channel, hides the player and error overlay, shows the
     * spinner and then starts the source. The extractor branches hand their result to canalManager
     * through a callback. The gamatv, boxgamers/distro.tv and m3u8 branches build a media source
     * and play it at once. Afterwards the method syncs the list selection and saves the channel
     * id.
     */
    fun playChannel(channel: Canal) {

        val isReported = reportedChannelIds.contains(channel.id.toString())
        reportButton.isEnabled = !isReported
        reportButton.alpha = if (isReported) 0.5f else 1.0f


        playerView.visibility = View.VISIBLE


        (playerView.player as? ExoPlayer)?.stop()

        canalManager.channel = channel

        canalManager.playerView.visibility = View.GONE
        canalManager.errorOverlay.visibility = View.GONE

        canalManager.bufferSpinner.visibility = View.VISIBLE

        // Branches are tested in order and the first match wins, so a URL containing both
        // 'twitch.php' and '.m3u8' goes to the Twitch extractor. All checks ignore case, and every
        // test except the '.m3u8' suffix looks for the substring anywhere in the URL.
        when {
            channel.url.contains("youtube.com", ignoreCase = true) -> {

                GetYoutube.INSTANCE.obtenerHlsDesdeYouTube(channel.url, StringCallback(canalManager, 1))
            }


            channel.url.contains("dailymotion.com",ignoreCase = true) -> {
                GetDailymotion.INSTANCE.obtenerHlsDesdeMetadataUrl(channel.url, StringCallback(canalManager, 4))
            }
            channel.url.contains("twitch.php",ignoreCase = true) ->{
                if(channel.url.contains("twitch.tv/",ignoreCase = true)) {
                    // The username is the text after the last '/', trimmed, so a URL ending in '/'
                    // gives an empty username.
                    val username = channel.url.substringAfterLast("/").trim()
                    GetTwitch.INSTANCE.obtenerM3u8DesdeCanal(username,StringCallback(canalManager, 2))
                }
                else {
                    GetTwitch.INSTANCE.obtenerM3u8DesdeUrl(channel.url,StringCallback(canalManager, 3))
                }
            }

            channel.url.contains( "kick.php", ignoreCase = true) -> {
                GetKick.INSTANCE.obtenerM3u8DesdeUrl(channel.url,StringCallback(canalManager, 0))
            }
            channel.url.contains( "tiktok.php", ignoreCase = true) -> {
                GetTikTok.INSTANCE.obtenerFlvDesdeUrl(channel.url,StringCallback(canalManager, 5))
            }
            channel.url.contains( "fb-live.php", ignoreCase = true) -> {
                GetFacebook.INSTANCE.obtenerMpdDesdeUrl(channel.url,ChannelStateHandler(canalManager, 1, channel))
            }

            channel.url.contains( "gamatv", ignoreCase = true) -> {
                val hlsMediaSource = GetGamaTV.INSTANCE.crearHlsMediaSourceGamaTV(channel.url)
                canalManager.playSource(hlsMediaSource)
            }
            channel.url.contains( "boxgamers", ignoreCase = true) || channel.url.contains( "distro.tv", ignoreCase = true) -> {
                val hlsMediaSource = GetBoxGamers.INSTANCE.crearHlsMediaSourceBoxGamers(channel.url)
                canalManager.playSource(hlsMediaSource)
            }
            // Plain HLS is recognised by a '.m3u8' ending or by '.m3u8?' followed by query
            // parameters. Anything else falls through to playUrl.
            channel.url.endsWith(".m3u8", ignoreCase = true) || channel.url.contains(".m3u8?", ignoreCase = true) -> {
                val hlsMediaSource = GetHls.INSTANCE.crearHlsMediaSource(channel.url)
                canalManager.playSource(hlsMediaSource)
            }

            else -> {

                canalManager.playUrl(channel.url)

            }
        }

        SessionApi.sendSessionAction(this, channel,"iniciar")
        val adapter = listView.adapter as ChannelAdapter
        // indexOf returns -1 when the channel is not in the adapter's list, and then no row is
        // marked as selected.
        adapter.selectedIndex = adapter.channels.indexOf(channel)
        adapter.notifyDataSetChanged()

        // Scrolls only when the row is off screen. For example, firstVisible 10 with 8 child views
        // gives a last visible row of 17, so index 20 scrolls. The offset centers the row: a
        // height of 900 with an item height of 100 puts its top 400 px down.
        val index = adapter.positionOf(channel.id)
        listView.setItemChecked(index, true)
        val firstVisible = listView.firstVisiblePosition
        val lastVisible = firstVisible + listView.childCount - 1
        if (index   < firstVisible || index > lastVisible) {
            val itemHeight = resources.getDimensionPixelSize(R.dimen.list_item_height)
            val offset = (listView.height - itemHeight) / 2
            listView.setSelectionFromTop(index, offset)
            // The same index and offset are applied again in a post, so the scroll runs once more
            // after the current message has been handled.
            listView.post (ScrollToPositionRunnable(this, index, offset, 1))
        }

        controlUIManager.scheduleHide()

        val prefs = getSharedPreferences("prefs", MODE_PRIVATE)
        prefs.edit() { putInt("canal_id_guardado", channel.id) }
    }

    /**
     * Steps forward and wraps around, so the last index goes to 0. A current channel that is not
     * in the list is treated as index 0, so the next pick is index 1.
     */
    fun selectNextChannel() {
        val channels = canalManager.channels
        if (channels.isEmpty()) return

        val currentChannel = canalManager.channel
        val currentIndex = channels.indexOf(currentChannel).coerceAtLeast(0)
        val newIndex = if (currentIndex < channels.lastIndex) currentIndex + 1 else 0

        val canal = channels[newIndex]
        changeChannel(canal,ChannelSelectAction(this, canal, 1))
    }
}
