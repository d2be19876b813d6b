/*
 * Shows a screen of switches, one per runtime permission, each reflecting whether that permission
 * is currently granted. Turning a switch on starts a permission request, or opens a dialog
 * pointing to the app settings page for background location. Turning a granted switch off opens
 * another settings dialog. onResume re-reads every tracked grant after the user comes back from
 * settings. The accept button turns green and gains a finish action only once location and
 * phone-call permissions are both granted; the refuse button closes every activity in the task.
 */
package com.lornevel.neithweb.ui.activity

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R

class PermissionActivity : AppCompatActivity() {
    private lateinit var switchAppel: SwitchCompat
    private lateinit var switchGeoloc: SwitchCompat
    private lateinit var switchCamera: SwitchCompat
    private lateinit var switchMicro: SwitchCompat
    private lateinit var switchMusiqueAudio: SwitchCompat
    private lateinit var switchNotification: SwitchCompat
    private lateinit var switchState: SwitchCompat
    private lateinit var btnAccept: View
    /**
     * Read when the activity is constructed, before onCreate runs, so it uses the context held by
     * the NeithWeb singleton rather than this activity.
     */
    private val param: SharedPreferences =
        NeithWeb.getInstance().currentContext()
            .getSharedPreferences("parametre", Context.MODE_PRIVATE)
    /**
     * Built in onCreate after the switches are wired. Switch listeners only fire on user
     * interaction, after onCreate has finished, so these fields are set by the time the listeners
     * read them.
     */
    private lateinit var alerteParam: AlertDialog
    private lateinit var alerteGeoloc: AlertDialog
    private lateinit var alerteNotification: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 35 and above, this flag makes the status bar icons dark so they stay readable on
        // a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.permission_information)

        switchAppel = findViewById(R.id.perm_info_appel_switch)
        // Every launcher is registered here in onCreate because the Activity Result API throws if
        // registration happens once the activity is started. Each helper call registers a new
        // launcher.
        setupSwitchPermission(
            switchAppel,
            Manifest.permission.CALL_PHONE,
            requestPermissionFromSwitch(switchAppel)
        )

