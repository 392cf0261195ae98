/*
 * Turns OneSignal notifications that arrive while the app runs into ticket dialogs.
 * notificationReceived parses the payload's additional data into OnesignalData and, depending on
 * its SYSTEM code, uses the stored context to start DialogTicketActivity with extras for either a
 * desk call or a status message. getTitle and getCommentData map status, desk and push codes to
 * display text and return an empty string when no case matches; prettyNumber pads ticket numbers.
 */
package com.velnenix.yi.curelink.android.onesignal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.velnenix.yi.curelink.android.dialog.DialogTicket;
import com.velnenix.yi.curelink.android.dialog.DialogTicketActivity;

import org.json.JSONObject;

public class CustomNotificationReceiveHandler implements OneSignal.NotificationReceivedHandler {
    private static final String TAG = "CustomNotificationReceiveHandler";
    Context context;

    public CustomNotificationReceiveHandler(Context context){
        this.context = context;
    }

    DialogTicket dialogTicket;
    Intent intent;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * this object; messages 9 and 10 both dismiss dialogTicket, and any other code is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 9:
                    dialogTicket.dismiss();
                    break;
                case 10:
                    dialogTicket.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void notificationReceived(OSNotification notification) {
        // If the payload carries no additional data, data is null and the toString call below
        // throws, which the catch block absorbs.
        JSONObject data = notification.payload.additionalData;
        System.out.println("Onesignal : " + data);


        try {
           // Gson fills OnesignalData fields whose names match the JSON keys exactly, so SYSTEM,
           // CALL_NO and the rest must arrive with that casing; absent keys stay null.
           OnesignalData onesignalData = new Gson().fromJson(data.toString(), OnesignalData.class);

           // A null SYSTEM makes equals throw, and the catch below swallows it. Any SYSTEM value
           // other than "1", "P" or "A" shows no dialog.
           if(onesignalData.getSYSTEM().equals("1")){
               Intent intent = new Intent(context, DialogTicketActivity.class);
               intent.putExtra("dialog_type", 0);
               intent.putExtra("title_data", onesignalData.getCALL_NO());
               intent.putExtra("title", onesignalData.getKioskName());
               intent.putExtra("comment", onesignalData.getDESK() + "번 창구 호출하였습니다.");
               intent.putExtra("select_confirm", "확인");
               // NEW_TASK is required because context need not be an Activity; SINGLE_TOP reuses a
               // dialog already on top instead of stacking a second one.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
               context.startActivity(intent);

           }

           else if(onesignalData.getSYSTEM().equals("P") || onesignalData.getSYSTEM().equals("A")){
               // Type 2 dialog shows only the STATUS text and a confirm button, with no title.
               Intent intent = new Intent(context, DialogTicketActivity.class);
               intent.putExtra("dialog_type", 2);
               intent.putExtra("comment", onesignalData.getSTATUS());
               intent.putExtra("select_confirm", "확인");
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
               context.startActivity(intent);
           }

        }catch (Exception e){
            System.out.println("e : " + e.toString());

        }
    }

    /**
     * With status "2" the room number is prepended, so waitNo "3" gives "3번 진료실"; any other status
     * falls back to the deskClass code, and an unknown code leaves the title empty.
     */
    private String getTitle(String status, String deskClass, String waitNo){
        String title = "";
        switch (status){
            case "2":
                title = waitNo + "번 진료실";
                break;
            default:
                switch (deskClass){
                    case "US":
                        title = "초음파 검사실";
                        break;
                    case "DR":
                        title = "영상의학과";
                        break;
                    case "OR":
                        title = "수술상담실";
                        break;
                    default:
                        break;
                }
                break;
        }

        return title;
    }

    // Pads the number with leading zeros to four digits
    public String prettyNumber(String data) {
        String zeros = "";
        // Throws NumberFormatException for non-numeric input. Parsing drops existing leading
        // zeros, so "07" becomes 7 and then "0007"; "42" gives "0042", and values of 1000 or more
        // are returned unchanged.
        int number = Integer.parseInt(data);
        if (number < 1000 && number >= 100) {
            zeros = "0";
        } else if (number < 100 && number >= 10) {
            zeros = "00";
        } else if (number < 10) {
            zeros = "000";
        }

        return zeros + number;
    }

    /**
     * Push types 2 and 4 both cover arrival confirmed, cancelled and nurse-completed states, while
     * type 3 only knows statuses 1 to 3; unmatched pairs, such as type 3 with status 4, yield an
     * empty string.
     */
    public String getCommentData(int pushType, int status){
        String comment = "";
        switch (pushType){
            case 2:
                if(status == 1){
                    comment = "도착확인이 완료되었습니다.";
                }else if(status == 2){
                    comment = "진료실 앞에서 대기하여 주시기 바랍니다.";
                }else if(status == 3){
                    comment = "진료실로 이동하여 주시기 바랍니다.";
                }else if(status == 4){
                    comment = "도착확인이 취소되었습니다.";
                }else if(status == 5){
                    comment = "간호사 임의진료 완료";
                }
                break;

            case 3:
                if(status == 1){
                    comment = "도착확인이 완료되었습니다.";
                }else if(status == 2){
                    comment = "탈의실로 이동하여 주시기 바랍니다..";
                }else if(status == 3){
                    comment = "촬영실 이동하여 주시기 바랍니다.";
                }
                break;
            case 4:
                if(status == 1){
                    comment = "도착확인이 완료되었습니다.";
                }else if(status == 3){
                    comment = "상담실로 이동하여 주시기 바랍니다.";
                }else if(status == 4){
                    comment = "도착확인이 취소되었습니다.";
                }else if(status == 5){
                    comment = "간호사 임의진료 완료";
                }
                break;
            default:
                break;
        }

        return comment;
    }
}
