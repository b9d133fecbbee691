/*
 * Stand-in for the config service, a server that this project does not hold. It serves one
 * config XML file over HTTP on this machine's loopback, in FipsUtil's wire format: each POST
 * body is a ConfigCommand as XStream XML, and the reply is XStream XML too.
 */
package com.garvilia.configservice;

import com.garvilia.appconfig.CoreConfigManager;
import com.garvilia.appconfig.client.ConfigCommand;
import com.garvilia.appconfig.client.LocalConfigClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ConfigServiceStub {

	/**
	 * Starts the service on the given port (0 takes a free one), reading and writing fileName.
	 */
	public static HttpServer start(int port, String fileName) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> handle(exchange, fileName));
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange, String fileName) throws IOException {
		XStream xstream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { "com.garvilia.**" });

		int status = HttpURLConnection.HTTP_OK;
		Object reply;
		try {
			ConfigCommand c = (ConfigCommand) xstream.fromXML(exchange.getRequestBody());
			if (ConfigCommand.CONFIG_GET_COMMAND.equals(c.getCommand())) {
				reply = LocalConfigClient.getCoreServiceManager(fileName);
			} else if (ConfigCommand.CONFIG_PUT_COMMAND.equals(c.getCommand())) {
				LocalConfigClient.putCoreServiceManager(fileName, (CoreConfigManager) c.getCommandData());
				reply = Boolean.TRUE;
			} else {
				status = HttpURLConnection.HTTP_BAD_REQUEST;
				reply = "Unknown command " + c.getCommand();
			}
		} catch (Exception e) {
			status = HttpURLConnection.HTTP_INTERNAL_ERROR;
			reply = e.toString();
		}
		byte[] body = xstream.toXML(reply).getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	/**
	 * Arguments: port and the path of the config XML file.
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Config service stand-in on http://localhost:" + server.getAddress().getPort() + "/ serving " + args[1]);
	}
}
