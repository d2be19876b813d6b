package com.lornevel.neithweb.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.databinding.ActivityScanBinding;

/**
 * Scans a QR code (the AMC code of the patient file) through the navigation graph of its layout:
 * the scanner, then the success screen that shows the code read. The code shown on the success
 * screen is the activity's result, String extra "barcode".
 */
public class ScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityScanBinding binding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.activity_main_nav_host_fragment);
        // The success destination receives the code as its "code" argument; a later scan replaces
        // the result.
        navHostFragment.getNavController().addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (arguments != null && arguments.getString("code") != null) {
                Intent data = new Intent();
                data.putExtra("barcode", arguments.getString("code"));
                setResult(RESULT_OK, data);
            }
        });
    }
}
