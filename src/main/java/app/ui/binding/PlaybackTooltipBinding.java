/*
 * Collects the views of the playback tooltip layout into one object, so callers reach each view
 * through a typed final field instead of repeating view lookups. The static bind method takes an
 * already inflated root view, looks up every required child by its resource id in a fixed order,
 * and hands them all to the private constructor. getRoot then returns that root so it can be
 * attached or shown. If any required id is absent, bind stops at the first missing one and throws
 * with that id's resource name, so no instance is ever built with a missing view. Every field is
 * assigned once in the constructor and never changes afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.mobitrackvts.vts.R;

/**
 * View binding holding references to the UI components of the playback tooltip layout.
 */
public final class PlaybackTooltipBinding implements ViewBinding {

  /**
   * Root handed to bind and returned by getRoot. It is private, so the ViewBinding interface
   * method is the only way to reach it. In bind it is the very same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind passes the cast root for both constructor arguments.
   * Changing the root's type in the layout changes what both fields can hold.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivDateTime;

  @NonNull
  public final AppCompatImageView ivVehicleLocation;

  @NonNull
  public final LinearLayout layPlaybackTooltip;

  @NonNull
  public final NestedScrollView nscPlaybackTooltip;

  /**
   * Filled from R.id.panelAlert. Several fields in this class are named differently from their
   * ids, so to find a view in the layout, search by the id used in bind rather than by the field
   * name.
   */
  @NonNull
  public final ConstraintLayout alertPanel;

  @NonNull
  public final ConstraintLayout avgSpeedPanel;

  @NonNull
  public final ConstraintLayout avgTimePanel;

  @NonNull
  public final ConstraintLayout deptTimePanel;

  @NonNull
  public final ConstraintLayout distancePanel;

  @NonNull
  public final ConstraintLayout durationPanel;

  @NonNull
  public final ConstraintLayout imageDistancePanel;

  @NonNull
  public final ConstraintLayout imageDurationPanel;

  @NonNull
  public final ConstraintLayout imageTimePanel;

  @NonNull
  public final ConstraintLayout lastDurationPanel;

  @NonNull
  public final ConstraintLayout lastKmPanel;

  @NonNull
  public final ConstraintLayout lastTotalDurationPanel;

  @NonNull
  public final ConstraintLayout lastTotalStopPanel;

  @NonNull
  public final ConstraintLayout locationPanel;

  @NonNull
  public final ConstraintLayout parkingPanel;

  @NonNull
  public final ConstraintLayout parkingSpeedAlertPanel;

  @NonNull
  public final ConstraintLayout timePanel;

  /**
   * Filled from R.id.panelToolTipTripPointDetail, not from an id matching the field name.
   */
  @NonNull
  public final LinearLayout tripPointDetailPanel;

  @NonNull
  public final LinearLayout playbackTooltipData;

  /**
   * Typed as plain View, so any view class placed under this id passes the lookup. Callers that
   * need a narrower type must cast it themselves.
   */
  @NonNull
  public final View tooltipHandler;

  @NonNull
  public final TextView ttAvgSpeedLabel;

  @NonNull
  public final TextView ttFuelLabel;

  @NonNull
  public final TextView ttParkingLabel;

  /**
   * Filled from R.id.tvAlert.
   */
  @NonNull
  public final TextView alertText;

  /**
   * Keeps the id's underscore spelling, tv_arr_date. The matching departure field is named
   * tvDeptDate, and it is filled from tv_dep_date.
   */
  @NonNull
  public final TextView tv_arr_date;

  @NonNull
  public final TextView tv_arr_time;

  @NonNull
  public final TextView tvArrTimeLabel;

  @NonNull
  public final TextView tvAvgSpeed;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDeptDate;

  @NonNull
  public final TextView tvDeptTime;

  @NonNull
  public final TextView tvDeptTimeLabel;

  /**
   * Filled from R.id.tv_distance.
   */
  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLastDistance;

  @NonNull
  public final TextView tvLastDistanceLabel;

  @NonNull
  public final TextView tvLastDuration;

  @NonNull
  public final TextView tvLastDurationLabel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvParking;

  /**
   * Filled from R.id.tv_time.
   */
  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalDistanceLabel;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView tvTotalDurationLabel;

  /**
   * Filled from R.id.viewAlertDivider.
   */
  @NonNull
  public final View alertDivider;

  @NonNull
  public final View viewArrTimeDivider;

