package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The hospital API's reservation endpoints (departments, doctors, bookable days and time slots,
 * booking, the patient's bookings, cancelling) and the happy call (call-centre hours, call-back
 * request). Days are today plus each entry's "dayOffset"; a booking lowers its slot's count and a
 * cancellation restores it.
 */
class ReservationApi {
    static void register(HospitalApi api) {
        // Stored bookings given as an offset from today get their yyyyMMdd date once.
        api.data.with("reservations").forEach(list -> list.forEach(rsv ->
                ((ObjectNode) rsv).put("reservedDt", day(((ObjectNode) rsv).remove("dayOffset").asInt()))));
        api.route("/reservation/getDeptList", body -> api.data.get("departments"));
        api.route("/reservation/getDrList", body -> {
            ArrayNode found = HospitalApi.OM.createArrayNode();
            for (JsonNode dr : api.data.withArray("doctors")) {
                if (dr.path("departmentCd").asText().equals(body.path("departmentCd").asText())) {
                    found.add(dr);
                }
            }
            return found;
        });
        api.route("/reservation/getDateList", body -> {
            ArrayNode found = HospitalApi.OM.createArrayNode();
            for (JsonNode s : api.data.with("schedules").withArray(body.path("doctorId").asText())) {
                String dt = day(s.path("dayOffset").asInt());
                if (dt.compareTo(body.path("startDt").asText()) >= 0 && dt.compareTo(body.path("endDt").asText()) <= 0) {
                    found.addObject().put("hospitalCd", "20").put("doctorId", body.path("doctorId").asText())
                            .put("availReserveDt", dt).put("amPm", s.path("amPm").asText());
                }
            }
            return found;
        });
        api.route("/reservation/getTimeList", body -> times(api, body.path("doctorId").asText(), body.path("dataDt").asText()));
        api.route("/reservation/reqReservation", body -> {
            ObjectNode dr = api.find("doctors", "doctorId", body.path("doctorId").asText());
            if (dr == null) {
                throw new HospitalApi.Refused("2001", "진료 의사 정보가 없습니다.");
            }
            ObjectNode slot = slot(api, body.path("doctorId").asText(), body.path("reservedDt").asText(), body.path("reservedTm").asText());
            if (slot == null || slot.path("availReserveCnt").asInt() <= 0) {
                throw new HospitalApi.Refused("2002", "해당 시간은 예약이 마감되었습니다.");
            }
            slot.put("availReserveCnt", String.valueOf(slot.path("availReserveCnt").asInt() - 1));
            int seq = api.data.path("receiptSeq").asInt() + 1;
            api.data.put("receiptSeq", seq);
            api.data.with("reservations").withArray(body.path("patientId").asText()).addObject()
                    .put("receiptNo", "R" + seq).put("reservedDt", body.path("reservedDt").asText())
                    .put("reservedTm", body.path("reservedTm").asText())
                    .put("departmentCd", dr.path("departmentCd").asText()).put("departmentNm", dr.path("departmentNm").asText())
                    .put("doctorId", dr.path("doctorId").asText()).put("doctorNm", dr.path("doctorNm").asText())
                    .put("complete", false).put("sympton", body.path("sympton").asText());
            return null;
        });
        api.route("/reservation/getReservationList", body -> {
            ArrayNode list = api.data.with("reservations").withArray(body.path("patientId").asText()).deepCopy();
            list.forEach(rsv -> ((ObjectNode) rsv).remove("sympton"));
            return list;
        });
        api.route("/reservation/cancelReservation", body -> {
            ArrayNode list = api.data.with("reservations").withArray(body.path("patientId").asText());
            for (int i = 0; i < list.size(); i++) {
                JsonNode rsv = list.get(i);
                if (rsv.path("receiptNo").asText().equals(body.path("receiptNo").asText())) {
                    ObjectNode slot = slot(api, rsv.path("doctorId").asText(), rsv.path("reservedDt").asText(), rsv.path("reservedTm").asText());
                    if (slot != null) {
                        slot.put("availReserveCnt", String.valueOf(slot.path("availReserveCnt").asInt() + 1));
                    }
                    list.remove(i);
                    return null;
                }
            }
            throw new HospitalApi.Refused("2003", "예약 내역이 없습니다.");
        });
        // Weekdays use the wd hours, Saturday and Sunday the hd hours ("HH:mm", open <= now < close).
        api.route("/patient/checkWorkingHappyCall", body -> {
            JsonNode hours = api.data.get("numberList");
            LocalDateTime now = LocalDateTime.now();
            String kind = now.getDayOfWeek().compareTo(DayOfWeek.SATURDAY) >= 0 ? "hd" : "wd";
            String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
            return time.compareTo(hours.path(kind + "Open").asText()) >= 0 && time.compareTo(hours.path(kind + "Close").asText()) < 0;
        });
        api.route("/reservation/reqSimpleReservation", body -> {
            String patientId = body.path("patientId").asText();
            if (!patientId.isEmpty()) {
                PatientApi.patient(api, patientId);
            }
            api.data.withArray("happyCalls").addObject().put("patientId", patientId)
                    .put("cellphoneNo", body.path("cellphoneNo").asText());
            return null;
        });
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The time slots of a doctor's day (yyyyMMdd), empty when the doctor has none that day. */
    static ArrayNode times(HospitalApi api, String doctorId, String dt) {
        for (JsonNode s : api.data.with("schedules").withArray(doctorId)) {
            if (day(s.path("dayOffset").asInt()).equals(dt)) {
                return (ArrayNode) s.get("times");
            }
        }
        return HospitalApi.OM.createArrayNode();
    }

    /** The slot of a doctor's day at a time given as "HHmm". */
    static ObjectNode slot(HospitalApi api, String doctorId, String dt, String tm) {
        for (JsonNode t : times(api, doctorId, dt)) {
            if (t.path("availReserveTm").asText().replace(":", "").equals(tm)) {
                return (ObjectNode) t;
            }
        }
        return null;
    }
}
