/*
 * Runs one remote Thrift call off the UI thread and reports the outcome to a
 * ThriftRequestAndResponse callback. onPreExecute cancels the task when no network is available.
 * doInBackground opens a framed binary socket connection and picks the service client from the
 * request type's service name. It then puts the shared RequestHeader in front of the caller's
 * arguments and uses reflection to invoke the client method named after the request type. Any
 * exception is stored and, in onPostExecute on the UI thread, routed to an error callback;
 * otherwise the result goes to onThriftSuccess.
 */
package com.dorlatro.thrift;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.service.IAppIndexService;
import com.dorlatro.api.service.IMqProductService;
import com.dorlatro.api.service.IMqUserService;
import com.dorlatro.api.service.INewsService;
import com.dorlatro.api.service.IQuestionService;
import com.dorlatro.api.type.MobileType;
import com.dorlatro.api.type.RequestHeader;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.MainApplication;

import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMultiplexedProtocol;
import org.apache.thrift.transport.layered.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

public class ThriftAsyncTask extends AsyncTask<Object, Integer, Object> {

	Context mContext;

	ThriftRequestAndResponse thrift;

	RequestType requestType;

	/**
	 * Set in doInBackground and read in onPostExecute; a non-null value marks the call as failed.
	 */
	private Exception e = null;

	/**
	 * Shared by all tasks. It is built once, and its session and user fields are rewritten on
	 * every call.
	 */
	static RequestHeader header;

	public ThriftAsyncTask(Context context,
			RequestType requestType, ThriftRequestAndResponse thrift) {
		this.mContext = context;
		this.requestType = requestType;
		this.thrift = thrift;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!Utils.isNetworkAvailable(mContext)) {
			// Once a task is cancelled, AsyncTask does not call onPostExecute, so
			// onNetworkUnavailable is the only callback this task makes.
			cancel(true);
			thrift.onNetworkUnavailable(requestType);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		TTransport transport = null;
		try {

			transport = new TFramedTransport(new TSocket("api.example", 10050));
			TBinaryProtocol protocol = new TBinaryProtocol(transport);
			transport.open();
			// The enum constant's name is the client method called, e.g. authenticate calls
			// Client.authenticate on the user service client.
			result = invokeMethod(protocol, requestType.name(), params);

		} catch (Exception e) {
			this.e = e;
		} finally {
			// Closing in finally releases the socket after both success and failure.
			if (transport != null) {
				transport.close();
			}
		}
		return result;
	}

	public Object invokeMethod(TBinaryProtocol protocol, String methodName, Object args[])
			throws Exception {
		Class sclass = null;

		Object owner = null;

		owner = getServiceObject(protocol);

		sclass = owner.getClass();

		// the request header always goes first, followed by the caller's arguments
		Object newObjs[] = new Object[args.length + 1];
		newObjs[0] = getDefaultHeader();
		for (int i = 0; i < args.length; i++) {
			newObjs[i + 1] = args[i];
		}

		// map boxed argument types to the primitive types used in the client signatures
		Class clazz[] = new Class[newObjs.length];
		// getMethod needs the exact declared parameter types, so boxed values are matched by their
		// class name and looked up as primitives. For example, the arguments (Integer 5, "x") give
		// the signature (RequestHeader, int, String). A null argument makes getClass throw, and
		// that failure is reported through onThriftException.
		for (int i = 0; i < newObjs.length; i++) {
			if (newObjs[i].getClass().toString().contains("Integer")) {
				clazz[i] = int.class;
			} else if (newObjs[i].getClass().toString().contains("Boolean")) {
				clazz[i] = boolean.class;
			} else if (newObjs[i].getClass().toString().contains("Byte")) {
				clazz[i] = byte.class;
			} else if (newObjs[i].getClass().toString().contains("Short")) {
				clazz[i] = short.class;
			} else if (newObjs[i].getClass().toString().contains("Long")) {
				clazz[i] = long.class;
			} else if (newObjs[i].getClass().toString().contains("Float")) {
				clazz[i] = float.class;
			} else if (newObjs[i].getClass().toString().contains("Double")) {
				clazz[i] = double.class;
			} else if (newObjs[i].getClass().toString().contains("Characher")) {
				clazz[i] = char.class;
			}else if (newObjs[i].getClass().toString().contains("ArrayList")) {
				clazz[i] = List.class;
			}

			else {
				clazz[i] = newObjs[i].getClass();
			}
		}

		Method md = sclass.getMethod(methodName, clazz);
		// invoke unboxes wrapper values for primitive parameters, so the boxed newObjs can be
		// passed as they are.
		Object answer = md.invoke(owner, newObjs);

		return answer;
	}

	private Object getServiceObject(TBinaryProtocol protocol) throws Exception {

		// The request type's service name serves both as the multiplex key and to choose the
		// client class.
		TMultiplexedProtocol mp = new TMultiplexedProtocol(protocol, this.requestType.getType());
		TServiceClient obj = null;
		if (this.requestType.getType().equals("mqProductService")) {
			obj = new IMqProductService.Client(mp);
		} else if (this.requestType.getType().equals("mqUserService")) {
			obj = new IMqUserService.Client(mp);
		} else if (this.requestType.getType().equals("newsService")) {
			obj = new INewsService.Client(mp);
		} else if (this.requestType.getType().equals("questionService")) {
			obj = new IQuestionService.Client(mp);
		} else if (this.requestType.getType().equals("appIndexService")) {
			obj = new IAppIndexService.Client(mp);
		}

		return obj;

	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Log.i("result", result + "");
		if (!isCancelled()) {
			if (e != null) {
				// Only a ServiceException cause gets its own callback, and it is passed unwrapped.
				// Every other failure goes to onThriftException with the exception as caught.
				if (e.getCause() instanceof SocketException) {
					thrift.onThriftException(requestType, e);
				} else if (e.getCause() instanceof SocketTimeoutException
						|| e instanceof UnknownHostException) {
					thrift.onThriftException(requestType, e);
				} else if (e.getCause() instanceof ServiceException) {
					thrift.onThriftServiceException(requestType, (ServiceException)e.getCause());
				} else {
					thrift.onThriftException(requestType, e);
				}
			} else {
				
				thrift.onThriftSuccess(requestType, result);
				
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * The header is created once and then reused. Session id and user id are set or unset on every
	 * call, so a value from an earlier login is not sent once the application no longer has one.
	 */
	private RequestHeader getDefaultHeader() {
		if (header == null) {
			header = new RequestHeader();

			String versionName = Utils.getVersionName(mContext);
			header.setAppVersion(versionName);
			header.setMobileToken(Utils.getImei(mContext));
			header.setMobileType(MobileType.ANDROID);
			header.setChannelId("yingyongbao");
		}

		String sessionId = ((MainApplication)mContext.getApplicationContext()).getSessionId(); 

		if (!TextUtils.isEmpty(sessionId)) {
			header.setSessionId(sessionId);
		} else {
			header.unsetSessionId();
		}

		String userId = ((MainApplication)mContext.getApplicationContext()).getStoredUserId(); 

		if (!TextUtils.isEmpty(userId)) {
			header.setUserId(userId);
		} else {
			header.unsetUserId();
		}

		return header;
	}

	/**
	 * Called on the UI thread, at most once per task: onNetworkUnavailable from onPreExecute, the
	 * others from onPostExecute.
	 */
	public interface ThriftRequestAndResponse {

		void onThriftServiceException(RequestType requestType, ServiceException e);

		void onThriftSuccess(RequestType requestType, Object result);

		void onThriftException(RequestType requestType, Throwable e);

		void onNetworkUnavailable(RequestType requestType);
	}
}
