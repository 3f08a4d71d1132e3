/*
 * Wraps a JSON object as an iterator of upload session parts, turning each entry into a part
 * through a creator that is built on first use and then reused.
 */
package com.box.androidsdk.content.models;

import e3.h.a.a.i.b;
import e3.r.a.h;

/**
 * An iterator of upload session {@link com.box.androidsdk.content.models.BoxUploadSessionPart}s.
 */
public class BoxIteratorUploadSessionParts extends BoxIterator<BoxUploadSessionPart> {

    public static final long serialVersionUID = -4986339348447936122L;
    public transient BoxJsonObject.a<BoxUploadSessionPart>  partsCreator;

    public BoxIteratorUploadSessionParts() {
    }

    public BoxIteratorUploadSessionParts(h jsonObject) {
        super(jsonObject);
    }

    @Override
    public BoxJsonObject.a<BoxUploadSessionPart> getObjectCreator() {
        // The creator field is transient, so after deserialization it is null again and gets
        // rebuilt here on the next call.
        return partsCreator == null ? partsCreator = new b(BoxUploadSessionPart.class) : partsCreator;
    }

}
