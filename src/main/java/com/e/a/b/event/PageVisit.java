/*
 * Holds one page visit and moves it between three forms. toJsonString and fromJson round-trip it
 * through a JSON object with the keys name, start_time, activity, session_id and duration.
 * toEventRecord turns it into an EventRecord with id "newPage", carrying the visit fields in its
 * para map plus network, cell and wifi strings from NetworkUtils and CellInfoManager. startTime
 * defaults to creation time, and the string setters ignore empty input.
 */
package com.e.a.b.event;

import android.content.Context;

import com.e.a.b.device.CellInfoManager;
import com.e.a.util.CommonUtil;
import com.e.a.util.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page visit that is turned into a "newPage" event.
 */
public class PageVisit {
    private String name;
    private String sessionId;
    private long duration;
    private String activity;
    private long startTime;

    public PageVisit() {
        name = "";
        sessionId = "";
        duration = 0L;
        activity = "";
        // The creation time is only a default, replaced by setStartTime when a visit is restored
        // from JSON.
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns null for empty input and when any of the five keys is missing or of the wrong type,
     * since the JSONObject getters throw JSONException.
     */
    public static PageVisit fromJson(String json) {
        PageVisit visit = null;
        if (!CommonUtil.isEmpty(json)) {
            visit = new PageVisit();
            try {
                JSONObject obj = new JSONObject(json);
                visit.setActivity(obj.getString("activity"));
                visit.setName(obj.getString("name"));
                visit.setStartTime(obj.getLong("start_time"));
                visit.setSessionId(obj.getString("session_id"));
                visit.setDuration(obj.getLong("duration"));
            } catch (JSONException e) {
                // A partly filled visit is dropped rather than returned.
                visit = null;
                e.printStackTrace();
            }
        }

        return visit;
    }

    public EventRecord toEventRecord(Context context) {
        EventRecord record = new EventRecord();
        record.setEventId("newPage");
        // Record time and session come from the visit, so the event is placed at the visit start.
        record.setTime(startTime);
        record.setSessionId(sessionId);

        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("name", name);
        // The para map holds start_time formatted by CommonUtil.formatTime, while toJsonString
        // keeps the raw number.
        map.put("start_time", CommonUtil.formatTime(startTime));
        map.put("duration", normalizedDuration(duration));

        String jsonMap = CommonUtil.mapToJson(map);
        record.setParaMap(jsonMap);

        String networkType = NetworkUtils.getNetworkType(context);
        // Network, cell and wifi strings are set because SubPackageKey.fromRecord groups records
        // into batches by them.
        record.setNetworkType(networkType);

        CellInfoManager cellManager = CellInfoManager.getInstance();
        String cellInfo = cellManager.getCellString();
        record.setBaseStationInfo(cellInfo);

        String wifiMac = CellInfoManager.getWifiCellString(context);
        record.setWifiHotSpotMac(wifiMac);

        return record;
    }

    // Reports at least 1 so that a visit never has a zero duration.
    private long normalizedDuration(long msec) {
        // A non-zero result from CommonUtil.toSeconds is returned unchanged.
        long seconds = CommonUtil.toSeconds(duration);
        return seconds != 0L ? seconds : 1L;
    }

    public String getName() {
        return name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        if (!CommonUtil.isEmpty(name)) {
            this.name = name;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSessionId(String sessionId) {
        if (!CommonUtil.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setActivity(String activity) {
        if (!CommonUtil.isEmpty(activity)) {
            this.activity = activity;
        }
    }

    public String getActivity() {
        return activity;
    }

    public String toJsonString() {
        JSONObject obj = new JSONObject();
        // A JSONException here is printed, and the object is returned with whatever keys were put
        // before it.
        try {
            obj.put("name", name);
            obj.put("start_time", startTime);
            obj.put("activity", activity);
            obj.put("session_id", sessionId);
            // duration is written raw, the value fromJson reads back with getLong.
            obj.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    @Override
    public String toString() {
        // Logging or concatenating a visit therefore prints its JSON form.
        return toJsonString();
    }

}
