/*
 * Sends each OkHttp log line to the debug log and, when file logging is on, to the daily log file.
 */
package app.network;

import app.notification.LogFileWriter;

import com.elravia.sdk.lannenex.common.PnTDebug;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger{

    @Override
    public void log(String message) {
        PnTDebug.log_i(PnTDebug.LOG_CORE,  message);
        if(PnTDebug.FILE_LOG) {

            LogFileWriter.getInstance().writeLog(message);


        }
    }
}
