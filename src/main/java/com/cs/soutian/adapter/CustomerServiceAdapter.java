/*
 * Shows a list of image URLs as square cells, each labelled with its one-based row number plus a
 * fixed prefix. Tapping an image opens ImagePagerActivity with the whole URL list and the tapped
 * index. Long-pressing opens a one-item action sheet; choosing it downloads the image as a Bitmap
 * through Glide, writes it as a PNG under DCIM/Camera and broadcasts a media scan. The action
 * sheet is built on first use and reused, and its item listener is reset on each long press so it
 * saves the latest URL.
 */
package com.cs.soutian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.activity.ImagePagerActivity;
import com.cs.soutian.util.ImageLoader;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomerServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CustomerServiceAdapter() {
        super(R.layout.item_customer_service, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.itemView.findViewById(R.id.customer_service_img);
        TextView nameTv = helper.itemView.findViewById(R.id.customer_service_name);
        RelativeLayout rootLayout = helper.itemView.findViewById(R.id.customer_service_view);
        // The cast requires the item view to be inflated from an Activity context; any other
        // Context type throws ClassCastException here.
        int width = ((Activity) rootLayout.getContext()).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) rootLayout.getContext()).getWindowManager().getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // Integer division runs before the multiply, so a 1080 px wide screen gives 108 * 4 = 432
        // px, and 1085 px also gives 432.
        params.height = width / 10 * 4;
        // Width copies height, so every cell is square.
        params.width = params.height;
        rootLayout.setLayoutParams(params);
        ImageLoader.defaultWith(mContext, item, img);
        // The number comes from the adapter position, so the first row reads ...1 and the second
        // ...2.
        nameTv.setText("微信客服" + (helper.getAdapterPosition() + 1));

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // The index is read when the tap happens, not when the row was bound, so it
                // matches the row's current position.
                intent.putExtra("image_index", helper.getAdapterPosition());
                // The cast holds only while the backing list is an ArrayList, as the constructor
                // supplies.
                ArrayList<String> urls = (ArrayList<String>) getData();
                intent.putStringArrayListExtra("image_urls", urls);
                mContext.startActivity(intent);
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                savePhoto(item);
                // Returning true consumes the long click, so the release doesn't also fire the
                // click that opens the pager.
                return true;
            }
        });
    }

    /**
     * Created lazily in savePhoto and kept, so repeated long presses reuse one dialog.
     */
    ActionSheetDialog savePhoto;
    private Bitmap imgBitmap;

    //保存图片
    private void savePhoto(String url) {
        final String[] items = {"保存图片"};
        if (savePhoto == null) {
            savePhoto = new ActionSheetDialog(mContext, items, null);
        }
        savePhoto.isTitleShow(false).titleHeight(65).titleTextSize_SP(15)
                .itemTextColor(mContext.getResources().getColor(R.color.color_333))
                .cancelText(mContext.getResources().getColor(R.color.color_333))
                .show();
        // The listener is replaced on every call, so the click always saves the URL of the most
        // recent long press.
        savePhoto.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    //将resource转效为Bitmap
                    Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imgBitmap = resource;
                            if (imgBitmap != null) {
                                saveBitmap(imgBitmap);
                            }
                        }
                    });
                }
                // Runs for any item position, so a tap always closes the sheet.
                savePhoto.dismiss();
            }
        });
    }

    /*
 *获取网络图片的宽和高
 *
 * url：网络图片地址
 *return 图片的宽和高
 */
    public int[] getImgWH(String url) throws Exception {
        //创建URL对象
        URL imageurl = new URL(url);
        //conn为一个通向URL的连接
        HttpURLConnection con = null;
        //构造一个类型为GET的请求
        con = (HttpURLConnection) imageurl.openConnection();
        // 使用 InputStream 从 URL 读取
        con.setDoInput(true);
        //建立HTTP连接
        con.connect();
        //获得InputStream对象
        InputStream input = null;
        // The stream is decoded fully only to read its size; the finally block closes the stream
        // and disconnects even if decoding throws.
        try {
            input = con.getInputStream();
            //预先获取图片的Bitmap
            Bitmap image = BitmapFactory.decodeStream(input);
            //获取宽度
            int imgWidth = image.getWidth();
            //获取高度
            int imgHeight = image.getHeight();
            // The pixels are freed at once because only the two dimensions are returned, as
            // {width, height}.
            image.recycle();
            return new int[]{imgWidth, imgHeight};
        } finally {
            if (input != null) {
                input.close();
            }
            con.disconnect();
        }
    }

    public void saveBitmap(Bitmap b) {
        // The name has one-second resolution, so two saves within the same second map to the same
        // file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String jpegName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/soutian_" + sdf.format(new Date()) + ".png";
        File file = new File(jpegName);
        FileOutputStream fout = null;
        try {
            // createNewFile returns false for an existing file; that result is ignored and the
            // write below overwrites it. Only an IOException, for example from a missing
            // directory, stops the save.
            boolean newFile = file.createNewFile();
        } catch (IOException e) {
            Log.e("save", "在保存图片时出错");
            return;
        }
        //通过io流的方式来压缩保存图片
        try {
            // If the stream can't be opened, fout stays null and the method ends without a toast
            // or broadcast.
            fout = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fout != null) {
            //第一参数是图片格式，第二参数是图片质量，第三参数是io流
            boolean isSuccess = b.compress(Bitmap.CompressFormat.PNG, 75, fout);
            try {
                fout.flush();
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                //保存图片后发送广播通知更新数据库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                mContext.sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Close sits in its own try so it still runs when flush throws.
            try {
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
