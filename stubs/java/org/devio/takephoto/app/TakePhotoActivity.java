// Stand-in for TakePhoto (not served here): the activity base whose subclasses pick or capture
// images through getTakePhoto() and receive the outcome in takeSuccess / takeCancel / takeFail.
// Own code, written from the app's callers.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.devio.takephoto.model.TResult;

public class TakePhotoActivity extends Activity {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    /** The images, each with the path of a real file. */
    public void takeSuccess(TResult result) {
    }

    /** The user backed out of the gallery or camera. */
    public void takeCancel() {
    }

    /** The pick or capture failed: says why and closes this screen, which has nothing to show. */
    public void takeFail(TResult result, String msg) {
        Log.e("TakePhoto", "takeFail: " + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}
