/*
 * Accepts file names ending in _pntlog.txt, the daily log suffix; the writer argument is ignored.
 */
package app.notification;

import java.io.File;
import java.io.FilenameFilter;

public class BackupLogFileFilter implements FilenameFilter {
    public BackupLogFileFilter(LogFileWriter writer) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith("_pntlog.txt");
    }

}
