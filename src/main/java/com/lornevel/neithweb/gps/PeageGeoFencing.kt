/*
 * Detects when the vehicle passes a toll (peage) during a patient mission and stores pickup,
 * drop-off and toll positions as PeageCrossing rows. Each GPS fix given to nextPositionUpdate is
 * paired with the previous fix. Tolls near that segment are projected onto it, and the nearest one
 * within the detection radius becomes a pending request. In the foreground that request is
 * announced by local broadcast; in the background it is announced by notification plus an optional
 * auto-confirm task. Confirm or refuse broadcasts reaching onReceive resolve the request, and
 * cleanUpCrossing expires old requests and purges finished missions. The receiver registered in
 * init must be released with close.
 */
package com.lornevel.neithweb.gps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.Location

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lornevel.neithweb.AppExecutors
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Peage
import com.lornevel.neithweb.beans.PeageCrossing
import com.lornevel.neithweb.db.MissionTable
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.db.PeageCrossingTable
import com.lornevel.neithweb.db.PeageTable
import com.lornevel.neithweb.tools.GeoDataConverter
import com.lornevel.neithweb.tools.GeoDataConverter.Companion.latLongToLambert
import com.lornevel.neithweb.tools.GeoDataConverter.Lambert
import com.lornevel.neithweb.tools.GeoDataConverter.LatLong
import com.lornevel.neithweb.tools.Speaker
import com.lornevel.neithweb.ui.helper.NotificationHelper
import com.lornevel.neithweb.ui.helper.SingletonHelper

