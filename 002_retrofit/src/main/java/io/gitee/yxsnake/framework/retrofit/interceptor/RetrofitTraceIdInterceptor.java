/*
 * Copies the calling thread's MDC traceId and clientIp onto every outgoing Retrofit request as
 * headers, then hands the request on down the OkHttp chain.
 */
package io.gitee.yxsnake.framework.retrofit.interceptor;

import com.github.lianjiatech.retrofit.spring.boot.interceptor.GlobalInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.MDC;

public class RetrofitTraceIdInterceptor implements GlobalInterceptor{
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String traceId = MDC.get("traceId");
        String clientIp = MDC.get("clientIp");
        Request request = null;
        // clientIp is forwarded only when a traceId exists. Without a traceId, the original
        // request goes out unchanged.
        if(traceId != null) {
            Request.Builder builder = chain.request().newBuilder().addHeader("traceId", traceId);
            if(clientIp != null) {
                builder.addHeader("clientIp", clientIp);
            }
            request = builder.build();
        }else {
            request = chain.request();
        }
        return chain.proceed(request);
    }
}
