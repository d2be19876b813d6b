/*
 * Imports a configuration file from external storage into the "parametre" SharedPreferences, then
 * deletes the file. loadDefaultParam takes the first of four fixed paths that holds a regular file
 * and reads it line by line as key=value pairs. Each value is written with the type the key
 * already has in preferences; a new key becomes a boolean or a string. All changes are committed
 * in one batch, and only after every line parses; then the file is removed and a toast confirms
 * the load.
 */
package com.lornevel.neithweb.ui.preference

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lornevel.neithweb.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

class ParamPreference {
    companion object{

        fun loadDefaultParam(app : AppCompatActivity)
        {
            var paramFound = false
            // Candidates are tried in this order, stopping at the first that is a regular file:
            // the primary external storage directory, then three fixed mount paths.
            var fichierdeParam  = File(Environment.getExternalStorageDirectory().toString()+"/fideciel/"+"configneith.txt")

            if (fichierdeParam.isFile())
            {
                paramFound=true
            }
            else
            {
                fichierdeParam = File("/storage/sdcard1/fideciel/configneith.txt")
                if (fichierdeParam.isFile())
                {
                    paramFound=true
                }
                else
                {
                    fichierdeParam = File("/mnt/external_sd/fideciel/configneith.txt")
                    if (fichierdeParam.isFile())
                    {
                        paramFound=true
                    }
                    else
                    {
                         fichierdeParam = File("/sdcard/fideciel/configneith.txt")
                        if (fichierdeParam.isFile())
                        {
                            paramFound=true
                        }
                    }
                }
            }

            if (paramFound)
            {

                var bufferedReader: BufferedReader? = null
                try {

                    // Set once any line leads to a put, so commit runs only when there is
                    // something to write.
                    var modif = false
                    // On récupère le fichier des param sur le téléphone
                    val settingsparam: SharedPreferences = app.getSharedPreferences("parametre", Context.MODE_PRIVATE)
                    val edit = settingsparam.edit()

                    // Latin-1 maps every byte to one character, so no byte sequence in the file
                    // causes a decoding error.
                    bufferedReader = BufferedReader(
                        InputStreamReader(
                            FileInputStream(fichierdeParam), "ISO-8859-1"
                        )
                    )

                    var inputString: String? = bufferedReader.readLine()

                    // On récupère les données contenu dans le fichier de config.
                    while (inputString != null) {

                        // Splits at the first "=" only, so "url=a=b" gives key "url" and value
                        // "a=b"; a line without "=" gives a one-element array, which is handled
                        // below as a missing value.
                        val item = inputString.split("=", limit = 2).toTypedArray()

                        var typevalue = 0

                        // Type of an existing preference, found by trying each getter
                        if (settingsparam.contains(item[0] + "")) {
                            try {
                                settingsparam.getString(item[0] + "", "")
                                typevalue = 1
                            } catch (e: Exception) {
                                try {
                                    settingsparam.getBoolean(item[0] + "", true)
                                    typevalue = 2
                                } catch (e2: Exception) {
                                    try {
                                        settingsparam.getInt(item[0] + "", 0)
                                        typevalue = 3
                                    } catch (e3: Exception) {
                                        try {
                                            settingsparam.getLong(item[0] + "", 0)
                                            typevalue = 4
                                        } catch (e4: Exception) {
                                            try {
                                                settingsparam.getFloat(item[0] + "", 0F)
                                                typevalue = 5
                                            } catch (e5: Exception) {
                                                typevalue = 0
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // For a new key, the exact text "true" or "false" becomes a boolean and
                        // anything else a string; a line without "=" stores an empty string.
                        if (typevalue == 0) {
                            if (item.size > 1) {
                                if (item[1] == "true" || item[1] == "false") {
                                    edit.putBoolean(item[0] + "", item[1].toBoolean())
                                } else {
                                    edit.putString(item[0] + "", item[1] + "")
                                }
                            } else {
                                edit.putString(item[0] + "", "")
                            }
                            modif = true
                        } else if (typevalue == 1) {
                            if (item.size > 1) {
                                edit.putString(item[0] + "", item[1] + "")
                            } else {
                                edit.putString(item[0] + "", "")
                            }
                            modif = true
                        } else if (typevalue == 2) {
                            // toBoolean is true only for "true", ignoring case, so "1" or "yes"
                            // stores false; an existing typed key given no value is left
                            // unchanged.
                            if (item.size > 1) {
                                edit.putBoolean(item[0] + "", item[1].toBoolean())
                                modif = true
                            }
                        } else if (typevalue == 3) {
                            if (item.size > 1) {
                                // A value that is not a valid number throws NumberFormatException,
                                // which jumps to the catch below: nothing is committed, the file
                                // is kept and no toast appears.
                                edit.putInt(item[0] + "", item[1].toInt())
                                modif = true
                            }
                        } else if (typevalue == 4) {
                            if (item.size > 1) {
                                edit.putLong(item[0] + "", item[1].toLong())
                                modif = true
                            }
                        } else if (typevalue == 5) {
                            if (item.size > 1) {
                                edit.putFloat(item[0] + "", item[1].toFloat())
                                modif = true
                            }
                        }
                        inputString = bufferedReader.readLine()
                    }

                    // commit writes synchronously, so the new values are stored before the file is
                    // deleted.
                    if (modif) {
                        edit.commit()
                    }
                    bufferedReader.close()
                    // Deleting the file makes each file load once; a later call only finds files
                    // that remain at the other candidate paths.
                    fichierdeParam.delete()

                    Toast.makeText(
                        app.applicationContext,
                        app.resources.getString(R.string.param_loaded),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: IOException) {
                    Log.e(app.localClassName, "" + e)
                } catch (e: NumberFormatException) {
                    Log.e(app.localClassName, "" + e)
                } finally {
                    try {
                        // Closes the reader on the error paths; on success it is already closed,
                        // and a second close of a BufferedReader has no effect.
                        bufferedReader?.close()
                    } catch (e: IOException) {
                        Log.e(app.localClassName, "" + e)
                    }
                }
            }
            else
            {
                Log.i(app.localClassName,"Fichier de config non trouvé sur la carte mémoire")
            }
        }
    }


}
