/*
 * Supplies reservation-screen data through static methods, each of which returns a fresh empty
 * ArrayList. Callers never share a list and may add to the result, and no argument changes what is
 * returned.
 */
package com.velnenix.yi.curelink.android.testdata;

import com.velnenix.yi.curelink.android.domain.reservation.CalendarDateInfo;
import com.velnenix.yi.curelink.android.domain.reservation.RsvDepartment;
import com.velnenix.yi.curelink.android.domain.reservation.RsvDoctor;
import com.velnenix.yi.curelink.android.domain.reservation.RsvTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//Test용 데이터

public class ReservationData {

    public static List<RsvDepartment> getReservationDepartmentList(){

        List<RsvDepartment> rsvDepartments = new ArrayList<>();

        return rsvDepartments;
    }

    /**
     * dept_cd is not read; every department gets the same empty list.
     */
    public static List<RsvDoctor> getReservationDoctorList(String dept_cd){

        List<RsvDoctor> rsvDoctors = new ArrayList<>();

        return rsvDoctors;
    }

    public static List<CalendarDateInfo> getCalendarDateInfo(){

        List<CalendarDateInfo> calendarDateInfoList = new ArrayList<>();

        Random rand = new Random();

        for (int i = 0; i < 42; i++){

        }

        return calendarDateInfoList;
    }

    public static List<RsvTime> getReservationTime(){

        List<RsvTime> rsvTimes = new ArrayList<>();

        return rsvTimes;
    }

}
