package com.lornevel.neithweb.tools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LornevelTool {

    /**
     * Agrandit les marges de la vue de ce que les barres du système (ou le clavier) en recouvrent,
     * pour qu'elle reste dans la partie visible de la fenêtre. A appeler une fois la vue mise en
     * place.
     *
     * @param vue       la vue à adapter
     * @param margeHaut true pour adapter aussi la marge du haut, sinon seule celle du bas l'est
     */
    public static void adapteMargesVue(View vue, boolean margeHaut) {
        if (!(vue.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        Rect visible = new Rect();
        vue.getWindowVisibleDisplayFrame(visible);
        int[] position = new int[2];
        vue.getLocationOnScreen(position);

        ViewGroup.MarginLayoutParams marges = (ViewGroup.MarginLayoutParams) vue.getLayoutParams();
        if (margeHaut) {
            marges.topMargin += Math.max(0, visible.top - position[1]);
        }
        marges.bottomMargin += Math.max(0, position[1] + vue.getHeight() - visible.bottom);
        vue.setLayoutParams(marges);
    }

    /**
     * Chemin du fichier désigné par l'uri : un document (médias, stockage principal), un contenu
     * qui donne sa colonne _data, ou un fichier. Un contenu sans chemin lisible est copié dans le cache de l'application et le chemin de la copie est rendu.
     *
     * @return le chemin, null si le contenu ne peut pas être lu
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] docId = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    if ("primary".equalsIgnoreCase(docId[0]) && docId.length > 1) {
                        path = Environment.getExternalStorageDirectory() + "/" + docId[1];
                    }
                    break;
                case "com.android.providers.media.documents":
                    if (docId.length > 1) {
                        path = getDataColumn(context, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), Long.parseLong(docId[1])));
                    }
                    break;
            }
        } else {
            path = getDataColumn(context, uri);
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copieDansLeCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index == -1 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copieDansLeCache(Context context, Uri uri) {
        String nom = uri.getLastPathSegment() == null ? "document" : new File(uri.getLastPathSegment()).getName();
        File copie = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + nom);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copie)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int lu;
            while ((lu = in.read(buffer)) != -1) {
                out.write(buffer, 0, lu);
            }
            return copie.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
