/*
 * Serves the visit calls from the shared in-memory data, turning each record's dayOffset into a
 * date counted from today's clock. Check-in changes the matched visit in place. Its rank is the
 * number of other visits of that department and day already checked in, and its delay is ten per
 * such visit, so two earlier arrivals give rank "2" and delay "20". Timeline cards start from the
 * visit's fields, and the stored card's own fields are laid over them.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The hospital API's visit endpoints: the patient's visits of today and the coming days (center
 * page), the cards of a visit day built from the same visits (timeline), arrival check-in (kept on
 * the visit, with the patient's place in the department's queue), the day's survey, and the
 * medical and lab history. Visit and survey days are offsets from today in the data.
 */
class VisitApi {
    static final String[] VISIT_INFO = {"departmentCd", "departmentNm", "doctorId", "doctorNm", "photoUrl", "visitTm",
            "visitKind", "statusCd", "statusNm", "nextLoc", "poiNm"};
    static final String[] ARRIVAL_CARD = {"departmentCd", "departmentNm", "doctorId", "doctorNm", "visitTm", "visitKind",
            "statusCd", "statusNm", "nextLoc", "poiNm", "chosNo", "ordSeq", "arvConfimYn", "rankingSeq", "delayTm", "commentTxt"};

    static void register(HospitalApi api) {
        api.route("/timeline/getVisitInfoNow", body -> {
            List<JsonNode> visits = new ArrayList<>();
            for (JsonNode visit : api.data.withArray("visits")) {
                if (visit.path("patientId").asText().equals(body.path("patientId").asText()) && visit.path("dayOffset").asInt() >= 0) {
                    visits.add(visit);
                }
            }
            visits.sort(Comparator.comparing((JsonNode v) -> v.path("dayOffset").asInt()).thenComparing(v -> v.path("visitTm").asText()));
            ArrayNode list = HospitalApi.OM.createArrayNode();
            for (JsonNode visit : visits) {
                list.add(copy(visit, VISIT_INFO).put("hospitalCd", "20").put("visitDt", date(visit, "yyyy년 MM월 dd일")));
            }
            return list;
        });
        api.route("/timeline/getTimeline", body -> {
            ArrayNode cards = HospitalApi.OM.createArrayNode();
            for (JsonNode visit : api.data.withArray("visits")) {
                if (visit.path("patientId").asText().equals(body.path("patientId").asText())
                        && date(visit, "yyyyMMdd").equals(body.path("visitDt").asText())) {
                    cards.add(copy(visit, ARRIVAL_CARD).put("type", "ARRIVAL").put("hospitalCd", "20").put("visitDt", date(visit, "yyyyMMdd")));
                    for (JsonNode card : visit.path("cards")) {
                        cards.add(copy(visit, "departmentCd", "departmentNm").put("hospitalCd", "20")
                                .put("visitDt", date(visit, "yyyyMMdd")).setAll((ObjectNode) card));
                    }
                }
            }
            return cards;
        });
        api.route("/arrival/reqArrival", body -> {
            ObjectNode arrived = null;
            int waiting = 0;
            for (JsonNode visit : api.data.withArray("visits")) {
                boolean sameDept = visit.path("departmentCd").asText().equals(body.path("departmentCd").asText())
                        && date(visit, "yyyyMMdd").equals(body.path("visitDt").asText());
                if (sameDept && visit.path("patientId").asText().equals(body.path("patientId").asText())
                        && visit.path("ordSeq").asText().equals(body.path("ordSeq").asText())) {
                    arrived = (ObjectNode) visit;
                } else if (sameDept && visit.path("arvConfimYn").asText().equals("Y")) {
                    waiting++;
                }
            }
            if (arrived == null) {
                throw new HospitalApi.Refused("3001", "도착 확인할 진료가 없습니다.");
            }
            if (arrived.path("arvConfimYn").asText().equals("Y")) {
                throw new HospitalApi.Refused("3002", "이미 도착 확인된 진료입니다.");
            }
            arrived.put("arvConfimYn", "Y").put("statusCd", "A").put("statusNm", "도착")
                    .put("rankingSeq", String.valueOf(waiting)).put("delayTm", String.valueOf(waiting * 10));
            return null;
        });
        api.route("/survey/getSurvey", body -> {
            for (JsonNode survey : api.data.withArray("surveys")) {
                if (survey.path("unitNo").asText().equals(body.path("unitNo").asText())
                        && date(survey, "yyyyMMdd").equals(body.path("clnYmd").asText())) {
                    ObjectNode open = survey.deepCopy();
                    open.remove("dayOffset");
                    return open.put("hosCd", "20").put("clnYmd", date(survey, "yyyyMMdd"));
                }
            }
            throw new HospitalApi.Refused("4001", "작성할 설문이 없습니다.");
        });
        api.route("/history/getMedHistory", body -> list(api, "medHistory", body));
        api.route("/history/getLabResult", body -> list(api, "labResults", body));
    }

    /** The patient's records of a history list, none when the patient has none. */
    static JsonNode list(HospitalApi api, String name, JsonNode body) {
        JsonNode list = api.data.path(name).path(body.path("patientId").asText());
        return list.isArray() ? list : HospitalApi.OM.createArrayNode();
    }

    static String date(JsonNode node, String pattern) {
        return LocalDate.now().plusDays(node.path("dayOffset").asInt()).format(DateTimeFormatter.ofPattern(pattern));
    }

    static ObjectNode copy(JsonNode from, String... fields) {
        ObjectNode to = HospitalApi.OM.createObjectNode();
        for (String field : fields) {
            if (from.has(field)) {
                to.set(field, from.get(field));
            }
        }
        return to;
    }
}
