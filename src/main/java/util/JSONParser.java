package util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a request to one of the server's pages and parses the answer as a JSON object. GET puts
 * the params in the query, POST in a form body. A failed request or parse gives null.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair p : params) {
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			boolean post = method.equals("POST");
			HttpURLConnection con = (HttpURLConnection) new URL(post || query.length() == 0 ? url : url + "?" + query)
					.openConnection();
			if (post) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = con.getOutputStream()) {
					out.write(query.toString().getBytes("UTF-8"));
				}
			}
			try (Scanner in = new Scanner(con.getInputStream(), "UTF-8")) {
				return new JSONObject(in.useDelimiter("\\A").next());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
