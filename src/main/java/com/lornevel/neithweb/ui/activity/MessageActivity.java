package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.MessageFragment;

/**
 * Hosts MessageFragment, the discussion with one contact (long extra "idContact", read by the
 * fragment from this activity's intent).
 */
public class MessageActivity extends PopActivity {

    private MessageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment, found again by its tag.
        if (savedInstanceState == null) {
            fragment = null;
            try {fragment = MessageFragment.class.newInstance();} catch (Exception e) {e.printStackTrace();}
            fm.beginTransaction().replace(R.id.frame, fragment, MessageFragment.TAG).commit();
        }
        else {
            fragment = (MessageFragment) fm.findFragmentByTag(MessageFragment.TAG);
        }
    }

    /**
     * Click of the send button (bt_send, android:onClick in its layout), handled by the fragment.
     */
    public void onBtSendClick(View v) {
        fragment.onBtSendClick(v);
    }
}
