package com.raltafen.mitrachannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Starts stubs/server/NewsServer on port 80 once per JVM, with the given news file. */
final class StubServer {
	static final String SAMPLE = "stubs/server/sample/news.json";

	static synchronized void start(String newsFile) throws Exception {
		if (System.getProperty("stubserver.started") != null)
			return;
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/NewsServer.java", newsFile).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (line == null || !line.startsWith("NewsServer:"))
			throw new IllegalStateException("stub server did not start: " + line);
		System.setProperty("stubserver.started", newsFile);
	}
}
