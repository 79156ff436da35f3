/*
 * Checks that outgoing Retrofit calls copy MDC entries into request headers, and only when the MDC
 * holds a traceId. A MockWebServer acts as the client's base URL, supplied through a dynamic
 * property before the context starts. Each call queues one empty response, then reads back the
 * request the server recorded.
 */
package io.gitee.yxsnake.framework.retrofit;

import static org.assertj.core.api.Assertions.assertThat;

import com.github.lianjiatech.retrofit.spring.boot.core.RetrofitClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import retrofit2.Response;
import retrofit2.http.GET;

@EnableAutoConfiguration
@SpringBootTest(classes = RetrofitTraceIdInterceptorTest.class)
class RetrofitTraceIdInterceptorTest {
    static final MockWebServer SERVER = new MockWebServer();

    @RetrofitClient(baseUrl = "${test.url}")
    interface PingClient {
        @GET("ping")
        Response<Void> ping();
    }

    @Autowired
    PingClient client;

    @DynamicPropertySource
    static void url(DynamicPropertyRegistry registry) {
        registry.add("test.url", () -> SERVER.url("/").toString());
    }

    @AfterEach
    void clearMdc() {
        // MDC values are stored per thread, so clearing them keeps one test's entries out of the
        // next test.
        MDC.clear();
    }

    RecordedRequest call() throws Exception {
        // The response must be queued before the call so the server can answer it.
        SERVER.enqueue(new MockResponse());
        client.ping();
        return SERVER.takeRequest();
    }

    @Test
    void sendsMdcHeadersOnlyWithTraceId() throws Exception {
        MDC.put("clientIp", "127.0.0.1");
        // With clientIp set but no traceId, neither header is sent.
        assertThat(call().getHeaders().names()).doesNotContain("traceId", "clientIp");
        MDC.put("traceId", "trace-1");
        RecordedRequest request = call();
        assertThat(request.getHeader("traceId")).isEqualTo("trace-1");
        assertThat(request.getHeader("clientIp")).isEqualTo("127.0.0.1");
    }
}
