// Replacement for the app's backend, for runs and tests on this machine: the multiplexed Thrift server on
// 127.0.0.1:10050 (framed, binary) and the uploaded files over HTTP on 127.0.0.1:10051.
package com.dorlatro.server;

import com.dorlatro.api.service.IAppIndexService;
import com.dorlatro.api.service.IMqProductService;
import com.dorlatro.api.service.IMqUserService;
import com.dorlatro.api.service.INewsService;
import com.dorlatro.api.service.IQuestionService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.apache.thrift.TMultiplexedProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.layered.TFramedTransport;

public class BackendServer {

	private static Backend backend;
	private static Thread thread;

	/** Starts the server once in this process; returns when it accepts connections. */
	public static synchronized void start() {
		if (thread != null) {
			return;
		}
		try {
			Backend b = new Backend();
			ContentService content = new ContentService(b);
			TMultiplexedProcessor processor = new TMultiplexedProcessor();
			processor.registerProcessor("mqUserService", new IMqUserService.Processor<>(new UserService(b)));
			processor.registerProcessor("mqProductService", new IMqProductService.Processor<>(content));
			processor.registerProcessor("newsService", new INewsService.Processor<>(content));
			processor.registerProcessor("questionService", new IQuestionService.Processor<>(new QuestionService(b)));
			processor.registerProcessor("appIndexService", new IAppIndexService.Processor<>(content));
			TServer server = new TSimpleServer(new TServer.Args(new TServerSocket(new InetSocketAddress("127.0.0.1", 10050)))
					.processor(processor).transportFactory(new TFramedTransport.Factory())
					.protocolFactory(new TBinaryProtocol.Factory()));
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 10051), 0);
			http.createContext("/files/", exchange -> {
				byte[] bytes = b.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
				exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
				if (bytes != null) {
					exchange.getResponseBody().write(bytes);
				}
				exchange.close();
			});
			// both servers' threads are started from this daemon thread, so they are daemons too
			thread = new Thread(() -> {
				http.start();
				server.serve();
			}, "backend-server");
			thread.setDaemon(true);
			thread.start();
			backend = b;
		} catch (Exception e) {
			throw new IllegalStateException("backend server did not start", e);
		}
	}

	/** The last verification code sent to this mobile, whatever its purpose; null when none was sent. */
	public static String lastCode(String mobile) {
		return backend == null ? null : backend.lastCodes.get(mobile);
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend on 127.0.0.1:10050");
		thread.join();
	}
}
