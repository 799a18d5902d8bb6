package com.sysavan.atl.atland.restful;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to the listener each time bytes of it are read. done is true
 * on the report made when the body is exhausted. contentLength is -1 when the server did not
 * give one.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final Services.ProgressResponseListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, Services.ProgressResponseListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // One source for the body's lifetime, so every read is counted once.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(counting(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source counting(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 means the body is exhausted; nothing is added for it.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                progressListener.onResponseProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
