/*
 * Draws a school bus's route for a date on an AMap map, lists the bus's image records of one type
 * in a bottom sheet, and keeps a bus marker updated by polling its last location. startTracking
 * stores the ids, date, record type and mode, then a chain of calls runs in order. Image records
 * are loaded and filtered, the map is cleared, the recorded trail is fetched and turned into
 * TraceLocation points with start and end markers, and requestLocation starts polling. Each polled
 * point is put at the front of traceLocations; once there are more than ten, LBSTraceClient
 * corrects the track, and onFinished or onRequestFailed draws a line and schedules the next poll
 * five seconds later. In mode 1 polling never starts, and stopPolling cancels any pending poll.
 */
package com.syderio.teacher.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.BusRecordForBusTrackBean;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.GetBusImageRecordResponse;
import com.syderio.teacher.model.response.GetBusLocTrailResponse;
import com.syderio.teacher.model.response.MyLocationResponse;
import com.syderio.teacher.view.MapHolder;
import com.syderio.teacher.ui.adapter.SchoolBusImageRecordRecycleAdapyer;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SchoolBusMapPresenter extends BasePresenter2<MapHolder> implements TraceListener {

    private List<StudentDetailInfo> students = new ArrayList<>();
    private List<List<StudentDetailInfo>> studentGroups = new ArrayList<>();

    /**
     * Set only by startTracking, these select which trail, image records and live location are
     * requested.
     */
    String busId;
    String trailId;
    String date;

    /**
     * Holds whichever of the three requests started last, so cancelRequest cancels only that one.
     */
    Subscription trackSubscription;

    /**
     * Replaced by the trail response and then appended to by each polled location, so a poll that
     * arrives before a trail has loaded would find it null.
     */
    private List<GetBusLocTrailResponse.LocDetail> locDetails;
    GetBusLocTrailResponse.LocDetail firstLocDetail;
    /**
     * Acts as a flag as well: addStartEndMarkers returns early while it is set, and clearMap
     * resets it so markers can be placed again.
     */
    GetBusLocTrailResponse.LocDetail lastLocDetail;

    /**
     * Points handed to LBSTraceClient; trail points are kept in response order, while polled
     * points are inserted at index 0.
     */
    private List<TraceLocation> traceLocations;
    private List<BusRecordForBusTrackBean> busRecords = new ArrayList<>();

    /**
     * Sent as the request id with every track correction; clearMap draws a new random one for each
     * new map session.
     */
    private int traceRequestId = new Random().nextInt();

    private Marker startMarker;
    private Marker endMarker;
    private Marker busMarker;

    private MarkerOptions busMarkerOptions;

    /**
     * -1 until startTracking sets it; 1 stops requestLocation and adds both start and end markers,
     * 0 adds only a start marker.
     */
    private int trackMode = -1;
    Polyline customPolyline = null;
    Polyline trailPolyline = null;

    private List<BusRecordForBusTrackBean> filteredRecords = new ArrayList<>();

    /**
     * Only image records whose Type equals this value are listed, and it is also sent with the
     * trail request.
     */
    int recordType;

    private String tag = "SchoolBusMapPersenter";


    public SchoolBusMapPresenter(BaseActivity act) {
        super(act);
    }


    private void onBusImageRecordLoaded(GetBusImageRecordResponse response) {
        int codeVal = response.code;
        if (codeVal == 200) {
            // The full record list is kept, and updateRecordList filters it into filteredRecords
            // by recordType.
            busRecords = response.data;
            updateRecordList();

            // Old lines, markers and points are removed before the new trail is requested, so they
            // do not mix with a different bus or date.
            clearMap();
            if (getView() == null) {
                return;
            }
            getView().getAMap().animateCamera(CameraUpdateFactory.zoomTo(16));

            requestTrail();
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.error);
            }
            String errorMsg = ErrorMessageUtil.getErrorMessage(codeVal, msg);
            handleError(codeVal, errorMsg);
        }
    }


    /**
     * Posted on the main handler with a five-second delay; running it issues one location request,
     * which later posts the runnable again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            pollLocation();
        }
    };

    private void toggleBottomSheet(View v) {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    /**
     * One polling step: requestLocation, whose response either posts the next step or starts a
     * track correction that posts it from its callback.
     */
    private void pollLocation() {
        requestLocation();
    }

    private void drawTrail(List<TraceLocation> locations) {
        if (getView() == null) {
            return;
        }
        // The uncorrected line is created on the first call even when locations is null, so an
        // empty polyline can remain on the map.
        if (trailPolyline == null) {
            trailPolyline = getView().getAMap().addPolyline(new PolylineOptions().color(activity.getResources().getColor(R.color.light_red)).width(40).zIndex(0));
        }
        if (locations == null) {
            return;
        }
        List<LatLng> linePoint = new ArrayList<>();
        for (TraceLocation location : locations) {
            linePoint.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        // Replaces all the line's points; with 12 trace locations the line has 12 vertices in the
        // same order.
        trailPolyline.setPoints(linePoint);

    }

    private void drawCustomTrace(List<LatLng> points) {
        if (getView() == null) {
            return;
        }
        if (customPolyline == null) {
            customPolyline = getView().getAMap().addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)).width(20).zIndex(0));
        }
        // A null result leaves the textured line created but empty, and the uncorrected line
        // stays.
        if (points == null) {
            return;
        }
        customPolyline.setPoints(points);
        // Once a corrected line is drawn the uncorrected one is removed, so the two never show
        // together.
        if (trailPolyline != null) {
            trailPolyline.remove();
            trailPolyline = null;
        }
    }


    private void queryProcessedTrace2() {
        // A new client is created for every correction request.
        LBSTraceClient mTraceClient = new LBSTraceClient(activity.getApplicationContext());
        // 纠偏调用，结果回调到本类的 TraceListener
        mTraceClient.queryProcessedTrace(traceRequestId, traceLocations, 1, this);

    }


    @Override
    public void onFinished(int requestId, List<LatLng> linePoints, int distance, int waitingTime) {
        // The corrected points replace the line, and the camera moves to the first returned point.
        drawCustomTrace(linePoints);
        if (getView() != null) {
            getView().getAMap().animateCamera(CameraUpdateFactory.changeLatLng(linePoints.get(0)));
        }
        // Polling resumes after every correction, whether it succeeds here or fails in
        // onRequestFailed.
        BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
    }

    @Override
    public void onRequestFailed(int reqId, String errorInfo) {
        // On failure the raw points are drawn instead and the camera centres on the first of them
        // if there is one.
        drawTrail(traceLocations);
        if (getView() != null && !traceLocations.isEmpty()) {
            getView().getAMap().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(traceLocations.get(0).getLatitude(), traceLocations.get(0).getLongitude())));
        }
        BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);


    }

    @Override
    public void onTraceProcessing(int requestId, int index, List<LatLng> segments) {

    }

    private void clearMap() {
        // The lists are emptied in place rather than replaced, so objects that share them see the
        // change.
        if (locDetails != null) {
            locDetails.clear();
        }
        lastLocDetail = null;
        if (traceLocations != null) {
            traceLocations.clear();
        }

        if (trailPolyline != null) {
            trailPolyline.remove();
            trailPolyline = null;
        }
        if (customPolyline != null) {
            customPolyline.remove();
            customPolyline = null;
        }
        // Markers are destroyed but their fields keep the old objects; onLocationResponse checks
        // isRemoved before reusing busMarker.
        if (startMarker != null) {
            startMarker.destroy();
        }
        if (endMarker != null) {
            endMarker.destroy();
        }
        if (busMarker != null) {
            busMarker.destroy();
        }
        if (getView() == null) {
            return;
        }
        // Clearing the map also drops anything left that was not removed above; the new request id
        // is drawn only when a view exists.
        getView().getAMap().clear();
        traceRequestId = new Random().nextInt();
    }

    private void requestLocation() {
        // Mode 1 never polls, so the recorded trail stays as it is.
        if (trackMode == 1) {
            return;
        }
        trackSubscription = TeacherApi.getInstance().getLastLocation(trailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLocationResponse(response), this::handleException);
    }

    private void requestTrail() {
        // recordType is sent as the third argument, so the trail and the listed records share one
        // type.
        trackSubscription = TeacherApi.getInstance().getBusLocTrail(date, busId, recordType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTrailResponse(response), this::handleException);
    }


    private void requestImageRecords() {
        trackSubscription = TeacherApi.getInstance().getBusImageRecord(busId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBusImageRecordLoaded(response), this::handleException);

        // Dismissing the loading dialog unsubscribes trackSubscription; the dialog is closed in
        // onTrailResponse, since it stays up through the record and trail requests.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelRequest(dialog));
    }

    private void cancelRequest(LoadingDialog dialog) {
        trackSubscription.unsubscribe();
    }


    private void updateRecordList() {
        // Without a view the list is not touched, but filteredRecords keeps its previous contents.
        if (getView() == null) {
            return;
        }
        // An empty or null record list shows the text view instead of the list.
        if (busRecords != null && busRecords.size() != 0) {
            if (filteredRecords == null) {
                filteredRecords = new ArrayList<>();
            }
            filteredRecords.clear();
            for (BusRecordForBusTrackBean busRecord : busRecords) {
                // Exact match on Type; records of other types are left out of the list.
                if (busRecord.Type == recordType) {
                    filteredRecords.add(busRecord);
                }
            }
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            getView().getTextView().setVisibility(View.GONE);

            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            // A new layout manager and adapter are set on every call instead of refreshing the old
            // adapter.
            getView().getRecyclerView().setAdapter(new SchoolBusImageRecordRecycleAdapyer(activity, filteredRecords, null));
        } else {
            getView().getTextView().setVisibility(View.VISIBLE);
            getView().getRecyclerView().setVisibility(View.INVISIBLE);
        }
    }

    private void addStartEndMarkers() {
        if (getView() == null) {
            return;
        }
        // With no trail points there is nothing to mark, and lastLocDetail stays null so a later
        // call can still place markers.
        if (locDetails.size() == 0) {
            return;
        }
        if (lastLocDetail != null) {
            return;
        }
        // The camera is centred on the first trail point before any marker is added.
        firstLocDetail = locDetails.get(0);
        lastLocDetail = locDetails.get(locDetails.size() - 1);
        getView().getAMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(firstLocDetail.Lat, firstLocDetail.Lon)));

        if (trackMode == 0) {
            // The start marker sits at the last trail point, and in mode 1 the end marker sits at
            // the first.
            startMarker = getView().getAMap().addMarker(new MarkerOptions().position(new LatLng(lastLocDetail.Lat, lastLocDetail.Lon)).title("起").icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        } else if (trackMode == 1) {
            startMarker = getView().getAMap().addMarker(new MarkerOptions().position(new LatLng(lastLocDetail.Lat, lastLocDetail.Lon)).title("起").icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
            endMarker = getView().getAMap().addMarker(new MarkerOptions().position(new LatLng(firstLocDetail.Lat, firstLocDetail.Lon)).title("终").icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
        }
    }

    private void onLocationResponse(MyLocationResponse response) {
        int codeVal = response.code;
        if (codeVal == 200) {
            if (response.data != null) {
                // The point is appended to the trail details as well, so locDetails grows with
                // each successful poll.
                locDetails.add(response.data);
                // The options object is built once and repositioned, so it can be reused if
                // busMarker has to be added again.
                if (busMarkerOptions == null) {
                    busMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_bus));
                }
                busMarkerOptions.position(new LatLng(response.data.Lat, response.data.Lon));
                // Without a view the poll chain stops here, because neither the correction nor the
                // next delayed post is reached.
                if (getView() == null) {
                    return;
                }
                // A marker that still exists is moved; one destroyed by clearMap is replaced with
                // a new marker.
                if ((busMarker != null) && !busMarker.isRemoved()) {
                    busMarker.setPosition(new LatLng(response.data.Lat, response.data.Lon));
                } else {
                    busMarker = getView().getAMap().addMarker(busMarkerOptions);
                }
                busMarker.showInfoWindow();
                TraceLocation traceLocation = new TraceLocation();
                traceLocation.setLatitude(response.data.Lat);
                traceLocation.setLongitude(response.data.Lon);
                traceLocation.setSpeed(response.data.Speed);
                traceLocation.setBearing(response.data.Angle);
                // LocTime is parsed with TimeUtils' default pattern, and the marker is moved
                // before the time is parsed.
                traceLocation.setTime(TimeUtils.string2Date(response.data.LocTime).getTime());
                // Inserted at the front, so polled points come before the trail points in the
                // list.
                traceLocations.add(0, traceLocation);


            }
            // With a 10-point trail, the first poll makes 11 points and starts a correction; with
            // 5, polling goes on every five seconds until the list passes ten.
            if (traceLocations.size() > 10) {
                queryProcessedTrace2();
            } else {
                // A 200 response with no data still schedules the next poll through this branch.
                BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.error);
            }
            String errorMsg = ErrorMessageUtil.getErrorMessage(codeVal, msg);
            handleError(codeVal, errorMsg);
        }
    }

    private void onTrailResponse(GetBusLocTrailResponse response) {
        activity.dismissTipDialog();
        int codeVal = response.code;
        if (codeVal == 200) {
            locDetails = response.data;
            // A null trail is treated as an empty one, so later size checks and appends work.
            if (locDetails == null) {
                locDetails = new ArrayList<>();
            }
            if (traceLocations == null) {
                traceLocations = new ArrayList<>();
            }
            traceLocations.clear();
            // Markers are placed before the points are converted; they use locDetails, which is
            // already set.
            addStartEndMarkers();

            // Trail points are converted in response order, so index 0 matches the first trail
            // entry.
            for (GetBusLocTrailResponse.LocDetail locDetail : locDetails) {
                TraceLocation traceLocation = new TraceLocation();
                traceLocation.setLatitude(locDetail.Lat);
                traceLocation.setLongitude(locDetail.Lon);
                traceLocation.setSpeed(locDetail.Speed);
                traceLocation.setBearing(locDetail.Angle);
                traceLocation.setTime(TimeUtils.string2Date(locDetail.LocTime).getTime());
                traceLocations.add(traceLocation);
            }
            if (getView() == null) {
                return;
            }
            getView().getAMap().animateCamera(CameraUpdateFactory.zoomTo(16));
            // In mode 1 the recorded trail is corrected once here, since requestLocation does
            // nothing in that mode.
            if (trackMode == 1) {
                queryProcessedTrace2();
            }


            // In mode 0 this starts the polling loop.
            requestLocation();
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.error);
            }
            String errorMsg = ErrorMessageUtil.getErrorMessage(codeVal, msg);
            handleError(codeVal, errorMsg);
        }
    }

    public void stopPolling() {
        // Removes only a poll waiting in the handler; a request already in flight can still post a
        // new one when it returns.
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
    }

    public void startTracking(int recordType1, String busId1, String date1, String trailId1, int trackMode1) {
        recordType = recordType1;
        busId = busId1;
        date = date1;
        trailId = trailId1;
        trackMode = trackMode1;
        // These lists are only cleared, never filled.
        students.clear();
        studentGroups.clear();
        // Starts the ordered chain: image records, then clearMap and the trail, then location
        // polling.
        requestImageRecords();

    }

    private BottomSheetBehavior<RelativeLayout> bottomSheetBehavior;

    public void initBottomSheet() {
        if (getView() == null) {
            return;
        }
        // initBottomSheet must run before the header is tapped; toggleBottomSheet uses this
        // behavior without a null check.
        bottomSheetBehavior = BottomSheetBehavior.from(getView().getRelativeLayout2());
        // Tapping the header opens the sheet if it is not expanded and collapses it if it is.
        getView().getRelativeLayout().setOnClickListener(v -> toggleBottomSheet(v));

    }


}
