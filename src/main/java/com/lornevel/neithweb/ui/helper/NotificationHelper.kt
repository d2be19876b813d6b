/*
 * Builds and posts the app's Android notifications: pause announcements, late-mission alerts,
 * toll-gate crossing prompts and confirmations, mission status prompts raised by geofencing, and a
 * group summary. Each posting method fills a NotificationCompat builder, registers its channel on
 * API 26+ just before posting, and then calls notify. Toll and mission notifications are posted
 * under a string tag plus an integer id taken from the entity id, so the cancel methods must
 * rebuild the same pair. getIntentNotification builds the PendingIntent that callers then hand to
 * notificationGeofencing, which also keeps it in resultPendingInten.
 */
package com.lornevel.neithweb.ui.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.AvancementSemiAutoNotification
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Peage
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.gps.PeageGeoFencing
import com.lornevel.neithweb.tools.AndroidTools
import com.lornevel.neithweb.ui.activity.MissionActivity

import java.util.Calendar

class NotificationHelper private constructor(val context: Context) {

    /**
     * The constructor is private, so instances come only through this companion, which extends
     * SingletonHelper with the constructor reference.
     */
    companion object : SingletonHelper<NotificationHelper, Context>(::NotificationHelper)
    /**
     * Written only by notificationGeofencing; being lateinit, reading it before that first call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var resultPendingInten: PendingIntent

    /**
     * Posts untagged with id 0, the same slot used by notificationRetard and groupMission, so each
     * of these replaces whichever of the others is showing; the screen is woken after posting.
     */
    fun notificationNouvellePause(libelle: String) {
        val builder = NotificationCompat.Builder(this.context, "PS_CH_ID")
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setSmallIcon(R.drawable.ic_logo_notification)
            .setContentTitle(context.getString(R.string.nouvelle_pause_titre))
            .setContentText(libelle)
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setWhen(0)
            .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))

        // The vibration pattern above starts at once and then alternates 100 ms on and 100 ms off,
        // giving three short pulses.
        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            val notificationChannel: NotificationChannel?
            // Version Oreo API 26 et +
            if (Build.VERSION.SDK_INT >= 26) {
                // The channel is rebuilt on every call; on API 26+ its IMPORTANCE_DEFAULT governs,
                // and the builder's PRIORITY_HIGH only matters on older versions.
                notificationChannel = NotificationChannel(
                    "PS_CH_ID",
                    "pauseChannel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                createNotificationChannel(notificationChannel)
            }
            notify(0, builder.build())
        }
        AndroidTools.wakeScreen()
    }

    /**
     * nbMission is formatted into the message string resource, so a count of 3 fills its
     * placeholder with 3.
     */
    fun notificationRetard(nbMission: Int) {
        val builder = NotificationCompat.Builder(this.context, "M_CH_ID")
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setSmallIcon(R.drawable.fa_flag_white)
            .setContentTitle(context.getString(R.string.alerte_retard_mission_titre))
            .setContentText(context.getString(R.string.alerte_retard_mission_message_notif, nbMission))
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setWhen(0)
            .setVibrate(longArrayOf(0, 100, 100, 100, 100, 100))

        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            val notificationChannel: NotificationChannel?
            // Version Oreo API 26 et +
            if (Build.VERSION.SDK_INT >= 26) {
                notificationChannel = NotificationChannel(
                    "M_CH_ID",
                    "mChannel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                createNotificationChannel(notificationChannel)
            }
            // Id 0 without a tag means a new delay alert overwrites a pause notification still on
            // screen.
            notify(0, builder.build())
        }
        AndroidTools.wakeScreen()
    }


    /**
     * The notification is ongoing, so the user cannot swipe it away; it goes on tap thanks to
     * auto-cancel or through cancelNotificationGeofencingPeage.
     */
    fun notificationConfirmationPassagePeage(peage: Peage) {
        val builder = NotificationCompat.Builder(this.context, "GEO_CH_ID")
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setSmallIcon(R.drawable.ic_logo_notification)
            .setContentTitle("Passage à la gare de péage confirmé de ${peage.name}")
            .setSubText("Validation automatique du passage à la gare de péage par l'application.")
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setWhen(Calendar.getInstance().timeInMillis)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND)
            .setOngoing(true)

        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            val notificationChannel: NotificationChannel?
            if (Build.VERSION.SDK_INT >= 26) {
                notificationChannel = NotificationChannel(
                    "GEO_CH_ID",
                    "geoChannel",
                    NotificationManager.IMPORTANCE_HIGH
                )
                createNotificationChannel(notificationChannel)
            }
            // Same tag and id as notificationGeofencingPeage, so this confirmation replaces the
            // Oui/Non prompt for the same toll gate instead of adding a second entry.
            notify(peage.id.toString(), peage.id.hashCode(), builder.build())
        }
    }


    /**
     * Shows a toll-gate prompt with Oui and Non buttons; each button fires a broadcast limited to
     * this app's package, carrying the toll id, a user-validation flag and requestCode.
     */
    fun notificationGeofencingPeage(peage: Peage, requestCode: Int) {
        val peageConfirmedIntent = Intent(PeageGeoFencing.PEAGE_CROSSING_CONFIRMED_INTENT)
        peageConfirmedIntent.putExtra("peage_id", peage.id)
        peageConfirmedIntent.putExtra("validate_by_user", true)
        peageConfirmedIntent.putExtra("request_code", requestCode)
        peageConfirmedIntent.setPackage(context.packageName)

        // Both PendingIntents share requestCode, but their actions differ, so the system keeps
        // them distinct; with equal actions the second getBroadcast would return the first.
        // FLAG_IMMUTABLE freezes the extras, e.g. peage id 12 and requestCode 7 stay 12 and 7 for
        // both buttons.
        val peageOuiConfirmedIntent =
            PendingIntent.getBroadcast(
                context,
                requestCode,
                peageConfirmedIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        // Icon 0 means the button shows no icon, only its label.
        val peageOuiAction =
            NotificationCompat.Action.Builder(
                0,
                "Oui",
                peageOuiConfirmedIntent
            ).build()

        val peageNoConfirmedIntent = Intent(PeageGeoFencing.PEAGE_CROSSING_NO_CONFIRMED_INTENT)
        peageNoConfirmedIntent.putExtra("peage_id", peage.id)
        peageNoConfirmedIntent.putExtra("validate_by_user", true)
        peageNoConfirmedIntent.putExtra("request_code", requestCode)
        peageNoConfirmedIntent.setPackage(context.packageName)

        val peageNonConfirmedIntent =
            PendingIntent.getBroadcast(
                context,
                requestCode,
                peageNoConfirmedIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        val peageNonAction =
            NotificationCompat.Action.Builder(
                0,
                "Non",
                peageNonConfirmedIntent
            ).build()

        val builder = NotificationCompat.Builder(this.context, "GEO_CH_ID")
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setSmallIcon(R.drawable.ic_logo_notification)
            .setContentTitle("Vous passez par la gare de péages ${peage.name}")
            .setSubText("Confirmer vous votre passage ?")
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setWhen(Calendar.getInstance().timeInMillis)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .addAction(peageOuiAction)
            .addAction(peageNonAction)
            .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND)
            .setOngoing(true)

        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            val notificationChannel: NotificationChannel?
            if (Build.VERSION.SDK_INT >= 26) {
                notificationChannel = NotificationChannel(
                    "GEO_CH_ID",
                    "geoChannel",
                    NotificationManager.IMPORTANCE_HIGH
                )
                createNotificationChannel(notificationChannel)
            }
            // When peage.id is an Int its hashCode is the value itself, so
            // cancelNotificationGeofencingPeage(peage.id) hits this same tag and id.
            notify(peage.id.toString(), peage.id.hashCode(), builder.build())
        }
    }

    /**
     * Rebuilds the tag and id used when the toll notifications were posted; both must match or
     * nothing is cancelled.
     */
    fun cancelNotificationGeofencingPeage(peageId: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(peageId.toString(), peageId)
    }

    /**
     * The stored PendingIntent serves both as the status button and as the tap action, so either
     * one opens the same screen.
     */
    fun notificationGeofencing(mission: Mission, resultPendingInten: PendingIntent) {
        this.resultPendingInten= resultPendingInten
        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
        // trim only strips outer blanks: an empty civilité yields "nom Prénom", but an empty nom
        // leaves a double space inside.
        val nomClient: String = ("${mission.clientMobile.civilite} ${mission.clientMobile.nom} " +
                "${CapitalizeHelper.make(mission.clientMobile.prenom)}").trim()

        // The next status is computed from the mission, converted by horizonToPDA, then mapped to
        // string ids for the button label, the subtitle and the body text.
        val actionStatut = NotificationCompat.Action.Builder(
            0,
            context.getString(
                Statut.getActionStatut(
                    Statut.horizonToPDA(mission.prochainStatutHorizon(context))
                )
            ),
            this.resultPendingInten
        ).build()


        val builder = NotificationCompat.Builder(this.context, "GEO_CH_ID")
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setSmallIcon(R.drawable.ic_logo_notification)
            .setContentTitle("Geofencing")
            .setSubText(
                context.getString(
                    Statut.getNomStatut(
                        Statut.horizonToPDA(mission.prochainStatutHorizon(context))
                    )
                )
            )
            .setContentText(
                context.getString(R.string.notif_statut_base)
                    .plus(" $nomClient ")
                    .plus(
                        context.getString(
                            Statut.getActionBodyStatut(
                                Statut.horizonToPDA(mission.prochainStatutHorizon(context))
                            )
                        )
                    )
                    .plus(" Cliquez pour avancer le statut.")
            )
            .setStyle(bigTextStyle)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setWhen(Calendar.getInstance().timeInMillis)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setShowWhen(true)
            .setContentIntent(resultPendingInten)

        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            val notificationChannel: NotificationChannel?
            if (Build.VERSION.SDK_INT >= 26) {
                notificationChannel = NotificationChannel(
                    "GEO_CH_ID",
                    "geoChannel",
                    NotificationManager.IMPORTANCE_HIGH
                )
                createNotificationChannel(notificationChannel)
            }
            // Tag and id come from mission.id, matching the pair cancelNotification rebuilds.
            notify(mission.id.toString(), mission.id.hashCode(), builder.build())
        }
    }

    /**
     * Builds the PendingIntent that opens MissionActivity for a mission; the result is nullable as
     * declared by TaskStackBuilder, and notificationGeofencing needs a non-null value.
     */
    fun getIntentNotification(
        mission: Mission,
        asan: AvancementSemiAutoNotification
    ): PendingIntent? {
        // création de l'intent cliquable (création PendingIntent)
        val intent = Intent(context, MissionActivity::class.java).apply {
            // empêche l'intent d'être caché suite aux précenets notifications
            action = System.currentTimeMillis().toString()
            // MissionActivity reads these extras to know it was opened from geofencing and which
            // mission to load.
            putExtra("geoFencing", true)
            putExtra("idMission", mission.id)
            // remet la pile d'activité à zéro
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)


            // With a first alert recorded, the status button is turned off and the alert data is
            // passed along; otherwise only btnStatut true is sent.
            if (asan.premiereAlerte != null) {
                putExtra("btnStatut", false)
                putExtra("notificationGeoFencing", true)
                putExtra("premiereAlerte", asan.premiereAlerte!!)
                putExtra(
                    "simulInSamePosition",
                    asan.simulInSamePosition
                )
            } else {
                putExtra("btnStatut", true)
            }
        }

        // addParentStack puts the parent activities declared in the manifest under
        // MissionActivity, so Back leads through them instead of leaving the app.
        return TaskStackBuilder.create(context).run {
            addParentStack(MissionActivity::class.java)
            addNextIntent(intent)
            // Request code 0 is shared by all calls; only the unique action set above keeps one
            // mission's intent from overwriting another's extras through FLAG_UPDATE_CURRENT.
            getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * Uses mission.id's string and hash, exactly as notificationGeofencing posted it.
     */
    fun cancelNotification(mission: Mission) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(mission.id.toString(), mission.id.hashCode())
    }

    /**
     * Posts a group summary on a channel that this method does not create, so on API 26+ the
     * channel must already exist for it to appear.
     */
    fun groupMission(CHANNEL_ID: String, GROUP_KEY: String) {
        val summaryNotification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo_notification)
            .setStyle(
                NotificationCompat.InboxStyle()
                .setSummaryText("Nouvelle Mission")
            )
            .setGroup(GROUP_KEY)
            .setGroupSummary(true)
            .build()
        // Id 0 without a tag is the same slot as the pause and delay alerts, so this summary
        // replaces them and they replace it.
        val notificationId = 0
        with(NotificationManagerCompat.from(context)) {
            notify(notificationId, summaryNotification)
        }
    }
}
