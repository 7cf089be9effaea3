/*
 * Opens the TakePhoto picker or camera according to the launching intent's extras and returns the
 * chosen images as result extras. onCreate starts either multi-image picking or a capture into a
 * new file, and the library then calls takeSuccess or takeCancel. takeSuccess either replaces one
 * entry of a passed-in path list or returns all picked paths with their content URI strings,
 * echoing "flag" in both cases.
 */
package com.cs.soutian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.cs.soutian.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class SelectPhotoActivity extends TakePhotoActivity {
    private String Tag = "SelectPhotoActivity";
    private int maxCount = 0;//最大数
    private boolean isMediaclImage;
    private int addPosition;
    private List<String> imageUrls;
    private int flag;
    TakePhoto takePhoto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //intent   type 1.代表是从相册获取  其他非0值代表是相机拍照
        Intent intent = getIntent();
        int type = intent.getIntExtra("ForWhat", 0);
        maxCount = intent.getIntExtra("maxCount", 0);
        flag = intent.getIntExtra("flag", 0);
        // -1 means there is no slot to replace. Any other value, together with a non-null
        // imageUrls, selects the replace branch in takeSuccess.
        addPosition = intent.getIntExtra("addPosition", -1);
        imageUrls = getIntent().getStringArrayListExtra("imageFiles");
        isMediaclImage = getIntent().getBooleanExtra("isMediaclImage", false);
        // A missing or zero maxCount falls back to ten images for the multi picker.
        if (maxCount == 0) {
            maxCount = 10;
        }
        // With ForWhat left at 0, neither the picker nor the camera is started.
        if (type != 0) {
            if (type == 1) {
                //多图选择
                takePhoto = getTakePhoto();
                takePhoto.onPickMultiple(maxCount);
            } else {
                takePhoto = getTakePhoto();
                // Each capture gets a fresh millisecond-timestamped jpg under a folder on external
                // storage. mkdirs creates the folder when it is absent.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/jieyou/" + System.currentTimeMillis() + ".jpg");
                file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        List<String> resultPath = new ArrayList<>();
        List<String> resultOriPath = new ArrayList<>();
        Intent intent = new Intent();
        if (imageUrls != null && addPosition != -1) {
            // Only the first image is used, written at addPosition. With no images the list extra
            // is skipped, but flag and RESULT_OK are still sent. For example, urls [a,b,c] with
            // addPosition 1 and a picked image x give [a,x,c].
            if (!result.getImages().isEmpty()) {
                imageUrls.set(addPosition, result.getImages().get(0).getOriginalPath());
                intent.putStringArrayListExtra("oriPathList", (ArrayList<String>) imageUrls);
            }
            intent.putExtra("flag", flag);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            for (int i = 0; i < result.getImages().size(); i++) {
                String originalPath = result.getImages().get(i).getOriginalPath();
                Log.i(Tag, originalPath);
                resultOriPath.add(originalPath);
                // Each result keeps both forms at the same index: the file path in oriPathList and
                // its content URI string in pathList.
                resultPath.add(FileUtil.getImageContentUri(this, new File(originalPath)).toString());
            }
            intent.putStringArrayListExtra("pathList", (ArrayList<String>) resultPath);
            intent.putStringArrayListExtra("oriPathList", (ArrayList<String>) resultOriPath);
            intent.putExtra("flag", flag);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void takeCancel() {
        Log.i(Tag, "take cancel finish");
        finish();
        super.takeCancel();
    }

    @Override
    protected void onDestroy() {
        Log.i(Tag, "onDestory destory");
        super.onDestroy();
    }
}
