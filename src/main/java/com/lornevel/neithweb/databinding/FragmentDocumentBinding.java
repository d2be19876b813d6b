/*
 * Binds R.layout.fragment_document, rooted at a GestureFrameLayout, to fifteen typed descendant
 * fields: ImageFilterView images, ConstraintLayout zones, an EditText, an ImageView, a TextView
 * and a ScrollView. Both inflate overloads lead to bind. bind finds each id in a fixed order and
 * builds the object only when all fifteen are present. Otherwise it throws a NullPointerException
 * naming the first id it could not find. getRoot hands out the root, which is kept in a private
 * field.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;

/**
 * The constructor is private and every field is final, so instances come only from bind and never
 * change which views they point to.
 */
public final class FragmentDocumentBinding implements ViewBinding
{
    @NonNull
    public final ImageFilterView adocApercuImg;
    @NonNull
    public final ConstraintLayout adocBtnZone;
    /**
     * adocEditBtn and, further down, adocValiderBtn are declared as ConstraintLayout, not as a
     * button class. Any listener is set on the layout itself. The image and label inside
     * adocValiderBtn are bound separately as adocValiderBtnImg and adocValiderBtnTxt.
     */
    @NonNull
    public final ConstraintLayout adocEditBtn;
    @NonNull
    public final ImageFilterView adocGalerieImg;
    @NonNull
    public final ConstraintLayout adocGalerieZone;
    @NonNull
    public final ConstraintLayout adocInnerScrollableZone;
    @NonNull
    public final ConstraintLayout adocMainZone;
    /**
     * This is the only EditText in the binding. Its text is read and written through this field.
     */
    @NonNull
    public final EditText adocNomDocumentTxt;
    @NonNull
    public final ConstraintLayout adocOuterScrollableZone;
    @NonNull
    public final ImageFilterView adocPhotoImg;
    @NonNull
    public final ConstraintLayout adocPhotoZone;
    @NonNull
    public final ConstraintLayout adocValiderBtn;
    @NonNull
    public final ImageView adocValiderBtnImg;
    @NonNull
    public final TextView adocValiderBtnTxt;
    /**
     * This is the view given to bind, cast to GestureFrameLayout. Every other field was found
     * among its descendants.
     */
    @NonNull
    private final GestureFrameLayout rootView;
    /**
     * The field name follows the id scrollView2 exactly as it appears in the layout, unlike the
     * adoc_ ids.
     */
    @NonNull
    public final ScrollView scrollView2;

    /**
     * The arguments are stored exactly as bind passes them by position. Eight of them are
     * ConstraintLayout, so reordering those parameters would compile and would silently swap the
     * fields.
     */
    private FragmentDocumentBinding(@NonNull final GestureFrameLayout rootView, @NonNull final ImageFilterView adocApercuImg, @NonNull final ConstraintLayout adocBtnZone, @NonNull final ConstraintLayout adocEditBtn, @NonNull final ImageFilterView adocGalerieImg, @NonNull final ConstraintLayout adocGalerieZone, @NonNull final ConstraintLayout adocInnerScrollableZone, @NonNull final ConstraintLayout adocMainZone, @NonNull final EditText adocNomDocumentTxt, @NonNull final ConstraintLayout adocOuterScrollableZone, @NonNull final ImageFilterView adocPhotoImg, @NonNull final ConstraintLayout adocPhotoZone, @NonNull final ConstraintLayout adocValiderBtn, @NonNull final ImageView adocValiderBtnImg, @NonNull final TextView adocValiderBtnTxt, @NonNull final ScrollView scrollView2) {
        this.rootView = rootView;
        this.adocApercuImg = adocApercuImg;
        this.adocBtnZone = adocBtnZone;
        this.adocEditBtn = adocEditBtn;
        this.adocGalerieImg = adocGalerieImg;
        this.adocGalerieZone = adocGalerieZone;
        this.adocInnerScrollableZone = adocInnerScrollableZone;
        this.adocMainZone = adocMainZone;
        this.adocNomDocumentTxt = adocNomDocumentTxt;
        this.adocOuterScrollableZone = adocOuterScrollableZone;
        this.adocPhotoImg = adocPhotoImg;
        this.adocPhotoZone = adocPhotoZone;
        this.adocValiderBtn = adocValiderBtn;
        this.adocValiderBtnImg = adocValiderBtnImg;
        this.adocValiderBtnTxt = adocValiderBtnTxt;
        this.scrollView2 = scrollView2;
    }

