/*
 * Hosts the main screen of the app: a toolbar, a navigation drawer and one swappable fragment
 * slot, plus the service-start (prise de service) and service-end (fin de service) flow, NFC tag
 * reading on the login form, and popups driven by local broadcasts. onCreate builds the views and
 * the static ConnexionPdsHelper only when the application reports it has started. onResume then
 * registers the broadcast receivers and NFC dispatch, and onPause undoes both, so the two must
 * stay paired. Service start and end go through the drawer switch or the logout button, the
 * "parametre" shared preferences, and frames inserted into the local database or published through
 * Sender. A vehicle check (bilan) or a pending pause can interrupt any service end.
 */
package com.lornevel.neithweb.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.ChauffeurEquipier;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.VehiculeSanitaire;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeLiaison;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;
import com.lornevel.neithweb.broadcastReceiver.UpdatePauseReceiver;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameConducteurMission;
import com.lornevel.neithweb.comm.trame.TrameDemandePlanning;
import com.lornevel.neithweb.comm.trame.TrameLogTentativeConnexion;
import com.lornevel.neithweb.comm.trame.TramePointage;
import com.lornevel.neithweb.comm.trame.TramePositionGPSFinDeService;
import com.lornevel.neithweb.comm.trame.TramePositionGPSPriseDeService;
import com.lornevel.neithweb.comm.trame.TramePriseDeService;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeLiaisonTable;
import com.lornevel.neithweb.gps.Localiser;
import com.lornevel.neithweb.gps.PeageGeoFencing;
import com.lornevel.neithweb.tools.Alert;
import com.lornevel.neithweb.tools.AndroidTools;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.tools.NdefMessageParser;
import com.lornevel.neithweb.ui.fragment.ConnexionFragment;
import com.lornevel.neithweb.ui.fragment.MainFragment;
import com.lornevel.neithweb.ui.fragment.MessageFragment;
import com.lornevel.neithweb.ui.fragment.MessagerieFragment;
import com.lornevel.neithweb.ui.fragment.ProblematiqueFragment;
import com.lornevel.neithweb.ui.fragment.ProchaineCourseFragment;
import com.lornevel.neithweb.ui.fragment.ScheduleFragment;
import com.lornevel.neithweb.ui.fragment.TabContactDiscussionFragment;
import com.lornevel.neithweb.ui.fragment.bilanvehicule.BilanVehiculeEnCoursFragment;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.AlertePeageHelper;
import com.lornevel.neithweb.ui.helper.AlerteRetardHelper;
import com.lornevel.neithweb.ui.helper.BadgeManagerHelper;
import com.lornevel.neithweb.ui.helper.BilanVehiculeHelper;
import com.lornevel.neithweb.ui.helper.ConnexionPdsHelper;
import com.lornevel.neithweb.ui.helper.MenuItemHelper;
import com.lornevel.neithweb.ui.helper.PauseDialogHelper;
import com.lornevel.neithweb.ui.permission.PermissionLocalisation;
import com.lornevel.outils.CalendarUtils;
import com.lornevel.outils.EmogiFilterJava;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Activity that also receives chargeFragment calls from MainFragment and ConnexionFragment through
 * their OnHeadlineSelectedListener interfaces; those calls land in openFragment like drawer
 * selections do.
 */
