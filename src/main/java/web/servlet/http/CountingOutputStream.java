/*
 * Output stream that keeps no bytes and only counts them, so count holds the number of bytes
 * written so far.
 */
package web.servlet.http;

import web.servlet.ServletOutputStream;

import java.io.IOException;
import java.util.ResourceBundle;

/**
 * Used to calculate the exact content length of a response.
 *
 */
public class CountingOutputStream extends ServletOutputStream {

	public static ResourceBundle lStrings = 
                ResourceBundle.getBundle("javax.servlet.http.LocalStrings");

	public int count = 0;
	

	@Override
	public void write(int b) {
		count++;
	}

	@Override
	public void write(byte buf[], int offset, int len) throws IOException {
		// A negative length throws an IOException whose message comes from the LocalStrings
		// bundle; a zero length leaves count unchanged.
		if(len >= 0) {
			count += len;
		} else {
			String msg = lStrings.getString("err.io.negativelength");
			throw new IOException(msg);
		}
	}
}
