/*
 * Checks the medical-visit and lab-result history screens for a logged-in patient against data
 * served by the stub. Each test logs in, opens the screen and reads the first row of its list
 * through firstRow, then taps back through back. firstRow waits for the list's adapter and checks
 * the row count, so the field assertions run only on loaded records.
 */
package com.velnenix.yi.curelink.android.page.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;

import org.junit.Test;

public class HistoryJobsTest extends AppTestBase {
    /** The first row of the screen's list once the patient's records have come, after checking their count. */
    View firstRow(Activity screen, int listId, int count) {
        ListView list = screen.findViewById(listId);
        // Waits until the list has an adapter; asking for the count before that would meet a null
        // adapter.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(count, list.getAdapter().getCount());
        // Builds row 0 straight from the adapter with no view to reuse, so the row can be read
        // even if the ListView has not laid out any children.
        return list.getAdapter().getView(0, null, list);
    }


    /**
     * Taps the screen's back control and requires the activity to be finishing afterwards.
     */
    void back(Activity screen, int id) {
        click(screen.findViewById(id));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void medicalHistoryListsThePatientsVisits() {
        login("1234567", "홍길동");
        MedicalHistoryActivity screen = launch(MedicalHistoryActivity.class);
        View row = firstRow(screen, R.id.lv_medical_history_list, 2);
        assertEquals("2024-11-02", text(row, R.id.tv_item_medical_history_date));
        assertEquals("내과", text(row, R.id.tv_item_medical_history_department));
        assertEquals("이의사", text(row, R.id.tv_item_medical_history_doctor));
        assertEquals("외래", text(row, R.id.tv_item_medical_history_kind));
        // The amount is expected with a thousands separator and the 원 suffix, so 12300 shows as
        // 12,300원.
        assertEquals("12,300원", text(row, R.id.tv_item_medical_history_amount));
        back(screen, R.id.iv_medical_history_back);
    }

    @Test
    public void labResultsListThePatientsResults() {
        login("1234567", "홍길동");
        InspectionHistoryActivity screen = launch(InspectionHistoryActivity.class);
        View row = firstRow(screen, R.id.lv_inspection_history_list, 2);
        assertEquals("혈색소", text(row, R.id.tv_item_inspection_history_name));
        assertEquals("14.2 g/dL", text(row, R.id.tv_item_inspection_history_value));
        assertEquals("참고치 13.0~17.0", text(row, R.id.tv_item_inspection_history_reference));
        assertEquals("2024-11-02", text(row, R.id.tv_item_inspection_history_date));
        back(screen, R.id.iv_inspection_history_back);
    }
}
