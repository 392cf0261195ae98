/*
 * Covers the start screen, patient-number login with an SMS code, the location-terms screen and
 * the big barcode, all run against stub servers under Robolectric. Login tests fill
 * PatnoLoginActivity through loginScreen and ask for a code through requestCode. Every reply is
 * read from the newest DialogDefault by clickForDialog, and the code the stub sent is read from
 * PatientApi.smsCodes. Shared preferences serve as the record of a login: a success sets flags and
 * patient fields, and each refusal test checks that the login key stays absent. Tests that change
 * stub data restore it in finally, and failing scopes a server failure to the calls inside it.
 */
package com.velnenix.yi.curelink.android.page.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.page.firstuser.FirstUserActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.page.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.PatientApi;
import stub.StubServers;

public class LoginJobsTest extends AppTestBase {

    /** Clicks the view and runs the looper until a new DialogDefault shows; gives its comment. */
    String clickForDialog(View view) {
        // Remembers the dialog showing now, so the wait below can tell a newly shown dialog from
        // the one already on screen.
        Dialog before = ShadowDialog.getLatestDialog();
        // Runs queued main-thread work before the click, so the click acts on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        // Both conditions are needed. A newer dialog of another type must not end the wait, and
        // neither may the old DialogDefault still on top.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DialogDefault);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_comment)).getText().toString();
    }