  @NonNull
  public final View viewDeptTimeDivider;

  @NonNull
  public final View viewLastDurationDivider;

  @NonNull
  public final View viewLastStopDivider;

  @NonNull
  public final View viewParkingDivider;

  @NonNull
  public final View viewTotalDurationDivider;

  @NonNull
  public final View viewTotalStopDivider;

  /**
   * Only bind calls this private constructor. Its arguments are positional and many share a type,
   * so swapping two of them still compiles but wires the wrong view to a field. When adding or
   * removing a view, keep the parameter list, the assignments below and the call in bind in the
   * same order.
   */
  private PlaybackTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView ivDateTime,
      @NonNull AppCompatImageView ivVehicleLocation, @NonNull LinearLayout layPlaybackTooltip,
      @NonNull NestedScrollView nscPlaybackTooltip, @NonNull ConstraintLayout alertPanel,
      @NonNull ConstraintLayout avgSpeedPanel, @NonNull ConstraintLayout avgTimePanel,
      @NonNull ConstraintLayout deptTimePanel, @NonNull ConstraintLayout distancePanel,
      @NonNull ConstraintLayout durationPanel, @NonNull ConstraintLayout imageDistancePanel,
      @NonNull ConstraintLayout imageDurationPanel, @NonNull ConstraintLayout imageTimePanel,
      @NonNull ConstraintLayout lastDurationPanel, @NonNull ConstraintLayout lastKmPanel,
      @NonNull ConstraintLayout lastTotalDurationPanel,
      @NonNull ConstraintLayout lastTotalStopPanel, @NonNull ConstraintLayout locationPanel,
      @NonNull ConstraintLayout parkingPanel, @NonNull ConstraintLayout parkingSpeedAlertPanel,
      @NonNull ConstraintLayout timePanel, @NonNull LinearLayout tripPointDetailPanel,
      @NonNull LinearLayout playbackTooltipData, @NonNull View tooltipHandler,
      @NonNull TextView ttAvgSpeedLabel, @NonNull TextView ttFuelLabel,
      @NonNull TextView ttParkingLabel, @NonNull TextView alertText,
      @NonNull TextView tv_arr_date, @NonNull TextView tv_arr_time,
      @NonNull TextView tvArrTimeLabel, @NonNull TextView tvAvgSpeed,
      @NonNull TextView tvDateTime, @NonNull TextView tvDeptDate,
      @NonNull TextView tvDeptTime, @NonNull TextView tvDeptTimeLabel,
      @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvLastDistance, @NonNull TextView tvLastDistanceLabel,
      @NonNull TextView tvLastDuration, @NonNull TextView tvLastDurationLabel,
      @NonNull TextView tvLocation, @NonNull TextView tvParking, @NonNull TextView tvTime,
      @NonNull TextView tvTotalDistance, @NonNull TextView tvTotalDistanceLabel,
      @NonNull TextView tvTotalDuration, @NonNull TextView tvTotalDurationLabel,
      @NonNull View alertDivider, @NonNull View viewArrTimeDivider,
      @NonNull View viewDeptTimeDivider, @NonNull View viewLastDurationDivider,
      @NonNull View viewLastStopDivider, @NonNull View viewParkingDivider,
      @NonNull View viewTotalDurationDivider, @NonNull View viewTotalStopDivider) {
    // Nothing here checks for null. The @NonNull promise holds only because bind rejects every
    // null lookup before it reaches this constructor.
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivDateTime = ivDateTime;
    this.ivVehicleLocation = ivVehicleLocation;
    this.layPlaybackTooltip = layPlaybackTooltip;
    this.nscPlaybackTooltip = nscPlaybackTooltip;
    this.alertPanel = alertPanel;
    this.avgSpeedPanel = avgSpeedPanel;
    this.avgTimePanel = avgTimePanel;
    this.deptTimePanel = deptTimePanel;
    this.distancePanel = distancePanel;
    this.durationPanel = durationPanel;
    this.imageDistancePanel = imageDistancePanel;
    this.imageDurationPanel = imageDurationPanel;
    this.imageTimePanel = imageTimePanel;
    this.lastDurationPanel = lastDurationPanel;
    this.lastKmPanel = lastKmPanel;
    this.lastTotalDurationPanel = lastTotalDurationPanel;
    this.lastTotalStopPanel = lastTotalStopPanel;
    this.locationPanel = locationPanel;
    this.parkingPanel = parkingPanel;
    this.parkingSpeedAlertPanel = parkingSpeedAlertPanel;
    this.timePanel = timePanel;
    this.tripPointDetailPanel = tripPointDetailPanel;
    this.playbackTooltipData = playbackTooltipData;
    this.tooltipHandler = tooltipHandler;
    this.ttAvgSpeedLabel = ttAvgSpeedLabel;
    this.ttFuelLabel = ttFuelLabel;
    this.ttParkingLabel = ttParkingLabel;
    this.alertText = alertText;
    this.tv_arr_date = tv_arr_date;
    this.tv_arr_time = tv_arr_time;
    this.tvArrTimeLabel = tvArrTimeLabel;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvDateTime = tvDateTime;
    this.tvDeptDate = tvDeptDate;
    this.tvDeptTime = tvDeptTime;
    this.tvDeptTimeLabel = tvDeptTimeLabel;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvLastDistance = tvLastDistance;
    this.tvLastDistanceLabel = tvLastDistanceLabel;
    this.tvLastDuration = tvLastDuration;
    this.tvLastDurationLabel = tvLastDurationLabel;
    this.tvLocation = tvLocation;
    this.tvParking = tvParking;
    this.tvTime = tvTime;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalDistanceLabel = tvTotalDistanceLabel;
    this.tvTotalDuration = tvTotalDuration;
    this.tvTotalDurationLabel = tvTotalDurationLabel;
    this.alertDivider = alertDivider;
    this.viewArrTimeDivider = viewArrTimeDivider;
    this.viewDeptTimeDivider = viewDeptTimeDivider;
    this.viewLastDurationDivider = viewLastDurationDivider;
    this.viewLastStopDivider = viewLastStopDivider;
    this.viewParkingDivider = viewParkingDivider;
    this.viewTotalDurationDivider = viewTotalDurationDivider;
    this.viewTotalStopDivider = viewTotalStopDivider;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout through a covariant override, so
   * callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the root of the inflated playback tooltip layout, and it must
   * be a ConstraintLayout. Lookups run in the order written, and each stores its id before
   * searching. When one returns null, the break skips the remaining lookups, and the code after
   * the labeled block reports exactly that id. Each successful call builds a new instance; nothing
   * is cached between calls.
   */
  @NonNull
  public static PlaybackTooltipBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read only after a break, because breaking is
    // the only way to leave the block without returning.
    int id;
    missingId: {
      // The cast runs before any lookup. A root of another type therefore throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivDateTime;
      // findChildViewById searches beneath rootView and returns null when no descendant carries
      // the id. Its generic result is cast to the declared type on assignment, so a view of a
      // different class under this id throws ClassCastException instead of counting as missing.
      AppCompatImageView ivDateTime = ViewBindings.findChildViewById(rootView, id);
      if (ivDateTime == null) {
        // Leaves the labeled block with id still set to R.id.ivDateTime. For example, a layout
        // without this image makes the thrown message name ivDateTime's resource.
        break missingId;
      }

      id = R.id.ivVehicleLocation;
      AppCompatImageView ivVehicleLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleLocation == null) {
        break missingId;
      }

      id = R.id.layPlaybackTooltip;
      LinearLayout layPlaybackTooltip = ViewBindings.findChildViewById(rootView, id);
      if (layPlaybackTooltip == null) {
        break missingId;
      }

      id = R.id.nscPlaybackTooltip;
      NestedScrollView nscPlaybackTooltip = ViewBindings.findChildViewById(rootView, id);
      if (nscPlaybackTooltip == null) {
        break missingId;
      }

      // From here on the panels are looked up by ids that begin with "panel", while their fields
      // end in "Panel". The order of these checks decides which view gets reported when several
      // are absent at once.
      id = R.id.panelAlert;
      ConstraintLayout alertPanel = ViewBindings.findChildViewById(rootView, id);
      if (alertPanel == null) {
        break missingId;
      }

      id = R.id.panelAvgSpeed;
      ConstraintLayout avgSpeedPanel = ViewBindings.findChildViewById(rootView, id);
      if (avgSpeedPanel == null) {
        break missingId;
      }

      id = R.id.panelAvgTime;
      ConstraintLayout avgTimePanel = ViewBindings.findChildViewById(rootView, id);
      if (avgTimePanel == null) {
        break missingId;
      }

      id = R.id.panelDeptTime;
      ConstraintLayout deptTimePanel = ViewBindings.findChildViewById(rootView, id);
      if (deptTimePanel == null) {
        break missingId;
      }

      id = R.id.panelDistance;
      ConstraintLayout distancePanel = ViewBindings.findChildViewById(rootView, id);
      if (distancePanel == null) {
        break missingId;
      }

      id = R.id.panelDuration;
      ConstraintLayout durationPanel = ViewBindings.findChildViewById(rootView, id);
      if (durationPanel == null) {
        break missingId;
      }

      id = R.id.panelImageDistance;
      ConstraintLayout imageDistancePanel = ViewBindings.findChildViewById(rootView, id);
      if (imageDistancePanel == null) {
        break missingId;
      }

      id = R.id.panelImageDuration;
      ConstraintLayout imageDurationPanel = ViewBindings.findChildViewById(rootView, id);
      if (imageDurationPanel == null) {
        break missingId;
      }

      id = R.id.panelImageTime;
      ConstraintLayout imageTimePanel = ViewBindings.findChildViewById(rootView, id);
      if (imageTimePanel == null) {
        break missingId;
      }

      id = R.id.panelLastDuration;
      ConstraintLayout lastDurationPanel = ViewBindings.findChildViewById(rootView, id);
      if (lastDurationPanel == null) {
        break missingId;
      }

      id = R.id.panelLastKm;
      ConstraintLayout lastKmPanel = ViewBindings.findChildViewById(rootView, id);
      if (lastKmPanel == null) {
        break missingId;
      }

      id = R.id.panelLastTotalDuration;
      ConstraintLayout lastTotalDurationPanel = ViewBindings.findChildViewById(rootView, id);
      if (lastTotalDurationPanel == null) {
        break missingId;
      }

      id = R.id.panelLastTotalStop;
      ConstraintLayout lastTotalStopPanel = ViewBindings.findChildViewById(rootView, id);
      if (lastTotalStopPanel == null) {
        break missingId;
      }

      id = R.id.panelLocation;
      ConstraintLayout locationPanel = ViewBindings.findChildViewById(rootView, id);
      if (locationPanel == null) {
        break missingId;
      }

      id = R.id.panelParking;
      ConstraintLayout parkingPanel = ViewBindings.findChildViewById(rootView, id);
      if (parkingPanel == null) {
        break missingId;
      }

      id = R.id.panelParkingSpeedAlert;
      ConstraintLayout parkingSpeedAlertPanel = ViewBindings.findChildViewById(rootView, id);
      if (parkingSpeedAlertPanel == null) {
        break missingId;
      }

      id = R.id.panelTime;
      ConstraintLayout timePanel = ViewBindings.findChildViewById(rootView, id);
      if (timePanel == null) {
        break missingId;
      }

      // If both this view and playbackTooltipData are missing, only this one is named, because it
      // is checked first.
      id = R.id.panelToolTipTripPointDetail;
      LinearLayout tripPointDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (tripPointDetailPanel == null) {
        break missingId;
      }

      id = R.id.playbackTooltipData;
      LinearLayout playbackTooltipData = ViewBindings.findChildViewById(rootView, id);
      if (playbackTooltipData == null) {
        break missingId;
      }

      id = R.id.tooltipHandler;
      View tooltipHandler = ViewBindings.findChildViewById(rootView, id);
      if (tooltipHandler == null) {
        break missingId;
      }

      id = R.id.ttAvgSpeedLabel;
      TextView ttAvgSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (ttAvgSpeedLabel == null) {
        break missingId;
      }

      id = R.id.ttFuelLabel;
      TextView ttFuelLabel = ViewBindings.findChildViewById(rootView, id);
      if (ttFuelLabel == null) {
        break missingId;
      }

      id = R.id.ttParkingLabel;
      TextView ttParkingLabel = ViewBindings.findChildViewById(rootView, id);
      if (ttParkingLabel == null) {
        break missingId;
      }

      // Stored in the field alertText even though the id reads tvAlert. Renaming either side
      // separately leaves the other as it was.
      id = R.id.tvAlert;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.tv_arr_date;
      TextView tv_arr_date = ViewBindings.findChildViewById(rootView, id);
      if (tv_arr_date == null) {
        break missingId;
      }

      id = R.id.tv_arr_time;
      TextView tv_arr_time = ViewBindings.findChildViewById(rootView, id);
      if (tv_arr_time == null) {
        break missingId;
      }

      id = R.id.tvArrTimeLabel;
      TextView tvArrTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvArrTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvAvgSpeed;
      TextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // The ids for departure date and time use the tv_dep_ spelling, while the fields use tvDept.
      // Keep that mapping in mind when searching the layout.
      id = R.id.tv_dep_date;
      TextView tvDeptDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptDate == null) {
        break missingId;
      }

      id = R.id.tv_dep_time;
      TextView tvDeptTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptTime == null) {
        break missingId;
      }

      id = R.id.tvDeptTimeLabel;
      TextView tvDeptTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeptTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLastDistance;
      TextView tvLastDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDistance == null) {
        break missingId;
      }

      id = R.id.tvLastDistanceLabel;
      TextView tvLastDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvLastDuration;
      TextView tvLastDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDuration == null) {
        break missingId;
      }

      id = R.id.tvLastDurationLabel;
      TextView tvLastDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvParking;
      TextView tvParking = ViewBindings.findChildViewById(rootView, id);
      if (tvParking == null) {
        break missingId;
      }

      // Stored as tvTime, the field next to tvDateTime. Both are required, so removing either one
      // from the layout makes bind throw.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceLabel;
      TextView tvTotalDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalDuration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.tvTotalDurationLabel;
      TextView tvTotalDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDurationLabel == null) {
        break missingId;
      }

      // Dividers are required just like the text views. Deleting a divider from the layout makes
      // every bind call throw, so its lookup, field and constructor parameter have to go together.
      id = R.id.viewAlertDivider;
      View alertDivider = ViewBindings.findChildViewById(rootView, id);
      if (alertDivider == null) {
        break missingId;
      }

      id = R.id.viewArrTimeDivider;
      View viewArrTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewArrTimeDivider == null) {
        break missingId;
      }

      id = R.id.viewDeptTimeDivider;
      View viewDeptTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDeptTimeDivider == null) {
        break missingId;
      }

      id = R.id.viewLastDurationDivider;
      View viewLastDurationDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewLastDurationDivider == null) {
        break missingId;
      }

      id = R.id.viewLastStopDivider;
      View viewLastStopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewLastStopDivider == null) {
        break missingId;
      }

      id = R.id.viewParkingDivider;
      View viewParkingDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewParkingDivider == null) {
        break missingId;
      }

      id = R.id.viewTotalDurationDivider;
      View viewTotalDurationDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalDurationDivider == null) {
        break missingId;
      }

      // Last check. Reaching the return below means every lookup in the block found its view.
      id = R.id.viewTotalStopDivider;
      View viewTotalStopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalStopDivider == null) {
        break missingId;
      }

      // rootLayout is passed twice, once for the private rootView and once for the public
      // rootLayout. This is why the two fields always refer to the same object.
      return new PlaybackTooltipBinding(rootLayout, rootLayout, ivDateTime, ivVehicleLocation,
          layPlaybackTooltip, nscPlaybackTooltip, alertPanel, avgSpeedPanel, avgTimePanel,
          deptTimePanel, distancePanel, durationPanel, imageDistancePanel, imageDurationPanel,
          imageTimePanel, lastDurationPanel, lastKmPanel, lastTotalDurationPanel,
          lastTotalStopPanel, locationPanel, parkingPanel, parkingSpeedAlertPanel, timePanel,
          tripPointDetailPanel, playbackTooltipData, tooltipHandler, ttAvgSpeedLabel, ttFuelLabel,
          ttParkingLabel, alertText, tv_arr_date, tv_arr_time, tvArrTimeLabel, tvAvgSpeed,
          tvDateTime, tvDeptDate, tvDeptTime, tvDeptTimeLabel, tvDistance, tvDuration,
          tvLastDistance, tvLastDistanceLabel, tvLastDuration, tvLastDurationLabel, tvLocation,
          tvParking, tvTime, tvTotalDistance, tvTotalDistanceLabel, tvTotalDuration,
          tvTotalDurationLabel, alertDivider, viewArrTimeDivider, viewDeptTimeDivider,
          viewLastDurationDivider, viewLastStopDivider, viewParkingDivider,
          viewTotalDurationDivider, viewTotalStopDivider);
    }
    // Reached only through a break. getResourceName turns the int id into text of the form
    // package:type/entry. For example, if tvParking is the first missing view, the name ends in
    // id/tvParking.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name surfaces the problem when bind is called,
    // instead of as a later null dereference in code that uses a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
