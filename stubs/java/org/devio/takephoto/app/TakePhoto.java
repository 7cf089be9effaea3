// Stand-in for TakePhoto (not served here): hands on to the system gallery (several images) and
// camera apps, and returns real file paths to the TakePhotoActivity it belongs to. Own code,
// written from the app's callers.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhoto {
    static final int REQUEST_PICK = 1601;
    static final int REQUEST_CAPTURE = 1602;

    private final TakePhotoActivity activity;
    private int maxCount;
    private File captureFile;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    /** Opens the system gallery; at most {@code max} of the chosen images are returned. */
    public void onPickMultiple(int max) {
        maxCount = max;
        // Unlike the library, whose multiple pick opens its own bundled image selector, this stub
        // hands on to whichever system app answers ACTION_GET_CONTENT. That app may treat
        // EXTRA_ALLOW_MULTIPLE only as a hint and return a single image or more than max, so the
        // count is cut to maxCount only once the result comes back.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, REQUEST_PICK);
    }

    /**
     * Opens the camera app, which writes the photo into the file of this file:// Uri. From API 24
     * the file is handed over through the FileProvider "<package>.fileprovider".
     */
    public void onPickFromCapture(Uri fileUri) {
        captureFile = new File(fileUri.getPath());
        Uri output = fileUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile);
            } catch (RuntimeException e) {
                // No FileProvider declared, or the file lies outside its paths.
                fail("无法保存照片：" + e.getMessage());
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            fail("无法打开：" + e.getMessage());
        }
    }

    /** Called by TakePhotoActivity with every activity result. */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            activity.takeCancel();
        } else if (resultCode != Activity.RESULT_OK) {
            fail("选择图片失败");
        } else if (requestCode == REQUEST_CAPTURE) {
            if (captureFile != null && captureFile.length() > 0) {
                ArrayList<TImage> images = new ArrayList<>();
                images.add(new TImage(captureFile.getPath()));
                activity.takeSuccess(new TResult(images));
            } else {
                fail("拍照失败");
            }
        } else {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty()) {
                fail("没有选择图片");
                return;
            }
            copyToFiles(uris.subList(0, Math.min(uris.size(), maxCount)));
        }
    }

    /** Gives each picked image a real path (content:// ones are copied into the cache dir). */
    private void copyToFiles(final List<Uri> uris) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<>();
                String error = null;
                try {
                    ContentResolver resolver = activity.getContentResolver();
                    File dir = new File(activity.getCacheDir(), "takephoto");
                    dir.mkdirs();
                    for (int i = 0; i < uris.size(); i++) {
                        Uri uri = uris.get(i);
                        if ("file".equals(uri.getScheme())) {
                            images.add(new TImage(uri.getPath()));
                            continue;
                        }
                        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
                        File file = new File(dir, System.currentTimeMillis() + "_" + i + "." + (ext == null ? "jpg" : ext));
                        InputStream in = resolver.openInputStream(uri);
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            in.close();
                            out.close();
                        }
                        images.add(new TImage(file.getPath()));
                    }
                } catch (Exception e) {
                    error = "读取图片失败：" + e.getMessage();
                }
                final String message = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            activity.takeSuccess(new TResult(images));
                        } else {
                            fail(message);
                        }
                    }
                });
            }
        }).start();
    }

    private void fail(String message) {
        activity.takeFail(new TResult(new ArrayList<TImage>()), message);
    }
}
