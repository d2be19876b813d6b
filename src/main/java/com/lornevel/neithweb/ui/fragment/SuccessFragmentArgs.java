/*
 * Rebuilds SuccessFragment's arguments from a Bundle: fromBundle requires a non-null String under
 * "code" and stores it in a map, and getCode reads it back. The constructor is private, so
 * fromBundle is the only way to get an instance.
 */
package com.lornevel.neithweb.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of SuccessFragment, read by navArgs() through fromBundle.
 */
public class SuccessFragmentArgs implements NavArgs {
  /**
   * code is read from the "code" key, as ScanBarcodeFragmentDirections puts it.
   */
  private final HashMap arguments = new HashMap();

  private SuccessFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SuccessFragmentArgs __result = new SuccessFragmentArgs();
    bundle.setClassLoader(SuccessFragmentArgs.class.getClassLoader());
    // A missing key and a key present with a null value are two different failures, and each
    // throws its own IllegalArgumentException.
    if (!bundle.containsKey("code")) {
      throw new IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue");
    }
    String code = bundle.getString("code");
    if (code == null) {
      throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("code", code);
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCode() {
    // Only fromBundle writes the map, and it puts a non-null String under "code", so this cast
    // holds.
    return (String) arguments.get("code");
  }
}
