/*
 * Uploads attachment files as multipart POST requests to a server whose base URL comes from shared
 * preferences, each request carrying a freshly signed short-lived JWT as a bearer token.
 * Subclasses supply the metadata JSON and three lifecycle hooks. A single upload calls onSend on
 * the caller's thread and then enqueues the call with OkHttp. The result goes either to onFail and
 * callback.onError on the main thread, or to onUpload on the OkHttp thread followed by onComplete
 * on the main thread. The batch upload starts every single upload at once and counts completions
 * down in a shared counter.
 */
package com.lornevel.neithweb.tools

import android.app.Activity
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
import java.security.KeyStore
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlin.io.use

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

abstract class UploadFile<T:IPieceJointe>(val context: Context) {

    interface OnComplete<T:IPieceJointe> {
        fun onComplete(documents: List<T>)
        /**
         * The default only logs a warning tagged with the companion's class name, so an
         * implementer who doesn't override it has errors only logged.
         */
        fun onError(document: T, e: Exception) {
            Log.w(UploadFile.Companion::class.java.name, e)
        }
    }

    companion object {
        const val PREF_SERVEUR_PJ = "PREF_SERVEUR_PJ"

        const val ISSUER = "Fideciel"
        const val SUBJECT = "ws.ambulancier.rest.api"
        const val CODE_LOUXOR = "codeLouxor"
        const val CODE_BDD = "codeBDD"
        const val IMEI = "imei"
        const val TOKEN = "token"
        /**
         * Raw bytes of the HMAC signing key; Keys.hmacShaKeyFor throws if they are shorter than
         * 256 bits.
         */
        val PWD =
            "JWT_SIGNING_SECRET_PLACEHOLDER_CHANGE_ME_0123456789".toByteArray(Charsets.UTF_8)
        const val EXTENSION = "extension"
        const val TYPE = "type"
        const val TITRE = "titre"
        const val JPG = "JPG"
        const val ALIAS_CHAUFFEUR = "aliasChauffeur"
        const val DOCUMENT_UPLOAD = "documentUpload"
        const val FILE = "file"
        const val TYP = "typ"
        const val JWT = "JWT"

        const val AUTHORIZATION_HEADER_NAME = "Authorization"

        /**
         * toMediaTypeOrNull returns null instead of throwing when the text cannot be parsed, hence
         * the nullable type.
         */
        val MEDIA_TYPE: MediaType? = "application/octet-stream".toMediaTypeOrNull()
    }

