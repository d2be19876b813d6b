/*
 * Looks for a file named configneith.txt in a fixed series of storage locations and, if one is
 * found, copies its key=value lines into the private "parametre" SharedPreferences, then deletes
 * the file and shows a toast. loadDefaultParam drives the search, calling the testFicConfig
 * overloads one location at a time until one returns a file. It then parses every line into a
 * single editor that is committed at the end. Deleting the file after reading means its values are
 * applied once, not on every call.
 */
package com.lornevel.neithweb.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lornevel.neithweb.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LoadParamPreference
{
    /**
     * Activity used to list storage directories, open the preferences and show the toast.
     */
    private final AppCompatActivity app;
    private final String tag;


    public LoadParamPreference(String tag, AppCompatActivity app)
    {
        this.tag = tag;
        this.app = app;
    }

    /**
     * Locations are tried in order and the first match is kept, so a file in an obb directory wins
     * over one in the external files directories, and so on down to the fixed mount paths. When
     * nothing matches, only an info message is logged and preferences are untouched.
     */
    public void loadDefaultParam()
    {
        File config;
        config = testFicConfig(app.getObbDirs());
        if (config == null)
        {
            config = testFicConfig(app.getExternalFilesDirs(""));
        }
        if (config == null)
        {
            config = testFicConfig(app.getExternalCacheDirs());
        }
        if (config == null)
        {
            config = testFicConfig(app.getExternalMediaDirs());
        }

        if (config == null)
        {
            config = testFicConfig(Environment.getExternalStorageDirectory() + File.separator + "fideciel");
        }

        if (config == null)
        {
            config = testFicConfig(Environment.getExternalStorageState() + File.separator + "fideciel");
        }

        if (config == null)
        {
            config = testFicConfig("/storage/sdcard0/" + File.separator + "fideciel");
        }

        if (config == null)
        {
            config = testFicConfig("/storage/sdcard1/" + File.separator + "fideciel");
        }

        if (config == null)
        {
            config = testFicConfig("/mnt/external_sd/" + File.separator + "fideciel");
        }

        if (config != null)
        {
            Log.d(tag, "loadDefaultParam : " + config.getPath());

            FileInputStream fichier;
            try
            {
                SharedPreferences preferences = app.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();

                boolean editer = false;

                fichier = new FileInputStream(config);
                // ISO-8859-1 maps each byte to one character, whatever encoding the file was
                // written in.
                BufferedReader dataIO = new BufferedReader(new InputStreamReader(fichier, "ISO-8859-1"));
                String line;
                try
                {
                    while ((line = dataIO.readLine()) != null)
                    {
                        // The limit of 2 splits only at the first '=', so "url=a=b" gives key
                        // "url" and value "a=b". A line without '=' yields a single element and is
                        // treated as a key with no value.
                        String[] data = line.split("=", 2);
                        String key = data[0];
                        // An empty value is left out, as the plain split did
                        if (data.length > 1 && data[1].isEmpty()) data = new String[]{key};

                        // Known keys keep their stored type; unknown ones are stored as boolean or string
                        try
                        {
                        enregistre:
                        {
                            // For a key already stored, the getters are tried in the order String,
                            // boolean, int, long, float. The first that does not throw gives the
                            // stored type, and the new value is parsed to that type. Example: with
                            // volume stored as an int, "volume=7" fails getString and getBoolean,
                            // passes getInt and stores int 7, while "volume=abc" throws
                            // NumberFormatException and the line is skipped. If every getter
                            // throws, control leaves typeInconnu and the key is stored as if it
                            // were new.
                            if (preferences.contains("" + key))
                            {
                                typeInconnu:
                                {
                                    try
                                    {
                                        preferences.getString("" + key, "");
                                    }
                                    catch (Exception e)
                                    {
                                        try
                                        {
                                            preferences.getBoolean("" + key, true);
                                        }
                                        catch (Exception e1)
                                        {
                                            try
                                            {
                                                preferences.getInt("" + key, 0);
                                            }
                                            catch (Exception e2)
                                            {
                                                try
                                                {
                                                    preferences.getLong("" + key, 0);
                                                }
                                                catch (Exception e3)
                                                {
                                                    try
                                                    {
                                                        preferences.getFloat("" + key, 0);
                                                    }
                                                    catch (Exception e4)
                                                    {
                                                        break typeInconnu;
                                                    }

                                                    if (data.length > 1)
                                                    {
                                                        edit.putFloat("" + key, Float.parseFloat(data[1]));
                                                        break enregistre;
                                                    }
                                                    // A typed key with no value is skipped by continue,
                                                    // so that line neither writes nor sets editer; only
                                                    // a string key is set to an empty string.
                                                    continue;
                                                }

                                                if (data.length > 1)
                                                {
                                                    edit.putLong("" + key, Long.parseLong(data[1]));
                                                    break enregistre;
                                                }
                                                continue;
                                            }

                                            if (data.length > 1)
                                            {
                                                edit.putInt("" + key, Integer.parseInt(data[1]));
                                                break enregistre;
                                            }
                                            continue;
                                        }

                                        if (data.length > 1)
                                        {
                                            // Boolean.parseBoolean never throws: any text other
                                            // than "true", ignoring case, stores false.
                                            edit.putBoolean("" + key, Boolean.parseBoolean(data[1]));
                                            break enregistre;
                                        }
                                        continue;
                                    }

                                    if (data.length > 1)
                                        edit.putString("" + key, "" + data[1]);
                                    else
                                        edit.putString("" + key, "");
                                    break enregistre;
                                }
                            }

                            // A new key becomes a boolean only for the exact texts "true" or
                            // "false"; anything else, numbers included, is stored as a string.
                            if (data.length > 1)
                            {
                                if (data[1].equals("true") || data[1].equals("false"))
                                    edit.putBoolean("" + key, Boolean.parseBoolean(data[1]));
                                else
                                    edit.putString("" + key, "" + data[1]);
                            }
                            else
                                edit.putString("" + key, "");
                        }
                        }
                        catch (NumberFormatException e)
                        {
                            // A value that does not parse to the key's stored type is logged and
                            // only that line is dropped; later lines still load.
                            Log.e(tag, "" + e);
                            continue;
                        }
                        editer = true;
                    }

                    // commit writes synchronously, and only when at least one line was stored.
                    if (editer)
                    {
                        edit.commit();
                    }

                    dataIO.close();

                    // The toast is shown even when no line was stored.
                    config.delete();

                    Toast.makeText(app, app.getResources().getString(R.string.param_loaded), Toast.LENGTH_LONG).show();
                }
                catch (IOException e)
                {
                    Log.e(tag, "" + e);
                }
                finally
                {
                    dataIO.close();
                }

            }
            catch (IOException e)
            {
                Log.e(tag, "" + e);
            }
        }
        else
        {
            Log.i(tag, "Fichier de config non trouvé sur la carte mémoire");
        }

    }

    /**
     * Appends configneith.txt to the given path; any exception while checking is swallowed and
     * reported as null, the same as a missing file.
     */
    private File testFicConfig(String ficPath)
    {
        try
        {
            File ficConfig = new File(ficPath + File.separator + "configneith.txt");
            Log.d(tag, "testFicConfig : " + ficConfig.getPath() + "|F=" + ficConfig.isFile() + " R=" + ficConfig.canRead() + " W=" + ficConfig.canWrite());
            // A file is returned only when it is a regular file that is both readable and
            // writable.
            if (ficConfig.isFile() & ficConfig.canRead() & ficConfig.canWrite())
                return ficConfig;
        }
        catch (Exception ignored)
        {
        }
        return null;
    }

    /**
     * Same check as the String overload, using the directory's path.
     */
    private File testFicConfig(File f)
    {
        try
        {
            File ficConfig = new File(f.getPath() + File.separator + "configneith.txt");
            Log.d(tag, "testFicConfig : " + ficConfig.getPath() + "|F=" + ficConfig.isFile() + " R=" + ficConfig.canRead() + " W=" + ficConfig.canWrite());
            if (ficConfig.isFile() & ficConfig.canRead() & ficConfig.canWrite())
                return ficConfig;
        }
        catch (Exception ignored)
        {
        }
        return null;
    }

    /**
     * Returns the first entry whose configneith.txt passes the check. An exception on any entry
     * ends the scan with null, so later entries in the array are not tried; an empty array also
     * gives null.
     */
    private File testFicConfig(File[] f)
    {
        try
        {
            for (File value : f)
            {
                File ficConfig = new File(value.getPath() + File.separator + "configneith.txt");
                Log.d(tag, "testFicConfig : " + ficConfig.getPath() + "|F=" + ficConfig.isFile() + " R=" + ficConfig.canRead() + " W=" + ficConfig.canWrite());

                if (ficConfig.isFile() & ficConfig.canRead() & ficConfig.canWrite())
                    return ficConfig;
            }
        }
        catch (Exception ignored)
        {
        }
        return null;
    }
}
