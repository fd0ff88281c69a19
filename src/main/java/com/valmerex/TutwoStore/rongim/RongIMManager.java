/*
 * Connects the app to the RongIM messaging SDK and opens customer-service conversations on it.
 * connectRongIM either reuses a cached token or first fetches one with RongCloudTokenRequest, then
 * calls RongIM.connect. Each outcome is posted to a MessageHandler, so the ConnectionListener
 * hears onStart, onSuccess or onError on the thread that built the manager. The token and the user
 * id returned by a successful connect are the shared state that connectRongIM and disconnectRongIM
 * check and clear. The conversation, input and send methods go through RongIM.getInstance(), which
 * initRongIM prepares through RongIM.init.
 */
package com.valmerex.TutwoStore.rongim;

import java.util.Iterator;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.request.member.RongCloudTokenRequest;
import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.RequestHandles;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.StringUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.ipc.RongExceptionHandler;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RongIMManager {
	
	/**
	 * Receives connection progress through MessageHandler. onError gets PARAMETER_ERROR both for a
	 * rejected token and for a failed token fetch.
	 */
	public interface ConnectionListener{
		
		public void onStart();
		
		public void onSuccess();
		
		public void onError(ErrorCode code);
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the manager. A success message is also where userId is stored, so userId changes
	 * on that thread rather than inside the SDK callback.
	 */
	private class MessageHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_START){
				if(listener != null){
					listener.onStart();
				}
				
			} else if(msg.what== MSG_SUCCESS){
				userId = (String) msg.obj;
				if(listener != null){
					listener.onSuccess();
				}
				
			} else if(msg.what == MSG_ERROR){
				if(listener != null){
					ErrorCode code = (ErrorCode) msg.obj;
					
					listener.onError(code);
				}
			}
		}
	}
	
	private static volatile RongIMManager instance;
	private ConnectionListener listener;
	private String rongToken;
	
	private Context context;
	
	/**
	 * Message codes matched against Message.what in MessageHandler; the three values only need to
	 * differ.
	 */
	private int MSG_START = 0;
	private int MSG_SUCCESS = 1;
	private int MSG_ERROR = 2;
	
	protected DataLoader dataLoader;
    protected RequestHandles dataSource;
	
	private String userId;
	private MessageHandler handler;

    /**
     * Filled by initRongIM from the CUSTOMER_VERSION manifest metadata, or by the setter.
     */
    private int appRongVersion = 0;

    /**
     * Only read and written through its getter and setter in this class.
     */
    private int appRongCheckVersion = -4999;

	
	private RongIMManager(Context context){
		this.context = context;
		this.handler = new MessageHandler();
		dataSource = new RequestHandles();
		dataLoader = new DataLoader(dataSource);
	}
	
	/**
	 * Finds the current process name by matching its pid against the running app processes;
	 * returns null if no entry matches.
	 */
	private String getProcessName(Context context) {
		String processName = null;
			ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
			Iterator<RunningAppProcessInfo> processes = am.getRunningAppProcesses().iterator();
			int pid = android.os.Process.myPid();
			while (processes.hasNext()) {
					RunningAppProcessInfo info = processes.next();
					if(info.pid == pid) {
							processName = info.processName;
							break;
					}
			}
		return processName;
	}
	
	/**
	 * Each SDK outcome, and any exception thrown by connect itself, is turned into a handler
	 * message so the listener hears it on the handler thread. A bad token and a thrown exception
	 * both map to PARAMETER_ERROR.
	 */
	private void connectWithToken(String token){
		try{
			RongIM.connect(token, new ConnectCallback() {

				@Override
				public void onError(ErrorCode code) {
					
					Message msg = Message.obtain();
					msg.what = MSG_ERROR;
					msg.obj = code;
					handler.sendMessage(msg);
				}

				@Override
				public void onSuccess(String userId) {
					
					Message msg = Message.obtain();
					msg.what = MSG_SUCCESS;
					msg.obj = userId;
					handler.sendMessage(msg);
					
				}

				@Override
				public void onTokenIncorrect() {
					Message msg = Message.obtain();
					msg.what = MSG_ERROR;
					msg.obj = ErrorCode.PARAMETER_ERROR;
					handler.sendMessage(msg);
				}
			});
			
		}catch(Exception e){
			e.printStackTrace();
			handler.obtainMessage(MSG_ERROR, ErrorCode.PARAMETER_ERROR).sendToTarget();
		}
	}
	
	/**
	 * Builds a separate manager that leaves the shared instance untouched, so its token, user id
	 * and listener are independent of getInstance.
	 */
	public static RongIMManager createRongIMManager(Context context){
		return new RongIMManager(context);
	}
	
	/**
	 * Double-checked lazy singleton; the volatile field makes the published instance visible to
	 * other threads. The context from the first call is kept and later contexts are ignored.
	 */
	public static RongIMManager getInstance(Context context){
		if(instance == null)
			synchronized (RongIMManager.class) {
				if(instance == null)
					instance = new RongIMManager(context);
			}
		return instance;
	}
	
	public void connectRongIM(ConnectionListener listener){
		this.listener = listener;
		
		// When already connected, disconnect first. Because disconnectRongIM clears rongToken, the
		// token check below then fails and a fresh token is fetched instead of reusing the old
		// one.
		if(isRongTokenVaild() && !StringUtil.isEmptyString(userId)){
			disconnectRongIM();
		}

		// onStart is queued before either branch, so it reaches the listener ahead of any success
		// or error message.
		handler.sendEmptyMessage(MSG_START);
		
		if(isRongTokenVaild()){
			connectWithToken(rongToken);
			
		}else{
			final RongCloudTokenRequest tokenRequest = new RongCloudTokenRequest();
			dataLoader.loadData(tokenRequest, new LoadListener(){

				@Override
				public void onLoadFailure(Throwable error, ApiRequest request) {
					
					Message msg = Message.obtain();
					msg.what = MSG_ERROR;
					msg.obj = ErrorCode.PARAMETER_ERROR;
					handler.sendMessage(msg);
					
				}

				@Override
				public void onLoadSuccess(ApiRequest request) {
					
					// The fetched token is cached, so a later connectRongIM skips the request
					// while the token stays non-empty.
					rongToken = tokenRequest.getRongToken();
					connectWithToken(rongToken);
					
				}

			});
		}
	}
	
	public void disconnectRongIM(){
		// Returns early only when neither a token nor a user id is held. With either one present,
		// both are cleared and the SDK disconnect is attempted, with its exceptions only printed.
		if(!isRongTokenVaild() && StringUtil.isEmptyString(userId)){
			return;
		}
		rongToken = null;
		userId = null;
		
		try{
			RongIM.getInstance().disconnect(); 
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    public int getAppRongCheckVersion() {
        return appRongCheckVersion;
    }

    public int getAppRongVersion() {
        return appRongVersion;
    }

    public void initRongIM(){
        // RongIM.init runs only in the main process, whose name equals the package name, or in the
        // io.rong.push process. Crash reporting and the OrderMessage and GoodsMessage types with
        // their providers are set up only in the main process.
        if(context.getApplicationInfo().packageName.equals(getProcessName(context.getApplicationContext())) ||
                "io.rong.push".equals(getProcessName(context.getApplicationContext())) ){
            RongIM.init(context);//只在主进程和push进程进行初始化

            if (context.getApplicationInfo().packageName.equals(getProcessName(context.getApplicationContext()))) {
                Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(context));  // 融云上报崩溃日志
                try{
                    RongIM.registerMessageType(OrderMessage.class);
                    RongIM.registerMessageType(GoodsMessage.class);
                    RongIM.registerMessageTemplate(new OrderMessageProvider());
                    RongIM.registerMessageTemplate(new GoodsMessageProvider());

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // 设置公众服务会话的扩展输入区。
            if (RongIM.getInstance() != null) {
                // Public-service conversations start with the default and custom plugin providers;
                // resetInputExtensionProvider later replaces this set depending on the service
                // type.
                InputProvider.ExtendProvider[] provider = {
                    new DefaultInputProvider(RongContext.getInstance()),//使用默认的输入区源。
                    new CustomerInputProvider(RongContext.getInstance())//自定义加号区域的源。
                };

                RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.APP_PUBLIC_SERVICE, provider);
            }

            try {
                // If the metadata has no CUSTOMER_VERSION key, Bundle.getInt gives 0. Any
                // exception while reading leaves the previous value in place.
                appRongVersion = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("CUSTOMER_VERSION");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
	
	public boolean isRongTokenVaild(){
		return !StringUtil.isEmptyString(rongToken);
	}
	
	/**
	 * Both types open the same public-service target and differ only in the title; any other type
	 * opens nothing.
	 */
	public void openCustemerWindow(Context context, CommerceEnums.ServiceType type){
		if(CommerceEnums.ServiceType.online == type){
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.APP_PUBLIC_SERVICE, "KEFU1448868996157", "在线客服");

        }else if(CommerceEnums.ServiceType.saleafter == type){
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.APP_PUBLIC_SERVICE, "KEFU1448868996157", "售后咨询");
        }
	}

    /**
     * Opens the conversation with the same title as the online type, then calls sendGoodsMessage
     * right after startConversation returns.
     */
    public void openCustemerWindow(Context context, GoodsMessage goodsMessage){
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.APP_PUBLIC_SERVICE, "KEFU1448868996157", "在线客服");
        sendGoodsMessage(goodsMessage);
    }

    /**
     * Works like the goods overload, but uses the after-sales title and sends an order message.
     */
    public void openCustemerWindow(Context context, OrderMessage orderMessage){
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.APP_PUBLIC_SERVICE, "KEFU1448868996157", "售后咨询");
        sendOrderMessage(orderMessage);
    }

    public void resetInputExtensionProvider(CommerceEnums.ServiceType type){
        if (RongIM.getInstance() != null) {
            InputProvider.ExtendProvider[] provider = null;
            // The order plugin is added only when the local session is valid and the type is
            // saleafter. Every other case gets the same two providers that initRongIM installs.
            if(UserManager.getInstance(context).isSessionLocalValid() && CommerceEnums.ServiceType.saleafter == type){
                provider = new InputProvider.ExtendProvider[]{
                    new DefaultInputProvider(RongContext.getInstance()),//使用默认的输入区源。
                    new CustomerInputProvider(RongContext.getInstance()),//自定义加号区域的源。
                    new OrderPluginProvider(RongContext.getInstance())//自定义订单的源
                };

            }else{
                provider = new InputProvider.ExtendProvider[]{
                    new DefaultInputProvider(RongContext.getInstance()),//使用默认的输入区源。
                    new CustomerInputProvider(RongContext.getInstance())//自定义加号区域的源。
                };
            }
            RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.APP_PUBLIC_SERVICE, provider);
        }
    }

    public void sendGoodsMessage(GoodsMessage message){
        sendMessage(message);
    }

    public void sendOrderMessage(OrderMessage message){
        sendMessage(message);
    }

    /**
     * Sends to the same public-service target that the open methods use. Nothing is sent if RongIM
     * or its client is null, and the result is only logged, so callers get no failure signal.
     */
    public void sendMessage(MessageContent message){
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.APP_PUBLIC_SERVICE, "KEFU1448868996157", message, null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    Log.d("ExtendProvider", "onError--" + errorCode);
                }

                @Override
                public void onSuccess(Integer integer) {
                    Log.d("ExtendProvider", "onSuccess--" + integer);
                }
            });
        }
    }

    public void setAppRongCheckVersion(int appRongCheckVersion) {
        this.appRongCheckVersion = appRongCheckVersion;
    }

    public void setAppRongVersion(int appRongVersion) {
        this.appRongVersion = appRongVersion;
    }
}
