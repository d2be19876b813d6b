/*
 * Runs the login screen. It reads the "parametre" preferences to decide which fields are shown and
 * checked, then passes the typed values to one of three Identification calls. Results come back as
 * local broadcasts, which are registered in onResume and removed in onPause. These broadcasts
 * refresh the server status dot, the locked or unlocked state of the button, and the instruction
 * text, and they can open the out-of-radius dialog. That dialog stores connection-attempt frames
 * in the local database and may send a service-start request or store a clock-in frame, while a
 * shared result launcher handles returns from the parameters and permission screens.
 */
package com.lornevel.neithweb.ui.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.comm.InitialisationComm
import com.lornevel.neithweb.comm.Sender
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameLogTentativeConnexion
import com.lornevel.neithweb.comm.trame.TramePointage
import com.lornevel.neithweb.comm.trame.TramePriseDeService
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.AndroidTools
import com.lornevel.neithweb.ui.helper.BadgeManagerHelper
import com.lornevel.neithweb.ui.permission.PermissionLocalisation
import com.lornevel.neithweb.ui.preference.LoadParamPreference
import com.lornevel.outils.EmogiFilter
import com.lornevel.outils.ToastUtils

import java.util.ArrayList
import java.util.Locale

import kotlin.system.exitProcess

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LoginActivity : AppCompatActivity() {
	/**
	 * Read once, when the activity is built. It is used for the mode flags, the demo settings
	 * written by the connect button and the "parametres_pds" flag set by the dialogs.
	 */
	private val param: SharedPreferences = NeithWeb.getInstance().baseContext.getSharedPreferences("parametre", Context.MODE_PRIVATE)

	/**
	 * Nullable and public; updateConnexion writes both through safe calls, so a missing view is
	 * skipped without error.
	 */
	var imgSrv: ImageView? = null
	var txtSrv: TextView? = null
	private lateinit var btValider: View
	private lateinit var btValiderText: TextView
	private lateinit var btValiderImg: ImageView
	private lateinit var btValiderProgressBar: ProgressBar
	/**
	 * Rebuilt in every onResume and unregistered in onPause, so each registration has exactly one
	 * matching removal.
	 */
	private lateinit var serverReceiver: BroadcastReceiver
	private lateinit var champChauffeur: EditText
	private lateinit var champVehicule: EditText
	private lateinit var instructionsText: TextView
	/**
	 * Registered as a field initializer, because registerForActivityResult must run before the
	 * activity starts. The parameters button and the permission screen both use it, and only a
	 * RESULT_CANCELED return is handled. While "firstLaunch" is still true, it opens the
	 * battery-optimization settings, then the background-data settings on API 24+, clears the flag
	 * and opens the parameters. Later cancelled returns that carry no "param_extra" extra get the
	 * restart dialog instead.
	 */
	private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		if (it.resultCode == RESULT_CANCELED) {
			val data: Intent? = it.data
			val stringExtra = data?.getStringExtra("param_extra")

			if (checkPremierLancement()) {
				if (checkPremierLancement()) {
					startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					if (checkPremierLancement())
						// The "package" scheme with the package name as its opaque part builds a
						// package:<name> URI, which points the settings screen at this app.
						startActivity(Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.Builder().scheme("package").opaquePart(NeithWeb.getInstance().currentContext().packageName).build()))
				}

				// The flag is cleared before the parameters open, so the next cancelled return
				// from them goes to the else branch and offers a restart.
				setPreferenceLancement()

				ouvreParametres()
			} else {
				if (stringExtra == null) {
					alerteRedemarrage()
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_login)
		// The light status bar flag is applied only on API 35 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		}

		// Defaults are loaded first so that the preference reads below find values even on a fresh
		// install.
		LoadParamPreference("LoginBroadcastReceiver", this).loadDefaultParam()
		// This flag is passed only to the crew-mode identifie call.
		val geocoder = param.getBoolean("parametres_geocoder_pds_fds", false)

		val context: Context =  NeithWeb.getInstance().currentContext()
		// Vérifiez si la localisation est activée
		if (!PermissionLocalisation.isLocalisationEnabled(context) && !Identification.getInstance().isIdentified()) {
			PermissionLocalisation.showEnableLocationSetting(this)
		}
		// UI
		// Indicateur connexion
		imgSrv = findViewById(R.id.connexion_statut_img)
		txtSrv = findViewById(R.id.connexion_statut_txt)
		val txtImei = findViewById<TextView>(R.id.txt_imei)
		txtImei.text = "${getString(R.string.imei)} : ${AndroidTools.getIMEI()}"
		// Bouton paramètres
		val btParametres: ImageButton = findViewById(R.id.btn_param)
		// Bouton Valider
		btValider = findViewById(R.id.btn_connecter)
		btValiderText = findViewById(R.id.btn_connecter_txt)
		btValiderImg = findViewById(R.id.btn_connecter_img)
		btValiderProgressBar = findViewById(R.id.btn_connecter_progressbar)
		// The button starts in its text-and-icon state; the spinner appears only after a click.
		hideProgressBar()
		// Bouton oublié
		val btOublie = findViewById<Button>(R.id.btn_oublier)
		// Bouton confidentialité
		val btConfidence = findViewById<Button>(R.id.btn_confidence)
		// Champs de connexion
		champChauffeur = findViewById(R.id.etxt_login)
		val champCompteur = findViewById<EditText>(R.id.etxt_cpt)
		val champEquipier = findViewById<EditText>(R.id.etxt_equipier)
		val champMotDePasse = findViewById<EditText>(R.id.etxt_mdp)
		champVehicule = findViewById(R.id.etxt_vehicule)
		// Mode Pds
		val btSwitch = findViewById<ImageButton>(R.id.btn_switch)
		instructionsText = findViewById(R.id.txt_instructions)

		val listEditText = ArrayList<EditText>()
		listEditText.add(champChauffeur)
		listEditText.add(champCompteur)
		listEditText.add(champEquipier)
		listEditText.add(champMotDePasse)
		listEditText.add(champVehicule)

		EmogiFilter.disableEmojisEditTexts(listEditText) // Ajout du filtre à mon chauffeur, compteur, equipier, mdp, vehicule

		// Goes through resultLauncher, so the first-launch and restart handling runs when the
		// parameters screen returns.
		btParametres.setOnClickListener{
			val intent = Intent(this, ParametreActivity::class.java)
			resultLauncher.launch(intent)
		}

		// When true, the screen is in password mode (password field, no teammate or swap button);
		// when false it is in crew mode.
		val separationConnexionPdsCp = param.getBoolean("parametres_separation_connexion_pds_cp", false)
		// Mode Compteur
		val editmodeCompteur = param.getString("parametres_compteur_connexion", "0")
		// The mode is stored as a string and defaults to "0"; a value that is not a number throws
		// here. Mode 0 shows the counter and vehicle and requires both, mode 2 hides them both,
		// and any other value shows them without requiring them.
		val modeCompteur = Integer.parseInt(editmodeCompteur!!)

		champCompteur.inputType = InputType.TYPE_CLASS_NUMBER
		champCompteur.visibility = if (modeCompteur != 2) View.VISIBLE else View.GONE
		champVehicule.visibility = if (modeCompteur != 2) View.VISIBLE else View.GONE

		// droits Mode Pds
		if (separationConnexionPdsCp) {
			champMotDePasse.visibility = View.VISIBLE
			champEquipier.visibility = View.GONE
			champVehicule.visibility = View.GONE
			champCompteur.visibility = View.GONE
			btSwitch.visibility = View.GONE
			btValiderText.setText(R.string.loginbtnconnecter)
			champCompteur.visibility = if (modeCompteur != 2) View.VISIBLE else View.GONE
			champVehicule.visibility = if (modeCompteur != 2) View.VISIBLE else View.GONE
		} else {
			btSwitch.visibility = View.VISIBLE
			champMotDePasse.visibility = View.GONE
			champEquipier.visibility = View.VISIBLE
			champVehicule.visibility = View.VISIBLE
			btValiderText.setText(R.string.loginbtnpds)
		}

		// Pds Switch
		btSwitch.setOnClickListener{
			val preSwitchChauffeur = champChauffeur.getText().toString()
			val preSwitchEquipier = champEquipier.getText().toString()
			champChauffeur.setText(preSwitchEquipier)
			champEquipier.setText(preSwitchChauffeur)
		}

		// Clic bouton valider
		btValider.setOnClickListener {
			showProgressBar()

			// The demo code with no demo login stored writes fixed demo server and queue settings,
			// makes sure InitialisationComm exists, sets a fixed IMEI and asks for a restart.
			// Execution then goes on, and the demo code passes the checks below.
			if (champChauffeur.getText().toString() == "DEMO_CODE_PLACEHOLDER" && param.getString("loginRabbitMQ", "") != "GOOGLE" &&  param.getString("loginRabbitMQ", "") != "RABBITMQ_PASSWORD_PLACEHOLDER") {
				val editor: SharedPreferences.Editor = param.edit()
				editor.putString("ipServeur2", "mobilite.example")
				editor.putString("codeLouxor", "TEST01_01")
				editor.putString("loginRabbitMQ", "GOOGLE")
				editor.putString("mdpRabbitMQ", "RABBITMQ_PASSWORD_PLACEHOLDER")
				editor.apply()
				if (InitialisationComm.getInstance() == null) {
					InitialisationComm.setInstance(applicationContext)
				}
				InitialisationComm.getInstance().setImei("GOOGLE_TEST")
				Toast.makeText(this, "Restart application to activate new parameters.", Toast.LENGTH_LONG).show()
				alerteRedemarrage()
			} else if (champChauffeur.getText().toString() == "" && param.getString("loginRabbitMQ", "") == "GOOGLE" &&  param.getString("mdpRabbitMQ", "") == "RABBITMQ_PASSWORD_PLACEHOLDER") {
				// Quand je reviens sur la page de login après un essai positif d'indentification ou pas.
				champChauffeur.text.append("DEMO_CODE_PLACEHOLDER")
			}

			// An empty field gives 0.0, and "12345" gives 12345.0. Text that is not a number would
			// throw, but the number input type limits what can be entered.
			val compteur = if ((champCompteur.getText().toString() != "")) champCompteur.getText().toString().toDouble() else 0.0

			// In mode 0 a missing vehicle stops the login, unless the driver field holds the demo
			// code.
			if (modeCompteur == 0) {
				if (champVehicule.getText().toString() == "") {
					if (champChauffeur.getText().toString() != "DEMO_CODE_PLACEHOLDER") {
						Toast.makeText(this, R.string.vehicule_obligatoire, Toast.LENGTH_LONG)
							.show()
						hideProgressBar()
						return@setOnClickListener
					}
				}
			}

			// Si mode compteur numérique
			if ((modeCompteur == 0) && (compteur == 0.0)) {
				if (champChauffeur.getText().toString() != "DEMO_CODE_PLACEHOLDER") {
					Toast.makeText(this, R.string.compteur_obligatoire, Toast.LENGTH_LONG).show()
					hideProgressBar()
					return@setOnClickListener
				}
			}


			// There are three call shapes. Password mode with the counter shown sends driver,
			// password, vehicle and counter. Password mode in mode 2 sends only driver and
			// password. Crew mode sends driver, teammate, vehicle, an empty string, the counter
			// and the geocoder flag.
			if (separationConnexionPdsCp && modeCompteur != 2) {
				Identification.getInstance().identifie_with_password(
					champChauffeur.getText().toString(),
					champMotDePasse.getText().toString(),
					champVehicule.getText().toString(),
					compteur
				)
			} else if (separationConnexionPdsCp) {
					Identification.getInstance().identifie_with_password(
						champChauffeur.getText().toString(),
						champMotDePasse.getText().toString()
					)
			} else
				Identification.getInstance().identifie(
					champChauffeur.getText().toString(),
					champEquipier.getText().toString(),
					champVehicule.getText().toString(),
					"",
					compteur,
					geocoder
				)
		}

		// Clic bouton confidentialité
		btConfidence.setOnClickListener{
			// If no app can open the policy link, the exception message is shown, and only when it
			// is not null.
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_politique)))
			try {
				startActivity(intent)
			} catch (e: ActivityNotFoundException) {
				val message = e.message

				if (null != message) {
					Toast.makeText(NeithWeb.getInstance().currentContext(), message, Toast.LENGTH_LONG).show()
				}
			}
		}

		// Runs after the fields are bound, so saved defaults can fill them.
		setDefaultCredentials()
	}

	// Interface
	override fun onResume() {
		// The status is refreshed right away, before any listener exists.
		super.onResume()
		// Serveur
		updateConnexion()
		if (null != InitialisationComm.getInstance()) {
			// The callback is moved to the UI thread with runOnUiThread before it touches any
			// view.
			InitialisationComm.getInstance().setConnexionListener {
				runOnUiThread{
					this@LoginActivity.updateConnexion()
				}
			}
		}
		// Android
		Identification.getInstance().setIdentificationListener { _ ->
			runOnUiThread {
			}
		}
		// Service local

		// Initialisation du BroadcastReceiver
		serverReceiver = object : BroadcastReceiver() {
			// Every broadcast first resets the button's lock from the current connection-error
			// state, whatever its action.
			override fun onReceive(context: Context, intent: Intent) {
				setBtnValiderClickable(Identification.getInstance().isConnectionError())

				when (intent.getAction()) {
					NEITHWEB_CONNECTION_UPDATE -> {
						updateConnexion()
					}
					// While there is a connection error, the message replaces the instructions.
					// Otherwise it is shown as a large toast and the standard instructions come
					// back.
					NEITHWEB_AUTHENTICATION_UPDATE -> {
						val message  = intent.getStringExtra("msg")
						if (null != message) {
							if (Identification.getInstance().isConnectionError()) {
								instructionsText.text = message
							} else {
								ToastUtils.showLargeToast(this@LoginActivity, message)
								instructionsText.text = getString(R.string.logininstructions)
							}
						}

						hideProgressBar()
					}
					// A wrong position shows two toasts. Otherwise the extras go to showAlerte,
					// with missing extras read as false or 0.
					NEITHWEB_AUTHENTICATION_POSITION_PDS -> {
						updateConnexion()
						val positionNonCorrecte = intent.getBooleanExtra("positionNonCorrecte", false)
						if (positionNonCorrecte) {
							showToast(getString(R.string.pds_fds_gdt_notconnected1))
							showToast(getString(R.string.pds_fds_gdt_notconnected2))
						} else {
							showAlerte(intent.getBooleanExtra("alerter", false), intent.getBooleanExtra("connexionNotPds", false), intent.getBooleanExtra("print", false), intent.getFloatExtra("positionLaltitude", 0F), intent.getFloatExtra("positionLongitude", 0F), intent.getDoubleExtra("extraDistance", 0.0))
						}
						hideProgressBar()
					}
					else -> {
						// Gérer le cas où l'action n'est pas connue
						setDefaultCredentials()
					}
				}
			}
		}

		// Créer un filtre pour les intents
		val intentFilter = IntentFilter()
		// These four actions are the only ones that reach the receiver; senders must use the same
		// strings.
		intentFilter.addAction(NEITHWEB_CONNECTION_UPDATE)
		intentFilter.addAction(NEITHWEB_AUTHENTICATION_UPDATE)
		intentFilter.addAction(NEITHWEB_AUTHENTICATION_POSITION_PDS)
		intentFilter.addAction(GET)

		// Enregistrer le BroadcastReceiver
		LocalBroadcastManager.getInstance(this).registerReceiver(serverReceiver, intentFilter)

		// Vérifiez si le bouton doit être désactivé
		hideProgressBar()
		setBtnValiderClickable(Identification.getInstance().isConnectionError())
		if (Identification.getInstance().isConnectionError()) {
			val message = Identification.getInstance().getIdentificationMessage()
			// An empty identification message falls back to the standard instructions.
			instructionsText.text = message.ifEmpty { getString(R.string.logininstructions) }
		}

		// If fine location, background location or phone-call permission is missing, the
		// permission screen opens once and the loop stops. If other permissions are missing,
		// neither branch acts. If nothing is missing and a driver is already identified, the main
		// screen opens directly.
		val listeDroitsManquants = NeithWeb.getInstance().listeDroitsAndroidManquants()
		if (listeDroitsManquants.isNotEmpty()) {
			val listeDroitsManquants = NeithWeb.getInstance().listeDroitsAndroidManquants()
			for (droit in listeDroitsManquants) {
				// S'il manque au moins un de ces droits, ouverture de l'écran des permissions
				if (droit == Manifest.permission.ACCESS_FINE_LOCATION
					|| droit == Manifest.permission.ACCESS_BACKGROUND_LOCATION
					|| droit == Manifest.permission.CALL_PHONE
				) {
					val intent = Intent(this, PermissionActivity::class.java)
					resultLauncher.launch(intent)
					break
				}
			}
		} else {
			if (Identification.getInstance().isIdentified() && null != Identification.getInstance().getChauffeur()) {
				startActivity(Intent(this, BaseActivity::class.java))
			}
		}
	}

	override fun onPause() {
		super.onPause()
		// Matches the registration made in onResume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(serverReceiver)
		// The connection listener is set again in onResume; a no-op, never null.
		if (null != InitialisationComm.getInstance()) {
			InitialisationComm.getInstance().setConnexionListener {}
		}
	}

	// Fonctions
	private fun setDefaultCredentials() {
		// Identifiants préremplis
		if (Identification.getInstance() != null) {
			// An empty default leaves the field as the user typed it.
			if (Identification.getInstance().getChauffeurDefaut() != "") {
				champChauffeur.setText(Identification.getInstance().getChauffeurDefaut())
			}
			if (Identification.getInstance().getVehiculeDefaut() != "") {
				champVehicule.setText(Identification.getInstance().getVehiculeDefaut())
			}
		}
	}

	/**
	 * Passing true locks the button: it is no longer clickable, gets the disabled background, gray
	 * text and the "locked" label. Passing false restores the normal look. Labels are upper-cased
	 * with Locale.ROOT so the result does not depend on the device language.
	 */
	private fun setBtnValiderClickable(isConnectionError: Boolean) {
		// Bouton verrouillé
		btValider.isClickable = !isConnectionError
		btValider.background =
			ContextCompat.getDrawable(this, if (isConnectionError) R.drawable.button_connect_disabled_background else R.drawable.button_connect_background)
		btValiderText.text =
			(if (isConnectionError) getString(R.string.verrouille) else getString(R.string.seconnecter)).uppercase(
				Locale.ROOT
			)
		btValiderText.setTextColor(
			ContextCompat.getColor(
				this,
				if (isConnectionError) R.color.gray else R.color.dark
			)
		)
	}

	/**
	 * INVISIBLE rather than GONE keeps the button the same size while the spinner shows.
	 */
	private fun showProgressBar() {
		btValiderText.visibility = View.INVISIBLE
		btValiderImg.visibility = View.INVISIBLE
		btValiderProgressBar.visibility = View.VISIBLE
	}

	private fun hideProgressBar() {
		btValiderText.visibility = View.VISIBLE
		btValiderImg.visibility = View.VISIBLE
		btValiderProgressBar.visibility = View.INVISIBLE
	}

	/**
	 * There are three states. With no instance or no connection the dot is red. When connected and
	 * an exchange value exists but is marked not valid, it shows a warning. Every other connected
	 * case shows success.
	 */
	private fun updateConnexion() {
		if (null != InitialisationComm.getInstance() && InitialisationComm.getInstance()
				.isConnected
		) {
			if (
				InitialisationComm.getInstance().isDhExchangeNeithWebValide == false
				&& InitialisationComm.getInstance()
					.dhExchangeNeithWeb != null
			) {
				imgSrv?.setImageResource(R.drawable.ic_pastille_warning)
				txtSrv?.text = NeithWeb.getInstance().currentContext()
					.getString(R.string.loginstatutsjaune)
			} else {
				imgSrv?.setImageResource(R.drawable.ic_pastille_success)
				txtSrv?.text =
					NeithWeb.getInstance().currentContext().getString(R.string.loginstatusvert)
			}
		} else {
			imgSrv?.setImageResource(R.drawable.ic_pastille_danger)
			txtSrv?.text =
				NeithWeb.getInstance().currentContext().getString(R.string.loginstatutsrouge)
		}
	}

	/**
	 * Uses the application's current context rather than this activity.
	 */
	private fun showToast(msg: String) {
		Toast.makeText(NeithWeb.getInstance().currentContext(), msg, Toast.LENGTH_LONG).show()
	}

	/**
	 * Records how a service start outside the allowed radius is resolved. The timestamp is taken
	 * once, as UTC ISO text, so every frame written from a dialog shares it even if the user
	 * answers later. In each branch the connection-attempt frame differs only in its three flags,
	 * which mark accepted, always true, and printed.
	 */
	private fun showAlerte(
		alerter: Boolean,
		connexionNotPds: Boolean,
		print: Boolean,
		positionLaltitude: Float,
		positionLongitude: Float,
		extraDistance: Double
	) {
		val dh = DateTime(DateTimeZone.UTC).toString()
		if (alerter) {
			// Création de l'interface de l'alert dialog personnalisé
			val alertDialog = AlertDialog.Builder(this, R.style.AlerteTheme)
			val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			val dialogView = inflater.inflate(R.layout.alerte_pds_hors_rayon, null)
			alertDialog.setView(dialogView)
			// Titre alerte
			val alerteTxtTitre = dialogView.findViewById<TextView>(R.id.alerte_statut2_txt)
			alerteTxtTitre.setText(R.string.titre_alerte_pds_hors_rayon)
			// Contenu alerte
			val alerteTxtContenu = dialogView.findViewById<TextView>(R.id.alerte_statut_txt)
			alerteTxtContenu.setText(R.string.titre_alerte_pds_hors_rayon_valider)
			// The dialog cannot be dismissed, so closing it always goes through a button that
			// records the outcome.
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton(android.R.string.yes) { dialog, whichButton ->
				if (!connexionNotPds) {
					val tentativeConnexion = TrameLogTentativeConnexion(dh, positionLaltitude, positionLongitude, extraDistance, true, true, false)
					val tentativeConnexion1 = Trame.envoiLogTentativeConnexion(tentativeConnexion)
					MyDataBase.getInstance(this).Trame().insert(tentativeConnexion1)

					val premiseDeService = TramePriseDeService(
						Identification.getInstance().getChauffeur(),
						Identification.getInstance().getEquipier(),
						Identification.getInstance().getVehicule(),
						Identification.getInstance().getTelephone(),
						Identification.getInstance().getKm(),
						Identification.getInstance().getIdRetour(),
						false,
						""
					)
					// The request carries Identification's return id both inside the frame and as
					// the second argument.
					val priseService = Trame.demandePriseDeService(
						premiseDeService,
						Identification.getInstance().getIdRetour()
					)
					Sender.publish(priseService)
				} else {
					val tentativeConnexion = TrameLogTentativeConnexion(dh, positionLaltitude, positionLongitude, extraDistance, true, true, false)
					val tentativeConnexion1 = Trame.envoiLogTentativeConnexion(tentativeConnexion)
					MyDataBase.getInstance(this).Trame().insert(tentativeConnexion1)
					val editor: SharedPreferences.Editor = param.edit()
					editor.putBoolean("parametres_pds", true)
					editor.apply() // validation de l'enregistrement dans les préférences
					// One timestamp is used both inside the clock-in record and for the frame that
					// wraps it.
					val maintenant = System.currentTimeMillis()
					val pointage = TramePointage(
						Identification.getInstance().getChauffeur(),
						1,
						maintenant,
						"-1",
						"-1"
					)
					val data = Trame.pointage(pointage, maintenant)
					MyDataBase.getInstance(this).Trame()
						.insert(data)
				}
			}
			// Cancelling stores the attempt with its first flag false and sends nothing.
			alertDialog.setNeutralButton(android.R.string.cancel) { dialog, whichButton ->
				val tentativeConnexion =  TrameLogTentativeConnexion(dh, positionLaltitude, positionLongitude, extraDistance, false, true, false)
				val tentativeConnexion1 = Trame.envoiLogTentativeConnexion(tentativeConnexion)
				MyDataBase.getInstance(this).Trame().insert(tentativeConnexion1)
			}
			alertDialog.show()
		} else {
			// With no dialog, print stores an accepted, printed attempt, sets the flag and stores
			// a clock-in frame.
			if (print) {
				val tentativeConnexion =  TrameLogTentativeConnexion(dh, positionLaltitude, positionLongitude, extraDistance, true, true, true)
				val tentativeConnexion1 = Trame.envoiLogTentativeConnexion(tentativeConnexion)
				MyDataBase.getInstance(this).Trame().insert(tentativeConnexion1)

				val editor: SharedPreferences.Editor = param.edit()
				editor.putBoolean("parametres_pds", true)
				editor.apply() // validation de l'enregistrement dans les préférences

				val maintenant = System.currentTimeMillis()
				val pointage = TramePointage(Identification.getInstance().getChauffeur(), 1, maintenant, "-1", "-1")
				val data = Trame.pointage(pointage, maintenant)
				MyDataBase.getInstance(this).Trame().insert(data)
			} else {
				// Otherwise a refused attempt is logged and an info dialog shows only the title,
				// with an OK button that does nothing more.
				val tentativeConnexion =  TrameLogTentativeConnexion(dh, positionLaltitude, positionLongitude, extraDistance, false, true, false)
				val tentativeConnexion1 = Trame.envoiLogTentativeConnexion(tentativeConnexion)
				MyDataBase.getInstance(this).Trame().insert(tentativeConnexion1)

				// Création de l'interface de l'alert dialog personnalisé
				val alertDialog = AlertDialog.Builder(this, R.style.AlerteTheme)
				val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
				val dialogView = inflater.inflate(R.layout.alerte_pds_hors_rayon, null)
				alertDialog.setView(dialogView)
				// Titre alerte
				val alerteTxtTitre = dialogView.findViewById<TextView>(R.id.alerte_statut2_txt)
				alerteTxtTitre.setText(R.string.titre_alerte_pds_hors_rayon)
				val alerteTxtContenu = dialogView.findViewById<TextView>(R.id.alerte_statut_txt)
				alerteTxtContenu.visibility = View.GONE
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton(android.R.string.ok) { dialog, whichButton ->
				}
				alertDialog.show()
			}
		}
	}

	/**
	 * Reads the default preferences, which are a separate store from "parametre". It returns true
	 * until setPreferenceLancement has run, because the flag is missing on first launch.
	 */
	private fun checkPremierLancement(): Boolean {
		//Charger la préférence avec la fonction sharedpref
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
		return sharedPreferences.getBoolean("firstLaunch", true)
	}

	// fonction modifier la première utilisation par false et sauver dans les préférences des paramètres
	private fun setPreferenceLancement() {
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
		sharedPreferences.edit().putBoolean("firstLaunch", false).apply()
	}

	private fun ouvreParametres(){

		val intent = Intent(this, ParametreActivity::class.java)
		// CLEAR_TOP reuses an existing ParametreActivity in the task instead of stacking a new
		// one.
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		//L'ouverture des paramètres
		startActivity(intent)
	}

	/**
	 * The dialog cannot be cancelled. OK removes the task and ends the process with code 0, so the
	 * next start reads the saved parameters from scratch.
	 */
	private fun alerteRedemarrage() {
		val builder = AlertDialog.Builder(this, R.style.AlerteTheme)
		val inflater =
			applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val view = inflater.inflate(R.layout.alerte_info, null)

		val titleText = view.findViewById<TextView>(R.id.alerte_info_titre)
		val imgInfo = view.findViewById<ImageView>(R.id.alerte_info_img)
		val msgOne = view.findViewById<TextView>(R.id.alerte_info_msg)
		val msgTwo = view.findViewById<TextView>(R.id.alerte_info_sub_msg)
		val ok = view.findViewById<Button>(R.id.alerte_info_ok_btn)

		titleText.text = getString(R.string.param_termine)
		imgInfo.setImageResource(R.drawable.ic_valide_primary)
		msgOne.text = getString(R.string.param_instructions_first)
		msgTwo.text = getString(R.string.param_instructions_second)
		msgTwo.visibility = View.VISIBLE

		builder.setView(view)
		builder.setCancelable(false)
		ok.visibility = View.VISIBLE

		ok.setOnClickListener{
			finishAndRemoveTask()
			exitProcess(0)
		}

		builder.show()
	}

	override fun onStart() {
		super.onStart()

		// Runs each time the screen becomes visible, clearing the push-message badge count.
		BadgeManagerHelper.resetBadgeCounterOfPushMessages(this)
	}

	companion object {
		const val NEITHWEB_CONNECTION_UPDATE : String = "neithweb.login.connection.action.update"
		const val NEITHWEB_CONNECTION_STATUS: String = "neithweb.login.connection.extra.status"
		@JvmField
		var GET: String = (LoginActivity::class.java).toString() + ".GET"
		const val NEITHWEB_AUTHENTICATION_UPDATE: String = "neithweb.login.authentication.action.update"
		const val NEITHWEB_AUTHENTICATION_POSITION_PDS: String = "neithweb.login.authentication.action.position.pds"
		private const val TAG = "LoginBroadcastReceiver"

		const val LOCATION_SETTING_REQUEST = 999
	}

}
