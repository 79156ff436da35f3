/*
 * Starts the example app and prints the decrypted example.secret. It then prints an ENC(...) form
 * of each command-line argument, using the encryptorBean encryptor. Finally it sets trace values
 * in the MDC, calls /echo through a Retrofit client at example.echo-url, prints the result and
 * exits.
 */
package io.gitee.yxsnake.example;

import com.github.lianjiatech.retrofit.spring.boot.core.RetrofitClient;

import java.util.Map;

import org.jasypt.encryption.StringEncryptor;
import org.slf4j.MDC;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

import retrofit2.http.GET;

/**
 * 描述: 示例应用
 *
 */
@RestController
@SpringBootApplication
public class ExampleApplication {
    @RetrofitClient(baseUrl = "${example.echo-url}")
    interface EchoClient {
        @GET("echo")
        Map<String, String> echo();
    }

    @GetMapping("/echo")
    public Map<String, String> echo(@RequestHeader Map<String, String> headers) {
        // Returning every received header shows which MDC values were sent along.
        return headers;
    }

    public static void main(String[] args) {
        var context = SpringApplication.run(ExampleApplication.class, args);
        System.out.println("example.secret = " + context.getEnvironment().getProperty("example.secret"));
        StringEncryptor encryptor = context.getBean("encryptorBean", StringEncryptor.class);
        for (String arg : args) {
            System.out.println(arg + " = ENC(" + encryptor.encrypt(arg) + ")");
        }
        MDC.put("traceId", "example-trace");
        MDC.put("clientIp", "127.0.0.1");
        System.out.println("echo = " + context.getBean(EchoClient.class).echo());
        // Closes the context and passes its exit code to the process.
        System.exit(SpringApplication.exit(context));
    }
}
