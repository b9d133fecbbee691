package com.garvilia.fipsnss;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts objects to a service as XStream XML and reads its reply the same way. https goes
 * through the JDK's own TLS; no FIPS or NSS provider is set up here.
 */
public class FipsUtil {

	/**
	 * POSTs data, written as XML, to url and returns the object read from the reply body.
	 * 
	 * @param url	http or https address of the service
	 * @param data	object to send
	 * @return		object read from the reply, only of the basic types or under com.garvilia
	 * @throws Exception when the service can't be reached or replies with a status other than 200
	 */
	public static Object doFipsPost(String url, Object data) throws Exception {
		XStream xstream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { "com.garvilia.**" });

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		Writer out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
		xstream.toXML(data, out);
		out.close();

		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException(url + " replied with status " + status);
		}
		InputStream in = conn.getInputStream();
		try {
			return xstream.fromXML(in);
		} finally {
			in.close();
		}
	}
}
