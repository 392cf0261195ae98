/*
 * Lets the user pick one open time slot of a day and hands it back through the caller's Handler.
 * The grid adapter shows each RsvTime, marks the selected one and blocks full slots. A tap clears
 * every slot's selected flag, flags the tapped one, stores its time in selectTm and redraws.
 * Confirm refuses to close until a slot is picked. It then sends the time and dismisses. The
 * selected flags are set on the RsvTime objects the caller passed in.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.domain.reservation.RsvTime;

import java.util.List;

/**
 * Time slots of one day. A full slot (availReserveCnt 0) can't be chosen. The confirm button
 * hands the chosen "HH:mm" back as HANDLER_CONFIRM_RESERVATION_TIME with the time in msg.obj.
 */
public class ReservationTimeDialog extends Dialog {
    private List<RsvTime> rsvTimes;
    private String selectDt;
    private Handler handler;
    /**
     * Null until a non-full slot is tapped in this dialog.
     */
    private String selectTm;
    private TimeAdapter adapter;

    public ReservationTimeDialog(Context context, List<RsvTime> rsvTimes, String selectDt, Handler handler) {
        super(context);
        this.rsvTimes = rsvTimes;
        this.selectDt = selectDt;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reservation_time);

        ((TextView) findViewById(R.id.tv_dialog_reservation_time_date)).setText(selectDt);
        adapter = new TimeAdapter();
        ((GridView) findViewById(R.id.gv_dialog_reservation_time_list)).setAdapter(adapter);
        // The handler must belong to a ReservationDateTimeActivity-style receiver that knows
        // HANDLER_CONFIRM_RESERVATION_TIME.
        findViewById(R.id.tv_dialog_reservation_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm without a choice only shows a toast and keeps the dialog open.
                if (selectTm == null) {
                    Toast.makeText(getContext(), "예약 시간을 선택해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The chosen time travels as msg.obj; the message goes to the handler's own
                // thread.
                handler.obtainMessage(ReservationDateTimeActivity.HANDLER_CONFIRM_RESERVATION_TIME, selectTm).sendToTarget();
                // Dismissed after the message is queued, so the caller gets the time even once the
                // dialog is gone.
                dismiss();
            }
        });
    }

    class TimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rsvTimes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated from the dialog's context; recycled rows get their text,
                // colors and listener reset below.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_reservation_time, parent, false);
            }
            TextView tv_item_reservation_time = convertView.findViewById(R.id.tv_item_reservation_time);
            final RsvTime rsvTime = rsvTimes.get(position);
            // A count of zero or less marks the slot full; getAvailReserveCnt must be a number
            // string.
            boolean isFull = Integer.parseInt(rsvTime.getAvailReserveCnt()) <= 0;

            tv_item_reservation_time.setText(isFull ? rsvTime.getAvailReserveTm() + " 마감" : rsvTime.getAvailReserveTm());
            // A selected slot always shows the highlighted style, whatever its count.
            if (rsvTime.isSelected()) {
                tv_item_reservation_time.setBackgroundResource(R.drawable.bg_8_3e5ec4);
                tv_item_reservation_time.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // Unselected rows get the grey style when full and the light style when open.
                tv_item_reservation_time.setBackgroundResource(isFull ? R.drawable.bg_8_c9c9c9 : R.drawable.bg_8_eaf6ff);
                tv_item_reservation_time.setTextColor(Color.parseColor(isFull ? "#888888" : "#000000"));
            }

            // 마감된 시간은 선택 불가
            if (isFull) {
                // Clearing the listener matters for recycled rows, which could otherwise keep an
                // open slot's listener.
                convertView.setOnClickListener(null);
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All flags are cleared first so only one slot is ever selected.
                        for (RsvTime time : rsvTimes) {
                            time.setSelected(false);
                        }
                        rsvTime.setSelected(true);
                        // Stores the slot's own time text, which confirm sends as is.
                        selectTm = rsvTime.getAvailReserveTm();
                        // Redraws the grid so the old highlight goes and the new one shows.
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }
}
