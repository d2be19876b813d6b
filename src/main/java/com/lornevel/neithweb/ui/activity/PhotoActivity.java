/*
 * Hosts PhotoFragment and, on leaving, hands two launch values back to the caller. onCreate reads
 * avancerStatut and spinnerPosition from the intent. onBackPressed returns them unchanged in a
 * RESULT_OK result, and every menu item goes through the same path.
 */
package com.lornevel.neithweb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.PhotoFragment;

public class PhotoActivity extends PopActivity {

    private PhotoFragment fragment;
    private ImageFilterView imgview;
    private View editBtn;
    private AppCompatActivity ac;
    public static final String extraIdPM = "idPM";
    private boolean avancerStatut;
    private int spinnerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Defaults to false and 0 when the caller did not send them; kept only so they can be
        // echoed back in the result.
        avancerStatut = intent.getBooleanExtra("avancerStatut", false);
        spinnerPosition = intent.getIntExtra("spinnerPosition", 0);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            try {
                fragment = PhotoFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fm.beginTransaction().replace(R.id.frame, fragment, PhotoFragment.TAG).commit();
        }
        // After a recreation the branch above is skipped, so this lookup is what yields the
        // restored fragment.
        fragment = (PhotoFragment) fm.findFragmentByTag(PhotoFragment.TAG);

        ac = this;

    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("status", "done");
        bundle.putBoolean("avancerStatut", avancerStatut);
        bundle.putInt("spinnerPosition", spinnerPosition);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        ac.setResult(RESULT_OK, intent);
        ac.finish();
        ac = this;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
