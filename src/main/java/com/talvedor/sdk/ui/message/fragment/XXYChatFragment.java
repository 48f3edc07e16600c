/*
 * Shows one chat type's conversation. On start it loads page 1 of the history through the
 * presenter, then appends live messages that the activity posts as event code 22 when their ReadId
 * matches this fragment's chatTypeId. Sending builds a code 1 frame with chatTypeId as ReadId and
 * posts it as event code 21, which the activity writes to the socket. Each message, from history
 * or live, is marked type 1 when its sender id equals the logged-in uid, and 0 otherwise.
 */
package com.talvedor.sdk.ui.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talvedor.sdk.adapter.XXYChatAdapter;
import com.talvedor.sdk.base.BaseFragment;
import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ChatMsgPresenter;
import com.talvedor.sdk.ui.message.bean.ReceiveMessageBean;
import com.talvedor.sdk.ui.message.bean.SendMessageBean;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.SoftKeyBoardListener;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ChatMsgView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYChatFragment extends BaseFragment<ChatMsgPresenter, XXYSdkModel> implements ChatMsgView {

	private RecyclerView xxy_chat_content;
	private EditText xxy_chat_input_msg;
	private Button xxy_chat_send_msg;
	/**
	 * The adapter is given this same list, and it is only changed in place by clear and add, never
	 * reassigned.
	 */
	private List<XXYChatMessageBean> msgList = new ArrayList<>();
	private XXYChatAdapter chatAdapter;
	private String chatTypeId;
	/**
	 * Only page 1 with 10 records is requested, because neither value changes anywhere in this
	 * class.
	 */
	private int page = 1;
	private int size = 10;
	private int chatType;
	LinearLayoutManager manager;

	/**
	 * The values go into the argument Bundle and are read back in initData.
	 */
	public static XXYChatFragment newInstance(String chatTypeId, int chatType) {
		XXYChatFragment fragment = new XXYChatFragment();
		Bundle bundle = new Bundle();
		bundle.putString("chatTypeId", chatTypeId);
		bundle.putInt("chatType", chatType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int initLayoutId() {
		return MResource.getLayoutId("xxy_fragment_chat");
	}

	@Override
	protected void initView() {
		// Paired with the unregister in onDestroy; this is how code 22 events reach
		// mainThreadEvent.
		EventBusUtils.register(this);
		xxy_chat_content = mView.findViewById(MResource.getViewId("xxy_chat_content"));
		xxy_chat_input_msg = mView.findViewById(MResource.getViewId("xxy_chat_input_msg"));
		xxy_chat_send_msg = mView.findViewById(MResource.getViewId("xxy_chat_send_msg"));
		xxy_chat_send_msg.setOnClickListener(this);

		manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		// The list fills from the top, so new messages are brought into view by the explicit
		// scrollToPosition calls.
		manager.setStackFromEnd(false);

		xxy_chat_content.setLayoutManager(manager);
	}

	@Override
	protected void initData() {
		// The fragment must come from newInstance, since without arguments getArguments returns
		// null.
		chatTypeId = getArguments().getString("chatTypeId");
		chatType = getArguments().getInt("chatType");

		//当软键盘打开时，滚动到最后一条
		SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				// When the keyboard opens, the list scrolls to the newest message.
				xxy_chat_content.scrollToPosition(msgList.size() - 1);
			}

			@Override
			public void keyBoardHide(int height) {
				xxy_chat_content.scrollTo(0, 0);
			}
		});

		//加载聊天记录
		msgList.clear();
		// The reply arrives in getChatMsgRecordSuccess or getChatMsgRecordFail.
		mPresenter.getChatMsgRecord(chatTypeId, chatType, page, size);

	}

	@Override
	public void getChatMsgRecordSuccess(List<XXYChatMessageBean> data) {
		// Each record is copied field by field, and its type comes from comparing the sender id as
		// a string with the uid; sendId 42 with uid "42" gives type 1, and any other uid gives 0.
		for (int i = 0; i < data.size(); i++) {
			XXYChatMessageBean chatMsg = new XXYChatMessageBean();
			chatMsg.setSendId(data.get(i).getSendId());
			chatMsg.setReceiveId(data.get(i).getReceiveId());
			chatMsg.setSendImg(data.get(i).getSendImg());
			chatMsg.setSendName(data.get(i).getSendName());
			chatMsg.setMessageType(data.get(i).getMessageType());
			chatMsg.setChatType(data.get(i).getChatType());
			chatMsg.setMessage(data.get(i).getMessage());
			chatMsg.setSendTime(data.get(i).getSendTime());
			if (TextUtils.equals(String.valueOf(data.get(i).getSendId()), AppConfig.getUid())) {
				chatMsg.setType(1);//自己发的
			} else {
				chatMsg.setType(0);//别人发的
			}
			msgList.add(chatMsg);
		}

		// The adapter keeps a reference to msgList, so later additions only need a notify. Each
		// visit to the tab builds a new list view, which is given the adapter again.
		if (chatAdapter == null) {
			chatAdapter = new XXYChatAdapter(mContext, msgList);
		}
		xxy_chat_content.setAdapter(chatAdapter);
	}

	@Override
	public void getChatMsgRecordFail(String msg) {
		ToastUtils.showToast(mContext, msg);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Input is trimmed, so text made only of spaces sends nothing.
		String message = xxy_chat_input_msg.getText().toString().trim();
		if (MyUtil.isEmpty(message)) {
			return;
		}
		SendMessageBean sendMessageBean = new SendMessageBean();
		// Code 1 is also the only code the receive handler below accepts.
		sendMessageBean.setCode(1);
		SendMessageBean.Data sendData = new SendMessageBean.Data();
		sendData.setReadId(chatTypeId);
		sendData.setType(chatType);
		sendData.setMessage(message);
		sendMessageBean.setData(sendData);
		// The input is not cleared here. It is cleared only when the user's own code 1 frame comes
		// back, so text stays in the box if the socket is closed.
		EventBusUtils.sendEvent(new EventBusEvent<>(21, new Gson().toJson(sendMessageBean)));
	}

	/**
	 * 适用于当操作Android组件时
	 *
	 * @param event 事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void mainThreadEvent(EventBusEvent<Object> event) {
		switch (event.getCode()) {
			case 22://收到消息
				// Every live chat fragment receives each code 22 event, and shows only the frames
				// of its own chat type (ReadId is the chatTypeId that messages are sent to).
				ReceiveMessageBean receiveMessageBean = new Gson().fromJson((String) event.getData(), ReceiveMessageBean.class);
				// A frame needs code 1, a Data object and a ReadId equal to chatTypeId; with
				// chatTypeId "5", ReadId 5 is shown and ReadId 7 is ignored.
				if (receiveMessageBean.getCode() == 1 && receiveMessageBean.getData() != null
						&& TextUtils.equals(String.valueOf(receiveMessageBean.getData().getReadId()), chatTypeId)) {
					XXYChatMessageBean chatMsg = new XXYChatMessageBean();
					chatMsg.setSendId(receiveMessageBean.getData().getSendId());
					chatMsg.setReceiveId(String.valueOf(receiveMessageBean.getData().getReadId()));
					chatMsg.setSendImg(receiveMessageBean.getData().getSendImg());
					chatMsg.setSendName(receiveMessageBean.getData().getSendName());
					// Live messages always get messageType 0, whatever the frame's own messageType
					// says.
					chatMsg.setMessageType(0);
					chatMsg.setChatType(receiveMessageBean.getData().getType());
					chatMsg.setMessage(receiveMessageBean.getData().getMessage());
					chatMsg.setSendTime(receiveMessageBean.getData().getSendTime());
					if (TextUtils.equals(String.valueOf(receiveMessageBean.getData().getSendId()), AppConfig.getUid())) {
						chatMsg.setType(1);//自己发的
					} else {
						chatMsg.setType(0);//别人发的
					}
					msgList.add(chatMsg);
					// Before the history has loaded there is no adapter yet; it shows msgList once made.
					if (chatAdapter != null) {
						chatAdapter.notifyDataSetChanged();
					}
					// Each accepted message scrolls the list to the last entry.
					xxy_chat_content.scrollToPosition(msgList.size() - 1);
					// Only the user's own echoed message clears the input box.
					if (chatMsg.getType() == 1) {
						xxy_chat_input_msg.getText().clear();
					}
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After unregistering, a destroyed fragment no longer receives code 22 events.
		EventBusUtils.unregister(this);
	}
}
