package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeLiaison;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeLiaisonTable;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;

/**
 * Fragment for one mission's details. It drives an external position service over Messenger
 * messages, asking it to locate either the pickup (getPec) or drop-off (getDepose) address of the
 * mission field. That field must be non-null before codes 101 or 500 arrive.
 */
public class MissionDetailsFragment extends Fragment {
    public Mission mission;

    /**
     * Static, so it is shared by every instance of this fragment. It allows at most one town-only
     * retry per search cycle, and only case 101 resets it.
     */
    private static boolean seconde_recherche = false;
    /**
     * Also static. When true, mission status picks the side; otherwise sSens does.
     */
    private static boolean bFromButton = false;
    /**
     * Expected values are "pec" or "depose".
     */
    private static String sSens = "pec";

    /**
     * Static nested receiver that holds the fragment explicitly. It only reacts to end-of-service
     * vehicle-report broadcasts.
     */
    private static class BilanVehiculeReceiver extends BroadcastReceiver {
        private MissionDetailsFragment fragment;
        private Activity activity;
        private BilanVehiculeLiaisonTable bilanVehiculeLiaisonTable;

        public BilanVehiculeReceiver(MissionDetailsFragment fragment) {
            this.fragment = fragment;
            // The activity is captured once, here, so build this receiver while the fragment is
            // attached. A later activity is never seen.
            this.activity = fragment.getActivity();
            this.bilanVehiculeLiaisonTable = MyDataBase.getInstance().getBilanVehiculeLiaisonTable();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other declenchement, or a missing extra (read as -1), is ignored.
            if (intent.getIntExtra("declenchement", -1) == BilanVehiculeDeclenchement.FIN_SERVICE.getId()) {
                BilanVehiculeLiaison liaison = bilanVehiculeLiaisonTable.findBilanFinService();
                // If no end-of-service link is found, nothing is launched and the broadcast is
                // dropped.
                if (liaison != null) {
                    Intent newIntent = new Intent(activity, BilanVehiculeActivity.class);
                    newIntent.putExtra("vehicule", liaison.getVehicule());
                    newIntent.putExtra("declenchement", BilanVehiculeDeclenchement.FIN_SERVICE.getId());
                    newIntent.putExtra("realisateur", Identification.getInstance().getChauffeur());

                    // When the broadcast carries no PAUSE_ID, -1 is passed on unchanged.
                    long pauseId = intent.getLongExtra("PAUSE_ID", -1);
                    fragment.lancerBilanAvecSuiviPause(newIntent, pauseId);
                }
            }
        }
    }


