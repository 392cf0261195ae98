/*
 * Lists the patient's number-ticket kiosks in a grid and lets the patient take a ticket at one. On
 * each resume callApiNumberTicketList loads the full list into numberTickets. If beacons are in
 * Constant.beaconList, callApiNearDesk asks the server which scanners are near and narrows the
 * grid to those kiosks; otherwise a floor saved in prefs today does the narrowing, and failing
 * that the full list is shown. The adapter always reads viewNumberTickets, so each path reassigns
 * that field and then creates or refreshes the single adapter. Tapping an item whose number is -1
 * stores its name in tempLocation and opens a dialog; mHandler's message 5 then runs
 * callApiNumberTicketRequest, which finds the kiosk by that name and merges the issued number back
 * into the list.
 */
package com.velnenix.yi.curelink.android.page.numberticket;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.dialog.DialogTicket;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.beacon.BeaconInfo;
import com.velnenix.yi.curelink.android.domain.beacon.BeaconScanPayload;
import com.velnenix.yi.curelink.android.domain.beacon.BeaconSearchItem;
import com.velnenix.yi.curelink.android.domain.numberticket.DescendingNumberTicketNearLocation;
import com.velnenix.yi.curelink.android.domain.numberticket.ReqTicket;
import com.velnenix.yi.curelink.android.domain.numberticket.RsvNumberTicketKiosk;
import com.velnenix.yi.curelink.android.utils.BaseActivity;
import com.velnenix.yi.curelink.android.utils.Constant;
import com.velnenix.yi.curelink.android.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NumberTicketActivity extends BaseActivity {

    @BindView(R.id.gv_number_ticket_list)
    GridView gv_number_ticket_list;

    @BindView(R.id.tv_number_ticket_more)
    TextView tv_number_ticket_more;

    /**
     * Ticket filter read from the launching intent. A value of 1 keeps only kiosks whose name
     * contains a fixed marker text; any other value, including the default 0, keeps them all.
     */
    int VIEW_TYPE = 0;

    /**
     * Full kiosk list as last loaded, replaced on each list call and filtered by VIEW_TYPE. Its
     * objects are shared with viewNumberTickets, so near flags and issued numbers set on them show
     * up in whichever list the grid reads.
     */
    List<RsvNumberTicketKiosk> numberTickets;
    /**
     * The list the adapter shows: either the very same object as numberTickets or a new list of
     * the near kiosks. Every path assigns it before the adapter is first created, since getCount
     * reads its size.
     */
    List<RsvNumberTicketKiosk> viewNumberTickets;

    /**
     * Name of the last tapped kiosk; set in the item click and read later by
     * callApiNumberTicketRequest when mHandler gets message 5.
     */
    String tempLocation;

    /**
     * Created at most once, on the first display. Later updates only call notifyDataSetChanged,
     * which works because the adapter reads the field rather than holding its own list.
     */
    NumberTicketAdapter adapter;


    // Bluetooth
    BluetoothAdapter bluetoothAdapter;
    /**
     * Request codes compared in onActivityResult and onRequestPermissionsResult respectively.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 456;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_ticket);

        init();
    }

    private void init() {

        // A missing extra gives 0, which applies no filter.
        VIEW_TYPE = getIntent().getIntExtra("intent_ticket_type", 0);

        // Must follow setContentView so the @BindView ids exist in the inflated layout; it also
        // wires the @OnClick methods below.
        ButterKnife.bind(this);


        // Initializes Bluetooth adapter.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume, not just in onCreate, so counts and issued numbers are fresh
        // whenever the screen returns to the front.
        callApiNumberTicketList();
    }

    /**
     * Copies each scanned beacon's three identifiers into a BeaconInfo; with no beacons the result
     * is empty. Only called from callApiNearDesk, after the list call saw at least one beacon.
     */
    private List<BeaconInfo> getBeaconInfo() {

        List<BeaconInfo> beaconInfos = new ArrayList<>();
        for(Beacon b : Constant.beaconList) {
            String uuid = b.getId1().toString();                                // Beacon id1 : Uuid
            int major = b.getId2().toInt();                                     // Beacon id2 : major
            int minor = b.getId3().toInt();                                     // Beacon id3 : minor

            beaconInfos.add(new BeaconInfo(uuid, major, minor));
        }

        return beaconInfos;
    }

    /**
     * Sends the scanned beacons to the server and narrows the grid to kiosks whose scanner name
     * appears in the reply. It reads numberTickets, so it must run after callApiNumberTicketList
     * has filled that field, which is the only place it is called from.
     */
    private void callApiNearDesk() {
        showLoading(this);

        BeaconScanPayload beaconScanPayload = new BeaconScanPayload(getBeaconInfo());
        Log.d(TAG, "beaconScanPayload - " + beaconScanPayload.toString());
        NetRetrofit.getInstance().getService().beaconScan(beaconScanPayload).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + String.valueOf(response.body()));
                if(response.body() != null) {
                    // Only result code "0000" goes on to parse; any other code shows the server's
                    // message with its code in a toast.
                    if(response.body().getResultCode().equals("0000")) {
                        try {
                            // getData comes back untyped, so it is written to JSON and read again
                            // as a typed list; unknown properties are ignored so extra server
                            // fields don't fail the parse.
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                            String s = objectMapper.writeValueAsString(response.body().getData());
                            List<BeaconSearchItem> beaconSearchItems = objectMapper.readValue(s, new TypeReference<List<BeaconSearchItem>>() { });

                            viewNumberTickets = new ArrayList<>();

                            // Each match marks the shared ticket object as near and adds it, so a
                            // kiosk matched by two reply items is added twice. Example: reply
                            // scanners A and B against tickets with scanners B and C gives a
                            // one-item view list holding the B ticket.
                            for(BeaconSearchItem item : beaconSearchItems) {
                                for(RsvNumberTicketKiosk t : numberTickets) {
                                    if(item.getScannerName().equals(t.getScannerName())) {

                                        t.setNearLocation(true);
                                        viewNumberTickets.add(t);
                                    }
                                }
                            }

                            // At least one match shows only the matched kiosks; no match falls
                            // back exactly as when there were no beacons at all.
                            if(viewNumberTickets.size() > 0) {

                                // Sorts the full list, not the view list, with
                                // DescendingNumberTicketNearLocation; the more button, made
                                // visible by the caller, lets the user switch the grid to that
                                // sorted full list.
                                Collections.sort(numberTickets, new DescendingNumberTicketNearLocation());
                                if(adapter == null) {
                                    adapter = new NumberTicketAdapter();
                                    gv_number_ticket_list.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // 원래 위치 정보랑 비교해서 있으면 체크 해 주고 없으면 그냥 리스트 뿌려 주기
                                if(checkLastLocation()) {
                                    setLastLocation();
                                } else {
                                    viewNumberTickets = numberTickets;
                                    tv_number_ticket_more.setVisibility(View.GONE);

                                    if(adapter == null) {
                                        adapter = new NumberTicketAdapter();
                                        gv_number_ticket_list.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            dismissLoading();

                        }
                        catch(Exception e) {
                            // Any parse or display error is only logged; the loading indicator is
                            // still dismissed so the screen is not left blocked.
                            Log.d(TAG, "e : " + e.toString());
                            dismissLoading();
                        }
                    } else {

                        //업무상 에러
                        dismissLoading();
                        Toast.makeText(NumberTicketActivity.this, response.body().getResultMsg() + "[" + response.body().getResultCode() + "]", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    //응답 없음
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());

                //서비스 에러
                dismissLoading();
            }
        });
    }

    private void callApiNumberTicketList() {
        showLoading(this);

        ReqTicket ticket = new ReqTicket();
        // The patient number comes from prefs; if none is stored an empty string is sent.
        ticket.setPatNo(prefs.getString("patno", ""));

        NetRetrofit.getInstance().getService().getNumberTicketList(ticket).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + response.body());

                if(response.body() != null && response.body().getResultCode().equals("0000")) {

                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        String s = objectMapper.writeValueAsString(response.body().getData());
                        // Replaces the whole list, so near flags and numbers from the previous
                        // load are dropped.
                        numberTickets = objectMapper.readValue(s, new TypeReference<List<RsvNumberTicketKiosk>>() { });

                        List<RsvNumberTicketKiosk> tickets = new ArrayList<>();

                        // The filtered list replaces numberTickets, so the near-desk match and the
                        // ticket lookup later see only those kiosks.
                        if(VIEW_TYPE == 1) {
                            for(RsvNumberTicketKiosk n : numberTickets) {
                                if(n.getKioskName().contains("수납")) {
                                    tickets.add(n);
                                }
                            }

                            numberTickets = tickets;
                        }

                        Log.d(TAG, "Constant.beaconList.size() : " + Constant.beaconList.size());

                        // With beacons, display is left to callApiNearDesk's reply; the more
                        // button is shown now so the full list stays reachable even if that call
                        // returns no usable data.
                        if(Constant.beaconList.size() > 0) {        //BLE 센서 검색 결과가 있으면

                            callApiNearDesk();

                            tv_number_ticket_more.setVisibility(View.VISIBLE);

                        } else {
                            // 원래 위치 정보랑 비교해서 있으면 체크 해 주고 없으면 그냥 리스트 뿌려 주기
                            if(checkLastLocation()) {
                                setLastLocation();
                            } else {
                                // No beacons and no floor saved today: the grid shows everything,
                                // so the more button is hidden.
                                viewNumberTickets = numberTickets;
                                tv_number_ticket_more.setVisibility(View.GONE);

                                if(adapter == null) {
                                    adapter = new NumberTicketAdapter();
                                    gv_number_ticket_list.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        dismissLoading();
                    }
                    catch(Exception e) {
                        Log.d(TAG, "e : " + e.toString());

                        dismissLoading();
                    }
                } else {

                    //업무상 에러, 응답 없음
                    dismissLoading();
                    // A missing body and an error code share this branch; the toast shows the
                    // server message and code when a body exists, otherwise a fixed message.
                    Toast.makeText(NumberTicketActivity.this, response.body() != null ? response.body().getResultMsg() + "[" + response.body().getResultCode() + "]" : "서버 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());

                //서비스 에러
                dismissLoading();
            }
        });
    }

    /**
     * Keeps the kiosks on the floor saved in prefs and marks them near. The floor is the name up
     * to and including the first 층 character: for "3층 A", indexOf gives 1 and substring(0, 2)
     * gives "3층", which must equal the saved value exactly.
     */
    private void setLastLocation() {
        viewNumberTickets = new ArrayList<>();
        for(RsvNumberTicketKiosk k : numberTickets) {
            if(k.getKioskName().substring(0, k.getKioskName().indexOf("층") + 1).equals(prefs.getString("last_timeline_floor", ""))) {
                k.setNearLocation(true);
                viewNumberTickets.add(k);
            }
        }

        // As in callApiNearDesk, the full list is sorted while the grid shows only the floor
        // matches; the more button made visible below lets the user switch to it.
        Collections.sort(numberTickets, new DescendingNumberTicketNearLocation());
        if(adapter == null) {
            adapter = new NumberTicketAdapter();
            gv_number_ticket_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        tv_number_ticket_more.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the saved date equals today in yyyyMMdd form and a floor is stored. The floor
     * is read with a null default here, unlike the other reads, so an absent key is told apart
     * from any stored value.
     */
    private boolean checkLastLocation() {

        Log.d(TAG, "PREFS_LAST_TIMELINE_DT : " + prefs.getString("last_timeline_dt", ""));
        Log.d(TAG, "PREFS_LAST_TIMELINE_FLOOR : " + prefs.getString("last_timeline_floor", ""));

        String today = Util.todayDate("yyyyMMdd");
        return prefs.getString("last_timeline_dt", "").equals(today) && prefs.getString("last_timeline_floor", null) != null;
    }

    /**
     * Looks up tempLocation by exact kiosk name and sends one ticket request, with patient number,
     * kiosk ip, menu and player id, for each ticket whose name matches; with no match nothing is
     * sent.
     */
    private void callApiNumberTicketRequest() {

        showLoading(this);
        for(int i = 0; i < numberTickets.size(); i++) {
            if(numberTickets.get(i).getKioskName().equals(tempLocation)) {

                ReqTicket ticket = new ReqTicket();
                ticket.setPatNo(prefs.getString("patno", ""));
                ticket.setKioskIp(numberTickets.get(i).getKioskIp());
                ticket.setMenu(numberTickets.get(i).getMenu());
                ticket.setPlayerId(getPlayerId());

                NetRetrofit.getInstance().getService().reqNumberTicket(ticket).enqueue(new Callback<ResponseDTO>() {
                    @Override
                    public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                        Log.d(TAG, "onResponse : " + response.body());
                        if(response.body() != null && response.body().getResultCode().equals("0000")) {

                            try {
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                                String s = objectMapper.writeValueAsString(response.body().getData());

                                // The reply is a single kiosk entry; every list entry with the
                                // same kiosk ip and menu takes its number and count, so that item
                                // then shows the number instead of the issue label.
                                RsvNumberTicketKiosk k = objectMapper.readValue(s, new TypeReference<RsvNumberTicketKiosk>() { });
                                for(int i = 0; i < numberTickets.size(); i++) {
                                    if(numberTickets.get(i).getKioskIp().equals(k.getKioskIp()) && numberTickets.get(i).getMenu().equals(k.getMenu())) {
                                        numberTickets.get(i).setMyNumber(k.getMyNumber());
                                        numberTickets.get(i).setCount(k.getCount());
                                    }
                                }

                                adapter.notifyDataSetChanged();

                                if(adapter == null) {
                                    adapter = new NumberTicketAdapter();
                                    gv_number_ticket_list.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                dismissLoading();

                                // Shows the issued number; mHandler has no case for 7, so any
                                // message the dialog sends with that code does nothing here.
                                final DialogTicket dialogTicket = new DialogTicket(NumberTicketActivity.this,
                                        0, String.valueOf(k.getMyNumber()), tempLocation, "호출을 잠시만 기다려 주세요.", "확인", mHandler, 7);
                                dialogTicket.show();
                            }
                            catch(Exception e) {
                                Log.d(TAG, "e : " + e.toString());

                                dismissLoading();
                            }
                        } else {
                            //업무상 에러, 응답 없음
                            dismissLoading();
                            Toast.makeText(NumberTicketActivity.this, response.body() != null ? response.body().getResultMsg() + "[" + response.body().getResultCode() + "]" : "서버 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDTO> call, Throwable t) {
                        Log.d(TAG, "e : " + t.toString());

                        //서비스 에러
                        dismissLoading();
                    }
                });
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Header back arrow closes the screen.
     */
    @OnClick(R.id.ll_header_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_number_ticket_more)
    void onClickMore() {
        // Points the grid at the full list itself, not a copy. The grid has no adapter yet when
        // the nearby call, which shows this button, got no usable reply.
        viewNumberTickets = numberTickets;
        if(adapter == null) {
            adapter = new NumberTicketAdapter();
            gv_number_ticket_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        tv_number_ticket_more.setVisibility(View.GONE);
    }


    /**
     * Only REQUEST_ENABLE_BT is handled: once Bluetooth is turned on the list is loaded, and a
     * refusal shows a centred toast and closes the screen; other result codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "NumberTicketActivity result : " + requestCode + " | " + resultCode);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    callApiNumberTicketList();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast toast = Toast.makeText(this, "블루투스 기능을 허용하지 않으면 해당 기능을 이용할 수 없습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                }
                break;
        }
    }

    /**
     * Reads viewNumberTickets on every call, so reassigning that field and calling
     * notifyDataSetChanged is enough to switch what the grid shows. getItem and getItemId return
     * null and 0 for every position.
     */
    class NumberTicketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return viewNumberTickets.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            final RsvNumberTicketKiosk numberTicket = viewNumberTickets.get(i);
            ViewHolder viewHolder;
            // Recycled views keep their ViewHolder in the tag, so the view lookups run only when
            // an item is first inflated.
            if(view == null) {
                view = getLayoutInflater().inflate(R.layout.item_number_ticket, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Near kiosks get the highlighted background. Padding is set after it because
            // setBackgroundResource can replace the view's padding with the drawable's own; the
            // values are in pixels.
            viewHolder.ll_item_number_ticket.setBackgroundResource(numberTicket.isNearLocation() ? R.drawable.bg_10_d8edff : R.drawable.bg_10_ffffff);
            viewHolder.ll_item_number_ticket.setPadding(20, 40, 20, 30);

            viewHolder.tv_item_number_ticket_location.setText(numberTicket.getKioskName());
            viewHolder.tv_item_number_ticket_waiting_count.setText(numberTicket.getCount() + "명 대기");

            // -1 selects the issuing branch; any other value is shown as the number followed by a
            // suffix.
            if(numberTicket.getMyNumber() == -1) {
                viewHolder.tv_item_number_ticket_request.setText("발급하기");
                // Listeners are set on every bind, not only on inflate, because a recycled view
                // may have belonged to a kiosk in the other branch.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before the dialog opens because the request runs later from
                        // mHandler and has no other way to know which kiosk was tapped.
                        tempLocation = numberTicket.getKioskName();
                        // Code 5 is the one mHandler answers by calling
                        // callApiNumberTicketRequest.
                        final DialogDefault dialogDefault = new DialogDefault(NumberTicketActivity.this, numberTicket.getKioskName(), "번호표를 발급 하시겠습니까?", numberTicket.getCount() + "명 대기", "취소", "발급", null, mHandler, 5);
                        dialogDefault.show();
                    }
                });
            }
            else {
                viewHolder.tv_item_number_ticket_request.setText(numberTicket.getMyNumber() + "번");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code 9 has no case in mHandler.
                        final DialogTicket dialogTicket = new DialogTicket(NumberTicketActivity.this, 0, String.valueOf(numberTicket.getMyNumber()), numberTicket.getKioskName(), "호출을 잠시만 기다려주십시오.", "확인", mHandler, 9);
                        dialogTicket.show();
                    }
                });
            }

            return view;
        }
    }


    /**
     * Dialogs report back through this handler by message code; only 5 triggers work here, and any
     * other code falls through the switch.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 5:
                    callApiNumberTicketRequest();
                    break;
            }
        }
    };

    /**
     * Holds one grid item's views; ButterKnife.bind fills them through
     * NumberTicketActivity$ViewHolder_ViewBinding.
     */
    class ViewHolder {

        @BindView(R.id.ll_item_number_ticket)
        LinearLayout ll_item_number_ticket;

        @BindView(R.id.tv_item_number_ticket_location)
        TextView tv_item_number_ticket_location;

        @BindView(R.id.tv_item_number_ticket_waiting_count)
        TextView tv_item_number_ticket_waiting_count;

        @BindView(R.id.tv_item_number_ticket_request)
        TextView tv_item_number_ticket_request;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Handles only PERMISSION_REQUEST_COARSE_LOCATION. Denial shows a centred toast and closes the
     * screen; on grant the list loads at once if Bluetooth is on or turning on, otherwise the
     * system enable prompt is started and its answer arrives in onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == PERMISSION_REQUEST_COARSE_LOCATION){
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                Toast toast = Toast.makeText(this, "위치 정보 확인을 허용하지 않으면 해당 기능을 이용할 수 없습니다.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON
                        || bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON){
                    callApiNumberTicketList();
                } else {
                    // Reached for the off and turning-off states; the prompt starts only when the
                    // adapter reports it is not enabled.
                    if (!bluetoothAdapter.isEnabled()) {

                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
