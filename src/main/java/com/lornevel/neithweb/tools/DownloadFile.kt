/*
 * Downloads an attachment into the app's private files directory with an asynchronous OkHttp GET,
 * signed by an HS256 JWT built fresh for each request. Subclasses react through three hooks:
 * onSend before the request, then onFail or onDownload when it ends. The caller's OnComplete
 * learns the outcome on the main thread, after the matching hook has run. The server address and
 * token claims are read from the "parametre" preferences and the app singletons at each call, so
 * changed settings apply to the next download.
 */
package com.lornevel.neithweb.tools

import android.content.Context
import android.util.Log

import com.lornevel.neithweb.AppExecutors
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.comm.InitialisationComm

import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys

import java.io.File
import java.io.IOException
import java.util.Date

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Téléchargement d'un document depuis le serveur des pièces jointes (paramètre PREF_SERVEUR_PJ),
 * avec le même jeton que UploadFile. Le fichier est enregistré sous son nom (image) dans le dossier
 * privé de l'application.
 */
abstract class DownloadFile<T:IPieceJointe>(val context: Context) {

    /**
     * Caller's outcome, delivered on the main thread: onComplete receives the written file, while
     * onError receives only the document.
     */
    interface OnComplete<T:IPieceJointe> {
        fun onComplete(document: T, file: File?)
        fun onError(document: T)
    }

    private val serverBaseUrl: String
        get() {
            val sp =  NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE)
            // Request paths are appended to this base, for example base + /piecejointetransport/12.
            return sp.getString(UploadFile.PREF_SERVEUR_PJ, "") + "/api/piecejointe"
        }

    /**
     * Rebuilt on every read, so each request carries a token that expires 30 minutes (30 * 60 *
     * 1000 ms) after it is made.
     */
    private val jwt: String
        get() {
            val sp =  NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE)
            val codeLouxor = sp.getString(UploadFile.CODE_LOUXOR, "")
            return Jwts.builder()
                .setSubject(UploadFile.SUBJECT)
                .setIssuer(UploadFile.ISSUER)
                .setExpiration(Date(Date().time + 30 * 60 * 1000))
                .claim(UploadFile.CODE_BDD, codeLouxor)
                .claim(UploadFile.IMEI,  InitialisationComm.getInstance().imei)
                .claim(UploadFile.TOKEN, Identification.getInstance().token)
                .signWith(
                    Keys.hmacShaKeyFor(UploadFile.PWD),
                    SignatureAlgorithm.HS256
                )
                .setHeaderParam(UploadFile.TYP, UploadFile.JWT)
                .compact()
        }

    abstract fun onSend(document: T)     // appele avant telechargement
    abstract fun onFail(document: T, error: Throwable?)  // erreur de telechargement
    abstract fun onDownload(document: T)  // telechargement OK

    /**
     * GET base + chemin + "/" + id du document. onSend runs on the caller's thread, onFail and
     * onDownload on OkHttp's thread, the callback on the main thread.
     */
    fun download(document: T, chemin: String, callback: OnComplete<T>) {
        // The file is named after document.image; opening its output stream truncates any file of
        // that name, so a new download replaces the old copy.
        val file = File(context.filesDir, document.image)
        val request = Request.Builder()
            .url(serverBaseUrl + chemin + "/" + document.id)
            .addHeader(UploadFile.AUTHORIZATION_HEADER_NAME, "Bearer $jwt")
            .get()
            .build()

        onSend(document)

        // A new client is created for each call; enqueue returns at once, and one of the two
        // callbacks below runs on an OkHttp worker thread.
        OkHttpClient().newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                triggerFail(document, e, callback)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early returns, which leave
                // onResponse because the lambda is inline.
                response.use {
                    if (!response.isSuccessful) {
                        triggerFail(document, Exception("Erreur serveur : ${response.code}"), callback)
                        return
                    }
                    try {
                        file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                    } catch (e: IOException) {
                        triggerFail(document, e, callback)
                        return
                    }
                    // Reached only after the whole body has been copied.
                    onDownload(document)
                    AppExecutors.runOnMain { callback.onComplete(document, file) }
                }
            }
        })
    }

    /**
     * Common failure path: onFail runs on the current thread before onError is posted, so a
     * subclass's record is updated before the caller hears of the failure.
     */
    private fun triggerFail(document: T, ex: Exception, callback: OnComplete<T>) {
        Log.w(DownloadFile::class.java.name, ex)
        onFail(document, ex)
        AppExecutors.runOnMain { callback.onError(document) }
    }
}