    /**
     * Inner handler, so it reads the fragment's mission and the static search state. It replies to
     * the service through getOurMessenger() on every request it sends.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle reponse = msg.getData();
            // For code 500 this marks the kind of reply; 103 triggers the town-only retry.
            int iService = msg.arg1;
            switch (msg.what) {
                // Code 100 from the service is answered with a 300 registration request.
                case 100: {
                    Message msgRegisterApplication = Message.obtain(null, 300, 0, 0);
                    msgRegisterApplication.replyTo = getOurMessenger();
                    try {
                        getForeignService().send(msgRegisterApplication);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Code 305 is answered with 101, and the service's 101 reply starts a fresh search
                // below.
                case 305: {
                    Message msgGetPosition = Message.obtain(null, 101, 0, 0);
                    msgGetPosition.replyTo = getOurMessenger();
                    try {
                        getForeignService().send(msgGetPosition);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Missing PosX or PosY read as 0, because Bundle.getInt defaults to 0.
                case 500: {
                    final int posX = reponse.getInt("PosX");
                    final int posY = reponse.getInt("PosY");
                    // A 103 reply is retried only once. A second 103 in the same cycle falls
                    // through with nothing sent.
                    if (iService == 103) {
                        // Seconde recherche, limitée à la ville
                        if (!seconde_recherche) {
                            // The flag is set before sending, so a fast repeat 103 cannot queue a
                            // second retry.
                            seconde_recherche = true;
                            Message msgGetPosition = new Message();
                            Bundle bundle = new Bundle();

                            if (bFromButton) {
                                // Status below 50 targets the pickup address, and 50 or above
                                // targets the drop-off, e.g. 49 gives pec and 50 gives depose.
                                if (mission.getStatut() < 50) {
                                    if (!mission.getPec().validCoord()) {
                                        msgGetPosition = Message.obtain(null, 500, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        // Retry request: only country and town are filled, and
                                        // postcode, street and number are sent empty to widen the
                                        // search.
                                        bundle.putString("CC", "fr");
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getPec().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    } else {
                                        msgGetPosition = Message.obtain(null, 100, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        bundle.putString("Name", "");
                                        double coordX = 0d;
                                        double coordY = 0d;
                                        boolean bDecoded = true;
                                        // If either value fails to parse, neither GeoDez key is
                                        // added. A 100 message still goes out, carrying only
                                        // "Name".
                                        try {
                                            coordX = mission.getPec().getLongitude();
                                            coordY = mission.getPec().getLatitude();
                                        } catch (NumberFormatException nfe) {
                                            bDecoded = false;
                                        }

                                        if (bDecoded) {
                                            bundle.putDouble("GeoDezPosX", coordX);
                                            bundle.putDouble("GeoDezPosY", coordY);
                                        }
                                    }
                                } else {
                                    if (!mission.getDepose().validCoord()) {
                                        msgGetPosition = Message.obtain(null, 500, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        bundle.putString("CC", "fr");
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getDepose().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    } else {
                                        msgGetPosition = Message.obtain(null, 100, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        bundle.putString("Name", "");
                                        double coordX = 0d;
                                        double coordY = 0d;
                                        boolean bDecoded = true;
                                        try {
                                            coordX = mission.getDepose().getLongitude();
                                            coordY = mission.getDepose().getLatitude();
                                        } catch (NumberFormatException nfe) {
                                            bDecoded = false;
                                        }

                                        if (bDecoded) {
                                            bundle.putDouble("GeoDezPosX", coordX);
                                            bundle.putDouble("GeoDezPosY", coordY);
                                        }
                                    }
                                }
                            } else {
                                // Search by address only when the chosen side has no valid
                                // coordinates. Otherwise send the stored coordinates with code
                                // 100.
                                if ((!(mission.getPec().validCoord()) && sSens.equals("pec"))
                                        || (!(mission.getDepose().validCoord()) && sSens.equals("depose"))) {
                                    msgGetPosition = Message.obtain(null, 500, 0, 0);
                                    msgGetPosition.replyTo = getOurMessenger();
                                    bundle.putString("CC", "fr");
                                    if (sSens.equals("pec")) {
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getPec().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    } else {
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getDepose().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    }
                                } else {
                                    msgGetPosition = Message.obtain(null, 100, 0, 0);
                                    msgGetPosition.replyTo = getOurMessenger();

                                    bundle.putString("Name", "");
                                    double coordX = 0d;
                                    double coordY = 0d;
                                    boolean bDecoded = true;
                                    try {
                                        // Any sSens other than "pec" uses the drop-off coordinates
                                        // here.
                                        coordX = sSens.equals("pec") ? mission.getPec().getLongitude() : mission.getDepose().getLongitude();
                                        coordY = sSens.equals("pec") ? mission.getPec().getLatitude() : mission.getDepose().getLatitude();
                                    } catch (NumberFormatException nfe) {
                                        bDecoded = false;
                                    }

                                    if (bDecoded) {
                                        bundle.putDouble("GeoDezPosX", coordX);
                                        bundle.putDouble("GeoDezPosY", coordY);
                                    }
                                }
                            }
                            // Every branch above replaces the initial new Message(), so replyTo is
                            // always set on what is sent.
                            msgGetPosition.setData(bundle);
                            try {
                                getForeignService().send(msgGetPosition);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Position trouvée : renvoi en coordonnées Mercator
                        Message msgTripCoordinatesUpdated = Message.obtain(null, 100, 0, 0);
                        msgTripCoordinatesUpdated.replyTo = getOurMessenger();
                        Bundle bundle = new Bundle();
                        bundle.putString("Name", "");
                        // The found position is forwarded as Mercator integers, not the GeoDez
                        // doubles used elsewhere.
                        bundle.putInt("MercPosX", posX);
                        bundle.putInt("MercPosY", posY);
                        msgTripCoordinatesUpdated.setData(bundle);
                        try {
                            getForeignService().send(msgTripCoordinatesUpdated);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 101: {
                    // A new cycle begins here, re-enabling one town-only retry.
                    seconde_recherche = false;
                    Message msgGetPosition = new Message();
                    Bundle bundle = new Bundle();
                    if (bFromButton) {
                        if (mission.getStatut() < 50) {
                            if (!mission.getPec().validCoord()) {
                                msgGetPosition = Message.obtain(null, 500, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("CC", "fr");
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getPec().getVille());
                                // Digits are stripped from the complement to make the street name,
                                // e.g. "12 rue Victor Hugo" gives "rue Victor Hugo".
                                bundle.putString("StreetName", mission.getPec().getComplement().replaceAll("\\d+","").trim());
                                // Only digits are kept for the house number, e.g. "12 bis" gives
                                // "12", and a number with no digits gives "".
                                bundle.putString("HNr", ("" + mission.getPec().getNumRue().replaceAll("\\D+","")).trim());
                            } else {
                                msgGetPosition = Message.obtain(null, 100, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("Name", "");
                                double coordX = 0d;
                                double coordY = 0d;
                                boolean bDecoded = true;
                                try {
                                    coordX = mission.getPec().getLongitude();
                                    coordY = mission.getPec().getLatitude();
                                } catch (NumberFormatException nfe) {
                                    bDecoded = false;
                                }

                                if (bDecoded) {
                                    bundle.putDouble("GeoDezPosX", coordX);
                                    bundle.putDouble("GeoDezPosY", coordY);
                                }
                            }
                        } else {
                            if (!mission.getDepose().validCoord()) {
                                msgGetPosition = Message.obtain(null, 500, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("CC", "fr");
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getDepose().getVille());
                                bundle.putString("StreetName", mission.getDepose().getComplement().replaceAll("\\d+","").trim());
                                bundle.putString("HNr", ("" + mission.getDepose().getNumRue().replaceAll("\\D+","")).trim());
                            } else {
                                msgGetPosition = Message.obtain(null, 100, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("Name", "");
                                double coordX = 0d;
                                double coordY = 0d;
                                boolean bDecoded = true;
                                try {
                                    coordX = mission.getDepose().getLongitude();
                                    coordY = mission.getDepose().getLatitude();
                                } catch (NumberFormatException nfe) {
                                    bDecoded = false;
                                }

                                if (bDecoded) {
                                    bundle.putDouble("GeoDezPosX", coordX);
                                    bundle.putDouble("GeoDezPosY", coordY);
                                }

                            }
                        }
                    } else {
                        // Same side choice as the retry branch, but here street and house number
                        // are filled from the mission.
                        if ((!(mission.getPec().validCoord()) && sSens.equals("pec"))
                                || (!(mission.getDepose().validCoord()) && sSens.equals("depose"))) {
                            msgGetPosition = Message.obtain(null, 500, 0, 0);
                            msgGetPosition.replyTo = getOurMessenger();
                            bundle.putString("CC", "fr");
                            if (sSens.equals("pec")) {
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getPec().getVille());
                                bundle.putString("StreetName", mission.getPec().getComplement().replaceAll("\\d+","").trim());
                                bundle.putString("HNr", ("" + mission.getPec().getNumRue().replaceAll("\\D+","")).trim());
                            } else {
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getDepose().getVille());
                                bundle.putString("StreetName", mission.getDepose().getComplement().replaceAll("\\d+","").trim());
                                bundle.putString("HNr", ("" + mission.getDepose().getNumRue().replaceAll("\\D+","")).trim());
                            }
                        } else {
                            msgGetPosition = Message.obtain(null, 100, 0, 0);
                            msgGetPosition.replyTo = getOurMessenger();

                            bundle.putString("Name", "");
                            double coordX = 0d;
                            double coordY = 0d;
                            boolean bDecoded = true;
                            try {
                                coordX = sSens.equals("pec") ? mission.getPec().getLongitude() : mission.getDepose().getLongitude();
                                coordY = sSens.equals("pec") ? mission.getPec().getLatitude() : mission.getDepose().getLatitude();
                            } catch (NumberFormatException nfe) {
                                bDecoded = false;
                            }

                            if (bDecoded) {
                                bundle.putDouble("GeoDezPosX", coordX);
                                bundle.putDouble("GeoDezPosY", coordY);
                            }


                        }
                    }
                    msgGetPosition.setData(bundle);
                    try {
                        getForeignService().send(msgGetPosition);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Messages reçus mais ignorés
                case 102:
                case 301:
                case 302:
                case 303:
                    break;

                default: {
                    // Unlisted codes go to the default Handler behaviour.
                    super.handleMessage(msg);
                }
            }
        }
    }

}
