/*
 * Hosts the bottom action bar as the app's main screen and hands it the support fragment manager
 * so it can switch tabs. Startup intent extras are read in loadViewLayout, and one of them decides
 * whether processLogic shows the registration notice dialog. Four broadcast receivers are
 * registered together on the first onStart and unregistered together in onDestroy; they finish the
 * screen or press a tab on the bar. A second back press within 3 seconds sends the user to the
 * launcher. It also supplies a shared ImageWatcherHelper and a static recursive directory delete.
 */
package com.cs.soutian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.soutian.R;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.customview.BottomActionBar;
import com.cs.soutian.customview.RegisterNoticeDialog;
import com.cs.soutian.presenter.MainPresenter;
import com.cs.soutian.util.ImageLoader;
import com.cs.soutian.util.OSUtils;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.MainVew;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import java.io.File;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainVew, ImageWatcherHelper.Provider,RegisterNoticeDialog.AgreeRegisterListener{
    /**
     * Injected by ButterKnife in loadViewLayout; the tab receivers call it directly, so they
     * depend on that binding having run.
     */
    @BindView(R.id.bottom_action_bar) public BottomActionBar bottomActionBar;
    public boolean isFirstLogin;
    /**
     * Built once in loadViewLayout with a Glide-based loader and handed out through iwHelper() for
     * the Provider interface.
     */
    public ImageWatcherHelper iwHelper;
    ClickShoppingCarReceiver carReceiver;
    ToHomepageReceiver toHomepageReceiver;
    RefreshShoppingCarReceiver refreshShoppingCar;
    FinshReceiver mFinsh;
    private boolean isFirst;
    public int count;
    RegisterNoticeDialog noticeDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always toasts.
     */
    public long backTime;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        //判断是否是从登陆界面过来的
        isFirstLogin = getIntent().getBooleanExtra("isFirstLogin",false);
        // Defaults to false when the extra is absent, in which case no notice dialog is shown.
        isFirst = getIntent().getBooleanExtra("isFirst",false);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        iwHelper = ImageWatcherHelper.with(this, new ImageLoader.GlideSimpleLoader());

    }

    @Override
    protected void bindViews() {
        // Must run after ButterKnife.bind, because the bar field is null until then.
        bottomActionBar.setFragmentManager(getSupportFragmentManager());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        SharedPreferencesManager.getToken().equals("");
        // noticeDialog is only ever created here, so argeeRegsiter can only be reached through a
        // dialog opened on this path.
        if (isFirst) {
            noticeDialog = new RegisterNoticeDialog(this, this);
            noticeDialog.show();
        }
    }
    //删除本地目录
    public static void deleteDir(String filePath) {
        File file = new File(filePath);
        // A path that does not exist, or that names a plain file, is left untouched because of the
        // guard in deleteDirWihtFile.
        deleteDirWihtFile(file);
    }

    //删除文件夹
    public static void deleteDirWihtFile(File dir) {
        // Returns quietly for null, missing or non-directory input instead of throwing.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Contents go first, with subdirectories emptied recursively, because File.delete fails on
        // a non-empty directory. The results of delete are ignored, so a file that will not delete
        // leaves its parent in place.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        // Only succeeds once every child above has been removed.
        dir.delete();// 删除目录本身
    }
    /**
     * 设置退出时间
     */
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a press at 10000 ms toasts and stores 10000; a press at 12500 ms gives 2500 <
        // 3000 and exits. A press at 14000 ms instead gives 4000, toasts again and restarts the
        // window.
        if (secondTime - backTime < 3000) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            // Starting the launcher in a new task moves the app to the background before finish()
            // closes this screen.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finish();
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            backTime = secondTime;
        }
    }

    @Override
    protected int getScreenMode() {
        if (OSUtils.isMIUI()){
            // The base-class screen-mode hook gets 1 on MIUI devices and 0 on all others.
            return 1;
        }
        return 0;
    }

    public int dp2px(float dpValue) {
        // Uses the application's display metrics, and the int cast truncates. For example, 1.5 dp
        // at density 2.625 gives 3.9375, which becomes 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, BaseApplication.getInstance().getResources().getDisplayMetrics());
    }


    @Override
    public ImageWatcherHelper iwHelper() {
        return iwHelper;
    }

    //请求我的信息成功
    @Override
    public void getMyInfoSuccess(String response) {
    }

    @Override
    public void getMyInfoFailed() {
        ToastUtils.showToast("获取我的信息失败");
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Senders must use these exact action strings, including "to_homgpage" as spelled.
        // register only once; onDestroy unregisters them
        if (mFinsh == null) {
            mFinsh = new FinshReceiver();
            toHomepageReceiver = new ToHomepageReceiver();
            carReceiver = new ClickShoppingCarReceiver();
            refreshShoppingCar = new RefreshShoppingCarReceiver();
            registerReceiver(mFinsh,new IntentFilter("finishMainActivity")
            );
            registerReceiver(carReceiver,new IntentFilter("click_shopping_car"));
            registerReceiver(toHomepageReceiver,new IntentFilter("to_homgpage"));
            registerReceiver(refreshShoppingCar,new IntentFilter("refresh_shopping_car"));
        }
    }

    @Override
    public void argeeRegsiter() {
        // Stores the flag as false before dismissing, so later launches that read it from
        // preferences can skip the notice.
        SharedPreferencesManager.setValue("isFirst",false);
        noticeDialog.dismiss();
    }


    /**
     * Closes this activity when the "finishMainActivity" broadcast arrives.
     */
    private class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
        }
    }

    private class ClickShoppingCarReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Selects the shopping car tab on the bottom bar.
            bottomActionBar.clickShoppintCar();
        }
    }
    private class ToHomepageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Selects the home tab on the bottom bar.
            bottomActionBar.clickHomepager();
        }
    }

    private class RefreshShoppingCarReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the single registration in onStart; all four receivers are released together.
        unregisterReceiver(mFinsh);
        unregisterReceiver(carReceiver);
        unregisterReceiver(toHomepageReceiver);
        unregisterReceiver(refreshShoppingCar);
    }
}
