// Stand-in for LogReport (not served here): writes a crash (app version, device, stack trace) into
// a new file in the log dir; when the dir can't be written it writes nothing. Own code, written
// from the app's callers.
package com.wenming.library.save.imp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.wenming.library.save.ISave;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashWriter implements ISave {
    private final Context context;

    public CrashWriter(Context context) {
        this.context = context;
    }

    @Override
    public void writeCrash(File dir, Thread thread, Throwable ex) {
        Date now = new Date();
        try {
            dir.mkdirs();
            File file = new File(dir, "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + ".log");
            PrintWriter out = new PrintWriter(file, "UTF-8");
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                out.println("time: " + now);
                out.println("app: " + context.getPackageName() + " " + info.versionName + " (" + info.versionCode + ")");
                out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
                out.println("thread: " + thread.getName());
                ex.printStackTrace(out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // The dir is not writable (or the file can't be made): nothing is written.
        }
    }
}
