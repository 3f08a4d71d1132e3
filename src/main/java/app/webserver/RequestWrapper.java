package app.webserver;

import q3.a.a.a.b;
import q3.a.a.a.v.a;

public class RequestWrapper extends b {

    public RequestWrapper(final a request) {

        super(request);
    }
}
