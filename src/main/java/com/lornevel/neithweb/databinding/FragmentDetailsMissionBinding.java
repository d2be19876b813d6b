/*
 * Wraps the view tree of R.layout.fragment_details_mission in typed references to twenty-four of
 * its descendants, three of which are binding objects for nested layouts rather than views.
 * Callers either use one of the two inflate overloads, which both end in bind, or call bind
 * directly on a tree they already have. bind looks up every id in a fixed order and builds the
 * object only after all of them are found. The first id that is missing stops it with a
 * NullPointerException naming that id. The root GestureFrameLayout is held privately and handed
 * out through getRoot.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;

/**
 * The constructor is private, so bind is the only way to create an instance. Every field is final,
 * so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentDetailsMissionBinding implements ViewBinding
{
    /**
     * This is the view given to bind, cast to GestureFrameLayout. It is the ancestor searched for
     * every other field, and getRoot returns it.
     */
    @NonNull
    private final GestureFrameLayout rootView;
    /**
     * This holds the binding that DetailsMissionAccompagnantBinding.bind returns for the view with
     * id dtm_accompants, not a view. Children of that included layout are reached through this
     * object.
     */
    @NonNull
    public final DetailsMissionAccompagnantBinding dtmAccompants;
    @NonNull
    public final ConstraintLayout dtmCardviewZone;
    @NonNull
    public final ConstraintLayout dtmCd;
    /**
     * This is a nested binding, built by DetailsMissionPatientBinding.bind from the view with id
     * dtm_details_patient.
     */
    @NonNull
    public final DetailsMissionPatientBinding dtmDetailsPatient;
    @NonNull
    public final ImageFilterButton dtmDocumentAjouterBtn;
    @NonNull
    public final AppCompatButton dtmDocumentMissionBtn;
    @NonNull
    public final RecyclerView dtmDocumentMissionList;
    @NonNull
    public final AppCompatButton dtmDocumentPatientBtn;
    @NonNull
    public final RecyclerView dtmDocumentPatientList;
    @NonNull
    public final ConstraintLayout dtmDocumentZone;
    /**
     * Guidelines are bound like any other view and are required too, so removing a guideline id
     * from the layout makes bind fail.
     */
    @NonNull
    public final Guideline dtmHGuidelineLowMid;
    @NonNull
    public final Guideline dtmHGuidelineMediumMid;
    @NonNull
    public final ImageView dtmHeaderDangerImg;
    /**
     * The declared type is plain View because bind never casts this lookup, so any view class with
     * the id dtm_header_separator is accepted.
     */
    @NonNull
    public final View dtmHeaderSeparator;
    @NonNull
    public final ConstraintLayout dtmHeaderZone;
    /**
     * This is a nested binding, built by ProfilPatientBinding.bind from the view with id
     * dtm_patient_zone.
     */
    @NonNull
    public final ProfilPatientBinding dtmPatientZone;
    @NonNull
    public final NestedScrollView dtmScrollable;
    @NonNull
    public final TextView dtmTitrePecDateTxt;
    @NonNull
    public final TextView dtmTitrePecHeureTxt;
    @NonNull
    public final ImageView dtmTitreStatutImg;
    @NonNull
    public final ImageView dtmTrajetImg;
    @NonNull
    public final TextView dtmTrajetTxt;
    @NonNull
    public final Guideline dtmVGuidelineDocument;
    @NonNull
    public final TextView dtmVehiculeTxt;

    /**
     * Each argument is stored unchanged. bind passes the views by position, so the parameter order
     * has to match that one call. Swapping two parameters of the same type, such as two
     * ConstraintLayout or two TextView parameters, would still compile and would silently swap the
     * fields.
     */
    private FragmentDetailsMissionBinding(@NonNull final GestureFrameLayout rootView, @NonNull final DetailsMissionAccompagnantBinding dtmAccompants, @NonNull final ConstraintLayout dtmCardviewZone, @NonNull final ConstraintLayout dtmCd, @NonNull final DetailsMissionPatientBinding dtmDetailsPatient, @NonNull final ImageFilterButton dtmDocumentAjouterBtn, @NonNull final AppCompatButton dtmDocumentMissionBtn, @NonNull final RecyclerView dtmDocumentMissionList, @NonNull final AppCompatButton dtmDocumentPatientBtn, @NonNull final RecyclerView dtmDocumentPatientList, @NonNull final ConstraintLayout dtmDocumentZone, @NonNull final Guideline dtmHGuidelineLowMid, @NonNull final Guideline dtmHGuidelineMediumMid, @NonNull final ImageView dtmHeaderDangerImg, @NonNull final View dtmHeaderSeparator, @NonNull final ConstraintLayout dtmHeaderZone, @NonNull final ProfilPatientBinding dtmPatientZone, @NonNull final NestedScrollView dtmScrollable, @NonNull final TextView dtmTitrePecDateTxt, @NonNull final TextView dtmTitrePecHeureTxt, @NonNull final ImageView dtmTitreStatutImg, @NonNull final ImageView dtmTrajetImg, @NonNull final TextView dtmTrajetTxt, @NonNull final Guideline dtmVGuidelineDocument, @NonNull final TextView dtmVehiculeTxt) {
        this.rootView = rootView;
        this.dtmAccompants = dtmAccompants;
        this.dtmCardviewZone = dtmCardviewZone;
        this.dtmCd = dtmCd;
        this.dtmDetailsPatient = dtmDetailsPatient;
        this.dtmDocumentAjouterBtn = dtmDocumentAjouterBtn;
        this.dtmDocumentMissionBtn = dtmDocumentMissionBtn;
        this.dtmDocumentMissionList = dtmDocumentMissionList;
        this.dtmDocumentPatientBtn = dtmDocumentPatientBtn;
        this.dtmDocumentPatientList = dtmDocumentPatientList;
        this.dtmDocumentZone = dtmDocumentZone;
        this.dtmHGuidelineLowMid = dtmHGuidelineLowMid;
        this.dtmHGuidelineMediumMid = dtmHGuidelineMediumMid;
        this.dtmHeaderDangerImg = dtmHeaderDangerImg;
        this.dtmHeaderSeparator = dtmHeaderSeparator;
        this.dtmHeaderZone = dtmHeaderZone;
        this.dtmPatientZone = dtmPatientZone;
        this.dtmScrollable = dtmScrollable;
        this.dtmTitrePecDateTxt = dtmTitrePecDateTxt;
        this.dtmTitrePecHeureTxt = dtmTitrePecHeureTxt;
        this.dtmTitreStatutImg = dtmTitreStatutImg;
        this.dtmTrajetImg = dtmTrajetImg;
        this.dtmTrajetTxt = dtmTrajetTxt;
        this.dtmVGuidelineDocument = dtmVGuidelineDocument;
        this.dtmVehiculeTxt = dtmVehiculeTxt;
    }

    /**
     * This returns the same GestureFrameLayout on every call, which fulfils the ViewBinding
     * contract.
     */
    @NonNull
    @Override
    public GestureFrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated with no parent, so the root gets no layout params from a container and
     * stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentDetailsMissionBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is passed to LayoutInflater.inflate only so that the root gets layout params
     * suited to that parent. The inflater itself never attaches the view; addView does that when
     * attachToParent is true. Attaching this way keeps the inflated root as the view handed to
     * bind, instead of the parent that inflate would return on attach. When attachToParent is
     * true, viewGroup must not be null.
     */
    @NonNull
    public static FragmentDetailsMissionBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_details_mission, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each id is searched among the descendants of view through ViewBindings.findChildViewById,
     * which checks the children and not view itself. Every lookup is null-checked before the next
     * one starts. Nested bindings are created as soon as their root is found, before any later id
     * is looked up. A view whose class does not match its cast throws ClassCastException rather
     * than the NullPointerException at the end.
     */
    @NonNull
    public static FragmentDetailsMissionBinding bind(@NonNull final View view) {
        // id tracks the view currently looked up, so the error names the missing one
        int id = R.id.dtm_accompants;
        final View viewById = ViewBindings.findChildViewById(view, R.id.dtm_accompants);
        if (viewById != null) {
            // The nested binding is built here, so any failure inside
            // DetailsMissionAccompagnantBinding.bind comes out before dtm_cardview_zone is even
            // looked up.
            final DetailsMissionAccompagnantBinding bind = DetailsMissionAccompagnantBinding.bind(viewById);
            id = R.id.dtm_cardview_zone;
            final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.dtm_cardview_zone);
            if (constraintLayout != null) {
                id = R.id.dtm_cd;
                final ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.dtm_cd);
                if (constraintLayout2 != null) {
                    id = R.id.dtm_details_patient;
                    final View viewById2 = ViewBindings.findChildViewById(view, R.id.dtm_details_patient);
                    if (viewById2 != null) {
                        final DetailsMissionPatientBinding bind2 = DetailsMissionPatientBinding.bind(viewById2);
                        id = R.id.dtm_document_ajouter_btn;
                        final ImageFilterButton imageFilterButton = (ImageFilterButton)ViewBindings.findChildViewById(view, R.id.dtm_document_ajouter_btn);
                        if (imageFilterButton != null) {
                            id = R.id.dtm_document_mission_btn;
                            final AppCompatButton appCompatButton = (AppCompatButton)ViewBindings.findChildViewById(view, R.id.dtm_document_mission_btn);
                            if (appCompatButton != null) {
                                id = R.id.dtm_document_mission_list;
                                final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.dtm_document_mission_list);
                                if (recyclerView != null) {
                                    id = R.id.dtm_document_patient_btn;
                                    final AppCompatButton appCompatButton2 = (AppCompatButton)ViewBindings.findChildViewById(view, R.id.dtm_document_patient_btn);
                                    if (appCompatButton2 != null) {
                                        id = R.id.dtm_document_patient_list;
                                        final RecyclerView recyclerView2 = (RecyclerView)ViewBindings.findChildViewById(view, R.id.dtm_document_patient_list);
                                        if (recyclerView2 != null) {
                                            id = R.id.dtm_document_zone;
                                            final ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.dtm_document_zone);
                                            if (constraintLayout3 != null) {
                                                id = R.id.dtm_h_guideline_low_mid;
                                                final Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, R.id.dtm_h_guideline_low_mid);
                                                if (guideline != null) {
                                                    id = R.id.dtm_h_guideline_medium_mid;
                                                    final Guideline guideline2 = (Guideline)ViewBindings.findChildViewById(view, R.id.dtm_h_guideline_medium_mid);
                                                    if (guideline2 != null) {
                                                        id = R.id.dtm_header_danger_img;
                                                        final ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.dtm_header_danger_img);
                                                        if (imageView != null) {
                                                            id = R.id.dtm_header_separator;
                                                            final View viewById3 = ViewBindings.findChildViewById(view, R.id.dtm_header_separator);
                                                            if (viewById3 != null) {
                                                                id = R.id.dtm_header_zone;
                                                                final ConstraintLayout constraintLayout4 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.dtm_header_zone);
                                                                if (constraintLayout4 != null) {
                                                                    id = R.id.dtm_patient_zone;
                                                                    final View viewById4 = ViewBindings.findChildViewById(view, R.id.dtm_patient_zone);
                                                                    if (viewById4 != null) {
                                                                        // This nested bind runs only after the fifteen
                                                                        // earlier lookups have succeeded. dtm_scrollable and
                                                                        // the later ids are still unchecked at this point.
                                                                        final ProfilPatientBinding bind3 = ProfilPatientBinding.bind(viewById4);
                                                                        id = R.id.dtm_scrollable;
                                                                        final NestedScrollView nestedScrollView = (NestedScrollView)ViewBindings.findChildViewById(view, R.id.dtm_scrollable);
                                                                        if (nestedScrollView != null) {
                                                                            id = R.id.dtm_titre_pec_date_txt;
                                                                            final TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.dtm_titre_pec_date_txt);
                                                                            if (textView != null) {
                                                                                id = R.id.dtm_titre_pec_heure_txt;
                                                                                final TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.dtm_titre_pec_heure_txt);
                                                                                if (textView2 != null) {
                                                                                    id = R.id.dtm_titre_statut_img;
                                                                                    final ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, R.id.dtm_titre_statut_img);
                                                                                    if (imageView2 != null) {
                                                                                        id = R.id.dtm_trajet_img;
                                                                                        final ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(view, R.id.dtm_trajet_img);
                                                                                        if (imageView3 != null) {
                                                                                            id = R.id.dtm_trajet_txt;
                                                                                            final TextView textView3 = (TextView)ViewBindings.findChildViewById(view, R.id.dtm_trajet_txt);
                                                                                            if (textView3 != null) {
                                                                                                id = R.id.dtm_v_guideline_document;
                                                                                                final Guideline guideline3 = (Guideline)ViewBindings.findChildViewById(view, R.id.dtm_v_guideline_document);
                                                                                                if (guideline3 != null) {
                                                                                                    id = R.id.dtm_vehicule_txt;
                                                                                                    final TextView textView4 = (TextView)ViewBindings.findChildViewById(view, R.id.dtm_vehicule_txt);
                                                                                                    if (textView4 != null) {
                                                                                                        // This line is reached only when all twenty-four
                                                                                                        // lookups succeed. The root is cast to
                                                                                                        // GestureFrameLayout only here, so a root of another
                                                                                                        // class shows up as a ClassCastException after every
                                                                                                        // child has been found.
                                                                                                        return new FragmentDetailsMissionBinding((GestureFrameLayout)view, bind, constraintLayout, constraintLayout2, bind2, imageFilterButton, appCompatButton, recyclerView, appCompatButton2, recyclerView2, constraintLayout3, guideline, guideline2, imageView, viewById3, constraintLayout4, bind3, nestedScrollView, textView, textView2, imageView2, imageView3, textView3, guideline3, textView4);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached whenever any check fails. id then holds the id being looked up at
        // the time. For example, if dtm_cd is missing, id was set to R.id.dtm_cd just before that
        // lookup, so the message ends with the package:id/dtm_cd form that getResourceName
        // returns.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
