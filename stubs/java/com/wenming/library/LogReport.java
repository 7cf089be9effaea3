// Stand-in for LogReport (not served here): init() installs an uncaught-exception handler that
// hands each crash to the log saver, which writes it into the log dir, then passes the crash on
// to the handler that was there before. The oldest .log files are removed while they hold more
// than the cache size. There is no uploading here, so setWifiOnly is only kept. Own code, written
// from the app's callers.
package com.wenming.library;

import android.content.Context;

import com.wenming.library.save.ISave;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public class LogReport {
    private static final LogReport INSTANCE = new LogReport();

    private long cacheSize = Long.MAX_VALUE;
    private File logDir;
    private boolean wifiOnly;
    private ISave saver;

    private LogReport() {
    }

    public static LogReport getInstance() {
        return INSTANCE;
    }

    /** Most bytes the log dir may hold. */
    public LogReport setCacheSize(long bytes) {
        this.cacheSize = bytes;
        return this;
    }

    public LogReport setLogDir(Context context, String dir) {
        this.logDir = new File(dir);
        return this;
    }

    /** Would limit uploads to Wi-Fi; this stand-in does not upload. */
    public LogReport setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public LogReport setLogSaver(ISave saver) {
        this.saver = saver;
        return this;
    }

    public void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    saver.writeCrash(logDir, thread, ex);
                    trim();
                } catch (Throwable ignored) {
                    // Writing the log must not hide the crash itself.
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    /** Removes the oldest .log files while those in the log dir hold more than cacheSize bytes. */
    private void trim() {
        File[] files = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".log");
            }
        });
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (File f : files) {
            if (total <= cacheSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
