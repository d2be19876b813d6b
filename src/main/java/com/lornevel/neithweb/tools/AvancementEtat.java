/*
 * Builds a non-cancelable status alert from the alerte_statut layout and reports the user's choice
 * as a Handler message. The message's what is id_dialog plus an offset: 0 for OK, 1 for yes, 2 for
 * no, 3 for cancel and 4 for geo auto, matching the dlgResult constants. While an answer is
 * pending, AlerteMissionHelper is told to block other alerts, and every path that sends a message
 * clears that block again. Depending on the dialog type and the geo and avecConfirmation flags,
 * the constructor either shows buttons or answers at once without showing anything.
 */
package com.lornevel.neithweb.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;

public class AvancementEtat {
    /**
     * The dlgType values select the button set in the constructor's switch; the dlgResult values
     * are the offsets added to the dialog id.
     */
    public static final int dlgTypeOk = 10;
    public static final int dlgTypeYesNo = 11;
    public static final int dlgTypeYesNoCancel = 12;
    public static final int dlgTypeYesCancel = 13;
    public static final int dlgResultOk = 0;
    public static final int dlgResultYes = 1;
    public static final int dlgResultNo = 2;
    public static final int dlgResultCancel = 3;
    public static final int dlgResultGeoAuto = 4;
    private Handler mResponseHandler = null;
    private int mDialogId;
    private AlertDialog.Builder mDialogBuilder;

    public AvancementEtat(Activity activityCible, Handler responseHandler,
                          int avancement, int msg, int id_dialog, boolean avecConfirmation, boolean geo) {
        // The handler and dialog id are kept in fields because the button lambdas read them only
        // when a button is clicked.
        mResponseHandler = responseHandler;
        mDialogId = id_dialog;
        mDialogBuilder = new AlertDialog.Builder(activityCible, R.style.AlerteTheme);

        View layoutAlerte = ((LayoutInflater) activityCible.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.alerte_statut, null);

        mDialogBuilder.setView(layoutAlerte);
        TextView titre = layoutAlerte.findViewById(R.id.alerte_statut_titre);
        ImageView imageView = layoutAlerte.findViewById(R.id.alerte_statut_img);

        // The title colour and icon come from Statut for the given status code. setDialog runs
        // before any branch, so it applies even when no dialog is shown.
        setDialog(avancement, titre, imageView);

        // With cancel disabled, the back key or an outside touch cannot dismiss the dialog, so the
        // block set next is cleared only through a button.
        mDialogBuilder = mDialogBuilder.setCancelable(false);
        // Par défaut on empêche l'affichage d'autre alerte
        AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                .setShouldBlockBroadcast(true);
        // A msg value that matches no case shows and sends nothing, and leaves the block in place.
        switch (msg) {
            case dlgTypeOk:
                mDialogBuilder.setNeutralButton(android.R.string.ok,
                        (dialog, id) -> {
                            mResponseHandler.sendEmptyMessage(mDialogId);
                            AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                                    .setShouldBlockBroadcast(false);
                        });
                mDialogBuilder.show();
                break;
            case dlgTypeYesNo:
            case dlgTypeYesNoCancel:
                // With geo or avecConfirmation set, no dialog appears and Yes is reported at once;
                // for id_dialog 100 the handler receives 101.
                if (geo) {
                    mResponseHandler.sendEmptyMessage(mDialogId + 1);
                    AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                            .setShouldBlockBroadcast(false);
                } else if (avecConfirmation) {
                    mResponseHandler.sendEmptyMessage(mDialogId + 1);
                    AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                            .setShouldBlockBroadcast(false);
                } else {
                    mDialogBuilder.setPositiveButton(android.R.string.yes,
                            (dialog, id) -> {
                                mResponseHandler.sendEmptyMessage(mDialogId + 1);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                                        .setShouldBlockBroadcast(false);
                            });
                    mDialogBuilder.setNegativeButton(android.R.string.no,
                            (dialog, id) -> {
                                mResponseHandler.sendEmptyMessage(mDialogId + 2);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                                        .setShouldBlockBroadcast(false);
                            });
                    // Only the three-button type adds the cancel button, which reports the id plus
                    // 3.
                    if (msg == dlgTypeYesNoCancel) {
                        mDialogBuilder.setNeutralButton(android.R.string.cancel,
                                (dialog, id) -> {
                                    mResponseHandler.sendEmptyMessage(mDialogId + 3);
                                    AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                                            .setShouldBlockBroadcast(false);
                                });
                    }
                    mDialogBuilder.show();
                }
                break;
            case dlgTypeYesCancel:
                // Here geo reports the geo-auto offset 4 instead of Yes, while avecConfirmation
                // still reports Yes.
                if (geo) {
                    mResponseHandler.sendEmptyMessage(mDialogId + 4);
                    AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                            .setShouldBlockBroadcast(false);
                } else if (avecConfirmation) {
                    mResponseHandler.sendEmptyMessage(mDialogId + 1);
                    AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                            .setShouldBlockBroadcast(false);
                } else {
                    // This type has no No button: Yes reports offset 1 and cancel reports offset
                    // 3.
                    mDialogBuilder.setPositiveButton(android.R.string.yes,
                            (dialog, id) -> {
                                mResponseHandler.sendEmptyMessage(mDialogId + 1);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                                        .setShouldBlockBroadcast(false);
                            });
                    mDialogBuilder.setNeutralButton(android.R.string.cancel,
                            (dialog, id) -> {
                                mResponseHandler.sendEmptyMessage(mDialogId + 3);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext())
                                        .setShouldBlockBroadcast(false);
                            });
                    mDialogBuilder.show();
                }
                break;
        }
    }

    /**
     * Colour and icon are set for any status code. Only the listed codes set a title string; any
     * other code keeps the layout's own title text.
     */
    private void setDialog(int statut, TextView titre, ImageView imageView) {
        titre.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), Statut.getIdColor(statut)));
        imageView.setImageResource(Statut.getStatutIcone(statut));

        switch (statut) {
            case 20:
                titre.setText(R.string.acquittertitre);
                break;
            case 30:
                titre.setText(R.string.debutertitre);
                break;
            case 40:
                titre.setText(R.string.arrivetitre);
                break;
            case 50:
                titre.setText(R.string.priseenchargetitre);
                break;
            case 60:
                titre.setText(R.string.departtitre);
                break;
            case 80:
                titre.setText(R.string.deposetitre);
                break;
            case 70:
                titre.setText(R.string.etiq_arrivee);
                break;
            case 90:
                titre.setText(R.string.terminetitre);
                break;
        }
    }

}
