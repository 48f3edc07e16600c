/*
 * Runs the chat screen. It asks the presenter for the chat types and for a socket URL, and builds
 * one tab and one XXYChatFragment for each type. It relays traffic between those fragments and a
 * bound WebSocket service. When the URL arrives, the activity binds the service and registers a
 * broadcast receiver, and on connect it sends a heartbeat frame carrying the token, uid and saved
 * account. Outgoing text arrives as event code 21 and is written to the client, and broadcasts
 * from the service are reposted as event code 22 or trigger a reconnect or rebind. onDestroy
 * undoes the binding, the receiver, the event bus registration and the client.
 */
package com.talvedor.sdk.ui.message;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYTabAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYChatTypeBean;
import com.talvedor.sdk.bean.XXYTabBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ChatPresenter;
import com.talvedor.sdk.ui.message.bean.HeartBeatBean;
import com.talvedor.sdk.ui.message.fragment.XXYChatFragment;
import com.talvedor.sdk.ui.message.socket.XXYJWebSocketClient;
import com.talvedor.sdk.ui.message.socket.XXYJWebSocketClientService;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ChatView;
import com.talvedor.sdk.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYChatActivity extends BaseActivity<ChatPresenter, XXYSdkModel> implements ChatView {

    private HorizontalListView xxy_chat_listView;
    private ImageView xxy_chat_back;
    private TextView xxy_chat_empty;
    private static final String TAG = XXYChatActivity.class.getSimpleName();
    /**
     * Read from the bound service on connect; it is null before that and after closeConnect, and
     * every use here checks it for null first.
     */
    private XXYJWebSocketClient client;
    private XXYJWebSocketClientService socketClientService;
    private XXYJWebSocketClientService.JWebSocketClientBinder binder;
    /**
     * Set only by getSocketUrlSuccess, so onDestroy treats a non-null value as proof that
     * bindService was called.
     */
    private String socketUrl;
    /**
     * Created only in doRegisterReceiver, so null means nothing was registered and onDestroy skips
     * unregistering.
     */
    private ChatMessageReceiver chatMessageReceiver;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_chat");
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without it mainThreadEvent never sees the code
        // 21 send requests.
        EventBusUtils.register(this);
        xxy_chat_back = findViewById(MResource.getViewId("xxy_chat_back"));
        xxy_chat_listView = findViewById(MResource.getViewId("xxy_chat_listView"));
        xxy_chat_empty = findViewById(MResource.getViewId("xxy_chat_empty"));
        xxy_chat_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        initStatusColor(Color.WHITE, true);

        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_news")));

        // The URL result drives binding and the receiver, while the chat type result drives the
        // tabs; each has its own success and fail callback below.
        mPresenter.getSocketUrl();
        //加载聊天类型
        mPresenter.getChatType();

    }

    @Override
    public void getChatTypeSuccess(List<XXYChatTypeBean> chatTypeBeanList) {
        // With no chat types only the empty label is shown, and no fragment or click listener is
        // set up.
        if (MyUtil.isEmpty(chatTypeBeanList)) {
            xxy_chat_empty.setVisibility(View.VISIBLE);
        } else {
            List<Fragment> mFragments = new ArrayList<>();
            final List<XXYTabBean> mTitles = new ArrayList<>();
            // Title i and fragment i are built together so one list position indexes both; with
            // three types, tapping position 2 highlights the third title and shows the third
            // fragment. Only the first title starts selected, which matches the fragment added at
            // start.
            for (int i = 0; i < chatTypeBeanList.size(); i++) {
                if (i == 0) {
                    mTitles.add(new XXYTabBean(chatTypeBeanList.get(i).getChatTypeName(), true));
                } else {
                    mTitles.add(new XXYTabBean(chatTypeBeanList.get(i).getChatTypeName(), false));
                }
                // The id is passed as a string because the fragment compares it with the string
                // form of each incoming ReadId.
                mFragments.add(XXYChatFragment.newInstance(String.valueOf(chatTypeBeanList.get(i).getChatTypeId()), chatTypeBeanList.get(i).getChatType()));
            }

            final XXYTabAdapter tabAdapter = new XXYTabAdapter(mContext, mTitles);
            xxy_chat_listView.setAdapter(tabAdapter);

            xxy_chat_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every flag is cleared before the tapped one is set, so exactly one tab is
                    // highlighted.
                    for (int i = 0; i < mTitles.size(); i++) {
                        mTitles.get(i).setSelected(false);
                    }

                    mTitles.get(position).setSelected(true);
                    tabAdapter.notifyDataSetChanged();

                    // replace removes whatever fragment the container holds, so only the tapped
                    // type's fragment is attached at a time.
                    getFragmentManager().beginTransaction().replace(MResource.getViewId("xxy_chat_fragment"), mFragments.get(position)).commit();
                }
            });

            // The first type is added without a click so something shows at start; later switches
            // go through replace.
            getFragmentManager().beginTransaction().add(MResource.getViewId("xxy_chat_fragment"), mFragments.get(0)).commit();
        }
    }

    @Override
    public void getChatTypeFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button and the hardware back key both end here, so the game tool is shown again
        // before the screen closes.
        XXYSdk.getInstance(mContext).showGameTool();
        finish();
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This routes back through the same click handler, and returning true stops the
            // default back handling.
            xxy_chat_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getSocketUrlSuccess(String socketUrl) {
        // It must be stored before bindService, which copies it into the intent as the url extra.
        this.socketUrl = socketUrl;

        //绑定服务并注册广播
        bindService();
        doRegisterReceiver();
    }

    @Override
    public void getSocketUrlFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    //绑定服务
    private void bindService() {
        Intent bindIntent = new Intent(mContext, XXYJWebSocketClientService.class);
        bindIntent.putExtra("url", socketUrl);
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives in
        // serviceConnection.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "服务与活动绑定成功");
            binder = (XXYJWebSocketClientService.JWebSocketClientBinder) service;
            socketClientService = binder.getService();
            // The client comes from the service's field; if it is null or not yet open, no
            // heartbeat is sent on this connect.
            client = socketClientService.client;
            if (client != null && client.isOpen()) {
                HeartBeatBean heartBeat = new HeartBeatBean();
                heartBeat.setCode(0);
                HeartBeatBean.Data data = new HeartBeatBean.Data();
                data.setToken(AppConfig.getToken());
                data.setUid(AppConfig.getUid());
                data.setAccount(PreferenceUtil.getString(mContext, "account"));
                heartBeat.setData(data);
                // The heartbeat is serialized with Gson and sent as one text frame.
                client.send(new Gson().toJson(heartBeat));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This only logs, and the client reference is left as it was.
            Log.e(TAG, "服务与活动断开连接");
        }
    };

    /**
     * 关闭连接
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when close throws, so later null checks treat the connection as gone.
            client = null;
        }
    }

    /**
     * 创建广播
     */
    private void doRegisterReceiver() {
        //创建广播的接收器
        chatMessageReceiver = new ChatMessageReceiver();
        //创建一个意图过滤器
        IntentFilter intentFilter = new IntentFilter("com.xinyou.servicecallback.content");
        //注册广播接收器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver can take an export flag; NOT_EXPORTED keeps
            // broadcasts from other apps out.
            registerReceiver(chatMessageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chatMessageReceiver, intentFilter);
        }
    }

    /**
     * 适用于当操作Android组件时
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        switch (event.getCode()) {
            case 21://发送消息
                // When the client is null or not open, the frame is dropped with no feedback.
                if (client != null && client.isOpen()) {
                    // The data is the JSON string built by the fragment's onClick, passed through
                    // unchanged.
                    client.send((String) event.getData());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when bindService could have run, that is once a URL was received.
        if (socketUrl != null) {
            unbindService(serviceConnection);
        }
        if (chatMessageReceiver != null) {
            unregisterReceiver(chatMessageReceiver);
        }
        EventBusUtils.unregister(this);
        // Runs after unbinding, so the client reference is closed and cleared last.
        closeConnect();
    }

    /**
     * 广播接受者
     */
    private class ChatMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A normal broadcast carries the raw frame in message; a close broadcast sets isClose.
            String message = intent.getStringExtra("message");
            boolean isClose = intent.getBooleanExtra("isClose", false);
            // A non-close broadcast with an empty or missing message does nothing.
            if (!isClose) {
                //onMessage
                if (!TextUtils.isEmpty(message)) {
                    EventBusUtils.sendEvent(new EventBusEvent<Object>(22, message));
                }
            } else {
                //onClose
                if (client != null) {
                    if (client.isClosed()) {
                        // onReceive runs on the main thread, so the reconnect runs on the
                        // client's own thread instead of blocking here.
                        client.reconnect();
                    }
                } else {
                    // With no client obtained, the old binding is dropped and a new one made; the
                    // new intent uses the stored socketUrl.
                    if (serviceConnection != null) {
                        unbindService(serviceConnection);
                    }
                    bindService();
                }
            }
        }
    }

}