    /**
     * Reread from preferences on each access, falling back to an empty string when the key is
     * absent.
     */
    protected val codeLouxor: String
        get()  {
            val sp =  NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE)
            return sp.getString(CODE_LOUXOR, "") ?: ""
        }

    /**
     * When PREF_SERVEUR_PJ is missing, only the path remains, with no scheme or host; OkHttp's
     * url() rejects that with IllegalArgumentException, thrown from upload before onSend.
     */
    private val serverBaseUrl: String
        get() {
            val sp =  NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE)
            return sp.getString(PREF_SERVEUR_PJ, "") + "/api/piecejointe"
        }

    /**
     * A new token is built on every access, expiring 30·60·1000 = 1,800,000 ms after creation; the
     * codeBDD claim carries the same stored codeLouxor value.
     */
    private val jwt: String
        get() {
            val sp =  NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE)
            val codeLouxor = sp.getString(CODE_LOUXOR, "")
            val codeBDD = codeLouxor
            return Jwts.builder()
                .setSubject(SUBJECT)
                .setIssuer(ISSUER)
                .setExpiration(Date(Date().time + 30 * 60 * 1000))
                .claim(CODE_BDD, codeBDD)
                .claim(IMEI,  InitialisationComm.getInstance().imei)
                .claim ( TOKEN, Identification.getInstance().token)
                .signWith(
                    Keys.hmacShaKeyFor(PWD),
                    SignatureAlgorithm.HS256
                )
                .setHeaderParam(TYP, JWT)
                .compact()
        }

    /**
     * Initialising the factory with a null KeyStore uses the platform's default trust anchors, and
     * first() throws NoSuchElementException if no X509 manager exists. No hostname verifier is
     * set, so OkHttp's default one applies.
     */
    fun createOkHttpClientAllowingAllHostnames(): OkHttpClient {
        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        val trustManager =
            (trustManagers.first { it is X509TrustManager }) as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        val sslSocketFactory = sslContext.socketFactory
        val builder = OkHttpClient.Builder()
        builder.sslSocketFactory(sslSocketFactory, trustManager)
        return builder.build()
    }

    /**
     * Its result becomes the DOCUMENT_UPLOAD text part sent next to the file.
     */
    abstract fun getDocumentUploadJson(document: T): String

    /**
     * Called synchronously on the thread that calls upload, before the request is enqueued.
     */
    abstract fun onSend( document: T)     // appele avant envoi
    abstract fun onFail(document: T, error: Throwable?)  // erreur d'envoi
    /**
     * Runs on the OkHttp callback thread, not the main thread, before any file deletion and before
     * onComplete.
     */
    abstract fun onUpload(document: T)  // upload OK

    /**
     * Builds a new OkHttpClient for every document, including each document of a batch.
     */
    fun upload(document: T, deleteFile: Boolean, callback: OnComplete<T>) {
        val client = createOkHttpClientAllowingAllHostnames()
        val commandAddress = serverBaseUrl + "/upload"
        val file = File(document.image)
        // The file is read only when the request body is written, so a missing file is not
        // detected here.
        val bodyDocument =  RequestBody.create(MEDIA_TYPE, file)

        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(DOCUMENT_UPLOAD, getDocumentUploadJson(document))
            .addFormDataPart(FILE, document.nom, bodyDocument)
            .build()


        // Reading jwt here mints the token for this single request.
        val request = Request.Builder()
            .url(commandAddress)
            .addHeader(AUTHORIZATION_HEADER_NAME, "Bearer $jwt")
            .post(requestBody)
            .build()

        // The OkHttp delegates (onResponse or onFailure) run on a background thread,
        // so onFail, onError and onComplete are posted back to the UI thread.
        onSend(document)

        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                AppExecutors.runOnMain {
                    onFail(document, e)
                    callback.onError(document, e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response body on every path, including the early return for an
                // error status.
                response.use {
                    if (!response.isSuccessful) {
                        triggerFail(document, Exception("Erreur serveur : ${response.code}"), callback)
                        return
                    }
                    onUpload(document)
                    // Deletion happens only after a successful status, and the Boolean result of
                    // delete is ignored.
                    if (deleteFile && file.exists()) {
                        file.delete()
                    }
                    AppExecutors.runOnMain {
                        callback.onComplete(listOf(document))
                    }
                }
            }

        })
    }

    /**
     * Keeps the same order as the transport-failure path: the subclass hook first, then the
     * caller's callback, both on the main thread.
     */
    private fun triggerFail(document: T, ex: Exception, callback: OnComplete<T>) {
        AppExecutors.runOnMain {
            onFail(document, ex)
            callback.onError(document, ex)
        }
    }

    fun upload(pieceJointes: List<T>, deleteFile: Boolean, callback: OnComplete<T>) {
        // With an empty list, onComplete runs at once on the caller's thread, not posted to the
        // main thread.
        if (pieceJointes.isEmpty()) {
            callback.onComplete(emptyList())
            return
        }

        val size = pieceJointes.size
        val remaining = AtomicInteger(size)
        val successfulUploads = Collections.synchronizedList(mutableListOf<T>())
        val hasError = AtomicBoolean(false)

        // Every upload is started without waiting for the others, so results arrive in completion
        // order, not input order.
        for (jointe in pieceJointes) {
            upload(jointe, deleteFile, object : OnComplete<T> {
                override fun onComplete(documents: List<T>) {
                    successfulUploads.addAll(documents)
                    checkIfFinished()
                }

                override fun onError(document: T, e: Exception) {
                    hasError.set(true)
                    callback.onError(document, e)
                    checkIfFinished()
                }

                // Each document reaches either onComplete or onError once, so each decrements
                // once; with three documents and one failure, the counter goes 3→2→1→0, onError
                // fires once, and onComplete receives the two successes.
                private fun checkIfFinished() {
                    if (remaining.decrementAndGet() == 0) {
                        AppExecutors.runOnMain {
                            // toList hands the caller a snapshot rather than the shared
                            // synchronized list.
                            callback.onComplete(successfulUploads.toList())
                        }
                    }
                }
            })
        }
    }

}
