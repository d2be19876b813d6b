/*
 * Describes the navigation action from the scan destination to the success destination, carrying a
 * non-null "code" string. The static factory builds an instance whose map holds the code, and
 * getArguments copies it into a Bundle for navigation. equals and hashCode compare both the code
 * and the action id.
 */
package com.lornevel.neithweb.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lornevel.neithweb.R;

import java.util.HashMap;

public class ScanBarcodeFragmentDirections {
  private ScanBarcodeFragmentDirections() {
  }

  @NonNull
  public static ScanDestinationToSuccessDestination scanDestinationToSuccessDestination(
      @NonNull String code) {
    return new ScanDestinationToSuccessDestination(code);
  }

  public static class ScanDestinationToSuccessDestination implements NavDirections {
    /**
     * Raw map keyed by argument name; "code" is always present after construction because both the
     * constructor and the setter reject null.
     */
    private final HashMap arguments = new HashMap();

    private ScanDestinationToSuccessDestination(@NonNull String code) {
      // @NonNull is only an annotation, so null is rejected explicitly at runtime.
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("code", code);
    }

    @NonNull
    public ScanDestinationToSuccessDestination setCode(@NonNull String code) {
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("code", code);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are copied into the Bundle.
      if (arguments.containsKey("code")) {
        String code = (String) arguments.get("code");
        __result.putString("code", code);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCode() {
      return (String) arguments.get("code");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ScanDestinationToSuccessDestination that = (ScanDestinationToSuccessDestination) object;
      if (arguments.containsKey("code") != that.arguments.containsKey("code")) {
        return false;
      }
      // Null-safe comparison of the two codes.
      if (getCode() != null ? !getCode().equals(that.getCode()) : that.getCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the code and the action id with the 31 multiplier, matching the fields used by
      // equals.
      int result = 1;
      result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ScanDestinationToSuccessDestination(actionId=" + getActionId() + "){"
          + "code=" + getCode()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.scan_destination_to_success_destination;
    }
  }
}
