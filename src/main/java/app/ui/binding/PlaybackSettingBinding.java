/*
 * Binds the views of the playback settings dialog layout to typed, final references, so callers
 * can reach each switch, label, group and divider without doing their own id lookups. A caller
 * gets an instance from either inflate overload, which builds the layout and passes its root to
 * bind. bind can also be called directly on a view that was inflated elsewhere. bind looks up each
 * required child by id, stops at the first one that is absent and throws an exception naming it,
 * so an instance exists only when every reference is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.mobitrackvts.vts.R;

/**
 * Holds one reference per bound view. All of them are assigned once in the private constructor and
 * the class offers no setters, so the set of views is fixed for the life of the instance.
 */
public final class PlaybackSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts the view it
   * receives to NestedScrollView, so the layout's top element must be of that type.
   */
  private final NestedScrollView rootScrollView;

  public final AppBarLayout appBarLayout;

  /**
   * The Group fields are ConstraintLayout helpers: a visibility change on a Group is applied to
   * every view the layout lists under that group, so a caller can show or hide a whole settings
   * section with one call.
   */
  public final Group groupAlerts;

  public final Group groupAppliedSpeed;

  public final Group groupDataPoints;

  public final Group groupInactive;

  public final Group groupSelectIdle;

  public final Group groupStoppage;

  public final ImageView ivIdle;

  public final ImageView ivSpeed;

  public final ImageView ivStoppage;

  public final ConstraintLayout layPlaybackSetting;

  /**
   * The divider and background fields are typed as plain View because nothing beyond generic View
   * behaviour is taken from them. Their numbers come from the layout ids and are not consecutive.
   */
  public final View line;

  public final View line10;

  public final View line11;

  public final View line12;

  public final View line13;

  public final View line14;

  public final View line23;

  public final View line24;

  public final View line25;

  public final View line5;

  public final View line6;

  public final View line7;

  public final View line8;

  public final View line9;

  /**
   * The switches are exposed as SwitchCompat so callers can read and set the checked state and
   * attach listeners. This class attaches no listeners itself.
   */
  public final SwitchCompat swNoSpeed;

  public final SwitchCompat swShowAlert;

  public final SwitchCompat swShowDataPoints;

  public final SwitchCompat swShowIdle;

  public final SwitchCompat swShowInactive;

  public final SwitchCompat swShowRoute;

  public final SwitchCompat swShowStoppage;

  /**
   * Unlike the other fields, toolbar is a nested binding rather than a view. bind finds the
   * included toolbar's root by id and hands it to ToolbarBinding.bind, so the toolbar's inner
   * views are reached through this field.
   */
  public final ToolbarBinding toolbar;

  public final AppCompatTextView tvIdleSelectLabel;

  public final AppCompatTextView tvSelectIdle;

  public final AppCompatTextView tvSpeed;

  public final AppCompatTextView tvSpeedLabel;

  public final AppCompatTextView tvStoppage;

  public final AppCompatTextView tvStoppageLabel;

  public final View viewAlertBG;

  public final View viewIdleBG;

  public final View viewIdleSelectBG;

  public final View viewInactiveBG;

  public final View viewRouteBG;

  public final View viewSelectIdle;

  public final View viewShowDataPointsBG;

  public final View viewShowStoppage;

  public final View viewSpeed;

  public final View viewSpeedApplyBG;

  public final View viewSpeedBG;

  public final View viewStoppage;

  public final View viewStoppageBG;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument was
   * found. The constructor itself checks nothing and only stores the values.
   */
  private PlaybackSettingBinding(NestedScrollView rootScrollView,
      AppBarLayout appBarLayout,
      Group groupAlerts, Group groupAppliedSpeed,
      Group groupDataPoints, Group groupInactive,
      Group groupSelectIdle, Group groupStoppage, ImageView ivIdle,
      ImageView ivSpeed, ImageView ivStoppage,
      ConstraintLayout layPlaybackSetting, View line, View line10,
      View line11, View line12, View line13, View line14,
      View line23, View line24, View line25, View line5,
      View line6, View line7, View line8, View line9,
      SwitchCompat swNoSpeed, SwitchCompat swShowAlert,
      SwitchCompat swShowDataPoints, SwitchCompat swShowIdle,
      SwitchCompat swShowInactive, SwitchCompat swShowRoute,
      SwitchCompat swShowStoppage, ToolbarBinding toolbar,
      AppCompatTextView tvIdleSelectLabel, AppCompatTextView tvSelectIdle,
      AppCompatTextView tvSpeed, AppCompatTextView tvSpeedLabel,
      AppCompatTextView tvStoppage, AppCompatTextView tvStoppageLabel,
      View viewAlertBG, View viewIdleBG, View viewIdleSelectBG,
      View viewInactiveBG, View viewRouteBG, View viewSelectIdle,
      View viewShowDataPointsBG, View viewShowStoppage, View viewSpeed,
      View viewSpeedApplyBG, View viewSpeedBG, View viewStoppage,
      View viewStoppageBG) {
    this.rootScrollView = rootScrollView;
    this.appBarLayout = appBarLayout;
    this.groupAlerts = groupAlerts;
    this.groupAppliedSpeed = groupAppliedSpeed;
    this.groupDataPoints = groupDataPoints;
    this.groupInactive = groupInactive;
    this.groupSelectIdle = groupSelectIdle;
    this.groupStoppage = groupStoppage;
    this.ivIdle = ivIdle;
    this.ivSpeed = ivSpeed;
    this.ivStoppage = ivStoppage;
    this.layPlaybackSetting = layPlaybackSetting;
    this.line = line;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
    this.line13 = line13;
    this.line14 = line14;
    this.line23 = line23;
    this.line24 = line24;
    this.line25 = line25;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.swNoSpeed = swNoSpeed;
    this.swShowAlert = swShowAlert;
    this.swShowDataPoints = swShowDataPoints;
    this.swShowIdle = swShowIdle;
    this.swShowInactive = swShowInactive;
    this.swShowRoute = swShowRoute;
    this.swShowStoppage = swShowStoppage;
    this.toolbar = toolbar;
    this.tvIdleSelectLabel = tvIdleSelectLabel;
    this.tvSelectIdle = tvSelectIdle;
    this.tvSpeed = tvSpeed;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvStoppage = tvStoppage;
    this.tvStoppageLabel = tvStoppageLabel;
    this.viewAlertBG = viewAlertBG;
    this.viewIdleBG = viewIdleBG;
    this.viewIdleSelectBG = viewIdleSelectBG;
    this.viewInactiveBG = viewInactiveBG;
    this.viewRouteBG = viewRouteBG;
    this.viewSelectIdle = viewSelectIdle;
    this.viewShowDataPointsBG = viewShowDataPointsBG;
    this.viewShowStoppage = viewShowStoppage;
    this.viewSpeed = viewSpeed;
    this.viewSpeedApplyBG = viewSpeedApplyBG;
    this.viewSpeedBG = viewSpeedBG;
    this.viewStoppage = viewStoppage;
    this.viewStoppageBG = viewStoppageBG;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent and the caller must attach getRoot itself.
   */
  public static PlaybackSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater only so that layout parameters can be built from
   * it; attachment is done separately afterwards. Passing attachToParent as true with a null
   * parent fails at addView with a NullPointerException.
   */
  public static PlaybackSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachment happens exactly once, through
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_playback_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attachment, so if a required view is missing, the root has already been
    // added to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids; findChildViewById searches only
   * rootView's descendants and skips rootView itself. The NestedScrollView cast is applied only
   * after every lookup has succeeded.
   */
  public static PlaybackSettingBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: any break leaves it with id still holding the failed lookup and falls through
    // to the throw, and the return inside is reached only when every lookup succeeds. Lookup order
    // decides which view is reported. For example, if both line5 and swNoSpeed were absent, line5
    // is checked first and is the one named in the message.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.groupAlerts;
      Group groupAlerts = ViewBindings.findChildViewById(rootView, id);
      if (groupAlerts == null) {
        break missingId;
      }

      id = R.id.groupAppliedSpeed;
      Group groupAppliedSpeed = ViewBindings.findChildViewById(rootView, id);
      if (groupAppliedSpeed == null) {
        break missingId;
      }

      id = R.id.groupDataPoints;
      Group groupDataPoints = ViewBindings.findChildViewById(rootView, id);
      if (groupDataPoints == null) {
        break missingId;
      }

      id = R.id.groupInactive;
      Group groupInactive = ViewBindings.findChildViewById(rootView, id);
      if (groupInactive == null) {
        break missingId;
      }

      id = R.id.groupSelectIdle;
      Group groupSelectIdle = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectIdle == null) {
        break missingId;
      }

      id = R.id.groupStoppage;
      Group groupStoppage = ViewBindings.findChildViewById(rootView, id);
      if (groupStoppage == null) {
        break missingId;
      }

      id = R.id.ivIdle;
      ImageView ivIdle = ViewBindings.findChildViewById(rootView, id);
      if (ivIdle == null) {
        break missingId;
      }

      id = R.id.ivSpeed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.ivStoppage;
      ImageView ivStoppage = ViewBindings.findChildViewById(rootView, id);
      if (ivStoppage == null) {
        break missingId;
      }

      id = R.id.layPlaybackSetting;
      ConstraintLayout layPlaybackSetting = ViewBindings.findChildViewById(rootView, id);
      if (layPlaybackSetting == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line11;
      View line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line12;
      View line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line13;
      View line13 = ViewBindings.findChildViewById(rootView, id);
      if (line13 == null) {
        break missingId;
      }

      id = R.id.line14;
      View line14 = ViewBindings.findChildViewById(rootView, id);
      if (line14 == null) {
        break missingId;
      }

      id = R.id.line23;
      View line23 = ViewBindings.findChildViewById(rootView, id);
      if (line23 == null) {
        break missingId;
      }

      id = R.id.line24;
      View line24 = ViewBindings.findChildViewById(rootView, id);
      if (line24 == null) {
        break missingId;
      }

      id = R.id.line25;
      View line25 = ViewBindings.findChildViewById(rootView, id);
      if (line25 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.swNoSpeed;
      SwitchCompat swNoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (swNoSpeed == null) {
        break missingId;
      }

      id = R.id.swShowAlert;
      SwitchCompat swShowAlert = ViewBindings.findChildViewById(rootView, id);
      if (swShowAlert == null) {
        break missingId;
      }

      id = R.id.swShowDataPoints;
      SwitchCompat swShowDataPoints = ViewBindings.findChildViewById(rootView, id);
      if (swShowDataPoints == null) {
        break missingId;
      }

      id = R.id.swShowIdle;
      SwitchCompat swShowIdle = ViewBindings.findChildViewById(rootView, id);
      if (swShowIdle == null) {
        break missingId;
      }

      id = R.id.swShowInactive;
      SwitchCompat swShowInactive = ViewBindings.findChildViewById(rootView, id);
      if (swShowInactive == null) {
        break missingId;
      }

      id = R.id.swShowRoute;
      SwitchCompat swShowRoute = ViewBindings.findChildViewById(rootView, id);
      if (swShowRoute == null) {
        break missingId;
      }

      id = R.id.swShowStoppage;
      SwitchCompat swShowStoppage = ViewBindings.findChildViewById(rootView, id);
      if (swShowStoppage == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and only then wrapped. Any exception thrown by
      // ToolbarBinding.bind is not caught here and leaves this method directly.
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.tvIdleSelectLabel;
      AppCompatTextView tvIdleSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdleSelectLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectIdle;
      AppCompatTextView tvSelectIdle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectIdle == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedLabel;
      AppCompatTextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvStoppage;
      AppCompatTextView tvStoppage = ViewBindings.findChildViewById(rootView, id);
      if (tvStoppage == null) {
        break missingId;
      }

      id = R.id.tvStoppageLabel;
      AppCompatTextView tvStoppageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStoppageLabel == null) {
        break missingId;
      }

      id = R.id.viewAlertBG;
      View viewAlertBG = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertBG == null) {
        break missingId;
      }

      id = R.id.viewIdleBG;
      View viewIdleBG = ViewBindings.findChildViewById(rootView, id);
      if (viewIdleBG == null) {
        break missingId;
      }

      id = R.id.viewIdleSelectBG;
      View viewIdleSelectBG = ViewBindings.findChildViewById(rootView, id);
      if (viewIdleSelectBG == null) {
        break missingId;
      }

      id = R.id.viewInactiveBG;
      View viewInactiveBG = ViewBindings.findChildViewById(rootView, id);
      if (viewInactiveBG == null) {
        break missingId;
      }

      id = R.id.viewRouteBG;
      View viewRouteBG = ViewBindings.findChildViewById(rootView, id);
      if (viewRouteBG == null) {
        break missingId;
      }

      id = R.id.viewSelectIdle;
      View viewSelectIdle = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectIdle == null) {
        break missingId;
      }

      id = R.id.viewShowDataPointsBG;
      View viewShowDataPointsBG = ViewBindings.findChildViewById(rootView, id);
      if (viewShowDataPointsBG == null) {
        break missingId;
      }

      id = R.id.viewShowStoppage;
      View viewShowStoppage = ViewBindings.findChildViewById(rootView, id);
      if (viewShowStoppage == null) {
        break missingId;
      }

      id = R.id.viewSpeed;
      View viewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeed == null) {
        break missingId;
      }

      id = R.id.viewSpeedApplyBG;
      View viewSpeedApplyBG = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeedApplyBG == null) {
        break missingId;
      }

      id = R.id.viewSpeedBG;
      View viewSpeedBG = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeedBG == null) {
        break missingId;
      }

      id = R.id.viewStoppage;
      View viewStoppage = ViewBindings.findChildViewById(rootView, id);
      if (viewStoppage == null) {
        break missingId;
      }

      id = R.id.viewStoppageBG;
      View viewStoppageBG = ViewBindings.findChildViewById(rootView, id);
      if (viewStoppageBG == null) {
        break missingId;
      }

      // The cast is not checked beforehand, so a root of another type throws ClassCastException
      // here instead of the missing-view NullPointerException.
      return new PlaybackSettingBinding((NestedScrollView) rootView, appBarLayout, groupAlerts,
          groupAppliedSpeed, groupDataPoints, groupInactive, groupSelectIdle, groupStoppage,
          ivIdle, ivSpeed, ivStoppage, layPlaybackSetting, line, line10, line11, line12, line13,
          line14, line23, line24, line25, line5, line6, line7, line8, line9, swNoSpeed,
          swShowAlert, swShowDataPoints, swShowIdle, swShowInactive, swShowRoute, swShowStoppage,
          toolbar, tvIdleSelectLabel, tvSelectIdle, tvSpeed, tvSpeedLabel, tvStoppage,
          tvStoppageLabel, viewAlertBG, viewIdleBG, viewIdleSelectBG, viewInactiveBG, viewRouteBG,
          viewSelectIdle, viewShowDataPointsBG, viewShowStoppage, viewSpeed, viewSpeedApplyBG,
          viewSpeedBG, viewStoppage, viewStoppageBG);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the absent view, for example a name ending in id/tvSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    // A single absent view fails the whole bind, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
