/*
 * Matches daily log files by their _pntlog.txt suffix; LogFileWriter uses it when pruning.
 */
package app.notification;

import java.io.File;
import java.io.FilenameFilter;

public class LogFileFilter implements FilenameFilter {
    public LogFileFilter(LogFileWriter writer) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith("_pntlog.txt");
    }

}
