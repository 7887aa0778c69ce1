package standin.oss;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for Aliyun OSS object storage: a small working object store on the loopback address
 * (port chosen at start), objects held in memory. It answers the REST calls the OSS Android SDK
 * makes for the app: PutObject, GetObject (with Range), HeadObject, DeleteObject and the multipart
 * upload behind resumable uploads (InitiateMultipartUpload, UploadPart, ListParts,
 * CompleteMultipartUpload, AbortMultipartUpload). The SDK addresses an IP endpoint path style
 * (/bucket/key); a bucket in the Host name (virtual-host style) is read too. Signatures are not
 * checked. {@link #refuseWrites} makes every write answer 403 AccessDenied, as a bucket that
 * refuses the credentials does. {@link #filesAddress} serves a bucket's objects for reading at an
 * address of their own, as the bucket's public address does.
 */
public final class ObjectStoreStandIn implements Closeable {
    private static final Pattern PART = Pattern.compile(
            "<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>");

    private final MockWebServer server = new MockWebServer();
    private MockWebServer files;
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private volatile boolean refuseWrites;

    /**
     * Only the bytes are kept, so a Content-Type or x-oss-meta-* header sent with an upload is
     * dropped and reads always give application/octet-stream; OSS stores those headers and returns
     * them.
     */
    private static final class StoredObject {
        final byte[] data;
        final String etag;
        final Date modified = new Date();

        StoredObject(byte[] data, String etag) {
            this.data = data;
            this.etag = etag;
        }
    }

    private static final class Upload {
        final String path;
        final Map<Integer, byte[]> parts = new TreeMap<>();

        Upload(String path) {
            this.path = path;
        }
    }

    public ObjectStoreStandIn() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return answer(request);
                } catch (Exception e) {
                    return error(500, "InternalError", String.valueOf(e));
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    /** The endpoint to hand the SDK, e.g. for the setting "dcm.oss.endpoint". */
    public String endpoint() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
    }

    /**
     * The bucket's public address, started on first use: an object is read there at the address
     * whose path, without its leading slash, is its key.
     */
    public synchronized String filesAddress(String bucket) throws IOException {
        if (files == null) {
            files = new MockWebServer();
            files.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    StoredObject o = objects.get(bucket + "/" + String.join("/", request.getRequestUrl().pathSegments()));
                    return o == null ? error(404, "NoSuchKey", "The specified key does not exist.")
                            : new MockResponse().setHeader("ETag", o.etag).setHeader("Last-Modified", rfc822(o.modified))
                            .setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(o.data));
                }
            });
            files.start(InetAddress.getLoopbackAddress(), 0);
        }
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + files.getPort() + "/";
    }

    public byte[] get(String bucket, String key) {
        StoredObject o = objects.get(bucket + "/" + key);
        return o == null ? null : o.data;
    }

    public void put(String bucket, String key, byte[] data) {
        objects.put(bucket + "/" + key, new StoredObject(data, etag(data)));
    }

    public void refuseWrites(boolean refuse) {
        refuseWrites = refuse;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
        if (files != null) files.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        // "bucket/key": path style, or virtual-host style when the Host names the bucket
        String path = url.encodedPath().substring(1);
        String host = request.getHeader("Host");
        String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
        if (hostName.indexOf('.') > 0 && !hostName.matches("[\\d.]+")) {
            path = hostName.substring(0, hostName.indexOf('.')) + "/" + path;
        }
        path = HttpUrl.parse("http://h/" + path).pathSegments().stream()
                .reduce((a, b) -> a + "/" + b).orElse("");
        // Any bucket name is accepted here and never needs creating, unlike OSS, which answers
        // NoSuchBucket for a bucket that does not exist.
        String bucket = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        String key = path.substring(bucket.length() + (path.contains("/") ? 1 : 0));
        String uploadId = url.queryParameter("uploadId");
        boolean write = method.equals("PUT") || method.equals("POST");
        if (write && refuseWrites) {
            return error(403, "AccessDenied", "The bucket refuses writes.");
        }

        if (method.equals("POST") && url.queryParameterNames().contains("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            uploads.put(id, new Upload(path));
            return xml(200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>"
                    + escape(key) + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (uploadId != null) {
            Upload upload = uploads.get(uploadId);
            if (upload == null || !upload.path.equals(path)) {
                return error(404, "NoSuchUpload", "The specified upload does not exist.");
            }
            switch (method) {
                case "PUT": {
                    // Part numbers are not range-checked here, unlike OSS, which rejects a number
                    // outside 1 to 10000.
                    byte[] data = request.getBody().readByteArray();
                    synchronized (upload) {
                        upload.parts.put(Integer.parseInt(url.queryParameter("partNumber")), data);
                    }
                    return new MockResponse().setResponseCode(200).setHeader("ETag", etag(data))
                            .setHeader("x-oss-request-id", requestId());
                }
                case "GET": {
                    // MaxParts is fixed and IsTruncated is always false because max-parts and
                    // part-number-marker are ignored here, unlike OSS, which pages a long list.
                    StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>").append(bucket)
                            .append("</Bucket><Key>").append(escape(key)).append("</Key><UploadId>")
                            .append(uploadId).append("</UploadId><MaxParts>1000</MaxParts>")
                            .append("<IsTruncated>false</IsTruncated>");
                    synchronized (upload) {
                        for (Map.Entry<Integer, byte[]> p : upload.parts.entrySet()) {
                            // LastModified is the time of this listing, unlike OSS, which reports
                            // when the part was uploaded.
                            sb.append("<Part><PartNumber>").append(p.getKey())
                                    .append("</PartNumber><LastModified>").append(iso(new Date()))
                                    .append("</LastModified><ETag>").append(etag(p.getValue()))
                                    .append("</ETag><Size>").append(p.getValue().length)
                                    .append("</Size></Part>");
                        }
                    }
                    return xml(200, sb.append("</ListPartsResult>").toString());
                }
                case "DELETE":
                    uploads.remove(uploadId);
                    return new MockResponse().setResponseCode(204).setHeader("x-oss-request-id", requestId());
                case "POST": {
                    // join the parts the request lists, in its order
                    Buffer joined = new Buffer();
                    // Parts are taken in the order they are listed, with no check that they
                    // ascend, unlike OSS, which answers InvalidPartOrder.
                    Matcher m = PART.matcher(request.getBody().readUtf8());
                    synchronized (upload) {
                        while (m.find()) {
                            byte[] part = upload.parts.get(Integer.parseInt(m.group(1)));
                            if (part == null || !etag(part).replace("\"", "").equals(m.group(2).replace("&quot;", "").replace("\"", ""))) {
                                return error(400, "InvalidPart", "Part " + m.group(1) + " was not uploaded.");
                            }
                            joined.write(part);
                        }
                    }
                    uploads.remove(uploadId);
                    put(bucket, key, joined.readByteArray());
                    // The ETag is the MD5 of the whole joined object, unlike OSS, whose multipart
                    // ETag is not the MD5 of the content.
                    String etag = objects.get(path).etag;
                    return xml(200, "<CompleteMultipartUploadResult><Location>" + endpoint() + "/"
                            + escape(path) + "</Location><Bucket>" + bucket + "</Bucket><Key>" + escape(key)
                            + "</Key><ETag>" + etag + "</ETag></CompleteMultipartUploadResult>")
                            .setHeader("ETag", etag);
                }
                default:
                    break;
            }
        }
        switch (method) {
            case "PUT": {
                // A Content-MD5 header is not checked here, unlike OSS, which answers
                // InvalidDigest when it does not match the body.
                put(bucket, key, request.getBody().readByteArray());
                return new MockResponse().setResponseCode(200).setHeader("ETag", objects.get(path).etag)
                        .setHeader("x-oss-request-id", requestId());
            }
            case "GET":
            case "HEAD": {
                StoredObject o = objects.get(path);
                if (o == null) {
                    return error(404, "NoSuchKey", "The specified key does not exist.");
                }
                int from = 0;
                int to = o.data.length - 1;
                String range = request.getHeader("Range");
                Matcher r = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
                boolean partial = r != null && r.matches() && o.data.length > 0;
                if (partial) {
                    if (!r.group(1).isEmpty()) from = Integer.parseInt(r.group(1));
                    if (!r.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(r.group(2)));
                    if (r.group(1).isEmpty()) from = Math.max(0, o.data.length - Integer.parseInt(r.group(2)));
                }
                MockResponse response = new MockResponse().setResponseCode(partial ? 206 : 200)
                        .setHeader("ETag", o.etag)
                        .setHeader("Last-Modified", rfc822(o.modified))
                        .setHeader("Content-Type", "application/octet-stream")
                        .setHeader("x-oss-request-id", requestId());
                if (partial) {
                    response.setHeader("Content-Range", "bytes " + from + "-" + to + "/" + o.data.length);
                }
                if (method.equals("HEAD")) {
                    return response.setHeader("Content-Length", to - from + 1);
                }
                return response.setBody(new Buffer().write(o.data, from, to - from + 1));
            }
            case "DELETE":
                objects.remove(path);
                return new MockResponse().setResponseCode(204).setHeader("x-oss-request-id", requestId());
            default:
                return error(405, "MethodNotAllowed", method + " is not supported here.");
        }
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse xml(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/xml")
                .setHeader("x-oss-request-id", requestId())
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
    }

    private static MockResponse error(int code, String errorCode, String message) {
        String id = requestId();
        // HostId is a fixed word here, unlike OSS, which names the host that answered.
        return xml(code, "<Error><Code>" + errorCode + "</Code><Message>" + escape(message)
                + "</Message><RequestId>" + id + "</RequestId><HostId>stand-in</HostId></Error>")
                .setHeader("x-oss-request-id", id);
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String rfc822(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    private static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
