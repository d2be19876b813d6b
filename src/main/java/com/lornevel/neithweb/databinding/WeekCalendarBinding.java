/*
 * Binds the week_calendar layout to typed view references. inflate builds the view tree from
 * R.layout.week_calendar and hands its root to bind. bind looks up each required child by id,
 * stops at the first one not found, and otherwise passes every found view to the private
 * constructor. The resulting object exposes final public fields for the buttons, arrows, tab bar,
 * progress bar, scroll view, nested layouts and text labels, plus the root through getRoot.
 * Nothing changes after construction, so a binding stays tied to the one view tree it was built
 * from, and a new tree needs a new bind call.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.neithweb.R;

/**
 * Holds one reference per required view of week_calendar; an instance exists only after bind has
 * found every one of them under a RelativeLayout root, so none of these fields is null.
 */
public final class WeekCalendarBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot as a RelativeLayout rather than a
   * plain View, so callers can use RelativeLayout methods on it without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.button1_, with a trailing underscore that the field name drops, so searching the
   * layout for the field name will not find its id.
   */
  @NonNull
  public final Button button1;

  /**
   * Bound to R.id.button1__ (two underscores), not to an id named button11; button12 and button13
   * likewise take the three- and four-underscore ids.
   */
  @NonNull
  public final Button button11;

  @NonNull
  public final Button button12;

  @NonNull
  public final Button button13;

  /**
   * button2 through button5 use ids spelled exactly like their fields, unlike the underscored
   * button1 group above.
   */
  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  /**
   * Matched to R.id.consultationPeriod; the layout element may be TextView or any subclass,
   * because bind assigns it to a TextView variable.
   */
  @NonNull
  public final TextView consultationPeriod;

  /**
   * From R.id.left_arrow; the snake_case id becomes camelCase here, as right_arrow,
   * round_calendar_month and msg_tab do for their fields further down.
   */
  @NonNull
  public final ImageView leftArrow;

  /**
   * linearLayout1 through linearLayout3 are typed as LinearLayout, so the layout must keep those
   * ids on LinearLayout elements or bind fails on the cast.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * A TabLayout from the Material Components library; the element with R.id.msg_tab must be that
   * class or a subclass.
   */
  @NonNull
  public final TabLayout msgTab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout242;

  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * First of seven RelativeLayout fields whose names end in a day name, listed alphabetically
   * rather than in week order; relativeLayoutSunday is spelled with a lowercase d, unlike the
   * others.
   */
  @NonNull
  public final RelativeLayout relativeLayoutFriDay;

  @NonNull
  public final RelativeLayout relativeLayoutMonDay;

  @NonNull
  public final RelativeLayout relativeLayoutSatDay;

  @NonNull
  public final RelativeLayout relativeLayoutSunday;

  @NonNull
  public final RelativeLayout relativeLayoutThuDay;

  @NonNull
  public final RelativeLayout relativeLayoutTueDay;

  @NonNull
  public final RelativeLayout relativeLayoutWedDay;

  /**
   * Bound to R.id.relativeLayoutt, with the doubled t, which is a separate id from relativeLayout1
   * through relativeLayout3 and relativeLayout242.
   */
  @NonNull
  public final RelativeLayout relativeLayoutt;

  @NonNull
  public final ImageView rightArrow;

  /**
   * ImageView bound to R.id.round_calendar_month; as with both arrows, only the ImageView type is
   * required.
   */
  @NonNull
  public final ImageView roundCalendarMonth;

  /**
   * Typed as ScrollView so callers can scroll it directly without casting.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * First of the textView hour labels. The am and pm pair for each hour from 1 to 12 is listed in
   * string order, so 10am precedes 1am. textView2, which has no suffix, sits among them as a
   * separate id.
   */
  @NonNull
  public final TextView textView10am;

  @NonNull
  public final TextView textView10pm;

  @NonNull
  public final TextView textView11am;

  @NonNull
  public final TextView textView11pm;

  @NonNull
  public final TextView textView12am;

  @NonNull
  public final TextView textView12pm;

  @NonNull
  public final TextView textView1am;

  @NonNull
  public final TextView textView1pm;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView2am;

  @NonNull
  public final TextView textView2pm;

  @NonNull
  public final TextView textView3am;

  @NonNull
  public final TextView textView3pm;

  @NonNull
  public final TextView textView4am;

  @NonNull
  public final TextView textView4pm;

  @NonNull
  public final TextView textView5am;

  @NonNull
  public final TextView textView5pm;

  @NonNull
  public final TextView textView6am;

  @NonNull
  public final TextView textView6pm;

  @NonNull
  public final TextView textView7am;

  @NonNull
  public final TextView textView7pm;

  @NonNull
  public final TextView textView8am;

  @NonNull
  public final TextView textView8pm;

  @NonNull
  public final TextView textView9am;

  @NonNull
  public final TextView textView9pm;

  /**
   * Fields from textViewD to textViewVd come in pairs: a short name, then the same name with a d
   * added, such as textViewL and textViewLd. Each half is its own id and its own lookup.
   */
  @NonNull
  public final TextView textViewD;

  @NonNull
  public final TextView textViewDd;

  @NonNull
  public final TextView textViewJ;

  @NonNull
  public final TextView textViewJd;

  @NonNull
  public final TextView textViewL;

  @NonNull
  public final TextView textViewLd;

  @NonNull
  public final TextView textViewMa;

  @NonNull
  public final TextView textViewMad;

  @NonNull
  public final TextView textViewMe;

  @NonNull
  public final TextView textViewMed;

  @NonNull
  public final TextView textViewS;

  @NonNull
  public final TextView textViewSd;

  @NonNull
  public final TextView textViewV;

  @NonNull
  public final TextView textViewVd;

  /**
   * Private, so the only route to an instance is bind, which has already checked every argument
   * for null; the constructor just stores references and makes no lookups or view changes.
   */
  private WeekCalendarBinding(@NonNull RelativeLayout rootView, @NonNull Button button1,
      @NonNull Button button11, @NonNull Button button12, @NonNull Button button13,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull Button button5, @NonNull TextView consultationPeriod, @NonNull ImageView leftArrow,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull TabLayout msgTab,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout242,
      @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayoutFriDay,
      @NonNull RelativeLayout relativeLayoutMonDay, @NonNull RelativeLayout relativeLayoutSatDay,
      @NonNull RelativeLayout relativeLayoutSunday, @NonNull RelativeLayout relativeLayoutThuDay,
      @NonNull RelativeLayout relativeLayoutTueDay, @NonNull RelativeLayout relativeLayoutWedDay,
      @NonNull RelativeLayout relativeLayoutt, @NonNull ImageView rightArrow,
      @NonNull ImageView roundCalendarMonth, @NonNull ScrollView scrollView1,
      @NonNull TextView textView10am, @NonNull TextView textView10pm, @NonNull TextView textView11am,
      @NonNull TextView textView11pm, @NonNull TextView textView12am,
      @NonNull TextView textView12pm, @NonNull TextView textView1am, @NonNull TextView textView1pm,
      @NonNull TextView textView2, @NonNull TextView textView2am, @NonNull TextView textView2pm,
      @NonNull TextView textView3am, @NonNull TextView textView3pm, @NonNull TextView textView4am,
      @NonNull TextView textView4pm, @NonNull TextView textView5am, @NonNull TextView textView5pm,
      @NonNull TextView textView6am, @NonNull TextView textView6pm, @NonNull TextView textView7am,
      @NonNull TextView textView7pm, @NonNull TextView textView8am, @NonNull TextView textView8pm,
      @NonNull TextView textView9am, @NonNull TextView textView9pm, @NonNull TextView textViewD,
      @NonNull TextView textViewDd, @NonNull TextView textViewJ, @NonNull TextView textViewJd,
      @NonNull TextView textViewL, @NonNull TextView textViewLd, @NonNull TextView textViewMa,
      @NonNull TextView textViewMad, @NonNull TextView textViewMe, @NonNull TextView textViewMed,
      @NonNull TextView textViewS, @NonNull TextView textViewSd, @NonNull TextView textViewV,
      @NonNull TextView textViewVd) {
    // The argument order must match the call in bind position by position; many parameters share a
    // type, so swapping two TextViews there would still compile and would bind the wrong views.
    this.rootView = rootView;
    this.button1 = button1;
    this.button11 = button11;
    this.button12 = button12;
    this.button13 = button13;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.consultationPeriod = consultationPeriod;
    this.leftArrow = leftArrow;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.msgTab = msgTab;
    this.progressBar = progressBar;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout242 = relativeLayout242;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayoutFriDay = relativeLayoutFriDay;
    this.relativeLayoutMonDay = relativeLayoutMonDay;
    this.relativeLayoutSatDay = relativeLayoutSatDay;
    this.relativeLayoutSunday = relativeLayoutSunday;
    this.relativeLayoutThuDay = relativeLayoutThuDay;
    this.relativeLayoutTueDay = relativeLayoutTueDay;
    this.relativeLayoutWedDay = relativeLayoutWedDay;
    this.relativeLayoutt = relativeLayoutt;
    this.rightArrow = rightArrow;
    this.roundCalendarMonth = roundCalendarMonth;
    this.scrollView1 = scrollView1;
    this.textView10am = textView10am;
    this.textView10pm = textView10pm;
    this.textView11am = textView11am;
    this.textView11pm = textView11pm;
    this.textView12am = textView12am;
    this.textView12pm = textView12pm;
    this.textView1am = textView1am;
    this.textView1pm = textView1pm;
    this.textView2 = textView2;
    this.textView2am = textView2am;
    this.textView2pm = textView2pm;
    this.textView3am = textView3am;
    this.textView3pm = textView3pm;
    this.textView4am = textView4am;
    this.textView4pm = textView4pm;
    this.textView5am = textView5am;
    this.textView5pm = textView5pm;
    this.textView6am = textView6am;
    this.textView6pm = textView6pm;
    this.textView7am = textView7am;
    this.textView7pm = textView7pm;
    this.textView8am = textView8am;
    this.textView8pm = textView8pm;
    this.textView9am = textView9am;
    this.textView9pm = textView9pm;
    this.textViewD = textViewD;
    this.textViewDd = textViewDd;
    this.textViewJ = textViewJ;
    this.textViewJd = textViewJd;
    this.textViewL = textViewL;
    this.textViewLd = textViewLd;
    this.textViewMa = textViewMa;
    this.textViewMad = textViewMad;
    this.textViewMe = textViewMe;
    this.textViewMed = textViewMed;
    this.textViewS = textViewS;
    this.textViewSd = textViewSd;
    this.textViewV = textViewV;
    this.textViewVd = textViewVd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call: the view that was passed to bind. After inflate
    // with attachToParent true, this is the child now inside parent, not parent itself.
    return rootView;
  }

  @NonNull
  public static WeekCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no LayoutParams from a container and stays
    // unattached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater.inflate returns
    // the parent when attachToRoot is true, and bind needs the layout's own root; a non-null
    // parent is still used to build matching LayoutParams.
    View root = inflater.inflate(R.layout.week_calendar, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent before this runs, so if bind
    // throws, the view stays added with no binding returned.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere from the same layout. Every lookup uses
   * ViewBindings.findChildViewById, which searches below rootView rather than rootView itself, and
   * the root must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static WeekCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id it was looking for; control cannot fall out of the block normally, because its
    // last statement returns.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this
      // sequence is reported. For example, with both button2 and textView9pm absent, the message
      // names button2's id.
      id = R.id.button1_;
      // findChildViewById takes its return type from the assignment, so a view with this id that
      // is not a Button throws ClassCastException here instead of taking the missing-id path.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button1__;
      Button button11 = ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button1___;
      Button button12 = ViewBindings.findChildViewById(rootView, id);
      if (button12 == null) {
        break missingId;
      }

      id = R.id.button1____;
      Button button13 = ViewBindings.findChildViewById(rootView, id);
      if (button13 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.consultationPeriod;
      TextView consultationPeriod = ViewBindings.findChildViewById(rootView, id);
      if (consultationPeriod == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      // The lookup is not limited to direct children, so these LinearLayouts may be nested at any
      // depth under the root.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The TabLayout is checked like any other view; it has no special handling, and a missing
      // tab bar also ends binding.
      id = R.id.msg_tab;
      TabLayout msgTab = ViewBindings.findChildViewById(rootView, id);
      if (msgTab == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // relativeLayout1 and the other RelativeLayouts are found only by id; their position in the
      // tree does not matter to bind.
      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout242;
      RelativeLayout relativeLayout242 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout242 == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.relativeLayoutFriDay;
      RelativeLayout relativeLayoutFriDay = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutFriDay == null) {
        break missingId;
      }

      id = R.id.relativeLayoutMonDay;
      RelativeLayout relativeLayoutMonDay = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutMonDay == null) {
        break missingId;
      }

      id = R.id.relativeLayoutSatDay;
      RelativeLayout relativeLayoutSatDay = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSatDay == null) {
        break missingId;
      }

      // The id is R.id.relativeLayoutSunday, with a lowercase d, so renaming it to match the other
      // day fields means changing both the layout and this lookup.
      id = R.id.relativeLayoutSunday;
      RelativeLayout relativeLayoutSunday = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSunday == null) {
        break missingId;
      }

      id = R.id.relativeLayoutThuDay;
      RelativeLayout relativeLayoutThuDay = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutThuDay == null) {
        break missingId;
      }

      id = R.id.relativeLayoutTueDay;
      RelativeLayout relativeLayoutTueDay = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTueDay == null) {
        break missingId;
      }

      id = R.id.relativeLayoutWedDay;
      RelativeLayout relativeLayoutWedDay = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutWedDay == null) {
        break missingId;
      }

      id = R.id.relativeLayoutt;
      RelativeLayout relativeLayoutt = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutt == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.round_calendar_month;
      ImageView roundCalendarMonth = ViewBindings.findChildViewById(rootView, id);
      if (roundCalendarMonth == null) {
        break missingId;
      }

      // A ScrollView can hold only one direct child, but the labels below are still found because
      // the search reaches every depth beneath the root.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The hour labels are checked in the same string order as their fields, so 10am is tested
      // before 1am.
      id = R.id.textView10am;
      TextView textView10am = ViewBindings.findChildViewById(rootView, id);
      if (textView10am == null) {
        break missingId;
      }

      id = R.id.textView10pm;
      TextView textView10pm = ViewBindings.findChildViewById(rootView, id);
      if (textView10pm == null) {
        break missingId;
      }

      id = R.id.textView11am;
      TextView textView11am = ViewBindings.findChildViewById(rootView, id);
      if (textView11am == null) {
        break missingId;
      }

      id = R.id.textView11pm;
      TextView textView11pm = ViewBindings.findChildViewById(rootView, id);
      if (textView11pm == null) {
        break missingId;
      }

      id = R.id.textView12am;
      TextView textView12am = ViewBindings.findChildViewById(rootView, id);
      if (textView12am == null) {
        break missingId;
      }

      id = R.id.textView12pm;
      TextView textView12pm = ViewBindings.findChildViewById(rootView, id);
      if (textView12pm == null) {
        break missingId;
      }

      id = R.id.textView1am;
      TextView textView1am = ViewBindings.findChildViewById(rootView, id);
      if (textView1am == null) {
        break missingId;
      }

      id = R.id.textView1pm;
      TextView textView1pm = ViewBindings.findChildViewById(rootView, id);
      if (textView1pm == null) {
        break missingId;
      }

      // textView2 is checked between textView1pm and textView2am. Its place in this order decides
      // whether its id or a later one is reported when several are missing.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView2am;
      TextView textView2am = ViewBindings.findChildViewById(rootView, id);
      if (textView2am == null) {
        break missingId;
      }

      id = R.id.textView2pm;
      TextView textView2pm = ViewBindings.findChildViewById(rootView, id);
      if (textView2pm == null) {
        break missingId;
      }

      id = R.id.textView3am;
      TextView textView3am = ViewBindings.findChildViewById(rootView, id);
      if (textView3am == null) {
        break missingId;
      }

      id = R.id.textView3pm;
      TextView textView3pm = ViewBindings.findChildViewById(rootView, id);
      if (textView3pm == null) {
        break missingId;
      }

      id = R.id.textView4am;
      TextView textView4am = ViewBindings.findChildViewById(rootView, id);
      if (textView4am == null) {
        break missingId;
      }

      id = R.id.textView4pm;
      TextView textView4pm = ViewBindings.findChildViewById(rootView, id);
      if (textView4pm == null) {
        break missingId;
      }

      id = R.id.textView5am;
      TextView textView5am = ViewBindings.findChildViewById(rootView, id);
      if (textView5am == null) {
        break missingId;
      }

      id = R.id.textView5pm;
      TextView textView5pm = ViewBindings.findChildViewById(rootView, id);
      if (textView5pm == null) {
        break missingId;
      }

      id = R.id.textView6am;
      TextView textView6am = ViewBindings.findChildViewById(rootView, id);
      if (textView6am == null) {
        break missingId;
      }

      id = R.id.textView6pm;
      TextView textView6pm = ViewBindings.findChildViewById(rootView, id);
      if (textView6pm == null) {
        break missingId;
      }

      id = R.id.textView7am;
      TextView textView7am = ViewBindings.findChildViewById(rootView, id);
      if (textView7am == null) {
        break missingId;
      }

      id = R.id.textView7pm;
      TextView textView7pm = ViewBindings.findChildViewById(rootView, id);
      if (textView7pm == null) {
        break missingId;
      }

      id = R.id.textView8am;
      TextView textView8am = ViewBindings.findChildViewById(rootView, id);
      if (textView8am == null) {
        break missingId;
      }

      id = R.id.textView8pm;
      TextView textView8pm = ViewBindings.findChildViewById(rootView, id);
      if (textView8pm == null) {
        break missingId;
      }

      id = R.id.textView9am;
      TextView textView9am = ViewBindings.findChildViewById(rootView, id);
      if (textView9am == null) {
        break missingId;
      }

      id = R.id.textView9pm;
      TextView textView9pm = ViewBindings.findChildViewById(rootView, id);
      if (textView9pm == null) {
        break missingId;
      }

      // The d-suffixed pairs start here; within each pair, the short name is checked before its d
      // variant.
      id = R.id.textViewD;
      TextView textViewD = ViewBindings.findChildViewById(rootView, id);
      if (textViewD == null) {
        break missingId;
      }

      id = R.id.textViewDd;
      TextView textViewDd = ViewBindings.findChildViewById(rootView, id);
      if (textViewDd == null) {
        break missingId;
      }

      id = R.id.textViewJ;
      TextView textViewJ = ViewBindings.findChildViewById(rootView, id);
      if (textViewJ == null) {
        break missingId;
      }

      id = R.id.textViewJd;
      TextView textViewJd = ViewBindings.findChildViewById(rootView, id);
      if (textViewJd == null) {
        break missingId;
      }

      id = R.id.textViewL;
      TextView textViewL = ViewBindings.findChildViewById(rootView, id);
      if (textViewL == null) {
        break missingId;
      }

      id = R.id.textViewLd;
      TextView textViewLd = ViewBindings.findChildViewById(rootView, id);
      if (textViewLd == null) {
        break missingId;
      }

      id = R.id.textViewMa;
      TextView textViewMa = ViewBindings.findChildViewById(rootView, id);
      if (textViewMa == null) {
        break missingId;
      }

      id = R.id.textViewMad;
      TextView textViewMad = ViewBindings.findChildViewById(rootView, id);
      if (textViewMad == null) {
        break missingId;
      }

      id = R.id.textViewMe;
      TextView textViewMe = ViewBindings.findChildViewById(rootView, id);
      if (textViewMe == null) {
        break missingId;
      }

      id = R.id.textViewMed;
      TextView textViewMed = ViewBindings.findChildViewById(rootView, id);
      if (textViewMed == null) {
        break missingId;
      }

      id = R.id.textViewS;
      TextView textViewS = ViewBindings.findChildViewById(rootView, id);
      if (textViewS == null) {
        break missingId;
      }

      id = R.id.textViewSd;
      TextView textViewSd = ViewBindings.findChildViewById(rootView, id);
      if (textViewSd == null) {
        break missingId;
      }

      id = R.id.textViewV;
      TextView textViewV = ViewBindings.findChildViewById(rootView, id);
      if (textViewV == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found.
      id = R.id.textViewVd;
      TextView textViewVd = ViewBindings.findChildViewById(rootView, id);
      if (textViewVd == null) {
        break missingId;
      }

      // The cast succeeds only for a RelativeLayout root. Any other root type throws
      // ClassCastException here, after all lookups have passed, rather than a missing-id error.
      return new WeekCalendarBinding((RelativeLayout) rootView, button1, button11, button12,
          button13, button2, button3, button4, button5, consultationPeriod, leftArrow, linearLayout1,
          linearLayout2, linearLayout3, msgTab, progressBar, relativeLayout1, relativeLayout2,
          relativeLayout242, relativeLayout3, relativeLayoutFriDay, relativeLayoutMonDay,
          relativeLayoutSatDay, relativeLayoutSunday, relativeLayoutThuDay, relativeLayoutTueDay,
          relativeLayoutWedDay, relativeLayoutt, rightArrow, roundCalendarMonth, scrollView1,
          textView10am, textView10pm, textView11am, textView11pm, textView12am, textView12pm,
          textView1am, textView1pm, textView2, textView2am, textView2pm, textView3am, textView3pm,
          textView4am, textView4pm, textView5am, textView5pm, textView6am, textView6pm, textView7am,
          textView7pm, textView8am, textView8pm, textView9am, textView9pm, textViewD, textViewDd,
          textViewJ, textViewJd, textViewL, textViewLd, textViewMa, textViewMad, textViewMe,
          textViewMed, textViewS, textViewSd, textViewV, textViewVd);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName turns it into the package:type/entry form, for example a name ending in
    // id/left_arrow, so the message shows a readable name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name, so no binding object is created and no
    // partly filled instance escapes to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
