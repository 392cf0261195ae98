/*
 * Routes the number-ticket and beacon calls onto the shared in-memory data. Issuing a ticket
 * raises the matched desk's last number and waiting count and records the patient's number, so
 * later list calls show it. A beacon scan returns each matching scanner once per scanner name.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The hospital API's number-ticket and beacon endpoints: the desks (kiosks) with their waiting
 * counts and the patient's own numbers, issuing a desk's next number, and naming the desks near the
 * beacons the app has ranged.
 */
class TicketApi {
    static void register(HospitalApi api) {
        api.route("/ticket/getNumberTicketList", body -> {
            ArrayNode list = HospitalApi.OM.createArrayNode();
            for (JsonNode k : api.data.withArray("kiosks")) {
                list.add(ticket(k, body.path("patNo").asText()));
            }
            return list;
        });
        api.route("/ticket/reqNumberTicket", body -> {
            for (JsonNode node : api.data.withArray("kiosks")) {
                ObjectNode k = (ObjectNode) node;
                if (k.path("kioskIp").asText().equals(body.path("kioskIp").asText())
                        && k.path("menu").asText().equals(body.path("menu").asText())) {
                    if (k.path("closed").asBoolean()) {
                        throw new HospitalApi.Refused("3001", "현재 번호표 발급이 마감되었습니다.");
                    }
                    k.put("lastNumber", k.path("lastNumber").asInt() + 1).put("waiting", k.path("waiting").asInt() + 1);
                    k.with("numbers").put(body.path("patNo").asText(), k.path("lastNumber").asInt());
                    return ticket(k, body.path("patNo").asText());
                }
            }
            throw new HospitalApi.Refused("3002", "번호표 발급 창구를 찾을 수 없습니다.");
        });
        api.route("/beacon/scan", body -> {
            ArrayNode near = HospitalApi.OM.createArrayNode();
            for (JsonNode b : body.path("beaconProperties")) {
                for (JsonNode known : api.data.withArray("beacons")) {
                    if (known.path("UUID").asText().equalsIgnoreCase(b.path("UUID").asText())
                            && known.path("majorVer").asLong() == b.path("majorVer").asLong()
                            && known.path("minorVer").asLong() == b.path("minorVer").asLong()
                            && !near.findValuesAsText("scannerName").contains(known.path("scanner").path("scannerName").asText())) {
                        near.add(known.path("scanner"));
                    }
                }
            }
            return near;
        });
    }

    /** A desk as RsvNumberTicketKiosk reads it: the waiting count and the patient's number (-1: none). */
    static ObjectNode ticket(JsonNode k, String patNo) {
        ObjectNode t = HospitalApi.OM.createObjectNode();
        t.put("kioskIp", k.path("kioskIp").asText()).put("menu", k.path("menu").asText())
                .put("kioskName", k.path("kioskName").asText()).put("scannerName", k.path("scannerName").asText())
                .put("count", k.path("waiting").asText()).put("myNumber", k.path("numbers").path(patNo).asInt(-1));
        return t;
    }
}
