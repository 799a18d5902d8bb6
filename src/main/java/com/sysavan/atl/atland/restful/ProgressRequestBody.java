package com.sysavan.atl.atland.restful;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports to the listener each time bytes of it are written. done is
 * true on the report that reaches the body's length (never, when the length is unknown, -1).
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final Services.ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, Services.ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink countingSink = Okio.buffer(counting(sink));
        requestBody.writeTo(countingSink);
        // The wrapped body writes into the buffer; flushing pushes the rest through the counter.
        countingSink.flush();
    }

    private Sink counting(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = -1L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (contentLength == -1L) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                progressListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        };
    }
}
