/*
 * Pairs a list of current visits with a list of timeline entries.
 */
package com.velnenix.yi.curelink.android.domain.timeline;

import java.util.List;

import lombok.Data;

@Data
public class TimelineOld {
    private List<VisitInfoNow> visitInfoNows;
    private List<TimelineItem> timelineItems;
}