import java.io.Closeable
import java.util.Date
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlin.math.floor

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class PeageGeoFencing private constructor(private val _context: Context): BroadcastReceiver(), Closeable {

    /**
     * Instances come through SingletonHelper, built from the private constructor with a Context.
     */
    companion object : SingletonHelper<PeageGeoFencing, Context>(::PeageGeoFencing){
        const val PEAGE_VALIDATE_BY_USER = "validate_by_user"
        @JvmField val PEAGE_CROSSING_INTENT = this::class.java.toString() + ".PEAGE_CROSSING_INTENT"
        val PEAGE_CROSSING_CONFIRMED_INTENT = this::class.java.toString() + ".PEAGE_CROSSING_CONFIRMED_INTENT"
        val PEAGE_CROSSING_NO_CONFIRMED_INTENT = this::class.java.toString() + ".PEAGE_CROSSING_NO_CONFIRMED_INTENT"
        const val PEAGE_VALIDATE_BY_APP = "validate_by_app"
        const val PEAGE_ID_EXTRA_NAME = "peage_id"
        const val REQUEST_CODE = "request_code"
        /**
         * The toll query square extends this far on each axis from the segment midpoint, so it is
         * 5000 units wide in Lambert coordinates.
         */
        const val HALF_WITH_OF_ZONE_IN_METER = 2500
        /**
         * 3 * 60 * 1000 = 180000 ms; cleanUpCrossing drops pending requests whose crossing was
         * created at least this long ago.
         */
        const val CROSSING_EXPIRATION_TIME_IN_MS = 3 *  60 * 1000
        const val TIMER_INTERVAL_IN_MS = 1000L
        /**
         * For 180000 ms after a toll is validated, nextPositionUpdate ignores any fix whose
         * candidates include that same toll.
         */
        const val LAST_CROSSING_LAST_MILLISECONDS = 3 * 60 * 1000
        const val GEOFENCING_DETECTION_PEAGE = "parametres_peage_geofencing_active"
    }

    private val _peageTable : PeageTable = MyDataBase.getInstance().Peage()
    private val _peageCrossingTable : PeageCrossingTable = MyDataBase.getInstance().PeageCrossing()
    private val _missionTable : MissionTable = MyDataBase.getInstance().Mission()
    /**
     * Private "parametre" preferences hold the feature switch and the confirmation delay.
     */
    private val _sharedPreferences : SharedPreferences = _context.getSharedPreferences("parametre", Context.MODE_PRIVATE)

    /**
     * Pending requests waiting for confirmation. Removal builds a filtered copy and reassigns it
     * rather than removing in place.
     */
    private var _peageCrossingRequests : MutableList<PeageCrossingRequest> = mutableListOf()
    /**
     * Start of the segment used for projection; it is null until the first fix arrives.
     */
    private var _prevPosLatLong: GeoDataConverter.LatLong? = null
    /**
     * Kept after validation only to suppress re-detecting the same toll within
     * LAST_CROSSING_LAST_MILLISECONDS.
     */
    private var _lastValidateCrossing : PeageCrossing? = null
    /**
     * Starts at 0, so issued codes begin at 1 and never collide with the -1 that onReceive treats
     * as absent.
     */
    private var _requestCodeGenerator = 0

    init
    {
        val filter = IntentFilter()
        filter.addAction(PEAGE_CROSSING_CONFIRMED_INTENT)
        filter.addAction(PEAGE_CROSSING_NO_CONFIRMED_INTENT)
        // Listens only for the confirm and refuse actions, and the not-exported flag keeps other
        // apps from delivering them; close must undo this registration.
        ContextCompat.registerReceiver(_context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    val newRequestCode : Int
        get() {
            return ++ _requestCodeGenerator
        }

    fun getConfirmDelayInSeconde() : Long?
    {
         // The value is stored as a string with default "5" (seconds); a non-numeric value makes
         // toLong throw NumberFormatException.
         val delay = _sharedPreferences.getString("parametres_peage_geofencing_interval_localisation_peage", "5")?.toLong()
        return  delay
    }

    /**
     * Auto-confirms a background detection once the delay expires. It sends the confirm action
     * with both validation flags false, so onReceive cancels the notification and validates the
     * toll. It then swaps the detection notification for a confirmation one.
     */
    class PeageConfirmationScheduledTask(val peage: Peage, val context: Context, val requestCode: Int) : Runnable {
        val notificationHelper = NotificationHelper.getInstance(context)
        override fun run() {
            val intent = Intent(PEAGE_CROSSING_CONFIRMED_INTENT)
            intent.putExtra(PEAGE_ID_EXTRA_NAME, peage.id)
            intent.putExtra(PEAGE_VALIDATE_BY_APP, false)
            intent.putExtra(PEAGE_VALIDATE_BY_USER, false)
            intent.putExtra(REQUEST_CODE, requestCode)
            context.sendBroadcast(intent)

            val peageId = peage.id
            if(peageId != null) {
                notificationHelper.cancelNotificationGeofencingPeage(peageId)
            }
            notificationHelper.notificationConfirmationPassagePeage(peage)
        }
    }

    /**
     * appInBackground records which path announced the request; scheduledTask is null in the
     * foreground or when the delay is not positive.
     */
    data class PeageCrossingRequest(val appInBackground : Boolean, val peage : Peage, val peageCrossing: PeageCrossing, val requestCode: Int, val scheduledTask: ScheduledFuture<*>?)

    /**
     * Records one "prise_en_charge" row per mission at the current fix, doing nothing if the
     * feature is off, the row exists or there is no location. peageId -1 marks it as a non-toll
     * row, and both positions are the vehicle's.
     */
    fun takeOver(mission: Mission) {
        if(!_sharedPreferences.getBoolean(GEOFENCING_DETECTION_PEAGE, false)) {
            return
        }
        if(_peageCrossingTable.hasPeageCrossingByMissionIdAndName(mission.idHorizon, "prise_en_charge")) {
            return
        }
        val location = GpsCallback.getInstance().currentLocation
        if(location == null) {
            return
        }
        val gpsQuality = GpsCallback.getInstance().nbrSatellites
        val refDate = Date()

        /**
         * Converts m/s to km/h and floors it: 10.5 m/s gives 37.8, stored as 37.
         */
        val speed = floor(location.speed * 3.6).toInt()

        val peageCrossing = PeageCrossing(mission.idHorizon,
            "prise_en_charge",
            LatLong(location.latitude, location.longitude),
            -1,
            LatLong(location.latitude, location.longitude),
            Date(location.time),
            refDate,
            location.bearing,
            speed,
            gpsQuality,
            location.accuracy.toInt(),
            refDate,
            refDate)
        _peageCrossingTable.save(peageCrossing)
    }

    /**
     * Records a "depose" row at the current fix, but only once and only after the mission already
     * has its pickup row.
     */
    fun dropOff(mission: Mission) {
        if(!_sharedPreferences.getBoolean(GEOFENCING_DETECTION_PEAGE, false)) {
            return
        }
        if(_peageCrossingTable.hasPeageCrossingByMissionIdAndName(mission.idHorizon, "depose")) {
            return
        }
        if(!_peageCrossingTable.hasPeageCrossingByMissionIdAndName(mission.idHorizon, "prise_en_charge")) {
            return
        }
        val location = GpsCallback.getInstance().currentLocation
        if(location == null) {
            return
        }
        val gpsQuality = GpsCallback.getInstance().nbrSatellites
        val refDate = Date()

        val speed = floor(location.speed * 3.6).toInt()

        val peageCrossing = PeageCrossing(mission.idHorizon,
            "depose",
            LatLong(location.latitude, location.longitude),
            -1,
            LatLong(location.latitude, location.longitude),
            Date(location.time),
            refDate,
            location.bearing,
            speed,
            gpsQuality,
            location.accuracy.toInt(),
            refDate,
            refDate)

        _peageCrossingTable.save(peageCrossing)
    }

    /**
     * Hands over a mission's crossings once. It returns them only when none has sentAt yet and the
     * set includes a pickup row, a drop-off row and at least one toll row. For example, pickup
     * plus drop-off alone yields an empty list.
     */
    fun getPeageCrossingAndMarkSent(mission: Mission) : List<PeageCrossing> {
        if(!_sharedPreferences.getBoolean(GEOFENCING_DETECTION_PEAGE, false)) {
            return emptyList()
        }
        var peageCrossings = _peageCrossingTable.getPeageCrossingByMissionId(mission.idHorizon)
        var hasSentAt = false
        var hasPeageTakeOverName = false
        var hasPeageDropOffName = false
        var hasNoTakeOverNoDropOffCrossing = false
        for(peageCrossing in peageCrossings) {
            if(peageCrossing.sentAt != null) {
                hasSentAt = true
            }
            if(peageCrossing.peageName == "prise_en_charge") {
                hasPeageTakeOverName = true
            } else if(peageCrossing.peageName == "depose") {
                hasPeageDropOffName = true
            } else {
                hasNoTakeOverNoDropOffCrossing = true
            }
        }

        if(hasSentAt || !hasPeageTakeOverName || !hasPeageDropOffName || !hasNoTakeOverNoDropOffCrossing) {
            return emptyList()
        }
        val now = Date()
        // Stamping sentAt and saving each row makes the next call see hasSentAt and return an
        // empty list.
        for(peageCrossing in peageCrossings) {
            peageCrossing.sentAt = now
            _peageCrossingTable.save(peageCrossing)
        }
        return peageCrossings
    }

    /**
     * Walks every mission that has a drop-off row. Missions still in the table with statut below
     * 90 are kept; missing missions count as finished. Their rows are deleted when there is no
     * toll crossing or when every row has been sent. Afterwards, pending requests older than
     * CROSSING_EXPIRATION_TIME_IN_MS are expired.
     */
    fun cleanUpCrossing() {
        val missionsWithTakeOverAndDropOffCrossing = _peageCrossingTable.getPeageCrossingByName("depose")
        for(peageCrossing in missionsWithTakeOverAndDropOffCrossing) {
            val mission = _missionTable.getMissionByIdHorizon(peageCrossing.missionId)
            if(mission != null && mission.statut < 90) {
                continue
            }
            val peageCrossings = _peageCrossingTable.getPeageCrossingByMissionId(peageCrossing.missionId)
            val hasNoTakeOverNoDropOffCrossing = peageCrossings.any { pc -> pc.peageName != "prise_en_charge" && pc.peageName != "depose" }
            if(!hasNoTakeOverNoDropOffCrossing || peageCrossings.all { pc -> pc.sentAt != null }) {
                _peageCrossingTable.deleteByMissionId(peageCrossing.missionId)
            }
        }
        // One timestamp feeds both filters, so each request lands in exactly one of the two lists.
        val currentTime = Date().time
        val updatePeageCrossingRequests = _peageCrossingRequests.filter { pcr -> currentTime - pcr.peageCrossing.createdAt.time < CROSSING_EXPIRATION_TIME_IN_MS }
        val deletePeageCrossingRequests = _peageCrossingRequests.filter { pcr -> currentTime - pcr.peageCrossing.createdAt.time >= CROSSING_EXPIRATION_TIME_IN_MS }
        for(peageCrossingRequest in deletePeageCrossingRequests) {
            val schedualedTask = peageCrossingRequest.scheduledTask
            if(schedualedTask != null) {
                // cancel(true) interrupts a running task; a cancelled task never sends its
                // auto-confirm broadcast.
                schedualedTask.cancel(true)
            }
            NotificationHelper.getInstance(_context).cancelNotificationGeofencingPeage(peageCrossingRequest.peageCrossing.peageId)
        }

        _peageCrossingRequests = updatePeageCrossingRequests.toMutableList()
    }

    /**
     * The segment test runs only with a stored previous fix and at least one mission in pickup
     * state; otherwise the fix is just remembered as the next segment start. rayonDetection is
     * compared with Lambert distances.
     */
    fun nextPositionUpdate(location: Location, rayonDetection: Double, gpsQuality: Int, satCount: Int) {
        val latLong = LatLong(location.latitude, location.longitude)

        if(_prevPosLatLong != null && _missionTable.nbMissionPriseEnChargePatient != 0)
        {
            val prevPosLambert = latLongToLambert(_prevPosLatLong!!)
            val posLambert = latLongToLambert(latLong)

            // Midpoint of the segment; the query square is midpoint ± 2500 on both axes.
            val midPointLambert = posLambert.add(prevPosLambert).multByScalar(0.5)
            val lowerLeft = midPointLambert.sub(Lambert(HALF_WITH_OF_ZONE_IN_METER, HALF_WITH_OF_ZONE_IN_METER))
            val upperRight = midPointLambert.add(Lambert(HALF_WITH_OF_ZONE_IN_METER, HALF_WITH_OF_ZONE_IN_METER))
            // Updated before querying, so the next fix uses this one as its start even when this
            // call returns early.
            _prevPosLatLong = latLong
            val peages = _peageTable.getAllPeageOnZone(Lambert(lowerLeft), Lambert(upperRight))
            if(peages.isNotEmpty())
            {
                var calculDistancePeage = mutableListOf<Pair<Double, Peage>>()

                // Prev-to-current vector. When the vehicle has not moved, its length is 0 and
                // every toll is skipped.
                val directionSegment = posLambert.sub(prevPosLambert)
                for(peage in peages) {
                    if(peage.lambert == null) {
                        continue
                    }
                    val distanceBetweenPrevPosToLocation = peage.lambert.sub(prevPosLambert) // ici nomé OM
                    val l2 = directionSegment.length()
                    if(l2 == 0.0)
                    {
                        continue
                    }
                    // Keep only tolls whose projection falls on the segment travelled since the previous position
                    val t = distanceBetweenPrevPosToLocation.dot(directionSegment) / (l2 * l2)
                    // t = 1 is excluded, so a toll exactly at the current fix is tested on the
                    // next segment, where t = 0.
                    if (t < 0.0 || t >= 1.0) {
                        continue
                    }

                    val projectionLambert = prevPosLambert.add(directionSegment.multByScalar(t))
                    val distance = peage.lambert.sub(projectionLambert).length()
                    if(distance <= rayonDetection) {
                        calculDistancePeage.add(Pair(distance, peage))
                    }
                }
                val speed = floor(location.speed * 3.6).toInt()
                if(calculDistancePeage.isNotEmpty()) {
                    var bestPeage = calculDistancePeage[0]
                    var hasPeageRequest = false
                    val peageSize = calculDistancePeage.size
                    // Scans all candidates: any candidate with a pending request blocks a new
                    // request, and any candidate validated within the last 3 minutes aborts the
                    // whole update.
                    for(peageIndex in 0 until  peageSize) {
                        val currentPeage = calculDistancePeage[peageIndex]
                        for(peageCrossingRequest in _peageCrossingRequests) {
                            if(peageCrossingRequest.peageCrossing.peageId == currentPeage.second.id) {
                                hasPeageRequest = true
                                break
                            }
                        }
                        if(_lastValidateCrossing != null) {
                            if(_lastValidateCrossing!!.peageId == currentPeage.second.id &&
                                (Date().time - _lastValidateCrossing!!.createdAt.time) < LAST_CROSSING_LAST_MILLISECONDS) {
                                return
                            }
                        }
                        // Strict less-than keeps the first candidate on ties.
                        if(currentPeage.first < bestPeage.first) {
                            bestPeage = calculDistancePeage[peageIndex]
                        }
                    }
                    // The request always goes to the closest candidate, and only when no candidate
                    // already has one pending.
                    if(!hasPeageRequest) {
                        val peage = bestPeage.second
                        // withZone does not change the instant, so each Date is simply the fix
                        // time and the current time.
                        val gpsDate = DateTime(location.time).withZone(DateTimeZone.UTC).toDate()
                        val realDate = DateTime().withZone(DateTimeZone.UTC).toDate()
                        showAskIfDriverPassedByPeage(peage, latLong, gpsDate, realDate, location.bearing, speed, gpsQuality, satCount)
                    }
                }
            }
        }
        else
        {
            _prevPosLatLong = latLong;
        }
    }

    /**
     * Creates a pending crossing with missionId -1, which validatePeageCrossing fills in. It
     * requires peage.latLong and peage.id to be non-null, because !! throws otherwise.
     */
    private fun showAskIfDriverPassedByPeage(peage: Peage, posLatLong : LatLong, gpsTime: Date, realTime : Date, bearing : Float, speed : Int, gpsQuality : Int, satCount: Int)
    {
        val peageCrossing = PeageCrossing(
            -1L,
            peage.name,
            peage.latLong!!,
            peage.id!!,
            posLatLong,
            gpsTime,
            realTime,
            bearing,
            speed,
            satCount,
            gpsQuality)

        // The code ties the notification, the auto-confirm task and later broadcasts back to this
        // request.
        val requestCode = newRequestCode
        // Background: notify, and schedule auto-confirmation only when the delay is positive.
        // Foreground: send a local broadcast carrying the toll id and request code.
        if(NeithWeb.getInstance().isInBackground())
        {
            var scheduleTask : ScheduledFuture<*>? = null
            NotificationHelper.getInstance(_context).notificationGeofencingPeage(peage, requestCode)
            val delay = getConfirmDelayInSeconde()
            if(delay != null && delay > 0)
            {
                scheduleTask = AppExecutors.scheduleOnBackground(PeageConfirmationScheduledTask(peage, _context, requestCode), delay, TimeUnit.SECONDS)
            }
            _peageCrossingRequests.add(PeageCrossingRequest(true, peage, peageCrossing, requestCode, scheduleTask))
        }
        else
        {
            val intent = Intent(PEAGE_CROSSING_INTENT)
            intent.putExtra(PEAGE_ID_EXTRA_NAME, peage.id!!)
            intent.putExtra(REQUEST_CODE, requestCode)
            val localeBroadCastManager = LocalBroadcastManager.getInstance(_context)
            localeBroadCastManager.sendBroadcast(intent)
            _peageCrossingRequests.add(PeageCrossingRequest(false, peage, peageCrossing, requestCode, null))
        }
        // The detection announcement is queued whichever path was taken.
        Speaker.getInstance().add("geo_peage_detec")
    }

    /**
     * Both actions ignore intents without a toll id. When validateByApp is false, a user answer
     * with a positive delay cancels that request's auto-confirm task so it cannot fire afterwards.
     * The toll notification is then cancelled. Confirmation validates the toll, and refusal drops
     * every request for it.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent?.action == PEAGE_CROSSING_CONFIRMED_INTENT) {
            val peageId = intent.getIntExtra(PEAGE_ID_EXTRA_NAME, -1)
            val validateByApp = intent.getBooleanExtra(PEAGE_VALIDATE_BY_APP, false)
            val validateByUser = intent.getBooleanExtra(PEAGE_VALIDATE_BY_USER, false)
            val requestCode = intent.getIntExtra(REQUEST_CODE, -1)
            if(peageId != -1) {
                if(!validateByApp) {
                    if(validateByUser && requestCode != -1) {
                        val delay = getConfirmDelayInSeconde()
                        if (delay != null && delay > 0) {
                            val peageCrossingRequest =
                                _peageCrossingRequests.firstOrNull { pcr -> pcr.requestCode == requestCode }
                            if (peageCrossingRequest != null) {
                                if (peageCrossingRequest.scheduledTask != null) {
                                    peageCrossingRequest.scheduledTask.cancel(true)
                                }
                            }
                        }
                    }
                    NotificationHelper.getInstance(_context).cancelNotificationGeofencingPeage(peageId)
                }
                validatePeageCrossing(peageId)
            }
        } else if(intent?.action == PEAGE_CROSSING_NO_CONFIRMED_INTENT) {
            val peageId = intent.getIntExtra(PEAGE_ID_EXTRA_NAME, -1)
            val validateByApp = intent.getBooleanExtra(PEAGE_VALIDATE_BY_APP, false)
            val validateByUser = intent.getBooleanExtra(PEAGE_VALIDATE_BY_USER, false)
            val requestCode = intent.getIntExtra(REQUEST_CODE, -1)
            if(peageId != -1) {
                if(!validateByApp) {
                    if(validateByUser && requestCode != -1) {
                        val delay = getConfirmDelayInSeconde()
                        if (delay != null && delay > 0) {
                            val peageCrossingRequest =
                                _peageCrossingRequests.firstOrNull { pcr -> pcr.requestCode == requestCode }
                            if (peageCrossingRequest != null) {
                                if (peageCrossingRequest.scheduledTask != null) {
                                    peageCrossingRequest.scheduledTask.cancel(true)
                                }
                            }
                        }
                    }
                    NotificationHelper.getInstance(_context).cancelNotificationGeofencingPeage(peageId)
                }
                _peageCrossingRequests = _peageCrossingRequests.filter { pcr -> pcr.peage.id != peageId }.toMutableList()
            }
        }
    }

    /**
     * Finds the first request matching the toll id rather than the request code. It assigns its
     * crossing to each mission in pickup state, saving after each assignment, then removes all
     * requests for that toll. It returns true when at least one such mission existed.
     */
    private fun validatePeageCrossing(peageId : Int): Boolean
    {
        val peageCrossingRequest = _peageCrossingRequests.firstOrNull { pcr -> pcr.peageCrossing.peageId == peageId }
        if(peageCrossingRequest == null) {
            return false
        }
        // Set even when no mission is in pickup, so re-detection is suppressed either way.
        _lastValidateCrossing = peageCrossingRequest.peageCrossing

        val missionPriseEnChargePatient = _missionTable.missionPriseEnChargePatient
        for (mission in missionPriseEnChargePatient) {
            if (_lastValidateCrossing != null) {
                _lastValidateCrossing!!.missionId = mission.idHorizon
                _peageCrossingTable.save(_lastValidateCrossing!!)
            }
        }

        // Any scheduled task on these requests is not cancelled here.
        _peageCrossingRequests = _peageCrossingRequests.filter { pcr -> pcr.peage.id != peageId }.toMutableList()

        Speaker.getInstance().add("geo_peage_valid")
        return missionPriseEnChargePatient.isNotEmpty()
    }

    /**
     * Unregistering twice throws IllegalArgumentException.
     */
    override fun close() {
        _context.unregisterReceiver(this)
    }
}
