/*
 * Tests a direct encrypt/decrypt round trip, code 400 on each kind of failure, and decryption of
 * an ENC(...) property during Spring Boot startup using sm4.key. It also tests that startup fails
 * without that key and that CustomContextInitializer registers its bean once and rejects a second
 * registration.
 */
package io.gitee.yxsnake.framework.config.jasypt;

import static org.assertj.core.api.Assertions.*;

import io.gitee.yxsnake.framework.config.jasypt.encrypt.Sm4Encryptor;
import io.gitee.yxsnake.framework.config.jasypt.initializer.CustomContextInitializer;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.support.GenericApplicationContext;

@EnableAutoConfiguration
@SpringBootTest(classes = Sm4EncryptorTest.class, properties = {"jasypt.encryptor.bean=encryptorBean",
        "sm4.key=00112233445566778899aabbccddeeff", "secret=ENC(99e28af19e3c09612c44dcf2aebe6623)"})
class Sm4EncryptorTest {
    // This instance has its own key, separate from the context's sm4.key, and is used only for
    // direct calls.
    private final Sm4Encryptor encryptor = new Sm4Encryptor("0123456789abcdef0123456789abcdef");

    @Value("${secret}")
    private String secret;

    @Test
    void encryptsAndDecrypts() {
        String cipherText = encryptor.encrypt("明文 secret");
        assertThat(cipherText).isNotEqualTo("明文 secret");
        assertThat(encryptor.decrypt(cipherText)).isEqualTo("明文 secret");
    }

    @Test
    void failuresThrowCode400() {
        assertThatThrownBy(() -> encryptor.decrypt("not hex")).hasFieldOrPropertyWithValue("code", 400);
        // Valid hex that this encryptor's key cannot decrypt must also surface as code 400.
        assertThatThrownBy(() -> encryptor.decrypt("99e28af19e3c09612c44dcf2aebe6623"))
                .hasFieldOrPropertyWithValue("code", 400);
        // A key of two bytes must fail with code 400 once encryption is attempted.
        assertThatThrownBy(() -> new Sm4Encryptor("0123").encrypt("x")).hasFieldOrPropertyWithValue("code", 400);
    }

    @Test
    void decryptsEncValues() {
        assertThat(secret).isEqualTo("明文 secret");
    }

    @Test
    void startupFailsWithoutKey() {
        // A new application started outside the test context gets none of the test properties, so
        // sm4.key is absent. The --secret=x argument only satisfies the @Value placeholder.
        assertThatThrownBy(() -> new SpringApplication(Sm4EncryptorTest.class).run("--secret=x"))
                .hasStackTraceContaining("sm4.key");
    }

    @Test
    void initializerRegistersOnce() {
        GenericApplicationContext context = new GenericApplicationContext();
        var initializer = new CustomContextInitializer("encryptorBean", encryptor);
        initializer.initialize(context);
        assertThat(context.getBeanFactory().getBean("encryptorBean")).isSameAs(encryptor);
        // Calling initialize a second time on the same context must throw rather than replace the
        // bean.
        assertThatThrownBy(() -> initializer.initialize(context))
                .isInstanceOf(IllegalStateException.class);
    }
}
