/*
 * Keeps an in-memory visit timeline and the current visit schedule, seeded with one sample visit,
 * and hands them out wrapped in a ResponseDTO. setTimelineItems must be called before any method
 * that reads timelineItems. getTimelineData must run once before updateNowSchedule, since it
 * creates timelineOld and loads visitInfoNows. Items are stored oldest first and returned newest
 * first.
 */
package com.velnenix.yi.curelink.android.testdata;

import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.enums.VisitKind;
import com.velnenix.yi.curelink.android.domain.timeline.TimelineItem;
import com.velnenix.yi.curelink.android.domain.timeline.TimelineOld;
import com.velnenix.yi.curelink.android.domain.timeline.VisitInfoNow;

import java.util.ArrayList;
import java.util.List;

public class TimelineData {

    TimelineOld timelineOld = null;

    /**
     * The TimelineOld and its schedule are built once and then reused; only the item list is
     * rebuilt on each call, as a reversed copy.
     */
    public ResponseDTO getTimelineData(){

        ResponseDTO result = new ResponseDTO();

        if(timelineOld == null){
            timelineOld = new TimelineOld();
            timelineOld.setVisitInfoNows(getVisitInfoNows());
        }

        timelineOld.setTimelineItems(getTimelineItems());

        result.setResultData(timelineOld);

        return result;
    }

    private List<VisitInfoNow> visitInfoNows;

    public List<VisitInfoNow> getVisitInfoNows(){

        if(visitInfoNows == null) {
            visitInfoNows = initNowSchedule();
        }

        return visitInfoNows;
    }

    public void setVisitInfoNows(List<VisitInfoNow> visitInfoNows){
        this.visitInfoNows = visitInfoNows;
    }

    private List<TimelineItem> timelineItems;

    public void addTimeline(TimelineItem timelineItem){

        // Appending at index size() puts the new item last, which getTimelineItems turns into
        // first.
        timelineItems.add(timelineItems.size(), timelineItem);
    }

    public void updateTimeline(TimelineItem timelineItem){

        // Replaces every item that matches the given department, type and button type; when
        // nothing matches, nothing is added.
        for(int i = 0 ; i < timelineItems.size() ; i++ ){

            if(timelineItems.get(i).getDepartmentCd().equals(timelineItem.getDepartmentCd())
                    && timelineItems.get(i).getType().equals(timelineItem.getType())
                    && timelineItems.get(i).getButtonType().equals(timelineItem.getButtonType()) ){

                timelineItems.set(i, timelineItem);
            }
        }
    }

    public void updateNowSchedule(String deptCd, String required_statuscd){

        for(int i = 0 ; i < visitInfoNows.size() ; i++ ){

            if(visitInfoNows.get(i).getDepartmentCd().equals(deptCd)){

                String statusCd = required_statuscd;

                // Stores the status that follows the one passed in: W becomes C, R becomes W, and
                // any other code is stored as given. Example: the sample FM visit starts at R;
                // updateNowSchedule("FM", "R") sets W, and a later call with "W" sets C.
                switch (required_statuscd){
                    case "W":
                        statusCd = "C";

                        break;
                    case "R":
                        statusCd = "W";

                        break;
                }

                visitInfoNows.get(i).setStatusCd(statusCd);
            }
        }

        // Refreshes timelineOld's items; this relies on getTimelineData having already created
        // timelineOld.
        timelineOld.setTimelineItems(getTimelineItems());

    }

    public List<TimelineItem> getTimelineItems(){

        List<TimelineItem> timelineItemList = new ArrayList<>();

        // Walks the list backwards, so stored [a, b, c] comes out as [c, b, a]; the stored list
        // itself is left unchanged.
        for(int i = timelineItems.size() - 1 ; i >= 0  ; i-- ){

            timelineItemList.add( timelineItems.get(i) );

        }

        return timelineItemList;
    }

    public void setTimelineItems(List<TimelineItem> timelineItems){
        this.timelineItems = timelineItems;
    }

    private List<VisitInfoNow> initNowSchedule(){

        List<VisitInfoNow> timelines = new ArrayList<>();

        VisitInfoNow visitInfoNow = new VisitInfoNow();

        visitInfoNow.setDepartmentCd("FM");
        visitInfoNow.setDepartmentNm("가정의학과");
        visitInfoNow.setDoctorId("1");
        visitInfoNow.setDoctorNm("홍길동");
        visitInfoNow.setVisitDt("2020년 01월 03일");
        visitInfoNow.setVisitTm("오전 10시 10분");

        visitInfoNow.setVisitKind(VisitKind.MED.getKind());
        visitInfoNow.setStatusCd("R");
        visitInfoNow.setPoiNm("FM");
        visitInfoNow.setNextLoc("가정의학과");

        timelines.add(visitInfoNow);

        return timelines;
    }

}
