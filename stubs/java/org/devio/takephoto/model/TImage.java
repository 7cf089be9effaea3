// Stand-in for TakePhoto (not served here): one picked or captured image. Own code, written from
// the app's callers.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** Path of a real file holding the image. */
    public String getOriginalPath() {
        return originalPath;
    }
}
