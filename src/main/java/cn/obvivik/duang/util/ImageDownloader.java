/*
 * Downloads images for Universal Image Loader by resolving the URL's host itself and trying each
 * resolved address in turn. Each request sends the original host in the Host header. Redirects are
 * followed up to five times. A connection error or 5xx response moves on to the next address, and
 * the last such error is rethrown once every address fails. A response the base class says should
 * not be processed ends the download at once.
 */
package cn.obvivik.duang.util;

import android.content.Context;

import com.qiniu.android.dns.DnsManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

public class ImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {

	private DnsManager dnsResolver = null;
	
	public ImageDownloader(Context context, int connectTimeout,
			int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}
	
	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra)
			throws IOException {
		String host = new URL(imageUri).getHost();
		// With no DnsManager this uses the system resolver; UnknownHostException propagates to the
		// caller.
		String[] addresses = resolveHosts(host);
		IOException lastException = null;
		if(addresses != null && addresses.length > 0){
			for(String address : addresses){
				HttpURLConnection conn = createConnection(imageUri.replace(host, address), extra);
				// Keeps the real host name visible to the server although the connection targets
				// an IP address.
				conn.setRequestProperty("Host", host);
				int mRedirectedTimes = 0;
				try {
					// Any 3xx status divides to 3, e.g. 302 / 100 = 3. After five hops the last
					// response is used as it stands, even if it is another redirect.
					while (conn.getResponseCode() / 100 == 3 && mRedirectedTimes < 5) {  
					    conn = createConnection(conn.getHeaderField("Location"), extra);
					    mRedirectedTimes ++;  
					} 
				} catch (IOException e1) {
					lastException = e1;
					continue;
				}  
				InputStream imageStream;
				try {
					imageStream = conn.getInputStream();
				} catch (IOException e) {
					// Reads and closes the error stream before trying the next address.
					com.nostra13.universalimageloader.utils.IoUtils.readAndCloseStream(conn.getErrorStream());
					lastException = e;
					continue;
				}
				// A 5xx response is recorded and the next address is tried, rather than failing
				// outright.
				if (isServerError(conn)) {
					lastException = new IOException("Image request failed with response code " + conn.getResponseCode());
					continue;
				}
				// Unlike a 5xx, this case aborts the whole download without trying the remaining
				// addresses.
				if (!shouldBeProcessed(conn)) {
					com.nostra13.universalimageloader.utils.IoUtils.closeSilently(imageStream);
					throw new IOException("Image request failed with response code " + conn.getResponseCode());
				}
				// Buffers with 32768 bytes and reports the Content-Length, which is -1 when the
				// server gives none.
				return new com.nostra13.universalimageloader.core.assist.ContentLengthInputStream(new BufferedInputStream(imageStream, 32768), conn.getContentLength());
			}
		}
		if(lastException != null){
			throw lastException;
		}
		// Reached only when resolution returned null or no addresses, so no attempt was made.
		throw new IOException("unexpect error");
	}
	
	/**
	 * Returns textual IP addresses for the host. A DnsManager IOException is rethrown as
	 * UnknownHostException, so the caller sees one exception type for resolution failures.
	 */
	private String[] resolveHosts(String host) throws UnknownHostException{
		String[] results = null;
		if(dnsResolver == null){
			InetAddress[] addresses = InetAddress.getAllByName(host);
			results = new String[addresses.length];
			for(int i=0;i<addresses.length;i++){
				results[i] = addresses[i].getHostAddress();
			}
		}else{
        	try {
				results = dnsResolver.query(host);
			} catch (IOException e) {
				throw new UnknownHostException(e.getMessage());
			}
        }
		return results;
	}
	
	private static boolean isServerError(HttpURLConnection conn) throws IOException {
		// Integer division buckets the status, e.g. 503 / 100 = 5.
		return conn.getResponseCode() / 100 == 5;
	}
}
