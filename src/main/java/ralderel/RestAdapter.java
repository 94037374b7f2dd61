package ralderel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import cn.prilafen.android.lib.base.url.UrlRewriter;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ralderel.body.ResponseBody2;
import ralderel.http.GET;
import ralderel.http.POST;
import ralderel.http.UrlFactory;
import ralderel.tnobject.BaseServerResponse;

/**
 * Builds service implementations (such as RestService) on OkHttp. A service method takes
 * (UrlFactory, params) and is marked @POST or @GET; it sends the params, reads the envelope
 * {success, errorCode, msg, errorData, data} into a BaseServerResponse and returns it, or throws
 * TNError. Every URL passes UrlRewriter first.
 */
public class RestAdapter {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private static final Gson GSON = new Gson();

    private final OkHttpClient client;

    private final RequestInterceptor interceptor;

    public RestAdapter(OkHttpClient client, RequestInterceptor interceptor) {
        this.client = client;
        this.interceptor = interceptor;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                boolean post = method.isAnnotationPresent(POST.class);
                if (!post && !method.isAnnotationPresent(GET.class)) {
                    throw new IllegalStateException(method.getName() + " is marked neither @POST nor @GET");
                }
                UrlFactory urlFactory = (UrlFactory) args[0];
                try {
                    return execute(post, urlFactory, args[1]);
                } catch (TNError e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw TNError.unexpectedError(urlFactory.getUrl(), e, null);
                }
            }
        });
    }

    BaseServerResponse execute(boolean post, UrlFactory urlFactory, Object params) {
        String url = urlFactory.getUrl();
        if (urlFactory.isConvertToHttps() && url != null && url.startsWith("http://")) {
            url = "https://" + url.substring(7);
        }
        Request.Builder builder = new Request.Builder();
        if (post) {
            builder.url(UrlRewriter.getInstance().rewrite(url)).post(RequestBody.create(JSON, toText(params)));
        } else {
            builder.url(UrlRewriter.getInstance().rewrite(url + toText(params))).get();
        }
        if (interceptor != null) {
            final Request.Builder target = builder;
            interceptor.intercept(new RequestInterceptor.RequestFacade() {
                @Override
                public void addHeader(String name, String value) {
                    target.addHeader(name, value);
                }
            });
        }
        OkHttpClient callClient = client;
        int timeout = urlFactory.getTimeout();
        if (timeout > 0) {
            callClient = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        Response response;
        try {
            response = callClient.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw TNError.networkError(url, e);
        }
        try {
            return readEnvelope(url, response);
        } finally {
            response.close();
        }
    }

    private BaseServerResponse readEnvelope(String url, Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            throw TNError.httpError(url, response);
        }
        ErrorTrackingBody tracking;
        String text;
        try {
            tracking = new ErrorTrackingBody(new OkBody(body));
            text = readAll(tracking.inputStream());
        } catch (IOException e) {
            throw TNError.networkError(url, e);
        }
        JsonObject envelope;
        try {
            JsonElement root = new JsonParser().parse(text);
            if (!root.isJsonObject()) {
                throw new IllegalStateException("answer is not an envelope object");
            }
            envelope = root.getAsJsonObject();
        } catch (RuntimeException e) {
            if (tracking.hasError()) {
                throw TNError.networkError(url, tracking.getError());
            }
            if (!response.isSuccessful()) {
                throw TNError.httpError(url, response);
            }
            throw TNError.conversionError(url, e);
        }
        BaseServerResponse out = new BaseServerResponse();
        out.success = isTrue(envelope.get("success"));
        out.errorCode = toCode(envelope.get("errorCode"));
        JsonElement msg = envelope.get("msg");
        out.msg = msg == null || msg.isJsonNull() ? null : (msg.isJsonPrimitive() ? msg.getAsString() : msg.toString());
        JsonElement errorData = envelope.get("errorData");
        out.errorData = errorData == null || errorData.isJsonNull() ? null : GSON.fromJson(errorData, Object.class);
        JsonElement data = envelope.get("data");
        out.data = data == null || data.isJsonNull() ? null : data.toString();
        return out;
    }

    private static boolean isTrue(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString());
    }

    /**
     * The error code as a number ("0" and 0 alike); -1 when absent or not a number.
     */
    private static int toCode(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return -1;
        }
        try {
            return Integer.parseInt(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    private static String toText(Object params) {
        if (params == null) {
            return "";
        }
        return params instanceof String ? (String) params : GSON.toJson(params);
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * An OkHttp body seen as a ResponseBody2.
     */
    private static final class OkBody implements ResponseBody2 {

        private final ResponseBody body;

        OkBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public String contentType() {
            MediaType type = body.contentType();
            return type == null ? null : type.toString();
        }

        @Override
        public long length() {
            return body.contentLength();
        }

        @Override
        public InputStream inputStream() {
            return body.byteStream();
        }
    }
}
