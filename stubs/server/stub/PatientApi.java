package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The hospital API's app-version, patient, login-by-SMS-code, call-centre and location-terms
 * endpoints. The SMS gateway is stood in for by the server's log, where each issued code is printed.
 */
public class PatientApi {
    public static final Map<String, String> smsCodes = new HashMap<>();
    static final SecureRandom random = new SecureRandom();

    static void register(HospitalApi api) {
        api.route("/version/getAppVersion", body -> api.data.get("version"));
        api.route("/patient/getNumberList", body -> api.data.get("numberList"));
        api.route("/patient/getNumberList-v2", body -> api.data.get("numberList"));
        api.route("/patient/checkPatientDaily-v2", body -> patient(api, body.path("patientId").asText()));
        api.route("/patient/getPatient", body -> {
            for (JsonNode p : api.data.withArray("patients")) {
                if (p.path("patientNm").asText().equals(body.path("patientNm").asText())
                        && p.path("birthDt").asText().equals(body.path("birthDt").asText())
                        && p.path("cellphoneNo").asText().equals(body.path("cellphoneNo").asText())) {
                    String code = String.format("%05d", random.nextInt(100000));
                    smsCodes.put(p.path("patientId").asText(), code);
                    System.out.println("[sms] to " + p.path("cellphoneNo").asText() + ": 인증번호 " + code);
                    ArrayNode found = HospitalApi.OM.createArrayNode();
                    found.add(p);
                    return found;
                }
            }
            throw new HospitalApi.Refused("1001", "일치하는 환자정보가 없습니다.");
        });
        api.route("/patient/checkPatient", body -> {
            String patientId = body.path("patientId").asText();
            String code = smsCodes.get(patientId);
            if (code == null || !code.equals(body.path("authCode").asText())) {
                throw new HospitalApi.Refused("1002", "인증번호가 일치하지 않습니다.");
            }
            smsCodes.remove(patientId);
            return patient(api, patientId);
        });
        api.route("/yuhs/get-locate-terms", body -> api.data.get("locateTerms"));
        // A guest (no patient number: "skip" on the start screen) agrees too; there is no one to record.
        api.route("/yuhs/set-locate-terms", body -> {
            String patno = body.path("patno").asText();
            if (!patno.isEmpty()) {
                patient(api, patno);
                api.data.with("locateTermsAgreed").put(patno, true);
            }
            return null;
        });
    }

    static ObjectNode patient(HospitalApi api, String patientId) throws HospitalApi.Refused {
        ObjectNode p = api.find("patients", "patientId", patientId);
        if (p == null) {
            throw new HospitalApi.Refused("1001", "일치하는 환자정보가 없습니다.");
        }
        return p;
    }
}
