/*
 * Appends timestamped lines to one log file per day under the app's files/pnt directory and
 * deletes old daily files when a new day's file is first needed. The shared instance must be
 * assigned to the public static field before getInstance is used, since getInstance only returns
 * it. A non-null Context is needed to locate the directory.
 */
package app.notification;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileWriter {
    public static LogFileWriter getInstance() {
        return instance;
    }

    /**
     * Stays null until set from outside; getInstance returns it as is.
     */
    public static LogFileWriter instance = null;

    public Context context;


    public LogFileWriter(Context context){
        this.context = context;
    }



    public void writeLog(String text){
        String main_log=getLogFileName();


        File logFile=new File(main_log);
        // The file is missing only on a day's first write, so pruning runs about once per day.
        if(!logFile.exists()){
            // on a new day's file, delete log files older than three days
            File directory = new File(context.getFilesDir(), "pnt");
            if(directory.exists()) {
                File[] lists = directory.listFiles(new LogFileFilter(this));
                if( lists != null ){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());
                    Date currentDate = new Date();
                    for( File f : lists) {
                        String fileName = f.getName();
                        // The first ten characters are the yyyy.MM.dd date; the filter's
                        // 11-character suffix guarantees the name is long enough. An unparsable
                        // name leaves d null and the file is kept.
                        String datePart = fileName.substring(0,10);
                        Date d = null;
                        try {
                            d = dateFormat.parse(datePart);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if( d != null) {
                            // Whole days between now and the file date's midnight, truncated: a
                            // file dated four days back gives 4 and is deleted, one dated three
                            // days back gives 3 and stays.
                            long diff = (currentDate.getTime()-d.getTime())/(1000*60*60*24);
                            if( diff > 3) {
                                f.delete();
                            }
                        }
                    }
                }
            }

            try{
                logFile.createNewFile();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        // Opens in append mode, so each call adds one line of the form timestamp, comma, text.
        try (BufferedWriter bw=new BufferedWriter(new FileWriter(main_log,true))) {

            long now=System.currentTimeMillis();
            Date date=new Date(now);
            SimpleDateFormat sdfNow=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String currentTime=sdfNow.format(date);


            bw.write(currentTime+", "+text);
            bw.write("\n");
            bw.flush();
        } catch( IOException e) {
            e.printStackTrace();
        }



    }

    private String getLogFileName(){
        String logFileName = null;
        if(context != null) {
            File root = new File(context.getFilesDir(), "pnt");
            if (!root.exists()) {
                root.mkdir();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            String currentDate = dateFormat.format(new Date());

            String fileName = currentDate + "_pntlog.txt";
            logFileName = root.getAbsolutePath() + "/" + fileName;
        }


        return logFileName;
    }
}
