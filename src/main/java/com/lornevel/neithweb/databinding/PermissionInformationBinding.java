/*
 * Binds the permission_information layout to typed view references. The inflate methods build the
 * view tree and can add it to a parent, then hand the root to bind. bind looks up each required
 * child by id in a fixed order and passes all results to the private constructor. The root itself
 * doubles as the card field. The first lookup that finds nothing stops bind and makes it throw a
 * NullPointerException naming that id, so a returned binding holds a found view in every child
 * field, all taken from one view tree.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * Instances are fixed holders: every field is final and set once in the constructor, so a binding
 * stays tied to the tree it was built from, and a new tree needs a new bind call.
 */
public final class PermissionInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and as card, so both fields refer
   * to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind casts the root itself to ConstraintLayout and stores it here, so this
   * is the very object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout card;

  /**
   * This and every field below come from a child found by id under the root; bind only reaches the
   * constructor once all of those lookups returned a view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout permInfoAccepter;

  @NonNull
  public final ImageView permInfoAccepterImg;

  @NonNull
  public final TextView permInfoAccepterTxt;

  @NonNull
  public final ConstraintLayout permInfoAppel;

  @NonNull
  public final TextView permInfoAppelDesc;

  @NonNull
  public final ImageView permInfoAppelImg;

  @NonNull
  public final SwitchCompat permInfoAppelSwitch;

  @NonNull
  public final TextView permInfoAppelTitre;

  @NonNull
  public final ConstraintLayout permInfoBottomZone;

  @NonNull
  public final ConstraintLayout permInfoCamera;

  @NonNull
  public final TextView permInfoCameraDesc;

  @NonNull
  public final SwitchCompat permInfoCameraSwitch;

  @NonNull
  public final TextView permInfoCameraTitre;

  @NonNull
  public final TextView permInfoDescTxt;

  @NonNull
  public final ConstraintLayout permInfoGeoloc;

  @NonNull
  public final TextView permInfoGeolocDesc;

  @NonNull
  public final SwitchCompat permInfoGeolocSwitch;

  @NonNull
  public final TextView permInfoGeolocTitre;

  @NonNull
  public final ImageView permInfoGlobeImg;

  @NonNull
  public final ImageView permInfoImportantAppel;

  @NonNull
  public final ImageView permInfoImportantGeoloc;

  @NonNull
  public final ConstraintLayout permInfoMicro;

  @NonNull
  public final TextView permInfoMicroDesc;

  @NonNull
  public final SwitchCompat permInfoMicroSwitch;

  @NonNull
  public final TextView permInfoMicroTitre;

  @NonNull
  public final ConstraintLayout permInfoRefuser;

  @NonNull
  public final ImageView permInfoRefuserImg;

  @NonNull
  public final TextView permInfoRefuserTxt;

  /**
   * The only ScrollView field; bind casts whatever view carries perm_info_scrollable to
   * ScrollView, so the layout must use that class or a subclass there.
   */
  @NonNull
  public final ScrollView permInfoScrollable;

  @NonNull
  public final ConstraintLayout permInfoTopZone;

  /**
   * Guideline fields are as required as the visible widgets: a layout without any one of these ids
   * makes bind throw.
   */
  @NonNull
  public final Guideline permInfoVGuidelineAppel;

  @NonNull
  public final Guideline permInfoVGuidelineBoutons;

  @NonNull
  public final Guideline permInfoVGuidelineCamera;

  @NonNull
  public final Guideline permInfoVGuidelineGeoloc;

  @NonNull
  public final Guideline permInfoVGuidelineMicro;

  @NonNull
  public final ConstraintLayout permMusiqueAudio;

  @NonNull
  public final TextView permMusiqueAudioDesc;

  @NonNull
  public final SwitchCompat permMusiqueAudioMicroSwitch;

  @NonNull
  public final TextView permMusiqueAudioTitre;

  @NonNull
  public final Guideline permMusiqueAudioVGuideline;

  @NonNull
  public final ConstraintLayout permNotification;

  @NonNull
  public final TextView permNotificationDesc;

  @NonNull
  public final SwitchCompat permNotificationMicroSwitch;

  @NonNull
  public final TextView permNotificationTitre;

  @NonNull
  public final Guideline permNotificationVGuideline;

  /**
   * Private, so bind is the only way to build one. All 48 parameters are positional and many share
   * a type, so two TextViews swapped here or in bind's call would still compile and silently bind
   * the wrong views; keep this order in step with the call in bind.
   */
  private PermissionInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout card, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout permInfoAccepter, @NonNull ImageView permInfoAccepterImg,
      @NonNull TextView permInfoAccepterTxt, @NonNull ConstraintLayout permInfoAppel,
      @NonNull TextView permInfoAppelDesc, @NonNull ImageView permInfoAppelImg,
      @NonNull SwitchCompat permInfoAppelSwitch, @NonNull TextView permInfoAppelTitre,
      @NonNull ConstraintLayout permInfoBottomZone, @NonNull ConstraintLayout permInfoCamera,
      @NonNull TextView permInfoCameraDesc, @NonNull SwitchCompat permInfoCameraSwitch,
      @NonNull TextView permInfoCameraTitre, @NonNull TextView permInfoDescTxt,
      @NonNull ConstraintLayout permInfoGeoloc, @NonNull TextView permInfoGeolocDesc,
      @NonNull SwitchCompat permInfoGeolocSwitch, @NonNull TextView permInfoGeolocTitre,
      @NonNull ImageView permInfoGlobeImg, @NonNull ImageView permInfoImportantAppel,
      @NonNull ImageView permInfoImportantGeoloc, @NonNull ConstraintLayout permInfoMicro,
      @NonNull TextView permInfoMicroDesc, @NonNull SwitchCompat permInfoMicroSwitch,
      @NonNull TextView permInfoMicroTitre, @NonNull ConstraintLayout permInfoRefuser,
      @NonNull ImageView permInfoRefuserImg, @NonNull TextView permInfoRefuserTxt,
      @NonNull ScrollView permInfoScrollable, @NonNull ConstraintLayout permInfoTopZone,
      @NonNull Guideline permInfoVGuidelineAppel, @NonNull Guideline permInfoVGuidelineBoutons,
      @NonNull Guideline permInfoVGuidelineCamera, @NonNull Guideline permInfoVGuidelineGeoloc,
      @NonNull Guideline permInfoVGuidelineMicro, @NonNull ConstraintLayout permMusiqueAudio,
      @NonNull TextView permMusiqueAudioDesc,
      @NonNull SwitchCompat permMusiqueAudioMicroSwitch,
      @NonNull TextView permMusiqueAudioTitre, @NonNull Guideline permMusiqueAudioVGuideline,
      @NonNull ConstraintLayout permNotification, @NonNull TextView permNotificationDesc,
      @NonNull SwitchCompat permNotificationMicroSwitch, @NonNull TextView permNotificationTitre,
      @NonNull Guideline permNotificationVGuideline) {
    this.rootView = rootView;
    this.card = card;
    this.constraintLayout2 = constraintLayout2;
    this.permInfoAccepter = permInfoAccepter;
    this.permInfoAccepterImg = permInfoAccepterImg;
    this.permInfoAccepterTxt = permInfoAccepterTxt;
    this.permInfoAppel = permInfoAppel;
    this.permInfoAppelDesc = permInfoAppelDesc;
    this.permInfoAppelImg = permInfoAppelImg;
    this.permInfoAppelSwitch = permInfoAppelSwitch;
    this.permInfoAppelTitre = permInfoAppelTitre;
    this.permInfoBottomZone = permInfoBottomZone;
    this.permInfoCamera = permInfoCamera;
    this.permInfoCameraDesc = permInfoCameraDesc;
    this.permInfoCameraSwitch = permInfoCameraSwitch;
    this.permInfoCameraTitre = permInfoCameraTitre;
    this.permInfoDescTxt = permInfoDescTxt;
    this.permInfoGeoloc = permInfoGeoloc;
    this.permInfoGeolocDesc = permInfoGeolocDesc;
    this.permInfoGeolocSwitch = permInfoGeolocSwitch;
    this.permInfoGeolocTitre = permInfoGeolocTitre;
    this.permInfoGlobeImg = permInfoGlobeImg;
    this.permInfoImportantAppel = permInfoImportantAppel;
    this.permInfoImportantGeoloc = permInfoImportantGeoloc;
    this.permInfoMicro = permInfoMicro;
    this.permInfoMicroDesc = permInfoMicroDesc;
    this.permInfoMicroSwitch = permInfoMicroSwitch;
    this.permInfoMicroTitre = permInfoMicroTitre;
    this.permInfoRefuser = permInfoRefuser;
    this.permInfoRefuserImg = permInfoRefuserImg;
    this.permInfoRefuserTxt = permInfoRefuserTxt;
    this.permInfoScrollable = permInfoScrollable;
    this.permInfoTopZone = permInfoTopZone;
    this.permInfoVGuidelineAppel = permInfoVGuidelineAppel;
    this.permInfoVGuidelineBoutons = permInfoVGuidelineBoutons;
    this.permInfoVGuidelineCamera = permInfoVGuidelineCamera;
    this.permInfoVGuidelineGeoloc = permInfoVGuidelineGeoloc;
    this.permInfoVGuidelineMicro = permInfoVGuidelineMicro;
    this.permMusiqueAudio = permMusiqueAudio;
    this.permMusiqueAudioDesc = permMusiqueAudioDesc;
    this.permMusiqueAudioMicroSwitch = permMusiqueAudioMicroSwitch;
    this.permMusiqueAudioTitre = permMusiqueAudioTitre;
    this.permMusiqueAudioVGuideline = permMusiqueAudioVGuideline;
    this.permNotification = permNotification;
    this.permNotificationDesc = permNotificationDesc;
    this.permNotificationMicroSwitch = permNotificationMicroSwitch;
    this.permNotificationTitre = permNotificationTitre;
    this.permNotificationVGuideline = permNotificationVGuideline;
  }

  /**
   * Returns the same reference bind received, so changes made through it act on the live tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params from a container and attaches
    // nothing; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attachToRoot
    // stays false so inflate returns the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.permission_information, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the exception comes
    // after the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout; another root type fails the cast
   * below with ClassCastException before any lookup.
   */
  @NonNull
  public static PermissionInformationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups stop at the first null, so when several ids are missing only the earliest one in
    // this sequence is reported and the later ones are never searched.
    missingId: {
      // The root stands in for card with no id lookup, so it can never send bind down the
      // missing-view path.
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = R.id.constraintLayout2;
      // findChildViewById searches the root's descendants for the id and yields null when nothing
      // matches. Its result is cast to the declared type on assignment, so a view of the wrong
      // class under this id fails with ClassCastException instead of reaching the null check.
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.perm_info_accepter;
      ConstraintLayout permInfoAccepter = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAccepter == null) {
        break missingId;
      }

      id = R.id.perm_info_accepter_img;
      ImageView permInfoAccepterImg = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAccepterImg == null) {
        break missingId;
      }

      id = R.id.perm_info_accepter_txt;
      TextView permInfoAccepterTxt = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAccepterTxt == null) {
        break missingId;
      }

      id = R.id.perm_info_appel;
      ConstraintLayout permInfoAppel = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAppel == null) {
        break missingId;
      }

      id = R.id.perm_info_appel_desc;
      TextView permInfoAppelDesc = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAppelDesc == null) {
        break missingId;
      }

      id = R.id.perm_info_appel_img;
      ImageView permInfoAppelImg = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAppelImg == null) {
        break missingId;
      }

      id = R.id.perm_info_appel_switch;
      // Switch lookups are typed as SwitchCompat, so the layout must use that class or a subclass
      // for each switch id.
      SwitchCompat permInfoAppelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAppelSwitch == null) {
        break missingId;
      }

      id = R.id.perm_info_appel_titre;
      TextView permInfoAppelTitre = ViewBindings.findChildViewById(rootView, id);
      if (permInfoAppelTitre == null) {
        break missingId;
      }

      id = R.id.perm_info_bottom_zone;
      ConstraintLayout permInfoBottomZone = ViewBindings.findChildViewById(rootView, id);
      if (permInfoBottomZone == null) {
        break missingId;
      }

      id = R.id.perm_info_camera;
      ConstraintLayout permInfoCamera = ViewBindings.findChildViewById(rootView, id);
      if (permInfoCamera == null) {
        break missingId;
      }

      id = R.id.perm_info_camera_desc;
      TextView permInfoCameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (permInfoCameraDesc == null) {
        break missingId;
      }

      id = R.id.perm_info_camera_switch;
      SwitchCompat permInfoCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (permInfoCameraSwitch == null) {
        break missingId;
      }

      id = R.id.perm_info_camera_titre;
      TextView permInfoCameraTitre = ViewBindings.findChildViewById(rootView, id);
      if (permInfoCameraTitre == null) {
        break missingId;
      }

      id = R.id.perm_info_desc_txt;
      TextView permInfoDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (permInfoDescTxt == null) {
        break missingId;
      }

      id = R.id.perm_info_geoloc;
      ConstraintLayout permInfoGeoloc = ViewBindings.findChildViewById(rootView, id);
      if (permInfoGeoloc == null) {
        break missingId;
      }

      id = R.id.perm_info_geoloc_desc;
      TextView permInfoGeolocDesc = ViewBindings.findChildViewById(rootView, id);
      if (permInfoGeolocDesc == null) {
        break missingId;
      }

      id = R.id.perm_info_geoloc_switch;
      SwitchCompat permInfoGeolocSwitch = ViewBindings.findChildViewById(rootView, id);
      if (permInfoGeolocSwitch == null) {
        break missingId;
      }

      id = R.id.perm_info_geoloc_titre;
      TextView permInfoGeolocTitre = ViewBindings.findChildViewById(rootView, id);
      if (permInfoGeolocTitre == null) {
        break missingId;
      }

      id = R.id.perm_info_globe_img;
      ImageView permInfoGlobeImg = ViewBindings.findChildViewById(rootView, id);
      if (permInfoGlobeImg == null) {
        break missingId;
      }

      id = R.id.perm_info_important_appel;
      ImageView permInfoImportantAppel = ViewBindings.findChildViewById(rootView, id);
      if (permInfoImportantAppel == null) {
        break missingId;
      }

      id = R.id.perm_info_important_geoloc;
      ImageView permInfoImportantGeoloc = ViewBindings.findChildViewById(rootView, id);
      if (permInfoImportantGeoloc == null) {
        break missingId;
      }

      id = R.id.perm_info_micro;
      ConstraintLayout permInfoMicro = ViewBindings.findChildViewById(rootView, id);
      if (permInfoMicro == null) {
        break missingId;
      }

      id = R.id.perm_info_micro_desc;
      TextView permInfoMicroDesc = ViewBindings.findChildViewById(rootView, id);
      if (permInfoMicroDesc == null) {
        break missingId;
      }

      id = R.id.perm_info_micro_switch;
      SwitchCompat permInfoMicroSwitch = ViewBindings.findChildViewById(rootView, id);
      if (permInfoMicroSwitch == null) {
        break missingId;
      }

      id = R.id.perm_info_micro_titre;
      TextView permInfoMicroTitre = ViewBindings.findChildViewById(rootView, id);
      if (permInfoMicroTitre == null) {
        break missingId;
      }

      id = R.id.perm_info_refuser;
      ConstraintLayout permInfoRefuser = ViewBindings.findChildViewById(rootView, id);
      if (permInfoRefuser == null) {
        break missingId;
      }

      // Example: a layout lacking perm_info_refuser_img passes the first 27 lookups, sets id here,
      // gets null from this 28th lookup and breaks out, leaving id at R.id.perm_info_refuser_img
      // for the message built after the block.
      id = R.id.perm_info_refuser_img;
      ImageView permInfoRefuserImg = ViewBindings.findChildViewById(rootView, id);
      if (permInfoRefuserImg == null) {
        break missingId;
      }

      id = R.id.perm_info_refuser_txt;
      TextView permInfoRefuserTxt = ViewBindings.findChildViewById(rootView, id);
      if (permInfoRefuserTxt == null) {
        break missingId;
      }

      id = R.id.perm_info_scrollable;
      ScrollView permInfoScrollable = ViewBindings.findChildViewById(rootView, id);
      if (permInfoScrollable == null) {
        break missingId;
      }

      id = R.id.perm_info_top_zone;
      ConstraintLayout permInfoTopZone = ViewBindings.findChildViewById(rootView, id);
      if (permInfoTopZone == null) {
        break missingId;
      }

      id = R.id.perm_info_v_guideline_appel;
      // Guidelines are looked up like any other view, so a layout that drops one fails here just
      // as it would for a missing widget.
      Guideline permInfoVGuidelineAppel = ViewBindings.findChildViewById(rootView, id);
      if (permInfoVGuidelineAppel == null) {
        break missingId;
      }

      id = R.id.perm_info_v_guideline_boutons;
      Guideline permInfoVGuidelineBoutons = ViewBindings.findChildViewById(rootView, id);
      if (permInfoVGuidelineBoutons == null) {
        break missingId;
      }

      id = R.id.perm_info_v_guideline_camera;
      Guideline permInfoVGuidelineCamera = ViewBindings.findChildViewById(rootView, id);
      if (permInfoVGuidelineCamera == null) {
        break missingId;
      }

      id = R.id.perm_info_v_guideline_geoloc;
      Guideline permInfoVGuidelineGeoloc = ViewBindings.findChildViewById(rootView, id);
      if (permInfoVGuidelineGeoloc == null) {
        break missingId;
      }

      id = R.id.perm_info_v_guideline_micro;
      Guideline permInfoVGuidelineMicro = ViewBindings.findChildViewById(rootView, id);
      if (permInfoVGuidelineMicro == null) {
        break missingId;
      }

      id = R.id.perm_musique_audio;
      ConstraintLayout permMusiqueAudio = ViewBindings.findChildViewById(rootView, id);
      if (permMusiqueAudio == null) {
        break missingId;
      }

      id = R.id.perm_musique_audio_desc;
      TextView permMusiqueAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (permMusiqueAudioDesc == null) {
        break missingId;
      }

      id = R.id.perm_musique_audio_micro_switch;
      SwitchCompat permMusiqueAudioMicroSwitch = ViewBindings.findChildViewById(rootView, id);
      if (permMusiqueAudioMicroSwitch == null) {
        break missingId;
      }

      id = R.id.perm_musique_audio_titre;
      TextView permMusiqueAudioTitre = ViewBindings.findChildViewById(rootView, id);
      if (permMusiqueAudioTitre == null) {
        break missingId;
      }

      id = R.id.perm_musique_audio_v_guideline;
      Guideline permMusiqueAudioVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permMusiqueAudioVGuideline == null) {
        break missingId;
      }

      id = R.id.perm_notification;
      ConstraintLayout permNotification = ViewBindings.findChildViewById(rootView, id);
      if (permNotification == null) {
        break missingId;
      }

      id = R.id.perm_notification_desc;
      TextView permNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (permNotificationDesc == null) {
        break missingId;
      }

      id = R.id.perm_notification_micro_switch;
      SwitchCompat permNotificationMicroSwitch = ViewBindings.findChildViewById(rootView, id);
      if (permNotificationMicroSwitch == null) {
        break missingId;
      }

      id = R.id.perm_notification_titre;
      TextView permNotificationTitre = ViewBindings.findChildViewById(rootView, id);
      if (permNotificationTitre == null) {
        break missingId;
      }

      // The 46th and last child lookup; reaching the return below means every one of them found a
      // view.
      id = R.id.perm_notification_v_guideline;
      Guideline permNotificationVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permNotificationVGuideline == null) {
        break missingId;
      }

      // rootView is cast again and passed as the root, so the root and card parameters receive the
      // same object.
      return new PermissionInformationBinding((ConstraintLayout) rootView, card, constraintLayout2,
          permInfoAccepter, permInfoAccepterImg, permInfoAccepterTxt, permInfoAppel,
          permInfoAppelDesc, permInfoAppelImg, permInfoAppelSwitch, permInfoAppelTitre,
          permInfoBottomZone, permInfoCamera, permInfoCameraDesc, permInfoCameraSwitch,
          permInfoCameraTitre, permInfoDescTxt, permInfoGeoloc, permInfoGeolocDesc,
          permInfoGeolocSwitch, permInfoGeolocTitre, permInfoGlobeImg, permInfoImportantAppel,
          permInfoImportantGeoloc, permInfoMicro, permInfoMicroDesc, permInfoMicroSwitch,
          permInfoMicroTitre, permInfoRefuser, permInfoRefuserImg, permInfoRefuserTxt,
          permInfoScrollable, permInfoTopZone, permInfoVGuidelineAppel, permInfoVGuidelineBoutons,
          permInfoVGuidelineCamera, permInfoVGuidelineGeoloc, permInfoVGuidelineMicro,
          permMusiqueAudio, permMusiqueAudioDesc, permMusiqueAudioMicroSwitch, permMusiqueAudioTitre,
          permMusiqueAudioVGuideline, permNotification, permNotificationDesc,
          permNotificationMicroSwitch, permNotificationTitre, permNotificationVGuideline);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName gives
    // the full package:type/entry form, for example com.lornevel.neithweb:id/perm_info_refuser_img
    // for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Continuing that example, the message reads "Missing required view with ID:
    // com.lornevel.neithweb:id/perm_info_refuser_img", reported as a NullPointerException rather
    // than a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