    @NonNull
    @Override
    public GestureFrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated without a parent, so the root gets no container layout params and stays
     * detached.
     */
    @NonNull
    public static FragmentDocumentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation, because the inflater is always told
     * not to attach. When attachToParent is true, addView attaches the root, which requires a
     * non-null viewGroup. bind still receives the inflated root, not the parent.
     */
    @NonNull
    public static FragmentDocumentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_document, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The fifteen ids are searched among the descendants of view, not view itself, through
     * ViewBindings.findChildViewById. Each lookup must succeed before the next one starts. A found
     * view of the wrong class throws ClassCastException at its cast.
     */
    @NonNull
    public static FragmentDocumentBinding bind(@NonNull final View view) {
        // id tracks the view currently looked up, so the error names the missing one
        int id = R.id.adoc_apercu_img;
        final ImageFilterView imageFilterView = (ImageFilterView)ViewBindings.findChildViewById(view, R.id.adoc_apercu_img);
        if (imageFilterView != null) {
            id = R.id.adoc_btn_zone;
            final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_btn_zone);
            if (constraintLayout != null) {
                id = R.id.adoc_edit_btn;
                final ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_edit_btn);
                if (constraintLayout2 != null) {
                    id = R.id.adoc_galerie_img;
                    final ImageFilterView imageFilterView2 = (ImageFilterView)ViewBindings.findChildViewById(view, R.id.adoc_galerie_img);
                    if (imageFilterView2 != null) {
                        id = R.id.adoc_galerie_zone;
                        final ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_galerie_zone);
                        if (constraintLayout3 != null) {
                            id = R.id.adoc_inner_scrollable_zone;
                            final ConstraintLayout constraintLayout4 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_inner_scrollable_zone);
                            if (constraintLayout4 != null) {
                                id = R.id.adoc_main_zone;
                                final ConstraintLayout constraintLayout5 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_main_zone);
                                if (constraintLayout5 != null) {
                                    id = R.id.adoc_nom_document_txt;
                                    // This is the only lookup cast to EditText. If the layout used
                                    // a plain TextView here, the cast would throw
                                    // ClassCastException rather than report a missing view.
                                    final EditText editText = (EditText)ViewBindings.findChildViewById(view, R.id.adoc_nom_document_txt);
                                    if (editText != null) {
                                        id = R.id.adoc_outer_scrollable_zone;
                                        final ConstraintLayout constraintLayout6 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_outer_scrollable_zone);
                                        if (constraintLayout6 != null) {
                                            id = R.id.adoc_photo_img;
                                            final ImageFilterView imageFilterView3 = (ImageFilterView)ViewBindings.findChildViewById(view, R.id.adoc_photo_img);
                                            if (imageFilterView3 != null) {
                                                id = R.id.adoc_photo_zone;
                                                final ConstraintLayout constraintLayout7 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_photo_zone);
                                                if (constraintLayout7 != null) {
                                                    id = R.id.adoc_valider_btn;
                                                    final ConstraintLayout constraintLayout8 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.adoc_valider_btn);
                                                    if (constraintLayout8 != null) {
                                                        id = R.id.adoc_valider_btn_img;
                                                        final ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.adoc_valider_btn_img);
                                                        if (imageView != null) {
                                                            id = R.id.adoc_valider_btn_txt;
                                                            final TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.adoc_valider_btn_txt);
                                                            if (textView != null) {
                                                                id = R.id.scrollView2;
                                                                final ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(view, R.id.scrollView2);
                                                                if (scrollView != null) {
                                                                    // This line is reached only after all fifteen
                                                                    // lookups succeed. The root is cast to
                                                                    // GestureFrameLayout only at this point, so a wrong
                                                                    // root class fails after the children have been
                                                                    // found.
                                                                    return new FragmentDocumentBinding((GestureFrameLayout)view, imageFilterView, constraintLayout, constraintLayout2, imageFilterView2, constraintLayout3, constraintLayout4, constraintLayout5, editText, constraintLayout6, imageFilterView3, constraintLayout7, constraintLayout8, imageView, textView, scrollView);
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
        // id holds the first id whose lookup returned null. For example, if only adoc_photo_zone
        // is absent, the eleven ids before it are found and the message names adoc_photo_zone in
        // getResourceName's package:id/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
