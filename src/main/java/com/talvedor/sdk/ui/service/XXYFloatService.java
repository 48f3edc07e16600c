/*
 * Shows a draggable floating button in a system overlay window. A tap on it opens a centred
 * overlay panel with the user's stats and a grid of shortcuts that start SDK activities or a web
 * page. onCreate builds the button window and fills the shortcut list from AppConfig flags.
 * onStartCommand sets the button's visibility and starts two Timers: a five-minute online-time
 * reporter and, on Android M and later without overlay permission, a one-second poll that attaches
 * the button through the main-thread handler once permission arrives. The isAddWindows flag
 * records whether the button window is attached and is read by the poll and by onDestroy. A
 * CountDownTimer dims the button 2.5 s after each release, and EventBus code 3 refreshes the
 * panel's stats if the panel exists.
 */
package com.talvedor.sdk.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYFloatAdapter;
import com.talvedor.sdk.bean.XXYFloatBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.message.XXYChatActivity;
import com.talvedor.sdk.ui.mine.XXYMineActivity;
import com.talvedor.sdk.ui.mine.wallet.XXYMineWalletActivity;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ScreenUtils;
import com.talvedor.sdk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYFloatService extends Service {
    private static final String TAG = "XXYFloatService";
    private WindowManager mWindowManager;
    private LinearLayout mFloatLayout;//全局view
    private WindowManager.LayoutParams wmParams;//全局view
    private ImageView mFloatView;//全局view的悬浮按钮

    /**
     * The panel view is set only in showDialog, which adds it to dialogWindowManager. It stays
     * attached when hidden with GONE, which is why showDialog and onDestroy remove it whenever it
     * is non-null.
     */
    private View dialogView;
    private WindowManager dialogWindowManager;
    private WindowManager.LayoutParams dialogParams;
    /**
     * The shortcut entries are filled once in onCreate and shared with the grid adapter. The click
     * handler looks entries up by grid position, so their order must match what the adapter shows.
     */
    private List<XXYFloatBean> data = new ArrayList<>();

    /**
     * These panel views are looked up again on each showDialog and stay null until the panel is
     * first opened. mainThreadEvent relies on that null to skip refreshing.
     */
    private CircleImageView xxy_float_header;
    private TextView xxy_float_nickName;
    private TextView xxy_float_vipLevel;
    private ImageView xxy_float_starVip;
    private TextView xxy_float_integral;
    private TextView xxy_float_platform;
    private TextView xxy_float_count;

    /**
     * Read once in onCreate and used as the snap target when the button is dropped on the far
     * side.
     */
    private int screenWidth;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Set to true only after mFloatLayout is added to mWindowManager. The poll checks it to avoid
     * adding the view twice, and onDestroy checks it before removing, because removing an
     * unattached view throws.
     */
    private boolean isAddWindows;

    private Timer timer;
    /**
     * This is the running total, not the time since the last report. Each tick adds 300, so three
     * ticks upload 300, 600 and 900.
     */
    private int onLineTime;//上报用户在线时长,单位:秒
    /**
     * Five minutes in seconds. onStartCommand multiplies it by 1000 because Timer takes
     * milliseconds.
     */
    private final int timeInterval = 5 * 60;
    private Timer onLineTimer;
    /**
     * Runs on the Timer's own background thread, while onStartCommand resets onLineTime from the
     * main thread.
     */
    private final TimerTask onLineTimeTimerTask = new TimerTask() {
        @Override
        public void run() {
            onLineTime = onLineTime + timeInterval;
            XXYSdk.getInstance(XXYFloatService.this).uploadUserOnlineTime(onLineTime);
        }
    };

    // Polls until the overlay permission is granted, then adds the float ball on the main thread
    private final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(XXYFloatService.this)) {
                    if (mFloatLayout != null && !isAddWindows) {
                        // addView must not run on this Timer thread, so the work is handed to the
                        // handler created with the service on the main thread.
                        handler.sendEmptyMessage(0);
                        // Cancelling stops the poll after one message. The timer field stays
                        // non-null, so onStartCommand will not start another poll.
                        timer.cancel();
                    }
                }
            }
        }
    };
    /**
     * Treats any message as a request to attach the button. timerTask is the only sender, and it
     * sends what 0 once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mWindowManager.addView(mFloatLayout, wmParams);
            isAddWindows = true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusUtils.register(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Counts down 2500 ms; only onFinish does anything, so the 1000 ms tick interval has no
        // effect.
        myCountDownTimer = new MyCountDownTimer(2500, 1000);
        myCountDownTimer.start();

        createFloatView();

        // The order of these checks fixes the grid order: small accounts, wallet, mine, customer
        // service, then the configured entries. Each label is a key in the click switch in
        // showDialog.
        if (AppConfig.isIsOpenSmall()) {
            data.add(new XXYFloatBean("smallManager", "小号", MResource.getDrawableId("xxy_icon_float_small")));
        }
        if (AppConfig.isIsOpenWallet()) {
            data.add(new XXYFloatBean("mineWallet", "钱包", MResource.getDrawableId("xxy_icon_float_wallet")));
        }
        if (AppConfig.isIsOpenHome()) {
            data.add(new XXYFloatBean("mineHome", "我的", MResource.getDrawableId("xxy_icon_float_mine")));
        }
        if (AppConfig.isIsOpenCustomer()) {
            data.add(new XXYFloatBean("contactCustomer", "客服", MResource.getDrawableId("xxy_icon_float_customer")));
        }

        // Configured entries get the labels customFunc0, customFunc1 and so on. None of these
        // matches a switch case, so they all open XXYWebActivity with the entry's name and URL.
        if (AppConfig.getBallFunc() != null && AppConfig.getBallFunc().size() > 0) {
            for (int i = 0; i < AppConfig.getBallFunc().size(); i++) {
                data.add(new XXYFloatBean("customFunc" + i, AppConfig.getBallFunc().get(i).getName(), AppConfig.getBallFunc().get(i).getImg(), AppConfig.getBallFunc().get(i).getUrl()));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");

        EventBusUtils.unregister(this);
        if (mFloatLayout != null && isAddWindows) {
            mWindowManager.removeView(mFloatLayout);
        }
        // A non-null dialogView means showDialog reached its addView, so the panel is removed even
        // when it is hidden.
        if (dialogView != null) {
            dialogWindowManager.removeView(dialogView);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (onLineTimer != null) {
            onLineTimer.cancel();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // This first type is always overwritten below. O and later need TYPE_APPLICATION_OVERLAY,
        // N uses TYPE_PHONE, and older releases use TYPE_TOAST.
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the app window underneath.
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edge, which the half-hidden
        // snap relies on.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // With right and bottom gravity, x and y are distances from the right and bottom edges, so
        // y 150 starts the button 150 px above the bottom.
        wmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        wmParams.x = 0;
        wmParams.y = 150;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(MResource.getLayoutId("xxy_float_ball"), null);
        mFloatView = mFloatLayout.findViewById(MResource.getViewId("xxy_float_ball_image"));
        // An empty configured image falls back to the bundled ball icon.
        if (MyUtil.isEmpty(AppConfig.getBalledImg())) {
            mFloatView.setImageResource(MResource.getDrawableId("xxy_icon_float_ball"));
        } else {
            ImageLoaderUtil.getInstance(this).loadImage(AppConfig.getBalledImg(), mFloatView);
        }
        // Before M, overlay permission is granted at install. From M on, a missing permission
        // leaves the button unattached until the poll started in onStartCommand adds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                mWindowManager.addView(mFloatLayout, wmParams);
                isAddWindows = true;
            } else {
                isAddWindows = false;
            }
        } else {
            mWindowManager.addView(mFloatLayout, wmParams);
            isAddWindows = true;
        }

        // Measuring up front lets the touch listener read getMeasuredWidth even before the view
        // has been attached and laid out.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            // lastX and lastY hold the previous raw position for step-by-step deltas. downX and
            // downY hold the press point for the drag-or-click test on release.
            int lastX, lastY, downX, downY;
            private int leftDistance;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e(TAG, "ACTION_DOWN");
                        mFloatLayout.setAlpha(1f);
                        // While touched, the button is fully opaque and the dim timer is stopped.
                        // It restarts on release, so dimming happens 2.5 s after the finger lifts.
                        myCountDownTimer.cancel();
                        downX = lastX = (int) event.getRawX();
                        downY = lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        Log.e(TAG, "ACTION_MOVE");
                        // This is the movement since the previous event, not since the press.
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        leftDistance = (int) event.getRawX() + mFloatView.getMeasuredWidth() / 2;

                        // gravity is right|bottom, so the offsets grow towards the top left
                        wmParams.x = wmParams.x - dx;
                        wmParams.y = wmParams.y - dy;
                        // Applies the new offsets right away so the button follows the finger.
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);

                        // Without this update, each delta would be measured from an earlier point
                        // and the button would run ahead of the finger.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.e(TAG, "ACTION_UP");
                        myCountDownTimer.start();
                        // Example on a 1080 px screen with a 100 px button. Lifting near raw x 300
                        // gives leftDistance 350 and an x offset of about 730; 730 is larger, so x
                        // becomes 1030 and the button half-hides at the left edge. Lifting near
                        // 900 gives leftDistance 950 and an offset of about 130, so x becomes -50
                        // at the right edge.
                        int newX;

                        // snap to the nearest screen edge, half hidden
                        if (wmParams.x > leftDistance) {
                            newX = screenWidth - mFloatView.getMeasuredWidth() / 2;
                        } else {
                            newX = 0 - mFloatView.getMeasuredWidth() / 2;
                        }
                        // Only x snaps; y keeps the position where the drag ended.
                        wmParams.x = newX;
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        break;
                }
                // Returning false hands the event on to the view's own handling, which is what
                // fires the click listener below. The lift after a drag is kept from it, so a drag
                // is not also a click.
                return event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - downY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            }
        });

        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel first shows the values cached in AppConfig. mainThreadEvent then
                // rewrites the same views when a code 3 event arrives.
                showDialog();
                XXYSdk.getInstance(XXYFloatService.this).getUserInfo();
            }
        });
    }

    private void showDialog() {
        // Each open inflates a fresh panel. Hidden panels are still attached, so the old one must
        // be removed or the windows would stack.
        if (dialogView != null) {
            dialogWindowManager.removeView(dialogView);
        }

        dialogParams = new WindowManager.LayoutParams();
        dialogWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        dialogParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialogParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            dialogParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        dialogParams.format = PixelFormat.RGBA_8888;
        dialogParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The panel is centred with no offsets, unlike the button's edge-anchored placement.
        dialogParams.gravity = Gravity.CENTER;
        dialogParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogView = LayoutInflater.from(getApplication()).inflate(MResource.getLayoutId("xxy_float_content"), null);

        xxy_float_header = dialogView.findViewById(MResource.getViewId("xxy_float_header"));
        xxy_float_nickName = dialogView.findViewById(MResource.getViewId("xxy_float_nickName"));
        xxy_float_vipLevel = dialogView.findViewById(MResource.getViewId("xxy_float_vipLevel"));
        xxy_float_starVip = dialogView.findViewById(MResource.getViewId("xxy_float_starVip"));
        xxy_float_integral = dialogView.findViewById(MResource.getViewId("xxy_float_integral"));
        xxy_float_platform = dialogView.findViewById(MResource.getViewId("xxy_float_platform"));
        xxy_float_count = dialogView.findViewById(MResource.getViewId("xxy_float_count"));

        // These four views are needed only by the listeners set up below, so they stay local.
        TextView xxy_float_news = dialogView.findViewById(MResource.getViewId("xxy_float_news"));
        GridView xxy_float_gridView = dialogView.findViewById(MResource.getViewId("xxy_float_gridView"));
        TextView xxy_float_close = dialogView.findViewById(MResource.getViewId("xxy_float_close"));
        TextView xxy_float_back = dialogView.findViewById(MResource.getViewId("xxy_float_back"));

        //填充数据
        ImageLoaderUtil.getInstance(this).loadImage(AppConfig.getHeaderImg(), xxy_float_header);
        xxy_float_nickName.setText(AppConfig.getNickName());
        xxy_float_vipLevel.setText(String.valueOf(AppConfig.getVipLevel()));
        if (AppConfig.isIsStarVip()) {
            xxy_float_starVip.setVisibility(View.VISIBLE);
        } else {
            xxy_float_starVip.setVisibility(View.GONE);
        }
        xxy_float_integral.setText(String.valueOf(AppConfig.getIntegral()));
        xxy_float_platform.setText(String.valueOf(AppConfig.getCoin()));
        xxy_float_count.setText(String.valueOf(AppConfig.getCount()));
        if (AppConfig.isIsOpenNews()) {
            xxy_float_news.setVisibility(View.VISIBLE);
        } else {
            xxy_float_news.setVisibility(View.GONE);
        }
        // The adapter is given the same list that onItemClick reads by position.
        xxy_float_gridView.setAdapter(new XXYFloatAdapter(this, data));

        xxy_float_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Both overlays are hidden before any page opens. The button comes back only when
                // onStartCommand gets isShow true; the panel is rebuilt on the next tap.
                dialogView.setVisibility(View.GONE);
                mFloatView.setVisibility(View.GONE);
                // A string switch compares labels with equals. Any label not listed here, meaning
                // every configured entry, falls to default.
                switch (data.get(position).getLabel()) {
                    case "smallManager":
                        // A Service is not an Activity context, so every launch here needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(XXYSdk.getInstanceContext(), XXYSmallManagerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case "mineWallet":
                        Intent wallet = new Intent(XXYSdk.getInstanceContext(), XXYMineWalletActivity.class);
                        wallet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(wallet);
                        break;
                    case "mineHome":
                        Intent mine = new Intent(XXYSdk.getInstanceContext(), XXYMineActivity.class);
                        mine.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mine);
                        break;
                    case "contactCustomer":
                        Intent customer = new Intent(XXYSdk.getInstanceContext(), XXYCustomerActivity.class);
                        customer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        customer.putExtra("isFloat", true);
                        startActivity(customer);
                        break;
                    default:
                        Intent ball = new Intent(XXYSdk.getInstanceContext(), XXYWebActivity.class);
                        ball.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ball.putExtra("title", data.get(position).getName());
                        ball.putExtra("url", data.get(position).getUrl());
                        startActivity(ball);
                        break;
                }
            }
        });

        xxy_float_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFloatView.setVisibility(View.GONE);
                dialogView.setVisibility(View.GONE);
                Intent news = new Intent(XXYSdk.getInstanceContext(), XXYChatActivity.class);
                news.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(news);
            }
        });

        // Close hides both the panel and the button, while back below hides only the panel and
        // leaves the button tappable.
        xxy_float_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFloatView.setVisibility(View.GONE);
                dialogView.setVisibility(View.GONE);
            }
        });

        xxy_float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.setVisibility(View.GONE);
            }
        });

        // The panel is attached only after every view is filled and every listener is set.
        dialogWindowManager.addView(dialogView, dialogParams);
    }


    /**
     * A non-static inner class so that onFinish can reach mFloatLayout.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * onFinish drops the button to 40% opacity; the next ACTION_DOWN restores it to fully
         * opaque.
         */
        @Override
        public void onFinish() {
            //修改透明度
            mFloatLayout.setAlpha(0.4f);
        }
    }

    /**
     * MAIN thread mode makes these setText calls run on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        switch (event.getCode()) {
            // user data updated
            case 3:
                // All the stats views are assigned together in showDialog, so checking the header
                // alone tells whether the panel was ever built.
                if (xxy_float_header != null) {
                    ImageLoaderUtil.getInstance(this).loadImage(AppConfig.getHeaderImg(), xxy_float_header);
                    xxy_float_nickName.setText(AppConfig.getNickName());
                    xxy_float_vipLevel.setText(String.valueOf(AppConfig.getVipLevel()));
                    if (AppConfig.isIsStarVip()) {
                        xxy_float_starVip.setVisibility(View.VISIBLE);
                    } else {
                        xxy_float_starVip.setVisibility(View.GONE);
                    }
                    xxy_float_integral.setText(String.valueOf(AppConfig.getIntegral()));
                    xxy_float_platform.setText(String.valueOf(AppConfig.getCoin()));
                    xxy_float_count.setText(String.valueOf(AppConfig.getCount()));
                }
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command resets the total, even when the reporter is already running, so the
        // next report starts again at 300.
        onLineTime = 0;
        // A TimerTask can be scheduled only once, so the single reporter is created only on the
        // first start.
        if (onLineTimer == null) {
            onLineTimer = new Timer();
            // The first report comes after 300 s, then every 300 s.
            onLineTimer.schedule(onLineTimeTimerTask, timeInterval * 1000, timeInterval * 1000);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // Polls every second, starting at once, and only while permission is missing.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(timerTask, 0, 1000);
                }
            }
        }
        // A null intent leaves the visibility as it was. A missing isShow extra counts as false
        // and hides the button.
        if (intent != null) {
            if (intent.getBooleanExtra("isShow", false)) {
                mFloatView.setVisibility(View.VISIBLE);
            } else {
                mFloatView.setVisibility(View.GONE);
            }
        }
        XXYSdk.getInstance(this).uploadNetInfo();
        // If the process is killed, the system does not recreate the service unless it is started
        // again.
        return START_NOT_STICKY;
    }

}