public class BaseActivity
		extends AppCompatActivity
		implements MainFragment.OnHeadlineSelectedListener,
		ConnexionFragment.OnHeadlineSelectedListener
{
	@BindDrawable(R.drawable.drawer_shadow)
	Drawable drawerShadow;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@BindView(R.id.nav_view)
	NavigationView navigationView;
	/**
	 * MIME type constant exposed for other classes; the NDEF filter built in onCreate accepts
	 * every type, not only this one.
	 */
	public static final String MIME_TEXT_PLAIN = "text/plain";
	/**
	 * Value of EXTRA_OPTION that, once read in onNewIntent, makes onResume open the messaging
	 * fragment on its discussion tab.
	 */
	public static final String EXTRA_OPTION_MAJ_LISTE_MESSAGE = "EXTRA_OPTION_MAJ_LISTE_MESSAGE";
	public static final String EXTRA_OPTION = "EXTRA_OPTION";
	private static final String tag = BaseActivity.class.toString();
	/**
	 * Action of the local broadcast carrying the outcome of a prise de service request; handled by
	 * priseDeServiceReceiver, which onResume registers.
	 */
	public static final String PRISE_SERVICE_ACTION = "PRISE.SERVICE.ACTION";
	/**
	 * Action of the local broadcast carrying the outcome of a fin de service request; handled by
	 * finDeServiceReceiver, which onResume registers.
	 */
	public static final String FIN_SERVICE_ACTION = "FIN.SERVICE.ACTION";
	/**
	 * Gate for almost everything in the activity: when false, onCreate builds no layout, the
	 * lifecycle methods skip their work, back finishes directly and onDestroy relaunches the
	 * process. onCreate reads it again, so the value set here only matters before then.
	 */
	private boolean activityON = NeithWeb.getInstance() != null ? NeithWeb.getInstance().isStartApplication() : false;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private Fragment fragment = null;
	private IntentFilter[] mFilters;
	private NfcAdapter mNfcAdapter;
	private NeithWebConnectionReceiver neithWebConnectionReceiver;
	private PendingIntent mPendingIntent;
	private AppCompatActivity ac;
	private TextView imeiText;
	@Nullable private BroadcastReceiver finDeServiceReceiver;
	private SwitchCompat drawerSwitch;
	private BroadcastReceiver nouveauMessageReceiver;
	@Nullable private BroadcastReceiver priseDeServiceReceiver;
	private AlerteMissionHelper serviceAlerteMission;
	private BroadcastReceiver geoFencingReceiver;
	/**
	 * Created with the activity rather than in onResume, so one instance serves every
	 * register/unregister pair for the toll crossing action.
	 */
	private BroadcastReceiver geoFencingPeageReceiver = new GeoFencingReceiver(this);
	private BroadcastReceiver bilanVehiculeReceiver;
	/**
	 * Registered only by bilanVehiculeFinService; retourLoginActivity and onDestroy unregister it.
	 */
	private BroadcastReceiver bilanVehiculeTerminateReceiver = new BilanVehiculeTerminateReceiver(this);
	private BroadcastReceiver alertRetardMissionReceiver;
	/**
	 * Created once and reused across onResume/onPause cycles for the "update_pause" action.
	 */
	private UpdatePauseReceiver updatePauseReceiver = new UpdatePauseReceiver(this);
	private SparseBooleanArray updatedMissionOnMainFrag;
	@Nullable private AlertDialog alertDialog;

	// Référence au BilanVehiculeHelper
	private BilanVehiculeHelper bilanVehiculeHelper;

	private String[][] mTechLists;
	private String optionExtra = null;
	private MenuItem menuItem;
	private Menu menu;
	@Nullable private View vue;
	@Nullable private ImageView connexionStatutImage;
	public static final String EXTRA_SELECTED_RESSOURCE = "selected_ressource";
	/**
	 * Resource chosen for the planning view; openFragment passes it to ScheduleFragment through
	 * EXTRA_SELECTED_RESSOURCE.
	 */
	private String selectedRessourceForPlanning; // stocke le choix de l'utilisateur
	/**
	 * Request code compared in onActivityResult; a RESULT_CANCELED for it closes the whole app.
	 */
	public static final int LOCINFO_ACTIVITY = 0x42;
	// Dernier clic sur le menu (anti double-clic)
	private long mLastClickTime = 0;

	// Pause en attente de lancement après le bilan
	private long pendingPauseId = -1;
	/**
	 * Registered in a field initializer because registerForActivityResult must run before the
	 * activity is started. When the bilan activity returns RESULT_OK and a pause id was stored,
	 * the pause popup opens for that id and the id goes back to -1. Any other result leaves the
	 * stored id in place until the next launch overwrites it.
	 */
	private final androidx.activity.result.ActivityResultLauncher<Intent> bilanLauncher =
			registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
					result -> {
						if (result.getResultCode() == Activity.RESULT_OK && pendingPauseId != -1) {
							PauseDialogHelper.showPausePopup(this, pendingPauseId);
							pendingPauseId = -1;
						}
					});

	/**
	 * Stores the pause id before launching so the result callback above can reopen that pause
	 * after the bilan is completed; pass -1 to launch without a follow-up pause.
	 */
	public void lancerBilanAvecSuiviPause(android.content.Intent intent, long pauseId) {
		pendingPauseId = pauseId;
		bilanLauncher.launch(intent);
	}

	/**
	 * Instance du ConnexionPdsHelper, contenant les paramètres de connexion/déconnexion
	 * C'est une singleton
	 */
	private static ConnexionPdsHelper pdsHelper;

	/**
	 * Permet d'accéder aux composants Mission drawer
	 */
	public void setComposantsPriseDeService() {
		// Hands the six drawer views to the shared helper so it can redraw them for the current
		// service state. pdsHelper must already exist, which only onCreate with activityON (or
		// setPdsHelper) ensures, and the layout must be set, otherwise findViewById returns null.
		pdsHelper.setPDS(
				findViewById(R.id.drawer_deconnexion),
				findViewById(R.id.drawer_deconnexion_txt),
				findViewById(R.id.drawer_deconnexion_img),
				findViewById(R.id.drawer_pds_txt),
				findViewById(R.id.mission_liste_pds),
				findViewById(R.id.mission_liste_pds_txt)
		);
	}

	/**
	 * When activityON is false, the method skips the layout, drawer, NFC and logout wiring and
	 * only creates bilanVehiculeReceiver. The fields used by onResume and onPause then stay null,
	 * which is why those methods check activityON too.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on Android 15 and later, dark status bar icons are requested on the decor view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
			);
		}
		ac = this;
		// Récupération du BilanVehiculeHelper
		bilanVehiculeHelper = new BilanVehiculeHelper(this);

		// Re-read here because the field initializer may have run before the application instance
		// finished starting.
		activityON = NeithWeb.getInstance().isStartApplication();
		if(activityON) {
			// Prompts the user to turn location on if it is off; the rest of setup continues
			// without waiting for the answer.
			if (!PermissionLocalisation.Companion.isLocalisationEnabled(NeithWeb.getInstance().currentContext())) {
				PermissionLocalisation.Companion.showEnableLocationSetting(this);
			}

			setContentView(R.layout.activity_base);
			// Keeps the screen on for as long as this window is shown.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Fichier de paramètres
			SharedPreferences parametre = getSharedPreferences("parametre", MODE_PRIVATE);
			// Création singleton de l'helper
			pdsHelper = new ConnexionPdsHelper(parametre.getBoolean("parametres_separation_connexion_pds_cp", false),
					parametre.getBoolean("parametres_kms", true));

			// Récupération des valeurs
			ButterKnife.bind(this);
			// The toolbar, drawer and navigation view come from ButterKnife.bind just above, so
			// every use of them must come after that call.
			setSupportActionBar(toolbar);

			// Instanciation de l'outil de synchronisation
			actionBarDrawerToggle = new ActionBarDrawerToggle(this,
					mDrawerLayout,
					toolbar,
					R.string.app_name,
					R.string.app_name);
			// The toggle also acts as drawer listener so the hamburger icon follows drawer
			// movement; onPostCreate and onConfigurationChanged keep it in sync.
			mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
			mDrawerLayout.setDrawerShadow(drawerShadow, GravityCompat.START);
			imeiText = navigationView.getHeaderView(0).findViewById(R.id.imei);
			TextView drawerPdsTxtView = navigationView.getHeaderView(0).findViewById(R.id.drawer_pds_txt);
			TextView newVersion = navigationView.getChildAt(1).findViewById(R.id.version);
			newVersion.setText("0.2.5.0");
			imeiText.setText(AndroidTools.getIMEI());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			// Both updates read the shared pdsHelper and toolbar built above. updateIdentification
			// starts LoginActivity when nobody is identified, so this order matters.
			updateConnexion();
			updateIdentification();
			// The planning entry is visible only when parametres_afficher_planning_collaborateur
			// is true (default false); onResume and updateIdentification apply the same rule again
			// after the menu is rebuilt.
			if (navigationView != null) {
				menuItem = navigationView.getMenu().findItem(R.id.nav_consulter_planning);
				if (parametre.getBoolean("parametres_afficher_planning_collaborateur", false)) {
					if (menuItem != null) {
						menuItem.setVisible(true);
					}
				}
				setupDrawerContent(navigationView);
			}
			// Gestion NFC
			mNfcAdapter = NfcAdapter.getDefaultAdapter(ac);
			if (mNfcAdapter != null) {
				mNfcAdapter.isEnabled();
			}
			// Tags discovered while this activity is in front are redelivered to this same class
			// with SINGLE_TOP, so they arrive in onNewIntent instead of creating a new activity.
			// FLAG_MUTABLE is required because the NFC system fills tag extras into the intent.
			mPendingIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			// Setup an intent filter for all MIME based dispatches
			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
			try {
				ndef.addDataType("*/*");
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new RuntimeException("fail", e);
			}
			mFilters = new IntentFilter[]{
					ndef,
			};
			// Tech list passed to enableForegroundDispatch so NfcF tags are also dispatched
			// through ACTION_TECH_DISCOVERED.
			mTechLists = new String[][]{new String[]
					{
							NfcF.class.getName()
					}};
			neithWebConnectionReceiver = new NeithWebConnectionReceiver();

			// A "Tab_discussion" extra opens messaging directly. Otherwise the home fragment is
			// loaded only on a fresh start, since after recreation the fragment manager restores
			// the previous one.
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey("Tab_discussion")) {
				chargeFragment(MessagerieFragment.class, MessagerieFragment.TAG_DISCUSSION);
			} else if (savedInstanceState == null) {
				goHome();
			}

			// Libellé du bouton de déconnexion selon la séparation connexion / prise de service
			final boolean separationPds = parametre.getBoolean("parametres_separation_connexion_pds_cp", false);
			// With separate connection and service start, the button logs out; otherwise it ends
			// the service, so the label follows the same preference the helper was built with.
			if (separationPds) {
				((TextView) findViewById(R.id.drawer_deconnexion_txt)).setText(R.string.deconnexion);
			} else {
				((TextView) findViewById(R.id.drawer_deconnexion_txt)).setText(R.string.fin_de_service);
			}
			findViewById(R.id.constraintLayout).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://vimeo.com/922799118/ef2e0e932d?share=copy"))));
			// Logout button: shows a confirmation dialog whose title again depends on
			// separationPds; only the confirm button acts.
			findViewById(R.id.drawer_deconnexion).setOnClickListener(v -> {
				AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
				View alerteView = ac.getLayoutInflater().inflate(R.layout.alerte_simple, null);
				builder.setView(alerteView);
				if (separationPds) {
					((TextView) alerteView.findViewById(R.id.alerte_titre)).setText(R.string.deconnexion);
				} else {
					((TextView) alerteView.findViewById(R.id.alerte_titre)).setText(R.string.alert_deco_titre);
				}
				((TextView) alerteView.findViewById(R.id.alerte_texte)).setText(R.string.alert_deco_msg);
				Dialog dialog = builder.create();
				// Read when the dialog opens, so a change to the geocoder preference takes effect
				// at the next click.
				boolean geocoderPdsFds = parametre.getBoolean("parametres_geocoder_pds_fds", false);
				alerteView.findViewById(R.id.alerte_confirmer).setOnClickListener(v1 -> {
					// With position checking on and no separation, logout is handed to
					// Identification's radius-based path and nothing below runs.
					if (geocoderPdsFds && !separationPds) {
						Identification.getInstance().desidentifie_RayonFds(ac, false);
						dialog.dismiss();
						return;
					}
					// Déconnexion si aucune pause ni aucun bilan n'est à traiter
					if (!PauseDialogHelper.showPausePopup(this)
							&& !bilanVehiculeHelper.handleBilanWhenSessionWillBeClosed() && !bilanVehiculeFinService()) {
						// Reached only when every check returned false; the && evaluation stops at
						// the first check that opens something (a pause popup, a session-close
						// bilan or the blocking end-of-service bilan), so at most one of them is
						// shown per click.
						Identification.getInstance().desidentifie(ac, true, false);
						retourLoginActivity();
					}
					dialog.dismiss();
				});
				alerteView.findViewById(R.id.alerte_annuler).setOnClickListener(v1 -> dialog.cancel());
				dialog.show();
			});
		}

		// Built even when activityON is false so the field is never null, but it is only
		// registered in onResume when activityON is true.
		bilanVehiculeReceiver = new BilanVehiculeReceiver(this, getSharedPreferences("parametre", Context.MODE_PRIVATE));
	}



	/**
	 * Propose l'activation du GPS en arrière-plan
	 */
	private void showLocationBackgroundDialogToPermissions() {
		// Uses the platform android.app.AlertDialog rather than the AppCompat one used elsewhere,
		// so the AlerteTheme style is not applied.
		android.app.AlertDialog.Builder locationBackgroundDialog = new android.app.AlertDialog.Builder(this);
		locationBackgroundDialog.setTitle("GPS en arrière plan");
		locationBackgroundDialog.setMessage("Voulez-vous activer le GPS ?");
		locationBackgroundDialog.setIcon(R.drawable.ico_error_outline_black_18dp);
		locationBackgroundDialog.setPositiveButton("Activer",
				(dialog1, id1) -> {
				});
		locationBackgroundDialog.setCancelable(true);
		locationBackgroundDialog.setOnCancelListener(dialog -> {
		});
		android.app.AlertDialog permissionLocationBackgroundDialog = locationBackgroundDialog.create();
		permissionLocationBackgroundDialog.show();
	}

	/**
	 * Everything registered from here to the end of the method must be unregistered in onPause,
	 * which checks the same activityON flag. The anonymous receivers are rebuilt on each resume,
	 * so a receiver left registered would keep the previous instance.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (activityON) {
			updateConnexion();
			updateIdentification();
			// The steering wheel icon follows the flag InitialisationComm holds at each resume.
			updateSteeringWheel(InitialisationComm.getInstance().isDisplaySteeringWheel());

			// enableForegroundDispatch throws IllegalStateException when the activity is not
			// resumed; the error is logged and tags then reach the activity only through normal
			// dispatch.
			if (mNfcAdapter != null) {
				try {
					mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
				} catch (IllegalStateException ex) {
					Log.e(tag, "Error enabling NFC foreground dispatch", ex);
				}
			}

			// Communication and identification callbacks may come from other threads, so both
			// refresh the UI through runOnUiThread.
			InitialisationComm.getInstance().setConnexionListener(() ->
					this.runOnUiThread(this::updateConnexion));
			Identification.getInstance().setIdentificationListener(identifie ->
					this.runOnUiThread(this::updateIdentification));

			// The same receiver instance is registered for two actions; the single unregister call
			// in onPause removes both.
			LocalBroadcastManager.getInstance(this).registerReceiver(neithWebConnectionReceiver,
					new IntentFilter(NeithWebConnectionReceiver.NEITHWEB_CONNECTION_UPDATE));
			LocalBroadcastManager.getInstance(this).registerReceiver(neithWebConnectionReceiver,
					new IntentFilter(NeithWebConnectionReceiver.NEITHWEB_FIN_DE_SERVICE));

			SharedPreferences parametre = ac.getSharedPreferences("parametre", MODE_PRIVATE);

			// Re-applied on resume because the preference may have been changed in
			// ParametreActivity.
			if (menuItem != null) {
				boolean afficher = parametre.getBoolean("parametres_afficher_planning_collaborateur", false);
				menuItem.setVisible(afficher);
			}

			// menu is null until onPrepareOptionsMenu has run once, so the first resume may skip
			// this.
			if (menu != null) {
				MenuItemHelper.Companion.setMenuItems(ac, menu);
			}

			// ---- REVEIL MESSAGE ----
			nouveauMessageReceiver = new BroadcastReceiver() {
				// Each incoming message broadcast redraws the options menu items through
				// MenuItemHelper, as long as the menu has been prepared.
				@Override
				public void onReceive(Context context, Intent intent) {
					if (menu != null) {
						MenuItemHelper.Companion.setMenuItems(ac,menu);
					}
				}
			};
			IntentFilter filterMessage = new IntentFilter();
			filterMessage.addAction(MessageFragment.GET);
			LocalBroadcastManager.getInstance(ac).registerReceiver(nouveauMessageReceiver, filterMessage);

			// ---- FIN SERVICE ----
			finDeServiceReceiver = new BroadcastReceiver() {
				// Outcome of a fin de service request. A wrong position keeps the service on: with
				// a separated service start the switch is checked and re-enabled again. A
				// "deconnecter" result ends the session or only the service; any other result goes
				// to showAlerte for the user to decide.
				@Override
				public void onReceive(Context context, Intent intent) {
					final boolean connexionNotPds = intent.getBooleanExtra("connexionNotPds", false);
					// Both toasts are shown back to back with LENGTH_LONG and no logging frame is
					// written on this path.
					if (intent.getBooleanExtra("positionNonCorrecte", false)) {
						if (connexionNotPds) {
							drawerSwitch.setChecked(true);
							drawerSwitch.setEnabled(true);
						}
						Toast.makeText(ac, R.string.pds_fds_gdt_notconnected1, Toast.LENGTH_LONG).show();
						Toast.makeText(ac, R.string.pds_fds_gdt_notconnected2, Toast.LENGTH_LONG).show();
						return;
					}

					final boolean deconnecter = intent.getBooleanExtra("deconnecter", false);
					final float laltitude = intent.getFloatExtra("positionLaltitude", 0);
					final float longitude = intent.getFloatExtra("positionLongitude", 0);
					final double extraDistance = intent.getDoubleExtra("extraDistance", 0D);
					final String dateTimeString = new DateTime(DateTimeZone.UTC).toString();

					// The first branch logs the user out and shows the login form. The second
					// keeps the session but marks the service ended (preference, helper, drawer
					// views) and queues a pointage of type 2 with "-1" as plate and mileage.
					if (deconnecter) {
						if (!connexionNotPds) {
							// Déconnecter la session
							Identification.getInstance().desidentifie(ac, true, false);
							openFragment(ConnexionFragment.class, ConnexionFragment.TAG);
							MyDataBase.getInstance(ac).Trame()
									.insert(Trame.envoiLogTentativeConnexion(
											new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude,
													extraDistance, true, false, true)));
						} else {
							// Re-enabled here because the drawer switch listener disables it while
							// the position request is pending.
							drawerSwitch.setEnabled(true);
							// Fin de service sans déconnexion
							MyDataBase.getInstance(ac).Trame()
									.insert(Trame.envoiLogTentativeConnexion(
											new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude,
													extraDistance, true, false, true)));
							SharedPreferences parametre = ac.getSharedPreferences("parametre", MODE_PRIVATE);
							SharedPreferences.Editor edit = parametre.edit();
							// Helper state, drawer views and the parametres_pds preference are
							// updated together; updateIdentification later compares that
							// preference with the switch state.
							pdsHelper.setPdsActive(false);
							setComposantsPriseDeService();
							edit.putBoolean("parametres_pds", false);
							edit.apply();
							long maintenant = System.currentTimeMillis();
							MyDataBase.getInstance(ac).Trame()
									.insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(),
											2, maintenant, "-1", "-1"), maintenant));
						}
					} else {
						// Simple alerte
						showAlerte(intent.getBooleanExtra("alerter", false),
								intent.getBooleanExtra("connexionNotPds", false), laltitude, longitude, extraDistance);
					}
				}
			};
			IntentFilter filterFDS = new IntentFilter();
			filterFDS.addAction(BaseActivity.FIN_SERVICE_ACTION);
			LocalBroadcastManager.getInstance(ac).registerReceiver(finDeServiceReceiver, filterFDS);

			// ---- PRISE DE SERVICE ----
			priseDeServiceReceiver = new BroadcastReceiver() {
				// Outcome of a prise de service request. A wrong position unchecks the switch,
				// re-enables it only for a separated service start and shows two toasts; otherwise
				// the extras are passed unchanged to showAlertePriseDeService.
				@Override
				public void onReceive(Context context, Intent intent) {
					Boolean connexionNotPds = intent.getBooleanExtra("connexionNotPds", false);
					if (intent.getBooleanExtra("positionNonCorrecte", false)) {
						drawerSwitch.setChecked(false);
						if (connexionNotPds) {
							drawerSwitch.setEnabled(true);
						}
						Toast.makeText(ac, R.string.pds_fds_gdt_notconnected1, Toast.LENGTH_LONG).show();
						Toast.makeText(ac, R.string.pds_fds_gdt_notconnected2, Toast.LENGTH_LONG).show();
						return;
					}

					final boolean alerter = intent.getBooleanExtra("alerter", false);
					final boolean print = intent.getBooleanExtra("print", false);
					final float laltitude = intent.getFloatExtra("positionLaltitude", 0);
					final float longitude = intent.getFloatExtra("positionLongitude", 0);
					final double extraDistance = intent.getDoubleExtra("extraDistance", 0D);
					showAlertePriseDeService(alerter, connexionNotPds, print, laltitude, longitude, extraDistance);
				}
			};
			IntentFilter filterPDS = new IntentFilter();
			filterPDS.addAction(BaseActivity.PRISE_SERVICE_ACTION);
			LocalBroadcastManager.getInstance(ac).registerReceiver(priseDeServiceReceiver, filterPDS);

			// ---- GEOFENCING MISSION ----
			geoFencingReceiver = new BroadcastReceiver() {
				// Geofencing result for a mission. Without an idMission extra (-1) or a mission
				// row, nothing happens. Three cases follow: manual confirmation, delayed automatic
				// advance, or immediate automatic advance. With both automatic flags true no
				// branch matches.
				@Override
				public void onReceive(Context context, Intent intent) {
					final long idMission = intent.getLongExtra("idMission", -1);
					final boolean isPremiereAlerte = intent.getBooleanExtra("isPremiereAlerte", false);
					final boolean isAvancementAutomatiqueApresXMinutes = intent.getBooleanExtra("isAvancementAutomatiqueApresXMinutes", false);
					final long statutAvancement = intent.getIntExtra("statutAvancementAutomatique", -1);
					final boolean isAvancementAutomatique = intent.getBooleanExtra("isAvancementAutomatique", false);
					final boolean isSansSignature = intent.getBooleanExtra("sansSignature", false);

					if (idMission != -1) {
						boolean[] isSuperposition = intent.getBooleanArrayExtra("simulInSamePosition");
						Mission mission = MyDataBase.getInstance(ac).Mission().getMission(idMission);
						// Plain arrival: the confirmation dialog is kept in alertDialog so onPause
						// can dismiss it.
						if (mission != null && !isAvancementAutomatiqueApresXMinutes && !isAvancementAutomatique) {
							alertDialog = AlerteMissionHelper.Companion.getInstance(ac).
									confimerAvancement(
											ac,
											mission,
											true,
											false,
											isPremiereAlerte, isSuperposition);
						} else if (mission != null && isAvancementAutomatiqueApresXMinutes && !isAvancementAutomatique) {
							// For statuses 20, 30, 40, 50 and 60, the reference time is when the
							// first alert of that stage was recorded. If no time is stored yet,
							// the current UTC time is written to the mission and the database, and
							// the reference stays at now. Other status values keep a duration of
							// 0.
							long maintenantMs = System.currentTimeMillis();
							long heureReferenceMs = maintenantMs;
							// Worked case: with dureeAvancementAutomatique 5, the limit is
							// 5*60*1000 = 300000 ms. An alert 4 minutes after the stored time
							// (240000 ms) shows the confirmation dialog; one 6 minutes after
							// (360000 ms) advances automatically. A first alert always gives 0 ms,
							// so it always confirms.
							int dureeAvancementMinutes = 0;
							if ((statutAvancement == 30)
									|| (statutAvancement == 20)
									|| (statutAvancement == 40)
									|| (statutAvancement == 60)
									|| (statutAvancement == 50)) {
								dureeAvancementMinutes = intent.getIntExtra("dureeAvancementAutomatique", 0);
								// Status 20, 40, 50 and 30 each use their own stored time; the
								// final else branch handles 60 with the Terminer time.
								if (statutAvancement == 20) {
									if (mission.getHeureFinPremiereAlerteArriveeSurZone() == null || mission.getHeureFinPremiereAlerteArriveeSurZone().equals("")) {
										mission.setHeureFinPremiereAlerteArriveeSurZone(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));  // Pour la prochaine fois;
										MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeSurZone(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
									} else {
										heureReferenceMs = (new DateTime(mission.getHeureFinPremiereAlerteArriveeSurZone())).getMillis();
									}
								} else if (statutAvancement == 40) {
									if (mission.getHeureFinPremiereAlerteArriveeDestination() == null || mission.getHeureFinPremiereAlerteArriveeDestination().equals("")) {
										mission.setHeureFinPremiereAlerteArriveeDestination(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));  // Pour la prochaine fois;
										MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeADestination(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
									} else {
										heureReferenceMs = (new DateTime(mission.getHeureFinPremiereAlerteArriveeDestination())).getMillis();
									}
								} else if (statutAvancement == 50) {
									if (mission.getHeureFinPremiereAlerteArriveeDepose() == null || mission.getHeureFinPremiereAlerteArriveeDepose().equals("")) {
										mission.setHeureFinPremiereAlerteArriveeDepose(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));  // Pour la prochaine fois;
										MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeDepose(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
									} else {
										heureReferenceMs = (new DateTime(mission.getHeureFinPremiereAlerteArriveeDepose())).getMillis();
									}
								} else if (statutAvancement == 30) {
									if (mission.getHeureFinPremiereAlertePEC() == null || mission.getHeureFinPremiereAlertePEC().equals("")) {
										mission.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));  // Pour la prochaine fois;
										MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlertePEC(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
									} else {
										heureReferenceMs = (new DateTime(mission.getHeureFinPremiereAlertePEC())).getMillis();
									}
								} else {
									if (mission.getHeureFinPremiereAlerteTerminer() == null || mission.getHeureFinPremiereAlerteTerminer().equals("")) {
										mission.setHeureFinPremiereAlerteTerminer(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));  // Pour la prochaine fois;
										MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteTerminer(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
									} else {
										heureReferenceMs = (new DateTime(mission.getHeureFinPremiereAlerteTerminer())).getMillis();
									}
								}
							}
							// Confirmation manuelle tant que le délai d'avancement automatique n'est pas dépassé
							if ((maintenantMs - heureReferenceMs) <= dureeAvancementMinutes * 60 * 1000) {
								alertDialog = AlerteMissionHelper.Companion.getInstance(ac).
										confimerAvancement(
												ac,
												mission,
												true,
												false,
												isPremiereAlerte, isSuperposition);
							} else {
								// Advances to the status given by mission.prochainStatutHorizon. A
								// mission marked sans signature then has that mark cleared in
								// memory and in the database, so it applies only once.
								AlerteMissionHelper.Companion.getInstance(ac).avancerMissionAutomatiquement(mission, false, ac, mission.prochainStatutHorizon(context), isSansSignature);
								if (isSansSignature) {
									mission.setAvancementSansSignature(false);
									MyDataBase.getInstance(ac).Mission().updateAvancementSansSignature(mission.getIdHorizon(), false);
								}
							}
						} else if (mission != null && !isAvancementAutomatiqueApresXMinutes && isAvancementAutomatique) {
							// Automatic advance with no delay: no dialog and no stored reference
							// time are involved.
							AlerteMissionHelper.Companion.getInstance(ac).avancerMissionAutomatique(mission, false, ac, false);
						}
					}
				}
			};
			IntentFilter filterGeoFenceMission = new IntentFilter();
			filterGeoFenceMission.addAction(Localiser.GET);
			LocalBroadcastManager.getInstance(ac).registerReceiver(geoFencingReceiver, filterGeoFenceMission);

			// ---- GEOFENCING PEAGE ----
			IntentFilter filterGeoFencePeage = new IntentFilter();
			// geoFencingPeageReceiver only acts when both peage_id and request_code are present.
			filterGeoFencePeage.addAction(PeageGeoFencing.PEAGE_CROSSING_INTENT);
			LocalBroadcastManager.getInstance(ac).registerReceiver(geoFencingPeageReceiver, filterGeoFencePeage);

			// bilan
			IntentFilter filterBilan = new IntentFilter();
			// The action is read from a string resource, so senders must use the same resource
			// value.
			filterBilan.addAction(getString(R.string.loaded_bilan_vehicule));
			LocalBroadcastManager.getInstance(ac).registerReceiver(bilanVehiculeReceiver, filterBilan);

			// alerte retard mission
			alertRetardMissionReceiver = new BroadcastReceiver() {
				// The broadcast carries the ids of late missions. Each id is loaded from the
				// database and the full list goes to one retard popup; a missing extra does
				// nothing.
				@Override
				public void onReceive(Context context, Intent intent) {
					long[] modifiedMissionIds = intent.getLongArrayExtra("ALERT_RETARD_MISSION_IDS");
					if (modifiedMissionIds == null)
						return;

					List<Mission> missions = new ArrayList<>();
					for (long id : modifiedMissionIds)
						missions.add(MyDataBase.getInstance().Mission().getMissionById(id));

					AlerteRetardHelper.Companion.getInstance(ac).retardPopup(ac, missions);
				}
			};
			IntentFilter filterAlert = new IntentFilter();
			filterAlert.addAction(Alert.ALERT_RETARD_MISSION);
			LocalBroadcastManager.getInstance(ac).registerReceiver(alertRetardMissionReceiver, filterAlert);

			// Popup pause automatique
			IntentFilter filterUpdatePause = new IntentFilter();
			filterUpdatePause.addAction("update_pause");
			// Action name given as a literal; senders must use exactly "update_pause".
			LocalBroadcastManager.getInstance(ac).registerReceiver(updatePauseReceiver, filterUpdatePause);

			// The messaging option is kept after use so the tab reopens on every resume until
			// razOptionExtra clears it; any other option value is dropped here.
			if (optionExtra != null) {
				if (EXTRA_OPTION_MAJ_LISTE_MESSAGE.equals(optionExtra)) {
					chargeFragment(MessagerieFragment.class, "Tab_discussion");
				} else {
					optionExtra = null;
				}
			}
		}
	}

	/**
	 * Affiche le résultat d'une demande de prise de service selon la position
	 */
	private void showAlertePriseDeService(final boolean alerte, final boolean connexionNotPds, final boolean print, final float laltitude, final float longitude, final double extraDistance) {
		// The time string is taken when the method runs and reused by every button handler, so all
		// log frames of one request carry the moment the result arrived, not the moment of the
		// click.
		final String dateTimeString = new DateTime(DateTimeZone.UTC).toString();
		final SharedPreferences parametre = ac.getSharedPreferences("parametre", MODE_PRIVATE);
		// alerte means the position is outside the radius but may be accepted; print means it was
		// accepted directly; with neither, the start is refused and only acknowledged.
		if (alerte) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlerteTheme);
			LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater1.inflate(R.layout.alerte_pds_hors_rayon, null);
			builder.setView(view);

			TextView typeAlerte2 = (TextView) view.findViewById(R.id.alerte_statut2_txt);
			typeAlerte2.setText(R.string.titre_alerte_pds_hors_rayon);

			TextView typeAlerte = (TextView) view.findViewById(R.id.alerte_statut_txt);
			typeAlerte.setText(R.string.titre_alerte_pds_hors_rayon_valider);
			builder.setCancelable(false);


			// Yes: without a separated service start, the request is logged and a prise de service
			// frame is published; with separation, the service is only activated locally, with a
			// pointage of type 1.
			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if (!connexionNotPds) {
						MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
								new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, true, true, false)));
						// Envoi de la demande de PDS si alerte acceptée
						Sender.publish(Trame.demandePriseDeService(new TramePriseDeService(
								Identification.getInstance().getChauffeur(),
								Identification.getInstance().getEquipier(),
								Identification.getInstance().getVehicule(),
								Identification.getInstance().getTelephone(),
								Identification.getInstance().getKm(),
								Identification.getInstance().getIdRetour(),
								false, ""), Identification.getInstance().getIdRetour()));
					} else {
						// Connexion au PDS
						MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
								new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, true, true, false)));
						SharedPreferences parametre1 = parametre;
						SharedPreferences.Editor edit = parametre1.edit();
						pdsHelper.setPdsActive(true);
						setComposantsPriseDeService();
						edit.putBoolean("parametres_pds", true);
						edit.apply();
						long maintenant = System.currentTimeMillis();
						MyDataBase.getInstance(getApplicationContext()).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), 1, maintenant, "-1", "-1"), maintenant));
					}
				}
			});
			// Cancel logs the refused attempt with the first flag false and unchecks the switch,
			// so it matches the unchanged preference.
			builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if (connexionNotPds) {
						drawerSwitch.setChecked(false);
					}
					MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
							new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, false, true, false)));
				}
			});
			builder.show();
		} else {
			// Accepted without a question: same local activation as the confirmed case, but the
			// log frame has its third flag true.
			if (print) {
				MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
						new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, true, true, true)));
				SharedPreferences parametre1 = parametre;
				SharedPreferences.Editor edit = parametre1.edit();
				pdsHelper.setPdsActive(true);
				setComposantsPriseDeService();
				edit.putBoolean("parametres_pds", true);
				edit.apply();
				long maintenant = System.currentTimeMillis();
				MyDataBase.getInstance(this).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), 1, maintenant, "-1", "-1"), maintenant));
			} else { // connection impossible hors du rayon
				// Refusal: the switch goes back off and the dialog only offers OK, which logs the
				// attempt.
				if (connexionNotPds) {
					drawerSwitch.setChecked(false);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlerteTheme);
				// Inflate and set the layout for the dialog
				// Pass null as the parent view because its going in the dialog layout
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.alerte_pds_hors_rayon, null);
				builder.setView(view);
				builder.setCancelable(false);
				TextView typeAlerte2 = (TextView) view.findViewById(R.id.alerte_statut2_txt);
				typeAlerte2.setText(R.string.titre_alerte_pds_hors_rayon);
				TextView typeAlerte = (TextView) view.findViewById(R.id.alerte_statut_txt);
				// setup button et action associé
				typeAlerte.setVisibility(View.GONE);

				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
								new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, false, true, false)));
					}
				});
				builder.show();
			}
		}
		// Runs right after show() returns, not after a button press, so the switch is usable again
		// while the dialog is still open.
		if (connexionNotPds) {
			drawerSwitch.setEnabled(true);
		}
	}

	/**
	 * Affiche le résultat d'une demande de fin de service selon la position
	 */
	private void showAlerte(final boolean alerte, final boolean connexionNotPds, final float laltitude, final float longitude, final double extraDistance) {
		// Mirror of showAlertePriseDeService for the end of service: the same dialog layout, but
		// with the fin de service strings and pointage type 2.
		final String dateTimeString = new DateTime(DateTimeZone.UTC).toString();
		if (alerte) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
			// Inflate and set the layout for the dialog
			// Pass null as the parent view because its going in the dialog layout
			LayoutInflater inflater = (LayoutInflater) ac.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.alerte_pds_hors_rayon, null);
			builder.setView(view);
			TextView typeAlerte1 = (TextView) view.findViewById(R.id.alerte_statut_titre);
			typeAlerte1.setText(R.string.deconnexion);
			TextView typeAlerte2 = (TextView) view.findViewById(R.id.alerte_statut2_txt);
			typeAlerte2.setText(R.string.titre_alerte_fds_hors_rayon);
			TextView typeAlerte = (TextView) view.findViewById(R.id.alerte_statut_txt);
			typeAlerte.setText(R.string.titre_alerte_fds_hors_rayon_valider);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Confirm without a separated service start logs the user out and shows the
					// login form; with separation, the session stays and only the service is
					// ended.
					if (!connexionNotPds) {
						Identification.getInstance().desidentifie(ac, true, false);
						openFragment(ConnexionFragment.class, ConnexionFragment.TAG);
						MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
								new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, true, false, false)));
					} else {
						MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
								new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, true, false, false)));
						SharedPreferences parametre1 = ac.getSharedPreferences("parametre", MODE_PRIVATE);
						SharedPreferences.Editor edit = parametre1.edit();
						pdsHelper.setPdsActive(false);
						setComposantsPriseDeService();
						edit.putBoolean("parametres_pds", false);
						edit.apply();
						long maintenant = System.currentTimeMillis();
						MyDataBase.getInstance(ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(),
								2, maintenant, "-1", "-1"), maintenant));
					}
				}
			});
			// Cancel puts the switch back on because the service is still running.
			builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if (connexionNotPds) {
						drawerSwitch.setChecked(true);
					}
					MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
							new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, false, false, false)));
				}
			});
			builder.show();
		} else {
			// Refusal: the end of service is denied, so the switch is set back to checked before
			// the acknowledgement dialog.
			if (connexionNotPds) {
				drawerSwitch.setChecked(true);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlerteTheme);
			// Inflate and set the layout for the dialog
			// Pass null as the parent view because its going in the dialog layout
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.alerte_pds_hors_rayon, null);
			builder.setView(view);
			builder.setCancelable(false);
			TextView typeAlerte2 = (TextView) view.findViewById(R.id.alerte_statut2_txt);
			typeAlerte2.setText(R.string.titre_alerte_fds_hors_rayon);
			TextView typeAlerte = (TextView) view.findViewById(R.id.alerte_statut_txt);
			// setup button et action associé
			typeAlerte.setVisibility(View.GONE);

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(
							new TrameLogTentativeConnexion(dateTimeString, laltitude, longitude, extraDistance, false, false, false)));
				}
			});
			builder.show();
		}
		// As in showAlertePriseDeService, this runs while the dialog is still showing.
		if (connexionNotPds) {
			drawerSwitch.setEnabled(true);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Keeps the menu so the message receiver and onResume can refresh its items later.
		this.menu = menu;
		MenuItemHelper.Companion.setMenuItems(ac,this.menu);
		return super.onPrepareOptionsMenu(this.menu);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the inflated menu_main visible.
		return true;
	}

	@Override
	public void onPause() {
		// NFC dispatch must be disabled before super.onPause(); disableForegroundDispatch throws
		// IllegalStateException when called after the activity is no longer resumed.
		if (activityON) {
			if (mNfcAdapter != null) {
				try {
					mNfcAdapter.disableForegroundDispatch(this);
				} catch (IllegalStateException ex) {
					Log.e(tag, "Error disabling NFC foreground dispatch", ex);
				}
			}
		}
		super.onPause();
		// A mission confirmation left open is dismissed, and broadcast blocking is turned off so
		// later geofencing alerts are not held back by a dialog that is gone.
		if (alertDialog != null && alertDialog.isShowing()) {
			AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
			alertDialog.dismiss();
			alertDialog = null;
		}
		if(activityON) {
			// The connection listener is set again in onResume; a no-op, never null.
			InitialisationComm.getInstance().setConnexionListener(() -> {});
			// Each call removes a receiver registered in onResume; the
			// bilanVehiculeTerminateReceiver is not in this list because its lifetime is tied to
			// the blocking bilan instead.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(neithWebConnectionReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(nouveauMessageReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(geoFencingReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(finDeServiceReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(priseDeServiceReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(geoFencingPeageReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(bilanVehiculeReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(alertRetardMissionReceiver);
			LocalBroadcastManager.getInstance(ac).unregisterReceiver(updatePauseReceiver);
		}
		// The helper's timer is cancelled whenever the activity pauses, even when activityON is
		// false.
		if (AlerteMissionHelper.Companion.getInstance(ac).getTimer() != null) {
			Objects.requireNonNull(AlerteMissionHelper.Companion.getInstance(ac).getTimer()).cancel();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(activityON) {
			// Restarts the background service each time the activity comes back from the stopped
			// state.
			NeithWeb.getInstance().startServiceNeith();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The current fragment is stored under "myfragment" and read back in
		// onRestoreInstanceState; putFragment requires that fragment to be attached to this
		// manager.
		if(activityON) {
			// Save UI state changes to the savedInstanceState.
			// This bundle will be passed to onCreate if the process is
			// killed and restarted.
			getSupportFragmentManager().putFragment(savedInstanceState, "myfragment", fragment);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the field so buildTagViews and later saves see the fragment the manager
		// recreated.
		if(activityON) {
			// Restore UI state from the savedInstanceState.
			// This bundle has also been passed to onCreate.
			fragment = getSupportFragmentManager().getFragment(savedInstanceState, "myfragment");
		}
	}

	private void handleIntent(final Intent intent) {
		// Only the three NFC discovery actions are handled; any other intent, including normal
		// launches, passes through unchanged.
		final String action = intent.getAction();

		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			// When the tag carries NDEF data, its messages are used as they are.
			final Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
					NfcAdapter.EXTRA_NDEF_MESSAGES);
			final NdefMessage[] msgs;

			if (rawMsgs != null) {
				msgs = new NdefMessage[rawMsgs.length];

				for (int i = 0; i < rawMsgs.length; i++) {
					msgs[i] = (NdefMessage) rawMsgs[i];
				}
			} else {
				// Unknown tag type
				byte[] empty = new byte[0];
				// A tag without NDEF data gets one synthetic record of unknown type whose payload
				// is the tag id written as a decimal string by dumpTagData; the raw id bytes go in
				// the record id.
				byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
				final Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				byte[] payload = dumpTagData(tag).getBytes();
				NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, id, payload);
				NdefMessage msg = new NdefMessage(new NdefRecord[]{record});
				msgs = new NdefMessage[]{msg};
			}

			// Setup the views
			buildTagViews(msgs);
		}
	}

	/**
	 * Hex dump from last byte to first, two digits per byte, separated by spaces; for example
	 * {0x0A, 0xFF} gives "ff 0a".
	 */
	private String getHex(final byte[] bytes) {
		final StringBuilder sb = new StringBuilder();

		for (int i = bytes.length - 1; i >= 0; --i) {
			int b = bytes[i] & 0xff;
			if (b < 0x10) sb.append('0');
			sb.append(Integer.toHexString(b));
			if (i > 0) {
				sb.append(" ");
			}
		}

		return sb.toString();
	}

	/**
	 * Reads the bytes as an unsigned little-endian number: {0x01, 0x02} gives 1 + 2*256 = 513.
	 * Past eight bytes the factor overflows a long.
	 */
	private long getDec(final byte[] bytes) {
		long result = 0;
		long factor = 1;

		for (int i = 0; i < bytes.length; ++i) {
			long value = bytes[i] & 0xffl;
			result += value * factor;
			factor *= 256l;
		}

		return result;
	}

	/**
	 * Same as getDec but big-endian: {0x01, 0x02} gives 2 + 1*256 = 258.
	 */
	private long getReversed(final byte[] bytes) {
		long result = 0;
		long factor = 1;

		for (int i = bytes.length - 1; i >= 0; --i) {
			long value = bytes[i] & 0xffl;
			result += value * factor;
			factor *= 256l;
		}

		return result;
	}

	/**
	 * Turns the tag id into the decimal text that buildTagViews looks up in the database; the
	 * casting requires an android.nfc.Tag.
	 */
	private String dumpTagData(final Parcelable p) {
		final Tag tag = (Tag) p;
		final StringBuilder sb = new StringBuilder();

		final long id = getDec(tag.getId());
		sb.append(id);

		return sb.toString();
	}

	void buildTagViews(final NdefMessage[] msgs) {
		// Acts only while the login fragment is shown. Each record of the first message is looked
		// up as a driver badge first, then as a vehicle badge, and a match fills the matching
		// field with the alias. Later records overwrite earlier matches.
		if (fragment.getClass() == ConnexionFragment.class) {
			if (msgs == null || msgs.length == 0) {
				return;
			}

			// Only msgs[0] is parsed; any further NDEF messages on the tag are ignored.
			final List<String> records = NdefMessageParser.parse(msgs[0]);
			final int size = records.size();

			for (int i = 0; i < size; i++) {
				final String record = records.get(i);

				// vue is taken from the fragment for each record; before the fragment has a view
				// it is null and nothing is filled.
				final ChauffeurEquipier chauffeurEquiper = MyDataBase.getInstance(ac).ChauffeurEquipier().getChauffeurEquipierByNFC(record);

				vue = fragment.getView();
				if (chauffeurEquiper != null && vue != null) {
					final EditText chauffeurEditText = (EditText) vue.findViewById(R.id.et_chauffeur);
					chauffeurEditText.setText(chauffeurEquiper.getAlias());
					EmogiFilterJava.disableEmojisEditText(chauffeurEditText);
					// A record that matched a driver is not checked as a vehicle too.
					continue;
				}

				final VehiculeSanitaire vehiculeSanitaire = MyDataBase.getInstance(ac).VehiculeSanitaire().getVehiculeSanitaireByNFC(record);
				if (vehiculeSanitaire != null && vue != null) {
					final EditText vehiculeTextfield = (EditText) vue.findViewById(R.id.et_vehicule);
					EmogiFilterJava.disableEmojisEditText(vehiculeTextfield);
					vehiculeTextfield.setText(vehiculeSanitaire.getAlias());

				}
			}
		}
	}

	/**
	 * With SINGLE_TOP dispatch, each scanned tag arrives here while the activity is on top.
	 */
	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// onResume gets called after this to handle the intent
		Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
		handleIntent(intent);
		// Read after the tag is handled so onResume, which follows, can act on the option.
		optionExtra = intent.getStringExtra(EXTRA_OPTION);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Anti double-clic : ignore les clics trop rapprochés
		if (SystemClock.elapsedRealtime() - mLastClickTime < (long) 1000) return true;
		// A click less than 1000 ms after the last accepted one is swallowed; for example, clicks
		// at 5000 and 5600 ms keep only the first. Rejected clicks do not move the timestamp.
		mLastClickTime = SystemClock.elapsedRealtime();

		Class fragmentClass = null;
		String tagFragment = null;
		// The home item opens the drawer and stops here; the toolbar shows the connection icon in
		// that position.
		switch (item.getItemId()) {
			case android.R.id.home:
				mDrawerLayout.openDrawer(GravityCompat.START);
				return true;
			// The pause popup is shown, but super still receives the item afterwards.
			case R.id.action_pause:
				PauseDialogHelper.showPausePopup(ac);
				break;
			case R.id.action_messages:
				fragmentClass = MessagerieFragment.class;
				tagFragment = MessagerieFragment.TAG_DISCUSSION;
				break;
			default:
				break;
		}

		// Only the messages action loads a fragment; pause and unknown items fall through to the
		// default handling.
		if (fragmentClass != null) {
			openFragment(fragmentClass, tagFragment);
			item.setChecked(false);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Three states: not connected shows the error icon; connected with a valid DH exchange shows
	 * success; connected without it shows warning.
	 */
	private void updateConnexion() {
		// gestion du status connexion
		final Drawable icon = InitialisationComm.getInstance().isConnected() ?
				(InitialisationComm.getInstance().isDhExchangeNeithWebValide() ?
						ContextCompat.getDrawable(ac, R.drawable.ic_server_success) :
						ContextCompat.getDrawable(ac, R.drawable.ic_server_warning)) :
				ContextCompat.getDrawable(ac, R.drawable.ic_server_error);

		toolbar.setNavigationIcon(icon);

	}

	/**
	 * Mise à jour de l'affichage du volant en haut à droite dans le navigationView
	 */
	private void updateSteeringWheel(boolean affiche) {
		// Returns early when the drawer has no header, so the activity also works with a layout
		// lacking it.
		if ((navigationView == null) || (navigationView.getHeaderCount() == 0))
			return;

		View view = navigationView.getHeaderView(0);
		if (view == null)
			return;

		SharedPreferences parametre = ac.getSharedPreferences("parametre", MODE_PRIVATE);
		// The icon is shown only when the empty-trip driver setting (default true) and the
		// InitialisationComm flag are both on; clicking it opens showDriverAlerte.
		boolean driverEnabled = parametre.getBoolean("parametres_mission_conducteur_trajet_a_vide", true);

		View steeringWheel = view.findViewById(R.id.steering_wheel);
		if (steeringWheel != null) {
			if (driverEnabled && affiche) {
				steeringWheel.setVisibility(View.VISIBLE);
				steeringWheel.setOnClickListener((v) -> showDriverAlerte(parametre));
			} else {
				steeringWheel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilds the drawer menu and header from the current identification. It runs on create, on
	 * resume, on identification callbacks and after a forced end of service. When nobody is
	 * identified it goes to the login screen instead.
	 */
	private void updateIdentification() {
		// The menu is cleared first because inflateMenu below adds items and would otherwise
		// duplicate them on each call.
		navigationView.getMenu().clear();
		View view = navigationView.getHeaderView(0);
		SharedPreferences parametre = ac.getSharedPreferences("parametre", MODE_PRIVATE);
		// Database handle used by the switch listener for bilan lookups and for deleting vehicle
		// bilans at the end of service.
		final MyDataBase Mission = MyDataBase.getInstance();
		// gestion de l'identification

		if (Identification.getInstance().isIdentified()) {
			// Conducteur
			((TextView) view.findViewById(R.id.lbl_chauffeur)).setText(getResources().getString(R.string.chauffeur));
			((TextView) view.findViewById(R.id.chauffeur)).setText(Identification.getInstance().getChauffeur());
			((TextView) view.findViewById(R.id.lbl_equipier)).setText(getResources().getString(R.string.equipier));
			String equipier = Identification.getInstance().getEquipier();
			// An empty team member or vehicle shows the "aucun" text instead of a blank field.
			if (!equipier.equals("")) {
				((TextView) view.findViewById(R.id.equipier)).setText(equipier);
			} else {
				((TextView) view.findViewById(R.id.equipier)).setText(getResources().getString(R.string.aucun));
			}
			((TextView) view.findViewById(R.id.lbl_vehicule)).setText(getResources().getString(R.string.vehicule));
			String vehicule = Identification.getInstance().getVehicule();
			if (!vehicule.equals("")) {
				((TextView) view.findViewById(R.id.vehicule)).setText(vehicule);
			} else {
				((TextView) view.findViewById(R.id.vehicule)).setText(getResources().getString(R.string.aucun));
			}

			// With separate connection and service start, the drawer shows the service switch;
			// without it, the switch zone is hidden.
			boolean pdsSeparable = pdsHelper.getParamSeparePds();
			if (pdsSeparable) {
				navigationView.inflateMenu(R.menu.menu_left_connected_nopds);
				if ((menuItem = navigationView.getMenu().findItem(R.id.nav_consulter_planning)) != null) {
					boolean visible = parametre.getBoolean("parametres_afficher_planning_collaborateur", false);
					menuItem.setVisible(visible);
				}
				// The listener is attached only once, the first time drawerSwitch is looked up, so
				// repeated calls do not stack listeners.
				if (drawerSwitch == null) {
					drawerSwitch = (SwitchCompat) navigationView.getHeaderView(0).findViewById(R.id.drawer_pds_switch);
					// Holders shared by every run of the listener: when a check cancels the end of
					// service, the plate and mileage typed so far are kept and filled back into
					// the next dialog.
					final AtomicReference<String> tempImmatriculation = new AtomicReference<>();
					final AtomicReference<String> tempKilometrage = new AtomicReference<>();
					drawerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
						SharedPreferences.Editor edit = parametre.edit();
						// The static helper is rebuilt from the preferences on every toggle before
						// its settings are read, so a changed preference applies at once.
						pdsHelper = new ConnexionPdsHelper(parametre.getBoolean("parametres_separation_connexion_pds_cp", false),
								parametre.getBoolean("parametres_kms", true));
						// The mileage dialog opens only when mileage entry is enabled and the
						// switch state differs from the helper's service state; otherwise the path
						// without the dialog below is taken.
						boolean currentPdsOrKms = pdsHelper.getParamRelevKM() && (isChecked != pdsHelper.getPdsActive());
						boolean currentPds;
						if (currentPdsOrKms) {
							AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
							View view1 = ac.getLayoutInflater().inflate(R.layout.dialog_kms, null);
							builder.setView(view1);
							EditText immatriculation = (EditText) view1.findViewById(R.id.immatriculation);
							EditText kilometrage = (EditText) view1.findViewById(R.id.kilometrage);

							TextView pdsTitre = (TextView) view1.findViewById(R.id.alerte_pds_titre);
							pdsTitre.setText(getString(isChecked ? R.string.mise_en_service : R.string.fin_de_service));
							TextView validerPdsTxt = (TextView) view1.findViewById(R.id.alerte_pds_valider_txt);
							validerPdsTxt.setText(getString(isChecked ? R.string.pds_valider_start : R.string.pds_valider_end));
							builder.setCancelable(false);

							// The dialog cannot be cancelled by back or outside touch; only its
							// validate and cancel views close it.
							final AlertDialog dialog = builder.create();
							// Remplir les champs si déjà remplis durant la popup principale
							immatriculation.setText(tempImmatriculation.get());
							kilometrage.setText(tempKilometrage.get());

							view1.findViewById(R.id.alerte_pds_valider).setOnClickListener(v -> {
								String immat = immatriculation.getText().toString();
								String kilometrage1 = kilometrage.getText().toString();
								// Starting the service only checks whether a start bilan is
								// needed, then continues with the recording below.
								if (isChecked) {
									// Vérifier si un bilan véhicule est nécessaire au démarrage
									bilanVehiculeHelper.handleBilanDebutService();
								} else {
									// Ending the service stops here if a pause must be handled
									// first, or if a bilan is required when the session closes or
									// when the service ends. Each case keeps the typed values,
									// turns the switch back on and closes the dialog.
									if (PauseDialogHelper.showPausePopup(BaseActivity.this)) {
										tempImmatriculation.set(immat);
										tempKilometrage.set(kilometrage1);
										drawerSwitch.setChecked(true); // remet le switch ON
										dialog.dismiss();
										return;
									}
									// Vérifier si un bilan véhicule est nécessaire à la fermeture de la session
									if (BaseActivity.this.bilanVehiculeHelper.handleBilanWhenSessionWillBeClosed()) {
										tempImmatriculation.set(immat);
										tempKilometrage.set(kilometrage1);
										drawerSwitch.setChecked(true);
										dialog.dismiss();
										return;
									}

									// Vérifier si un bilan est nécessaire à la fin de service
									if (BaseActivity.this.bilanVehiculeFinService()) {
										tempImmatriculation.set(immat);
										tempKilometrage.set(kilometrage1);
										drawerSwitch.setChecked(true);
										dialog.dismiss();
										return;
									}

									// Suppression des bilans véhicule
									Mission.getBilanVehiculeTable().deleteAll();
								}

								// Holders are cleared once the change is recorded, so the next
								// dialog starts empty.
								tempImmatriculation.set(null);
								tempKilometrage.set(null);
								long maintenant = System.currentTimeMillis();

								// The pointage carries type 1 on start and 2 on end, with the
								// typed plate and mileage.
								pdsHelper.setPdsActive(isChecked);
								setComposantsPriseDeService();
								MyDataBase.getInstance(BaseActivity.this.ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), isChecked ? 1 : 2, maintenant, immat, kilometrage1), maintenant));

								edit.putBoolean("parametres_pds", isChecked);
								edit.apply();
								dialog.dismiss();
							});
							// Cancel flips the switch back, which fires this listener again with
							// the opposite state.
							view1.findViewById(R.id.alerte_pds_annuler).setOnClickListener(v -> {
								dialog.cancel(); // On cache la popUp
								drawerSwitch.setChecked(!isChecked);
							});
							dialog.show();
							// Stops here so the path without the dialog below does not also run
							// for this toggle.
							return;
						}

						// When the preference already equals the new switch state, nothing
						// happens. A switch turned back on after a blocked end of service
						// therefore does not restart the service, because the preference still
						// says true.
						currentPds = parametre.getBoolean("parametres_pds", false);
						if (currentPds != isChecked) {
							if (isChecked) {
								// Passage en service : déclencher le bilan si un véhicule est défini
								BilanVehiculeLiaison bilan = Mission.getBilanVehiculeLiaisonTable().findBilanDebutService();
								// On service start, the bilan activity opens only when the
								// database holds a start-of-service bilan for a vehicle.
								if (bilan != null) {
									Intent it = new Intent(ac, BilanVehiculeActivity.class);
									it.putExtra("vehicule", bilan.getVehicule());
									it.putExtra("declenchement", BilanVehiculeDeclenchement.PRISE_SERVICE.getId());
									it.putExtra("realisateur", Identification.getInstance().getChauffeur());
									ac.startActivity(it);
								}
							} else {
								// Passage en fin de service : vérifier si un bilan est nécessaire
								if (PauseDialogHelper.showPausePopup(BaseActivity.this)) {
									// Same three checks as in the mileage dialog, without keeping
									// any typed values.
									drawerSwitch.setChecked(true); // remet le switch ON
									return;
								}
								// Vérifier si un bilan véhicule est nécessaire à la fermeture de la session
								if (BaseActivity.this.bilanVehiculeHelper.handleBilanWhenSessionWillBeClosed()) {
									drawerSwitch.setChecked(true);
									return;
								}

								// Vérifier si un bilan est nécessaire à la fin de service
								if (BaseActivity.this.bilanVehiculeFinService()) {
									drawerSwitch.setChecked(true);
									return;
								}

								// Suppression des bilans véhicule
								Mission.getBilanVehiculeTable().deleteAll();
							}
							// With position checking, the switch is disabled and a position
							// request is published for start or end; the outcome arrives as the
							// prise or fin de service broadcasts handled in onResume.
							if (parametre.getBoolean("parametres_geocoder_pds_fds", false)) {
								drawerSwitch.setEnabled(false);
								if (isChecked) {
									Sender.publish(Trame.demandePositionGPSPriseDeService(new TramePositionGPSPriseDeService(
											Identification.getInstance().getChauffeur(),
											Identification.getInstance().getEquipier(),
											Identification.getInstance().getVehicule(),
											Identification.getInstance().getTelephone(),
											Identification.getInstance().getKm(),
											Identification.getInstance().getIdRetour(),
											false, "", true, false), Identification.getInstance().getIdRetour()));
								} else {
									Sender.publish(Trame.demandePositionGPSFinDeService(new TramePositionGPSFinDeService(
											Identification.getInstance().getChauffeur(),
											Identification.getInstance().getEquipier(),
											Identification.getInstance().getVehicule(),
											Identification.getInstance().getTelephone(),
											Identification.getInstance().getKm(),
											Identification.getInstance().getIdRetour(),
											false, "", true), Identification.getInstance().getIdRetour()));
								}
							} else {
								// Connexion/Déconnexion sans géolocalisation
								pdsHelper.setPdsActive(isChecked);
								setComposantsPriseDeService();
								edit.putBoolean("parametres_pds", isChecked);
								edit.apply();
								long maintenant = System.currentTimeMillis();
								// Without position checking, the change is applied at once and a
								// pointage of type 1 or 2 is queued with "-1" for plate and
								// mileage.
								MyDataBase.getInstance(ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), isChecked ? 1 : 2, maintenant, "-1", "-1"), maintenant));
							}

						}
					});
				}
				// performClick toggles the switch and runs the listener when it does not match the
				// stored service state, so the drawer follows a change made elsewhere.
				boolean pds = parametre.getBoolean("parametres_pds", false);
				if (pds != drawerSwitch.isChecked()) {
					drawerSwitch.performClick();
				}
			} else {
				// The connected menu is used when service start is not separate; the planning
				// entry follows the same preference as above.
				navigationView.inflateMenu(R.menu.menu_left_connected);
				navigationView.getHeaderView(0).findViewById(R.id.drawer_pds_switch_zone).setVisibility(View.GONE);
				if ((menuItem = navigationView.getMenu().findItem(R.id.nav_consulter_planning)) != null) {
					boolean visible = parametre.getBoolean("parametres_afficher_planning_collaborateur", false);
					menuItem.setVisible(visible);
				}
			}
		} else {
			// An unidentified user has the push badge counter reset before being sent to the login
			// screen.
			BadgeManagerHelper.resetBadgeCounterOfPushMessages(this);
			this.retourLoginActivity();
		}
	}

	/**
	 * CLEAR_TASK with NEW_TASK removes this activity and the rest of its task, so back cannot
	 * return here; the terminate receiver is removed first because it is not unregistered in
	 * onPause.
	 */
	private void retourLoginActivity() {
		LocalBroadcastManager.getInstance(ac).unregisterReceiver(bilanVehiculeTerminateReceiver);
		Intent intent = new Intent(ac, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Every drawer item closes the drawer after selection and stays unchecked, so no entry appears
	 * selected.
	 */
	private void setupDrawerContent(NavigationView navigationView) {
		navigationView.setNavigationItemSelectedListener(
				menuItem -> {
					selectDrawerItem(menuItem);
					menuItem.setChecked(false);
					mDrawerLayout.closeDrawers();
					return true;
				});
	}

	/**
	 * Lets the user choose between driver and team member before the weekly planning is requested.
	 * The choice is stored in selectedRessourceForPlanning, and Valider stays hidden until a zone
	 * is clicked.
	 */
	private void alerteMotDePasse2Ressources() {
		final View view = ((LayoutInflater) ac.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alerte_password_ressource, null);

		final AlertDialog dialog = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(view).setCancelable(false).create();

		TextView titleDoc = view.findViewById(R.id.alerte_doc_titre_txt);
		ConstraintLayout driver1Zone = view.findViewById(R.id.alerte_driver1_zone);
		ConstraintLayout driver2Zone = view.findViewById(R.id.alerte_driver2_zone);
		TextView driver1Name = view.findViewById(R.id.alerte_text_driver1_txt);
		TextView driver2Name = view.findViewById(R.id.alerte_text_driver2_txt);
		Button valider = view.findViewById(R.id.button_valider);
		Button annuler = view.findViewById(R.id.button_annuler);

		// Récupération des vrais noms depuis la base
		ChauffeurEquipier chauffeur = MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().getChauffeur());
		// Both aliases must exist as ChauffeurEquipier rows; the caller opens this dialog only
		// when a team member is set.
		driver1Name.setText(chauffeur.getNom() + " " + chauffeur.getPrenom());

		ChauffeurEquipier equipier = MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().getEquipier());
		driver2Name.setText(equipier.getNom() + " " + equipier.getPrenom());

		// Gestion de la sélection
		final View.OnClickListener selectListener = v -> {
			// Clicking a zone highlights it with the primary color and clears the other, so only
			// one choice shows at a time.
			Resources resources = getResources();
			driver1Zone.setBackgroundColor(v == driver1Zone ? resources.getColor(R.color.primary) : resources.getColor(R.color.border_transparent));
			driver2Zone.setBackgroundColor(v == driver2Zone ? getResources().getColor(R.color.primary) : getResources().getColor(R.color.border_transparent));

			// Sauvegarde la sélection
			selectedRessourceForPlanning = (v == driver1Zone) ? Identification.getInstance().getChauffeur() : Identification.getInstance().getEquipier();

			// Affiche le bouton "Valider" une fois une sélection faite
			valider.setVisibility(View.VISIBLE);
		};

		// The same listener serves both zones and tells them apart by reference.
		driver1Zone.setOnClickListener(selectListener);
		driver2Zone.setOnClickListener(selectListener);

		// Boutons d'action
		annuler.setOnClickListener(v -> dialog.dismiss());

		// The Toast branch is reached only when nothing was chosen; since Valider shows only after
		// a choice, this covers a value that is still null.
		valider.setOnClickListener(v -> {
			if (selectedRessourceForPlanning != null) {
				dialog.dismiss();
				{
					// Demande du planning de la semaine pour la ressource choisie
					CalendarUtils.selectedDate = LocalDate.now();

					// The request covers 7 days starting at the date getPreviousOrSameMonday
					// returns for today at local midnight with offset 0, sent as yyyy-MM-dd.
					Date mDate = Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date mondayOfWeek = ScheduleFragment.getPreviousOrSameMonday(mDate, 0);
					String mondayOfWeekStr = simpleDateFormat.format(mondayOfWeek);
					// The planning is requested before the fragment opens, so ScheduleFragment
					// receives the chosen resource through its arguments while the answer is
					// awaited.
					Sender.publish(Trame.demandePlanningSalarie(new TrameDemandePlanning(selectedRessourceForPlanning, mondayOfWeekStr, 7), Identification.getInstance().getIdRetour()));
					openFragment(ScheduleFragment.class, ScheduleFragment.TAG);
				}
			} else {
				Toast.makeText(ac, "Veuillez sélectionner une ressource.", Toast.LENGTH_SHORT).show();
			}
		});

		dialog.show();
	}

	/**
	 * Permet d'activer différente activité / fragment depuis le Navigation
	 * <p>
	 * Tous les fragments sont dans frameLayout (ou le toolbar)
	 *
	 * @param menuItem item selectionne
	 */
	public void selectDrawerItem(MenuItem menuItem) {
		// Maps a drawer item to a fragment or an activity. Settings open ParametreActivity; the
		// planning entry may show a dialog instead of a fragment; unknown ids fall back to home or
		// login depending on identification.
		Class fragmentClass = null;
		String tagFragment = null;
		Class parametreClass = null;
		switch (menuItem.getItemId()) {
			case R.id.nav_accueil:
				fragmentClass = MainFragment.class;
				tagFragment = MainFragment.TAG;
				break;
			case R.id.nav_courses:
				fragmentClass = ProchaineCourseFragment.class;
				tagFragment = ProchaineCourseFragment.TAG;
				break;
			case R.id.nav_connexion:
				fragmentClass = ConnexionFragment.class;
				tagFragment = ConnexionFragment.TAG;
				break;
			case R.id.nav_parametres:
				parametreClass = ParametreActivity.class;
				break;
			case R.id.nav_problematiques:
				fragmentClass = ProblematiqueFragment.class;
				tagFragment = ProblematiqueFragment.TAG;
				break;
			// Without a team member, the driver's week is requested at once and ScheduleFragment
			// opens; with one, fragmentClass stays null and the choice dialog takes over.
			case R.id.nav_consulter_planning:
				// Si pas de coéquipier
				if (Identification.getInstance().getEquipier().equals("")) {
					// Redirection directe vers le planning
					CalendarUtils.selectedDate = LocalDate.now();

					Date mDate = Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date mondayOfWeek = ScheduleFragment.getPreviousOrSameMonday(mDate, 0);
					String mondayOfWeekStr = simpleDateFormat.format(mondayOfWeek);
					Sender.publish(Trame.demandePlanningSalarie(new TrameDemandePlanning(Identification.getInstance().getChauffeur(), mondayOfWeekStr, 7), Identification.getInstance().getIdRetour()));
					fragmentClass = ScheduleFragment.class;
					tagFragment = ScheduleFragment.TAG;
					selectedRessourceForPlanning = Identification.getInstance().getChauffeur();
				} else {
					// Sinon : afficher la modale avec les 2 ressources
					alerteMotDePasse2Ressources();
				}
				break;
			case R.id.nav_messages:
				fragmentClass = MessagerieFragment.class;
				tagFragment = MessagerieFragment.TAG_DISCUSSION;
				break;
			case R.id.nav_bilan_vehicule:
				fragmentClass = BilanVehiculeEnCoursFragment.class;
				tagFragment = BilanVehiculeEnCoursFragment.class.toString();
				break;
			default:
				// Default: an identified user gets MainFragment and anyone else the login
				// fragment.
				if (Identification.getInstance().isIdentified()) {
					fragmentClass = MainFragment.class;
					tagFragment = MainFragment.TAG;
				} else {
					fragmentClass = ConnexionFragment.class;
					tagFragment = ConnexionFragment.TAG;
				}
		}
		// parametreClass is checked only when no fragment was chosen, so an item never opens both.
		if (fragmentClass != null) {
			openFragment(fragmentClass, tagFragment);
			menuItem.setChecked(false);
		} else {
			if (parametreClass != null) {
				ouvreParametre();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back from the home screen closes the activity; from any other screen it returns home.
		// The current screen is detected by comparing the window title with the accueil string.
		if(activityON) {
			// gère l'affichage de la bonne généricité lorsque l'on fait une action de retour fragment
			if (getResources().getString(R.string.accueil).equals(getTitle().toString())) {
				finish();
			} else {
				goHome();
				mDrawerLayout.closeDrawers();
			}
		}else{
			finish();
		}
	}

	/**
	 * Returns the field as held; nothing in this class assigns it, so it may be null.
	 */
	public SparseBooleanArray getUpdatedMissionOnMainFrag() {
		return updatedMissionOnMainFrag;
	}

	/**
	 * Charge le fragment home, soit Connexion si déconnecté, soit Main si connecté
	 * Gère également la coloration du menu
	 */
	private void goHome() {
		// Home depends on identification: MainFragment when identified, the login fragment
		// otherwise.
		if (Identification.getInstance().isIdentified()) {
			openFragment(MainFragment.class, MainFragment.TAG);
		} else {
			openFragment(ConnexionFragment.class, ConnexionFragment.TAG);
		}
		if (navigationView != null) {
			// Unchecks the first drawer entry so it does not stay highlighted.
			if ((navigationView.getMenu() != null) && (navigationView.getMenu().size() > 0)) {
				navigationView.getMenu().getItem(0).setChecked(false);
			}
		}
	}

	/**
	 * Insère le fragment spécifié dans frameLayout à chaque fois
	 */
	private void openFragment(Class fragmentClass, String tagFragment) {
		// Creates a new instance each time with the no-argument constructor, so the previous
		// fragment's state is not reused. tagFragment must not be null because equals is called on
		// it.
		try {
			fragment = (Fragment) fragmentClass.newInstance();
			// Envoi de la ressource choisie par l'utilisateur au planning
			if (tagFragment.equals(ScheduleFragment.TAG)) {
				// Only ScheduleFragment receives the resource; it may be null if no choice has
				// been made.
				Bundle args = new Bundle();
				args.putString(EXTRA_SELECTED_RESSOURCE, selectedRessourceForPlanning);
				fragment.setArguments(args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// replace removes whatever sits in R.id.frame; no back stack entry is added, so back is
		// handled by onBackPressed instead.
		FragmentManager fragmentManager = getSupportFragmentManager();
		// insert the fragment by replacing any existing fragment
		fragmentManager.beginTransaction().replace(R.id.frame, fragment, tagFragment).commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Syncing after restore puts the drawer indicator in the right state; the launch intent is
		// processed here so a tag that started the activity is read once the views exist.
		super.onPostCreate(savedInstanceState);
		if(activityON) {
			// Sync the toggle's state after onRestoreInstanceState has occurred.
			actionBarDrawerToggle.syncState();
			handleIntent(getIntent());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// actionBarDrawerToggle is set only when activityON was true in onCreate.
		actionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void chargeFragment(final Class fragmentClass, final String tagFragment) {
		// Entry point for fragments that implement the OnHeadlineSelectedListener callbacks.
		openFragment(fragmentClass, tagFragment);
	}

	@Nullable
	public ImageView getConnexionStatutImage() {
		return connexionStatutImage;
	}

	public void setConnexionStatutImage(@Nullable ImageView connexionStatutImage) {
		this.connexionStatutImage = connexionStatutImage;
	}

	/**
	 * Option transmise à l'activité par l'intent
	 */
	public String getOptionExtra() {
		// Returns the option read by onNewIntent, or null when there is none or it was cleared.
		return optionExtra;
	}

	/**
	 * Suppression de l'option à la suite de son utilisation
	 */
	public void razOptionExtra() {
		// Called by a consumer once the option is used, which stops onResume from reopening
		// messaging.
		optionExtra = null;
	}

	@Override
	protected void onDestroy() {
		// The terminate receiver is removed in every case. When activityON is true, nothing more
		// happens.
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(bilanVehiculeTerminateReceiver);
		if(activityON) {
			return;
		}

		// When the application had not started, an alarm relaunches BaseActivity 100 ms later and
		// the process exits, so the next launch starts clean.
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, BaseActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
		System.exit(0);
	}

	/**
	 * Ouvre l'activité des parametres
	 * <p>
	 * Une activité à part permet un meilleur contrôle
	 */
	private void ouvreParametre() {
		// CLEAR_TOP reuses an existing settings activity instance instead of stacking a second
		// one.
		Intent iParam = new Intent(this, ParametreActivity.class);
		iParam.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(iParam);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (String permission : permissions) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the activity started with LOCINFO_ACTIVITY closes every activity of the task
		// and ends the process.
		if (requestCode == LOCINFO_ACTIVITY) {
			if (resultCode == RESULT_CANCELED) {
				finishAffinity();
				System.exit(0);
			}
		}
	}
	/**
	 * Static access for other classes; it returns null until an activity has run onCreate with
	 * activityON.
	 */
	public static ConnexionPdsHelper getPdsHelper() {
		return pdsHelper;
	}
	/**
	 * Replaces the shared helper for every BaseActivity, since the field is static.
	 */
	public void setPdsHelper(@NonNull ConnexionPdsHelper pdsHelper) {
		BaseActivity.pdsHelper = pdsHelper;
	}

	private void showDriverAlerte(SharedPreferences parametre) {
		// Asks who drives the empty trip after the last finished mission. Mission broadcasts are
		// blocked while the dialog is open, and every closing path turns blocking back off.
		AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
		MyDataBase baseDeDonnees = MyDataBase.getInstance();
		int nbrMissionTerminees = baseDeDonnees.Mission().getMissionsTermine().size();
		// Uses the last element of the finished-mission list; the list is queried twice.
		Mission mission = baseDeDonnees.Mission().getMissionsTermine().get(nbrMissionTerminees - 1);
		String secondDriverName = "";
		// The other person's name comes from the mission's raison text: in team-member mode after
		// the driver header, otherwise after the team-member header.
		String raison = mission.getRaison().trim();
		if (!raison.isEmpty()) {
			if (mission.isModeEquipier()) {
				if (raison.contains(getString(R.string.entetechauffeur))) {
					String prefix = getString(R.string.entetechauffeur) + " : ";
					// split cuts on the "<header> : " text, so "<header> : <name>" gives ["",
					// "<name>"] and the name is the second piece; text after a second header would
					// be cut off.
					String[] motifs = raison.split(prefix);
					if (motifs.length > 1 && !motifs[1].isEmpty()) {
						secondDriverName = motifs[1];
					}
				}
			} else {
				if (raison.contains(getString(R.string.enteteequipier))) {
					String prefix = getString(R.string.enteteequipier) + " : ";
					String[] motifs = raison.split(prefix);
					if (motifs.length > 1 && !motifs[1].isEmpty()) {
						secondDriverName = motifs[1];
					}
				}
			}

		}

		final View view = ((LayoutInflater) ac.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alerte_driver, null);
		final AlertDialog dialog = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(view).create();
		dialog.setCancelable(false);
		TextView titleDoc = view.findViewById(R.id.alerte_doc_titre_txt);
		titleDoc.setText("Choisissez le conducteur pour le trajet à vide");
		View driver1Zone = view.findViewById(R.id.alerte_driver1_zone);
		TextView driver1Name = view.findViewById(R.id.alerte_text_driver1_txt);
		ChauffeurEquipier chauffeur = MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().getChauffeur());
		ChauffeurEquipier finalChauffeur = chauffeur;
		// The driver row must exist for the current alias.
		driver1Name.setText(chauffeur.getNom() + " " + finalChauffeur.getPrenom());
		driver1Zone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The frame is queued only when the driver has a positive idHorizon; the dialog
				// closes either way. The mission id field is 0 here, while the free-text frame
				// below sends the mission's idHorizon.
				if (finalChauffeur.getIdHorizon() > 0) {
					MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(0, finalChauffeur.getIdHorizon(), mission.getVehicule().getIdHorizon())));
				}
				dialog.dismiss();
				AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
			}
		});
		View driver2Zone = view.findViewById(R.id.alerte_driver2_zone);
		// The second name may be empty or unknown; findChauffeurEquipierByName can then return
		// null, and clicking only closes the dialog.
		ChauffeurEquipier finalChauffeur1 = MyDataBase.getInstance().ChauffeurEquipier().findChauffeurEquipierByName(secondDriverName);
		TextView driver2Name = view.findViewById(R.id.alerte_text_driver2_txt);
		driver2Name.setText(secondDriverName);
		driver2Zone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finalChauffeur1 != null && finalChauffeur1.getIdHorizon() > 0) {
					MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(0, finalChauffeur1.getIdHorizon(), mission.getVehicule().getIdHorizon())));
				}
				dialog.dismiss();
				AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
			}
		});
		TextView validateDriver = view.findViewById(R.id.alert_driver_validate);
		EditText freeZoneField = view.findViewById(R.id.alert_driver_free_zone_field);
		// Validate appears once the field has text and disappears when it is emptied again;
		// showValidateBtn avoids repeating the same visibility change on every keystroke.
		freeZoneField.addTextChangedListener(new TextWatcher() {
			private boolean showValidateBtn = false;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				boolean isEmptySurname = editable.length() == 0;
				if (isEmptySurname == false && showValidateBtn == false) {
					validateDriver.setVisibility(View.VISIBLE);
					showValidateBtn = true;

				} else if (isEmptySurname == true && showValidateBtn == true) {
					validateDriver.setVisibility(View.GONE);
					showValidateBtn = false;
				}
			}
		});
		validateDriver.setOnClickListener(v -> {
			String name = freeZoneField.getText().toString().trim();
			if (!name.isEmpty()) {
				// The free-text driver is sent by name with 0 as the person id, and the dialog
				// stays open if the trimmed name is empty.
				MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(mission.getIdHorizon(), 0, mission.getVehicule().getIdHorizon(), name)));
				dialog.dismiss();
				AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
			}
		});
		dialog.show();
	}

	/**
	 * Met à jour l'icône de connexion et traite les fins de service reçues
	 */
	public class NeithWebConnectionReceiver
			extends BroadcastReceiver {
		/**
		 * NEITHWEB_CONNECTION_UPDATE changes the toolbar icon, NEITHWEB_FIN_DE_SERVICE ends
		 * service and/or session, and NEITHWEB_CONNECTION_STATUS is the int extra read with the
		 * update.
		 */
		public static final String NEITHWEB_CONNECTION_UPDATE = "neithweb.connection.action.update";
		public static final String NEITHWEB_FIN_DE_SERVICE = "neithweb.connection.action.fds";
		public static final String NEITHWEB_CONNECTION_STATUS = "neithweb.connection.extra.status";

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle;
			bundle = intent.getExtras();

			Log.d(NeithWebConnectionReceiver.class.getSimpleName(),
					String.format("onReceive >> [%1$s]: [%2$s]",
							intent.getAction(),
							intent.getIntExtra(NEITHWEB_CONNECTION_STATUS, 0)));

			SharedPreferences parametre = ac.getSharedPreferences("parametre", MODE_PRIVATE);

			// Status 1 shows the success icon and anything else the warning icon; while
			// InitialisationComm reports no connection, the broadcast changes nothing.
			if (intent.getAction().equals(NeithWebConnectionReceiver.NEITHWEB_CONNECTION_UPDATE)) {
				if (InitialisationComm.getInstance().isConnected()) {
					int connectionStatus = intent.getIntExtra(NeithWebConnectionReceiver.NEITHWEB_CONNECTION_STATUS, 0);
					Drawable icon = (connectionStatus == 1) ?
							ContextCompat.getDrawable(BaseActivity.this.ac.getBaseContext(), R.drawable.ic_server_success) :
							ContextCompat.getDrawable(BaseActivity.this.ac.getBaseContext(), R.drawable.ic_server_warning);
					toolbar.setNavigationIcon(icon);
				}
			} else if (intent.getAction().equals(NeithWebConnectionReceiver.NEITHWEB_FIN_DE_SERVICE)) {
				// bundle must not be null on this action, since getBoolean is called on it
				// directly.
				final boolean fromGDT = bundle.getBoolean("fromGDT");
				// With separate service start and an active service, the service is ended first. A
				// pointage of type 2 is queued only when fromGDT is false.
				if (pdsHelper.getParamSeparePds() && parametre.getBoolean("parametres_pds", false)) {
					pdsHelper.setPdsActive(false);
					setComposantsPriseDeService();
					SharedPreferences.Editor edit = parametre.edit();
					edit.putBoolean("parametres_pds", false);
					edit.apply();
					long maintenant = System.currentTimeMillis();
					BaseActivity.this.updateIdentification();
					if (!fromGDT) {
						MyDataBase.getInstance(ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), 2, maintenant, "-1", "-1"), maintenant));
					}
				}
				// Logout happens for any non-fromGDT broadcast, and for fromGDT only without
				// separate service start; for fromGDT with separate service start, only the
				// service ends.
				if (!fromGDT || (fromGDT && (!pdsHelper.getParamSeparePds()))) {
					Identification.getInstance().desidentifie(ac, false, fromGDT);
					openFragment(ConnexionFragment.class, ConnexionFragment.TAG);
				}
			}
		}
	}

	/**
	 * Static nested class that keeps an explicit reference to the activity.
	 */
	private static class GeoFencingReceiver extends BroadcastReceiver {

		private BaseActivity activity;

		public GeoFencingReceiver(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int peageId = intent.getIntExtra("peage_id", -1);
			// A crossing is confirmed only when both peage_id and request_code are present; either
			// one missing (-1) drops the broadcast.
			if (peageId != -1) {
				int requestCode = intent.getIntExtra("request_code", -1);
				if (requestCode != -1) {
					AlertePeageHelper.Companion.getInstance(context).confirmPeageCrossing(activity, peageId, requestCode);
				}
			}
		}
	}

	/**
	 * Listens for "fermeture_bilan_vehicule", the closing of the blocking end-of-service bilan.
	 * bilanVehiculeFinService registers it, and it finishes the logout that bilan interrupted.
	 */
	protected static class BilanVehiculeTerminateReceiver extends BroadcastReceiver {

		public static final String BILAN_ID_INTENT_NAME = "bilan_id";

		private BaseActivity activity;
		public BilanVehiculeTerminateReceiver(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			long bilanId = intent.getLongExtra(BILAN_ID_INTENT_NAME, -1);
			if (bilanId == -1)
				return;
			// The closed bilan id goes to desidentifie with the rest of the logout, then the login
			// screen replaces this task; a missing bilan_id does nothing.
			Identification.getInstance().desidentifie(this.activity, true, false, new Long[]{bilanId});
			this.activity.retourLoginActivity();
		}
	}

	/**
	 * Ouvre le bilan véhicule de fin de service s'il est demandé ; à sa fermeture,
	 * 	l'utilisateur est désidentifié et redirigé sur Login.
	 */
	private boolean bilanVehiculeFinService () {
		// Returns true only when it opened the blocking end-of-service bilan; callers then stop
		// their own logout or end of service. A blank vehicle or driver, or no FIN_SERVICE bilan
		// for that vehicle, returns false.
		String immatriculation = Identification.getInstance().getVehicule();
		if (immatriculation == null || immatriculation.isBlank())
			return false;
		String realisateur = Identification.getInstance().getChauffeur();
		if (realisateur == null || realisateur.isBlank())
			return false;

		// The check is keyed by the plate from the current identification.
		if (!MyDataBase.getInstance().getBilanVehiculeLiaisonTable().
				hasBilanByDeclenchement(immatriculation, BilanVehiculeDeclenchement.FIN_SERVICE))
			return false;

		Intent it = new Intent(this,  BilanVehiculeActivity.class);
		it.putExtra("vehicule", immatriculation);
		it.putExtra("declenchement", BilanVehiculeDeclenchement.FIN_SERVICE.getId());
		it.putExtra("realisateur", realisateur);
		// formulaire_bloquant marks the form as blocking; logout then waits for the terminate
		// broadcast.
		it.putExtra("formulaire_bloquant", true);
		startActivity(it);

		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction("fermeture_bilan_vehicule");
		// Unregistering first keeps a single registration when this method runs several times
		// before the bilan closes.
		LocalBroadcastManager.getInstance(ac).unregisterReceiver(bilanVehiculeTerminateReceiver);
		LocalBroadcastManager.getInstance(ac).registerReceiver(bilanVehiculeTerminateReceiver, ifilter);
		return true;
	}

	/**
	 * Ouvre la page du bilan véhicule à la prise ou à la fin de service
	 *	lorsqu'un bilan a été demandé.
	 */
	private static class BilanVehiculeReceiver extends BroadcastReceiver {

		/**
		 * Static nested class: on the "loaded bilan" broadcast it opens the start-of-service or
		 * end-of-service bilan, depending on the declenchement extra; other values are ignored.
		 */
		private BaseActivity activity;
		private SharedPreferences params;
		private BilanVehiculeLiaisonTable bilanVehiculeLiaisonTable;

		public BilanVehiculeReceiver(BaseActivity activity, SharedPreferences params) {
			this.activity = activity;
			this.params = params;
			// The liaison table is taken once, when the activity creates this receiver, and reused
			// for every broadcast.
			this.bilanVehiculeLiaisonTable = MyDataBase.getInstance().getBilanVehiculeLiaisonTable();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// An id missing or not matching any trigger gives a declenchement equal to neither
			// case, so nothing opens.
			BilanVehiculeDeclenchement declenchement = BilanVehiculeDeclenchement.getFromId(intent.getIntExtra("declenchement", -1));
			if (BilanVehiculeDeclenchement.PRISE_SERVICE.equals(declenchement)) {
				MyDataBase db = MyDataBase.getInstance(context);
				Identification.Id id = db.Identification().getId();
				// Récupération immatriculation véhicule
				if (id == null || !id.isConnected())
					return;
				// The plate comes from the stored identification; only without separate service
				// start does a missing plate fall back to the vehicle of the start-of-service
				// bilan.
				String immatriculation = id.getVehicule();
				if (immatriculation == null || immatriculation.isBlank()) {
					if (params.getBoolean("parametres_separation_connexion_pds_cp", false))
						return;
					// On récupère l'immatriculation du véhicule choisi
					BilanVehiculeLiaison bilanVehiculeLiaison = bilanVehiculeLiaisonTable.findBilanDebutService();
					if (bilanVehiculeLiaison == null)
						return;
					immatriculation = bilanVehiculeLiaison.getVehicule();
				}
				// Récupération du réalisateur du bilan
				String realisateur = Identification.getInstance().getChauffeur();
				// No bilan opens without a current driver, since the driver is recorded as the
				// person filling it.
				if (realisateur == null || realisateur.isBlank())
					return;
				// Ouvre la page du bilan véhicule
				Intent it = new Intent(activity,  BilanVehiculeActivity.class);
				it.putExtra("vehicule", immatriculation);
				it.putExtra("declenchement", BilanVehiculeDeclenchement.PRISE_SERVICE.getId());
				it.putExtra("realisateur", Identification.getInstance().getChauffeur());
				activity.startActivity(it);
			} else if (BilanVehiculeDeclenchement.FIN_SERVICE.equals(declenchement)) {
				// Vérification existance d'un bilan à la fin du service
				BilanVehiculeLiaison bilanVehiculeLiaison = bilanVehiculeLiaisonTable.findBilanFinService();
				// The end-of-service bilan is launched through the activity's result launcher so a
				// pause named in PAUSE_ID can reopen once the bilan succeeds.
				if (bilanVehiculeLiaison != null) {
					Intent it = new Intent(activity, BilanVehiculeActivity.class);
					it.putExtra("vehicule", bilanVehiculeLiaison.getVehicule());
					it.putExtra("declenchement", BilanVehiculeDeclenchement.FIN_SERVICE.getId());
					it.putExtra("realisateur", Identification.getInstance().getChauffeur());
					// Récupérer l'ID de la pause si présent
					long pendingPauseId = intent.getLongExtra("PAUSE_ID", -1);
					// With no PAUSE_ID extra the id is -1, and no pause popup follows the bilan.
					activity.lancerBilanAvecSuiviPause(it, pendingPauseId);
				}
			}
		}
	}
}
