/*
 * Static entry point for the analytics SDK. Each public call checks the initialized flag, wraps
 * its arguments and the current time in a job, and posts the job to one Handler on a single
 * background HandlerThread, so jobs run one at a time in posting order. init starts that thread,
 * posts InitTask and sets the flag at once. Because InitTask is posted first, every later job runs
 * after it, even though the flag is true before InitTask finishes. Calls made before init are
 * logged and dropped, except onResume, which initializes on demand.
 */
package com.e.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.e.analytics.core.SdkConfig;
import com.e.a.b.event.EventBuilder;
import com.e.a.error.AppException;
import com.e.a.error.CrashHandler;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.DeviceInfo;
import com.e.analytics.util.Logger;
import com.e.analytics.job.ActivityResumeTask;
import com.e.analytics.job.AppEventJob;
import com.e.analytics.job.ErrorReportJob;
import com.e.analytics.job.EventFlushJob;
import com.e.analytics.job.PageEndJob;
import com.e.analytics.job.ProfileUpdateTask;
import com.e.analytics.job.SessionStartTask;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Tracker {
	/**
	 * Package-visible so that InitTask logs under the same tag.
	 */
	static final String TAG = Tracker.class.getSimpleName();

	/**
	 * Created in startHandler; every post relies on init having run first, and the isUninitialized
	 * checks guard this.
	 */
	private static Handler postHandler;
	private static AtomicBoolean initialized = new AtomicBoolean(false);

	/**
	 * Started only from init; starting a thread twice throws IllegalThreadStateException, and the
	 * initialized check prevents that.
	 */
	private static final HandlerThread handlerThread = new HandlerThread("backgroud Handler thread");

	private static String channelId = "";
	/**
	 * Stays empty unless init(context, appId, channelId) sets it or InitTask fills it from
	 * DeviceInfo; package-visible so that InitTask can log it.
	 */
	static String appId = "";
	private static String deviceId = "";

	public static String getAppId() {
		return appId;
	}

	/**
	 * 开始记录页面
	 * 
	 * @param context
	 * @param pageName
	 *            页面名称，除非必要，请确保所有相同页面使用相同名称。
	 */
	public static void onPageStart(Context context, String pageName) {
		try {
			// When init has not run, the page start is dropped, not queued.
			if (isUninitialized()) {
				Logger.info(TAG, Logger.label("onPageStart") + "SDK not init");
				return;
			}
			postPageStart(context, pageName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 结束记录页面
	 * 
	 * @param context
	 * @param pageName
	 *            页面名 ( 和 onPageStart 相同 )
	 */
	public static void onPageEnd(Context context, String pageName) {
		try {
			if (isUninitialized()) {
				Logger.info(TAG, Logger.label("onPageEnd") + "SDK not init");
				return;
			}
			postPageEnd(context, pageName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 完全手动初始化SDK
	 * 
	 * @param context
	 * @param appId
	 *            统计平台申请的APP ID
	 * @param channelId
	 *            触点/渠道 ID
	 */
	public static synchronized void init(Context context, String appId, String channelId) {
		try {
			if (isInitialized())
				return;
			// Stored before init so that loadAppId and loadChannelId keep these values and fall
			// back to DeviceInfo only when they are empty; when already initialized, both are
			// ignored.
			Tracker.appId = appId;
			Tracker.channelId = channelId;
			init(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 当 navite activity 切换至前台时调用, 请尽可能早地调用此方法
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
		try {
			// Initializes on the first resume if no explicit init was made, which makes this the
			// only lifecycle call that works without a prior init.
			init(context);
			postSessionStart(context);
			// The session job is queued first, but this flag is set on the caller's thread, not in
			// the queue.
			SdkConfig.setForeground(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 当 native activity 切换至后台时调用
	 * 
	 * @param context
	 */
	public static void onPause(Context context) {
		try {
			if (isUninitialized()) {
				Logger.info(TAG, "onPause , SDK not initialized");
				return;
			}
			postPause(context);
			// The flag changes immediately on the caller's thread, while the pause job runs later
			// on the background thread.
			SdkConfig.setForeground(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 设置为为 false 则不参与加入改进计划
	 * 
	 * @param context
	 * @param yes
	 */
	public static void setAssociateUserImprovementPlan(Context context, boolean yes) {
		try {
			if (isUninitialized()) {
				Logger.info(TAG, Logger.label("setAssociateUserImprovementPlan") + "SDK not init");
				return;
			}
			SdkConfig.setAssociateUserImprovementPlan(yes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置是否收集错误日志
	 * 
	 * @param yes
	 */
	public static void setReportUncaughtExceptions(boolean yes) {
		try {
			if (isUninitialized()) {
				Logger.info(TAG, "setReportUncaughtExceptions , SDK not initialized");
				return;
			}
			Logger.debug(TAG, Logger.label("setReportUncaughtExceptions") + yes);
			CrashHandler.setReportUncaughtException(yes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 取得渠道ID
	 */
	public static String getChannelId() {
		return CommonUtil.isEmpty(channelId) ? "" : channelId;
	}

	public static void onEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label, null);
	}

	public static String getDeviceId() {
		return deviceId;
	}

	/**
	 * 启用或者停止采集定位信息
	 * 
	 * @param enabled
	 */
	public static void setLocationEnabled(boolean enabled) {
		// Unlike the other entry points, this one has no try/catch, so exceptions reach the
		// caller.
		if (isUninitialized()) {
			Logger.info(TAG, Logger.label("setLocationEnabled") + "SDK not init");
			return;
		}

		postHandler.post(new LocationToggleTask(enabled));

	}

	/**
	 * 
	 * 统计自定义事件
	 * 
	 * @param context
	 * @param eventId
	 *            事件id
	 * @param label
	 *            事件标签
	 * @param extras
	 *            扩展参数，键值对
	 */
	public static void onEvent(Context context, String eventId, String label, Map<String, Object> extras) {
		try {
			if (isUninitialized()) {
				Logger.info(TAG, "onEvent , SDK not initialized");
				return;
			}
			// Passes the application context, so the queued job keeps no Activity reference.
			postEvent(context.getApplicationContext(), eventId, label, extras);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 统计自定义计数事件
	 * 
	 * @param context
	 * @param eventId
	 * 
	 */
	public static void onEventName(Context context, String eventId) {
		// A counting event is an ordinary event with an empty label.
		onEvent(context, eventId, "");
	}

	public static void onError(Context context, Throwable ex) {
		try {
			if (isUninitialized()) {
				Logger.info(TAG, "onError , SDK not initialized");
				return;
			}
			postError(context, ex);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setContinueSessionMillis(long miliseconds) {
		try {
			if (isUninitialized()) {
				Logger.info(TAG, Logger.label("setContinueSessionMillis") + "SDK not init");
				return;
			}
			postHandler.post(new SessionTimeoutTask(miliseconds));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void postEvent(Context context, String eventId, String label, Map<String, Object> extras) {

		EventBuilder builderr = new EventBuilder();
		builderr.setCategory(eventId);
		builderr.setAction(label);
		builderr.setExtras(extras);
		// The timestamp is taken on the caller's thread, so it records when the event was
		// reported, not when the queue runs it.
		builderr.setTimestamp(System.currentTimeMillis());

		AppEventJob appEvent = new AppEventJob(context, builderr);
		postHandler.post(appEvent);
	}

	private static void postError(Context context, Throwable ex) {
		long curTime = System.currentTimeMillis();
		// The time is captured now and the application context is passed, as with events.
		ErrorReportJob job = new ErrorReportJob(context.getApplicationContext(), ex, curTime);
		postHandler.post(job);
	}

	private static void postPageStart(Context context, String pageName) {
		ProfileUpdateTask updateProfile = new ProfileUpdateTask(context, pageName, System.currentTimeMillis());
		postHandler.post(updateProfile);
	}

	private static void postPageEnd(Context context, String pageName) {
		PageEndJob pageEnd = new PageEndJob(context, pageName, System.currentTimeMillis());
		postHandler.post(pageEnd);
	}

	private static boolean isInitialized() {
		return initialized.get();
	}

	private static boolean isUninitialized() {
		return !isInitialized();
	}

	private static void markInitialized() {
		initialized.set(true);
	}

	private static void startHandler() {
		handlerThread.start();
		postHandler = new Handler(handlerThread.getLooper());
	}

	private static void postInitTask(Context context) {
		InitTask task = new InitTask(context);
		postHandler.post(task);
	}

	static void postEventFlush() {
		// Package-visible so that InitTask can queue the flush; it may be called only after
		// startHandler has created postHandler.
		EventFlushJob flushTask = new EventFlushJob();
		postHandler.post(flushTask);
	}

	static void loadChannelId(Context context) {
		// Keeps a channel given to init; otherwise reads it from DeviceInfo.
		if (CommonUtil.isEmpty(channelId))
			channelId = DeviceInfo.getChannelId(context);
		Logger.info(TAG, "ChannelID = " + channelId);
	}

	static void loadAppId(Context context) throws AppException {
		// A value given to init wins; DeviceInfo is consulted only when appId is empty, and an id
		// that is still empty aborts InitTask.
		if (CommonUtil.isEmpty(appId)) {
			appId = DeviceInfo.getAppId(context);
		}
		if (CommonUtil.isEmpty(appId)) {
			throw new AppException("appid is null");
		}
	}

	static void loadDeviceId(Context context) {
		// Always re-read, unlike the app id and channel id.
		deviceId = DeviceInfo.getDeviceId(context);
	}

	static void initRuntime(Context context) {
		CommonUtil.init(context);
	}

	static void initConfig(Context context) {
		SdkConfig.init(context);
	}

	static void installCrashHandler(Context context) {
		Thread.UncaughtExceptionHandler crashHandler = CrashHandler.getInstance(context);
		// Replaces the process-wide default handler for uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	private static void postSessionStart(Context context) {
		String activityName = getActivityName(context);
		long curTime = System.currentTimeMillis();
		ActivityResumeTask updateSession = new ActivityResumeTask(
				context.getApplicationContext(), activityName, curTime);
		postHandler.post(updateSession);
	}

	private static void postPause(Context context) {
		String activityName = getActivityName(context);
		SessionStartTask updateSession = SessionStartTask.create(activityName, System.currentTimeMillis());

		postHandler.post(updateSession);
	}

	private static String getActivityName(Context context) {
		// Uses the simple class name of the passed context, so callers must pass the Activity
		// itself; an application context yields the Application class name.
		return context.getClass().getSimpleName();
	}

	public static synchronized void init(Context context) {
		try {
			if (isInitialized())
				return;
			// InitTask keeps only the application context, not the caller's.
			context = context.getApplicationContext();
			// Order matters: the handler must exist before InitTask is posted, and the flag is set
			// last, so it becomes true only after both steps succeed.
			startHandler();
			postInitTask(context);
			markInitialized();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


}
