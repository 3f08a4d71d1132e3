package web.servlet.http;

import web.servlet.ServletOutputStream;

/**
 * Response wrapper which automatically sets a content length header on all responses which
 * don't include one.
 * 
 *
 */
public class ContentLengthResponse extends HttpServletResponseWrapper {

	/** Keep track of whether we've seen a Content-Length header */
	public boolean contentLengthSet;
	
	/** Replace the output stream with a counting stream */
	public CountingOutputStream outputBuffer = new CountingOutputStream();
	
	
	public ContentLengthResponse(HttpServletResponse httpServletResponse) {
		super(httpServletResponse);				
	}


	@Override
	public void addHeader(String name, String value) {
		// The header is forwarded first, then checked for Content-Length.
		super.addHeader(name, value);		
	    trackContentLengthHeader(name);
	}
	
	@Override
	public void addIntHeader(String name, int value) {
		super.addIntHeader(name, value);
	    trackContentLengthHeader(name);
	}
	

	/**
	 * Check to see whether the name matches 'Content-Length'
	 * and track later.
	 */
	public final void trackContentLengthHeader(String name) {
		// The match ignores case, so "Content-Length" and "CONTENT-LENGTH" both count.
		if("content-length".equalsIgnoreCase(name)) {
			contentLengthSet = true;
		}
	}
	
	
	/**
	 * Add the content length if one hasn't been set.
	 */
	public void applyContentLength() {
		// Call after all output is written; 120 bytes written gives a Content-Length of 120.
		if(!contentLengthSet) {
			// Calls super, skipping this class's override so that contentLengthSet stays
			// unchanged.
			super.setContentLength(outputBuffer.count);
		}
	}
	
	
	@Override
	public ServletOutputStream getOutputStream() {
		// Output goes to the counting stream, not to the wrapped response; only the byte count is
		// kept.
		return outputBuffer;
	}
	

	@Override
	public void setContentLength(int len) {
		super.setContentLength(len);
		// An explicit length stops applyContentLength() from overwriting it.
		contentLengthSet = true;
	}
	
	
	@Override
	public void setHeader(String name, String value) {
		super.setHeader(name, value);
		trackContentLengthHeader(name);
	}
	
	@Override
	public void setIntHeader(String name, int value) {
		super.setIntHeader(name, value);
		trackContentLengthHeader(name);
	}	
	
}
