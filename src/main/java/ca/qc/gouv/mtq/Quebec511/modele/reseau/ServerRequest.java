/*
 * Runs one blocking HTTP GET against the config's service URL when constructed and keeps the whole
 * body as text. One constructor asks for all data since the config timestamp; the other asks for
 * one item by id and theme. Both build the query string, then call execute, which reads the body
 * line by line through readStream and closes the stream and client. Any failure is rethrown
 * unchanged out of the constructor.
 */
package ca.qc.gouv.mtq.Quebec511.modele.reseau;

import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Effectue une requête au serveur avec le HttpClient.
 * 
 */
public final class ServerRequest {
	
	//////////////////////////////////////////////////////////
	
	private StringBuilder response;
	
	
	//////////////////////////////////////////////////////////
	
	public ServerRequest(Config config, String lang) {
		// If execute throws, the constructor throws too, so a built instance always holds a
		// non-null response.
		response = null;
		
		String sServerUrl = config.getServiceUrl();
		// The service URL is expected to end with "?", since the parameters are appended straight
		// after it.
		sServerUrl += "t=" + config.getTimestamp();
		sServerUrl += "&lang=" + lang;
		sServerUrl += "&p=" + config.getFormFactor();
		
		this.execute(sServerUrl);
	}
	
	public ServerRequest(Config config, String lang, String id, String theme) {
		response = null;
		
		String sServerUrl = config.getServiceUrl();
		sServerUrl += "lang=" + lang;
		sServerUrl += "&t=" + config.getTimestamp();
		sServerUrl += "&id=" + id;
		sServerUrl += "&theme=" + theme;
		sServerUrl += "&p=" + config.getFormFactor();
		
		// Written with print, so no line break follows this log line.
		System.out.print("Notification Update: " + sServerUrl);
		
		this.execute(sServerUrl);
	}
	
	public final StringBuilder getResponse() {
		return response;
	}
	
	//////////////////////////////////////////////////////////
	
	private static StringBuilder readStream(InputStream iStream) throws IOException {
        // Reading the server response
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(iStream));

            String line;
            while ((line = reader.readLine()) != null) {
                // Every line is given back a "\n", so callers can split the text on "\n"; any "\r"
                // is lost because readLine removes line ends.
                sb.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            reader.close();
        }

        return sb;
    }
	
	private void execute(String url) {
		try {
			HttpParams httpProperties = new BasicHttpParams();
			// Example: 100 * 1000 gives 100000 ms, 100 seconds, used both to connect and for each
			// socket read.
			int connectionTimeoutMillis = 100 * 1000;
			HttpConnectionParams.setConnectionTimeout(httpProperties, connectionTimeoutMillis);
			HttpConnectionParams.setSoTimeout(httpProperties, connectionTimeoutMillis);
			HttpClient httpClient = new DefaultHttpClient(httpProperties);
			
			System.out.println("---------------------sURL " + url);
			
			HttpGet httpGet = new HttpGet(url);
			HttpResponse res = httpClient.execute(httpGet);
			HttpEntity httpent = res.getEntity();
			InputStream iStream = null;

			try {
				if (httpent != null) {
					iStream = httpent.getContent();
				}
				// A response with no entity gives an empty builder, which UpdateManager reads as
				// "no change".
				this.response = iStream != null ? readStream(iStream) : new StringBuilder();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (iStream != null) {
					iStream.close();
				}
				// A new client is made for each request and shut down here, even when reading the
				// body failed.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Throwable t) {
			// Lets checked exceptions such as IOException leave execute and the constructors
			// without a throws clause; callers receive the original exception object.
			throw ServerRequest.<RuntimeException>sneakyThrow(t);
		}
	}

	/**
	 * Rethrows the given throwable unchanged, checked or not, without
	 * declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	//////////////////////////////////////////////////////////
}