    /** "인증번호 요청", then "예" in its confirmation; gives the reply's dialog text. */
    String requestCode(PatnoLoginActivity login) {
        // The first dialog asks for confirmation. Its first choice sends the request, and the
        // dialog that follows carries the server's answer, which is what requestCode returns.
        clickForDialog(login.findViewById(R.id.tv_patno_login_phone_auth));
        return clickForDialog(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_1));
    }

    PatnoLoginActivity loginScreen(String name, String birth, String phone) {
        PatnoLoginActivity login = launch(PatnoLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_patno_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_patno_login_birthday)).setText(birth);
        ((EditText) login.findViewById(R.id.et_patno_login_phone)).setText(phone);
        return login;
    }

    @Test
    public void startScreenShowsTheCallCentreAndOpensEachWay() {
        NewStartActivity start = launch(NewStartActivity.class);
        TextView number = start.findViewById(R.id.tv_new_start_call_center);
        // The call-centre number comes from the stub's number list rather than the layout, so the
        // test waits until it shows before tapping it.
        idleUntil(() -> number.getText().toString().equals("1599-0000"));
        number.performClick();
        Intent dial = nextStarted(start);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps only the digits, so 1599-0000 becomes tel:15990000.
        assertEquals("tel:15990000", dial.getDataString());
        // Each remaining row is clicked and checked against the screen it should start, one click
        // at a time in this order.
        start.findViewById(R.id.ll_new_start_patno_login).performClick();
        assertEquals(PatnoLoginActivity.class.getName(), started(start));
        start.findViewById(R.id.ll_new_start_first_user).performClick();
        assertEquals(FirstUserActivity.class.getName(), started(start));
        start.findViewById(R.id.tv_new_start_skip).performClick();
        assertEquals(MainActivity.class.getName(), started(start));
    }

    @Test
    public void startScreenHidesTheCallRowWhenTheNumberListFails() {
        // Removing numberList makes the number lookup fail. The removed node is kept so that
        // finally can put it back for other tests that share the stub.
        JsonNode numbers = StubServers.hospital.data.remove("numberList");
        try {
            NewStartActivity start = launch(NewStartActivity.class);
            idleUntil(() -> start.findViewById(R.id.ll_new_start_call).getVisibility() == View.GONE);
        } finally {
            StubServers.hospital.data.set("numberList", numbers);
        }
    }

    @Test
    public void smsCodeLoginStoresThePatientAndRestartsAtTheSplash() {
        PatnoLoginActivity login = loginScreen("홍길동", "19700101", "01012345678");
        // The reply shows the phone number with hyphens added, so 01012345678 appears as
        // "010-1234-5678".
        assertEquals("\"010-1234-5678\" 번호로 인증문자가 발송되었습니다.", requestCode(login));
        EditText code = login.findViewById(R.id.et_patno_login_auth);
        assertTrue(code.isEnabled());
        // The right code is the one the stub stored for patient 1234567 when the SMS was
        // requested.
        code.setText(PatientApi.smsCodes.get("1234567"));
        // Lets the text change settle on the main looper before login is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_patno_login_login).performClick();
        Intent restart = nextStarted(login);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags are required and no others, so the splash starts in a fresh, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        // All three of login, push and first_login must be true after a successful login.
        assertTrue(prefs().getBoolean("login", false) && prefs().getBoolean("push", false) && prefs().getBoolean("first_login", false));
        assertEquals("1234567", prefs().getString("patno", ""));
        assertEquals("홍길동", prefs().getString("patname", ""));
        assertEquals("19700101", prefs().getString("pat_birth", ""));
        assertEquals("01012345678", prefs().getString("pat_phone", ""));
        // Launching the splash with the same restart intent must lead on to MainActivity now that
        // the patient is stored.
        assertEquals(MainActivity.class.getName(), started(launch(SplashActivity.class, restart)));
    }

    @Test
    public void loginChecksTheFieldsAndShowsTheServersRefusals() {
        // The birth date 1970010 has seven digits, one short of yyyyMMdd. Both buttons refuse it
        // with the same message.
        PatnoLoginActivity login = loginScreen("홍길동", "1970010", "01012345678");
        assertEquals("환자정보를 올바르게 입력하여 주세요", clickForDialog(login.findViewById(R.id.tv_patno_login_phone_auth)));
        assertEquals("환자정보를 올바르게 입력하여 주세요", clickForDialog(login.findViewById(R.id.tv_patno_login_login)));

        ((EditText) login.findViewById(R.id.et_patno_login_birthday)).setText("19700102");
        // With a well-formed date that matches no patient, the stub refuses the lookup. A login
        // attempt then refuses the empty code field.
        assertEquals("일치하는 환자정보가 없습니다.", requestCode(login));
        assertEquals("인증번호를 올바르게 입력하여 주세요", clickForDialog(login.findViewById(R.id.tv_patno_login_login)));

        ((EditText) login.findViewById(R.id.et_patno_login_birthday)).setText("19700101");
        requestCode(login);
        ((EditText) login.findViewById(R.id.et_patno_login_auth)).setText("00000".equals(PatientApi.smsCodes.get("1234567")) ? "11111" : "00000");
        assertEquals("인증번호가 일치하지 않습니다.", clickForDialog(login.findViewById(R.id.tv_patno_login_login)));
        // None of the refusals may leave a login entry in the preferences.
        assertFalse(prefs().contains("login"));
    }

    @Test
    public void serverErrorsOnLookupAndCheckShowTheDefaultRefusal() {
        PatnoLoginActivity login = loginScreen("홍길동", "19700101", "01012345678");
        // Only the lookup inside this call fails, so the next requestCode goes through and the
        // stub sends a real code.
        failing("/patient/getPatient", () -> assertEquals("일치하는 환자정보가 없습니다.", requestCode(login)));
        requestCode(login);
        ((EditText) login.findViewById(R.id.et_patno_login_auth)).setText(PatientApi.smsCodes.get("1234567"));
        // A failing patient check gives the same refusal text as an unmatched patient, and no
        // login is stored.
        failing("/patient/checkPatient", () -> assertEquals("일치하는 환자정보가 없습니다.", clickForDialog(login.findViewById(R.id.tv_patno_login_login))));
        assertFalse(prefs().contains("login"));
    }

    @Test
    public void locationTermsAgreedAreRecordedAndOpenMain() {
        login("7654321", "김영희");
        // With locate_term_view false, MainActivity sends even a logged-in patient to the terms
        // screen first.
        prefs().edit().putBoolean("locate_term_view", false).commit();
        assertEquals(LocateTermActivity.class.getName(), started(launch(MainActivity.class)));
        LocateTermActivity terms = launch(LocateTermActivity.class);
        TextView content = terms.findViewById(R.id.tv_locate_term_content);
        idleUntil(() -> content.getText().toString().startsWith("위치정보 이용약관"));
        // The whole terms text is compared, including the line break and the quoted "번호표".
        assertEquals("위치정보 이용약관\n병원 안에서 진료 동선 안내와 \"번호표\" 발급을 위해 위치정보를 이용합니다.", content.getText().toString());
        terms.findViewById(R.id.tv_locate_term_confirm).performClick();
        assertEquals(MainActivity.class.getName(), started(terms));
        // The stub records the agreement under the patient number, and the app sets both term
        // flags locally.
        assertTrue(StubServers.hospital.data.path("locateTermsAgreed").path("7654321").asBoolean());
        assertTrue(prefs().getBoolean("locate_term_check", false) && prefs().getBoolean("locate_term_view", false));

        // Clearing the preferences removes the stored patient, so this agreement is made as a
        // guest.
        prefs().edit().clear().commit(); // a guest ("skip" on the start screen) agrees too
        LocateTermActivity guest = launch(LocateTermActivity.class);
        guest.findViewById(R.id.tv_locate_term_confirm).performClick();
        assertEquals(MainActivity.class.getName(), started(guest));

        // Cancel must finish the terms screen.
        LocateTermActivity cancelled = launch(LocateTermActivity.class);
        cancelled.findViewById(R.id.tv_locate_term_cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void bigBarcodeShowsThePatnoAsCode128() throws Exception {
        login("1234567", "홍길동");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.iv_center_barcode).performClick();
        // The barcode screen is launched with the intent MainActivity started, so it gets whatever
        // the main screen passed to it.
        BigBarcodeActivity big = launch(BigBarcodeActivity.class, nextStarted(main));
        assertEquals("1234567", ((TextView) big.findViewById(R.id.tv_big_barcode_patno)).getText().toString());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) big.findViewById(R.id.iv_big_barcode)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied out for ZXing, which then decodes the image much as
        // a scanner would.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        // Both the symbology and the decoded text are checked, so a readable barcode of another
        // format still fails.
        assertEquals(BarcodeFormat.CODE_128, read.getBarcodeFormat());
        assertEquals("1234567", read.getText());
        big.findViewById(R.id.iv_big_barcode_cancel).performClick();
        assertTrue(big.isFinishing());
    }
}
