// Stands in for the app's backend (not available): a handler result sent as is, without the envelope.
package backend;

/** Bytes sent back with their own content type (files the stand-in serves), not wrapped in the envelope. */
public final class Raw {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }
}
