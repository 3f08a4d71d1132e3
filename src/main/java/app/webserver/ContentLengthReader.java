package app.webserver;

import q3.a.a.a.u;

public class ContentLengthReader implements u {

    public g3.a.a.k request;

    public ContentLengthReader(final g3.a.a.k request) {

        this.request = request;
    }

    /**
     * Returns the content length from the request headers, or -1 if it is
     * missing or not a number.
     */
    public long a() {

        long length = -1;

        try {

            length = Long.parseLong(this.request.i.get("content-length"));
        } catch (NumberFormatException ex) {

            // length stays unknown
        }

        return length;
    }
}
