/*
 * Orders Timeline objects by their visit time string, ascending, using lexicographic comparison.
 */
package com.velnenix.yi.curelink.android.domain.timeline;

import java.util.Comparator;

public class AscendingTimelineInfo implements Comparator<Timeline> {

    @Override
    public int compare(Timeline first, Timeline second) {

        // Null times become empty strings on the objects themselves, so they sort first.
        if(first.getVisitTm() == null) first.setVisitTm("");
        if(second.getVisitTm() == null) second.setVisitTm("");

        return first.getVisitTm().compareTo(second.getVisitTm());
    }
}