        switchGeoloc = findViewById(R.id.perm_info_geoloc_switch)
        // From API 29 onward the switch tracks background location, which setupSwitchPermission
        // routes to the settings dialog. Below that, it requests fine location directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setupSwitchPermission(
                switchGeoloc,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                requestPermissionFromSwitch(switchGeoloc)
            )
        } else {
            setupSwitchPermission(
                switchGeoloc,
                Manifest.permission.ACCESS_FINE_LOCATION,
                requestPermissionFromSwitch(switchGeoloc)
            )
        }


        switchCamera = findViewById(R.id.perm_info_camera_switch)
        setupSwitchPermission(
            switchCamera,
            Manifest.permission.CAMERA,
            requestPermissionFromSwitch(switchCamera)
        )

        switchMicro = findViewById(R.id.perm_info_micro_switch)
        setupSwitchPermission(
            switchMicro,
            Manifest.permission.RECORD_AUDIO,
            requestPermissionFromSwitch(switchMicro)
        )

        switchMusiqueAudio = findViewById(R.id.perm_musique_audio_micro_switch)
        // From API 33 audio files are covered by READ_MEDIA_AUDIO; older versions use the broader
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setupSwitchPermission(
                switchMusiqueAudio,
                Manifest.permission.READ_MEDIA_AUDIO,
                requestPermissionFromSwitch(switchMusiqueAudio)
            )
        } else {
            setupSwitchPermission(
                switchMusiqueAudio,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                requestPermissionFromSwitch(switchMusiqueAudio)
            )
        }

        /**
         * ALERTES
         */
        val titreGeoloc = getString(R.string.alerte_param_titre_geoloc)
        val texteGeoloc = getString(R.string.alerte_param_text_geoloc)
        alerteGeoloc = alerteOuvrirParametres(titreGeoloc, texteGeoloc)

        val titre = getString(R.string.alerte_param_titre_revoq)
        val texte = getString(R.string.alerte_param_text_revoq)
        alerteParam = alerteOuvrirParametres(titre, texte)

        val titreNotification = getString(R.string.alerte_param_titre_notification)
        val texteNotification = getString(R.string.alerte_param_texte_notification)
        alerteNotification = alerteOuvrirParametres(titreNotification, texteNotification)

        // Gestion des autorisations de notifications
        switchNotification = findViewById(R.id.perm_notification_micro_switch)
        // Notifications need a runtime grant only from API 33. Below that, there is nothing to
        // request: the switch shows whether notifications are enabled, and turning it on while
        // they are disabled opens the settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setupSwitchPermission(
                switchNotification,
                Manifest.permission.POST_NOTIFICATIONS,
                requestPermissionFromSwitch(switchNotification)
            )
        } else {
            val notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
            // Set before the listener is attached, so this initial value does not trigger the
            // dialog.
            switchNotification.isChecked = notificationEnabled
            switchNotification.setOnCheckedChangeListener { _, isChecked ->
                if (!notificationEnabled && isChecked) {
                    alerteNotification.show()
                }
            }

        }

        //Ferme toutes les activités lorsqu'on clique sur "Refuser et quitter"
        findViewById<View>(R.id.perm_info_refuser).setOnClickListener {
            finishAffinity() //Ferme toutes les activités
        }

        btnAccept = findViewById(R.id.perm_info_accepter)

        //S'occupe de la demande de l'IMEI
        if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            // The phone-state permission has no switch and is requested once each time the screen
            // is created. Refusing it only shows a toast.
            requestPermissionFromLaunch().launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    /**
     * The returned launcher writes the final grant result back to its own switch. This makes the
     * switch correct even though the listener reset it to unchecked while the request was still
     * pending.
     */
    private fun requestPermissionFromSwitch(switchCompat: SwitchCompat): ActivityResultLauncher<String> {
        return registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            switchCompat.isChecked = isGranted
            // This dismisses alerteParam if it is showing after a refused request.
            if (!isGranted) {
                if (alerteParam.isShowing) {
                    alerteParam.dismiss()
                }
            }
        }
    }


    private fun requestPermissionFromLaunch(): ActivityResultLauncher<String> {
        return registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                Toast.makeText(this, "Sans cette permission vous n'obtiendrez pas l'IMEI.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Checked against the application instance from NeithWeb; the grant state belongs to the
     * package, so the result does not depend on which context is used.
     */
    private fun checkPermission(permission: String): Boolean {
        val result = ContextCompat.checkSelfPermission(NeithWeb.getInstance(), permission)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun setupSwitchPermission(
        switchCompat: SwitchCompat,
        permission: String,
        callback: ActivityResultLauncher<String>
    ) {
        // The initial state is applied before the listener is attached, so setting it starts no
        // request.
        switchCompat.isChecked = checkPermission(permission)

        // Example: the user turns on the camera switch. The launch starts, then the last line sets
        // the switch back to false because nothing is granted yet. That change re-enters this
        // listener with isChecked false, and no alert opens because checkPermission is false. When
        // the user answers, the launcher callback sets the switch to the result.
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) {
                    // La localisation en arrière-plan s'accorde depuis les paramètres
                    alerteGeoloc.show()

                } else {
                    // Pour les autres permissions, on les demande normalement
                    callback.launch(permission)
                }
            } else if (checkPermission(permission)) {
                // An app cannot revoke its own grant, so turning off a granted permission opens
                // the settings dialog, and the line below sets the switch back to on.
                alerteParam.show()
            }
            // Re-synchroniser avec le système
            switchCompat.isChecked = checkPermission(permission)
        }
    }

    /**
     * Builds an unshown dialog using the custom alerte_param layout for its title and message.
     * setCancelable(false) means back or an outside tap does not close it; only its two buttons
     * do.
     */
    private fun alerteOuvrirParametres(titre: String, texte: String): AlertDialog {
        val builder = AlertDialog.Builder(this, R.style.AlerteTheme) // Dialog with specific theme
        val view = (this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.alerte_param,
            null
        )
        view.findViewById<TextView>(R.id.alerte_param_titre).text = titre
        view.findViewById<TextView>(R.id.alerte_param_msg).text = texte
        builder.setView(view)
        // Opens this package's system app-details page, where the user can grant or revoke
        // permissions by hand.
        builder.setPositiveButton("Ouvrir les paramètres") { dialog, id ->
            val intent = Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + this.packageName)
            )
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        builder.setNeutralButton("Annuler") { dialog, id -> dialog.cancel() }
        builder.setCancelable(false)
        return builder.create()
    }

    /**
     * Runs again when the user returns from the settings page, so the listed switches and the
     * accept button follow any change made there.
     */
    override fun onResume() {
        super.onResume()
        switchAppel.isChecked = checkPermission(Manifest.permission.CALL_PHONE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            switchGeoloc.isChecked = checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            // Below API 29 either location precision counts as granted for this switch, matching
            // checkGeoLocalisation.
            switchGeoloc.isChecked =
                checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) || checkPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
        }

        switchCamera.isChecked = checkPermission(Manifest.permission.CAMERA)
        switchMicro.isChecked = checkPermission(Manifest.permission.RECORD_AUDIO)

        // Ferme les alertes si elles sont affichées quand l'utilisateur revient dans la page
        if (alerteParam.isShowing) alerteParam.dismiss()
        if (alerteGeoloc.isShowing) alerteGeoloc.dismiss()

        // Example: on API 30 with fine location and phone calls granted but no background
        // location, checkGeoLocalisation is false, so the button stays grey.
        if (checkGeoLocalisation() && checkTelephone()) {
            btnAccept.background =
                ContextCompat.getDrawable(this, R.drawable.background_button_valider)
            // The listener stays attached after it is set, so a later onResume that takes the grey
            // branch repaints the button but does not remove its finish action.
            btnAccept.setOnClickListener {
                finish()
            }
        } else {
            btnAccept.background = ContextCompat.getDrawable(this, R.drawable.background_button_grey)
        }
    }

    /**
     * On API 29 and above, only background location passes. Below 29, fine or coarse location is
     * enough.
     */
    private fun checkGeoLocalisation(): Boolean =
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && checkPermission(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )) || ((checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) || checkPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)

    private fun checkTelephone(): Boolean =
        (checkPermission(Manifest.permission.CALL_PHONE))
}
