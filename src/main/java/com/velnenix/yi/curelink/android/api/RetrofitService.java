/*
 * Declares every server endpoint as a Retrofit call. Each returns Call<ResponseDTO>, so callers
 * get the same wrapper type and must read the payload out of it. NetRetrofit generates the
 * implementation and supplies the base URL and the Gson converter. Each path starts with a slash,
 * so Retrofit resolves it from the host root, and any path segment in the base URL is dropped.
 */
package com.velnenix.yi.curelink.android.api;

import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.arrival.ReqArrival;
import com.velnenix.yi.curelink.android.domain.beacon.BeaconRegPayload;
import com.velnenix.yi.curelink.android.domain.beacon.BeaconScanPayload;
import com.velnenix.yi.curelink.android.domain.history.ReqHistory;
import com.velnenix.yi.curelink.android.domain.numberticket.ReqTicket;
import com.velnenix.yi.curelink.android.domain.patient.UserInfo;
import com.velnenix.yi.curelink.android.domain.reservation.ReqReservation;
import com.velnenix.yi.curelink.android.domain.survey.Survey;
import com.velnenix.yi.curelink.android.domain.timeline.ReqTimeline;
import com.velnenix.yi.curelink.android.domain.version.Version;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitService {
    /**
     * Interface fields are implicitly static final compile-time constants, which is what lets them
     * be joined inside the annotation values. Seven endpoints sit under this prefix. The four
     * POSTs take a UserInfo body, and the three GETs (both number lists and the happy-call check)
     * take none.
     */
    String API_PATIENT_URL = "/patient";
    /**
     * Eight endpoints share this prefix, and all of them take the same ReqReservation type.
     * Department, doctor, date, time, booking, listing and cancelling all fill one object.
     */
    String API_RESERVATION_URL = "/reservation";
    /**
     * getTimeline takes a ReqTimeline body, while getVisitInfoNow takes a UserInfo body under the
     * same prefix.
     */
    String API_TIMELINE_URL = "/timeline";
    /**
     * The Java method getInspectionList maps to the path getLabResult, so search by path when
     * matching it against the server. getMedHistory also takes a ReqHistory body.
     */
    String API_HISTORY_URL = "/history";
    /**
     * Only reqArrival uses this prefix, with a ReqArrival body.
     */
    String API_ARRIVAL_URL = "/arrival";
    /**
     * Listing tickets and requesting one both take a ReqTicket body.
     */
    String API_TICKET_URL = "/ticket";
    /**
     * getSurvey sends a Survey object as its body.
     */
    String API_SURVEY_URL = "/survey";
    /**
     * getVersion is a POST that sends a Version object, not a GET.
     */
    String API_VERSION_URL = "/version";
    /**
     * Registration and scan reports use separate payload types, BeaconRegPayload and
     * BeaconScanPayload.
     */
    String API_BEACON_URL = "/beacon";
    /**
     * The set and get location-terms endpoints use this prefix. Setting is a POST with a UserInfo
     * body, and getting is a GET with no body.
     */
    String API_YUHS_URL = "/yuhs";

    // setLocateTerm
    @POST(API_YUHS_URL + "/set-locate-terms")
    Call<ResponseDTO> setLocateTerm(@Body UserInfo payload);

    // getLocateTerm
    @GET(API_YUHS_URL + "/get-locate-terms")
    Call<ResponseDTO> getLocateTerm();

    // beaconReg
    @POST(API_BEACON_URL + "/reg")
    Call<ResponseDTO> beaconReg(@Body BeaconRegPayload beaconRegPayload);

    // beaconScan
    @POST(API_BEACON_URL + "/scan")
    Call<ResponseDTO> beaconScan(@Body BeaconScanPayload beaconScanPayload);

    // get version
    @POST(API_VERSION_URL + "/getAppVersion")
    Call<ResponseDTO> getVersion(@Body Version version);

    //getTime
    @GET
    Call<ResponseDTO> getTime(@Url String url);

    /* ticket-controller */
    // getNumberTicketList
    @POST(API_TICKET_URL + "/getNumberTicketList")
    Call<ResponseDTO> getNumberTicketList(@Body ReqTicket reqTicket);
    // reqNumberTicket
    @POST(API_TICKET_URL + "/reqNumberTicket")
    Call<ResponseDTO> reqNumberTicket(@Body ReqTicket reqTicket);


    // checkPatientDailyV2
    @POST(API_PATIENT_URL + "/checkPatientDaily-v2")
    Call<ResponseDTO> checkPatientDailyV2(@Body UserInfo payload);
    // checkPatientDaily
    @POST(API_PATIENT_URL + "/checkPatientDaily")
    Call<ResponseDTO> checkPatientDaily(@Body UserInfo payload);
    // checkPatient
    @POST(API_PATIENT_URL + "/checkPatient")
    Call<ResponseDTO> checkPatient(@Body UserInfo payload);
    // getPatient
    @POST(API_PATIENT_URL + "/getPatient")
    Call<ResponseDTO> getPatient(@Body UserInfo payload);
    // getNumberList
    @GET(API_PATIENT_URL + "/getNumberList")
    Call<ResponseDTO> getNumberList();
    // getNumberListV2
    @GET(API_PATIENT_URL + "/getNumberList-v2")
    Call<ResponseDTO> getNumberListV2();
    //checkWorkingHappyCall
    @GET(API_PATIENT_URL + "/checkWorkingHappyCall")
    Call<ResponseDTO> checkWorkingHappyCall();




    // getDeptList
    @POST(API_RESERVATION_URL + "/getDeptList")
    Call<ResponseDTO> getDeptList(@Body ReqReservation payload);
    // getDrList
    @POST(API_RESERVATION_URL + "/getDrList")
    Call<ResponseDTO> getDrList(@Body ReqReservation payload);
    // getDateList
    @POST(API_RESERVATION_URL + "/getDateList")
    Call<ResponseDTO> getDateList(@Body ReqReservation payload);
    // getTimeList
    @POST(API_RESERVATION_URL + "/getTimeList")
    Call<ResponseDTO> getTimeList(@Body ReqReservation payload);
    // reqSimpleReservation
    @POST(API_RESERVATION_URL + "/reqSimpleReservation")
    Call<ResponseDTO> reqSimpleReservation(@Body ReqReservation payload);
    // reqReservation
    @POST(API_RESERVATION_URL + "/reqReservation")
    Call<ResponseDTO> reqReservation(@Body ReqReservation payload);
    // getReservationList
    @POST(API_RESERVATION_URL + "/getReservationList")
    Call<ResponseDTO> getReservationList(@Body ReqReservation payload);
    // cancelReservation
    @POST(API_RESERVATION_URL + "/cancelReservation")
    Call<ResponseDTO> cancelReservation(@Body ReqReservation payload);





    // getTimeline
    @POST(API_TIMELINE_URL + "/getTimeline")
    Call<ResponseDTO> getTimeline(@Body ReqTimeline payload);
    // getVisitInfoNow
    @POST(API_TIMELINE_URL + "/getVisitInfoNow")
    Call<ResponseDTO> getVisitInfoNow(@Body UserInfo payload);




    // getInspectionList
    @POST(API_HISTORY_URL + "/getLabResult")
    Call<ResponseDTO> getInspectionList(@Body ReqHistory reqHistory);

    // getMedHistory
    @POST(API_HISTORY_URL + "/getMedHistory")
    Call<ResponseDTO> getMedHistory(@Body ReqHistory reqHistory);




    // reqArrival
    @POST(API_ARRIVAL_URL + "/reqArrival")
    Call<ResponseDTO> reqArrival(@Body ReqArrival reqArrival);


    // getSurvey
    @POST(API_SURVEY_URL + "/getSurvey")
    Call<ResponseDTO> getSurvey(@Body Survey survey);
}
