/*
 * Adapts Paho's asynchronous callbacks to one of four MQTT operations fixed at construction.
 * onSuccess and onFailure switch on the stored action and call one protected hook per operation.
 * The connection hooks update the shared connection status in the InitialisationComm singleton,
 * and a successful connection also publishes a ping. The subscribe and publish hooks do nothing
 * here. Callers subclass and override them, as Sender does for publishes.
 */
package com.lornevel.neithweb.comm;

import android.content.Context;

import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TramePing;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class ActionListener implements IMqttActionListener {

    public enum Action {
        TENTATIVE_CONNEXION,
        TENTATIVE_DECONNEXION,
        TENTATIVE_SUBSCRIBE,
        TENTATIVE_PUBLISH
    }

    private Context context;
    private Action action;

    public ActionListener(Context context, Action action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        switch (action) {
            case TENTATIVE_CONNEXION:
                connectSuccess();
                break;
            case TENTATIVE_DECONNEXION:
                disconnectSuccess();
                break;
            case TENTATIVE_SUBSCRIBE:
                subscribeSuccess();
                break;
            case TENTATIVE_PUBLISH:
                publishSuccess();
                break;
        }
    }

    protected void connectSuccess() {
        // Status is set first. With no Neithweb exchange recorded yet, changeConnexionStatut
        // publishes a connection request, so that request goes out before the ping below.
        InitialisationComm.getInstance().changeConnexionStatut(true);
        Sender.publish(Trame.envoiPing(new TramePing()));
    }

    protected void subscribeSuccess() {
    }

    protected void publishSuccess() {
    }

    protected void disconnectSuccess() {
        InitialisationComm.getInstance().changeConnexionStatut(false);
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        // The stack trace is printed before dispatch. A null exception is still passed on
        // unchanged to the hook.
        if (exception != null) exception.printStackTrace();
        switch (action) {
            case TENTATIVE_CONNEXION:
                connectFailure(exception);
                break;
            case TENTATIVE_DECONNEXION:
                disconnectFailure(exception);
                break;
            case TENTATIVE_SUBSCRIBE:
                subscribeFailure(exception);
                break;
            case TENTATIVE_PUBLISH:
                publishFailure(exception);
                break;
        }
    }

    protected void connectFailure(Throwable exception) {
        // A failed connection attempt is reported as disconnected, which also notifies the
        // registered connection listener.
        InitialisationComm.getInstance().changeConnexionStatut(false);
    }

    protected void subscribeFailure(Throwable exception) {
    }

    protected void publishFailure(Throwable exception) {
    }

    protected void disconnectFailure(Throwable exception) {
        // A failed disconnect is still recorded as disconnected rather than keeping the previous
        // status.
        InitialisationComm.getInstance().changeConnexionStatut(false);
    }
}
