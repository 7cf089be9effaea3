// Stand-in for LogReport (not served here): what LogReport hands an uncaught crash to. Own code,
// written from the app's callers.
package com.wenming.library.save;

import java.io.File;

public interface ISave {
    /** Writes the crash of thread into a file in dir. */
    void writeCrash(File dir, Thread thread, Throwable ex);
}
