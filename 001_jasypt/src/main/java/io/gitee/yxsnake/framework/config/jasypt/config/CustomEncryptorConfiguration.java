/*
 * Spring Boot auto-configuration that builds an SM4-based Jasypt StringEncryptor from the sm4.key
 * property and publishes it as the bean "encryptorBean". It also creates a
 * CustomContextInitializer that can register an encryptor under that same name as a singleton.
 */
package io.gitee.yxsnake.framework.config.jasypt.config;

import io.gitee.yxsnake.framework.config.jasypt.encrypt.Sm4Encryptor;
import io.gitee.yxsnake.framework.config.jasypt.initializer.CustomContextInitializer;

import jakarta.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;

import org.jasypt.encryption.StringEncryptor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

/**
 * 描述: 自定义 Jasypt 加解密实现
 *
 */
@Slf4j
@AutoConfiguration
@Order(Ordered.HIGHEST_PRECEDENCE)
public class CustomEncryptorConfiguration {
    /**
     * There is no default after the colon, so startup fails if sm4.key is not set.
     */
    @Value("${sm4.key}")
    private String sm4Key;

    private static final String STRING_ENCRYPTOR_BEAN_NAME = "encryptorBean";

    @PostConstruct
    public void init() {
        log.info("------------ pisces-framework-config-jasypt-starter start information -----------");
        log.info("config-jasypt-starter");
        log.info("-------------------------------------------------------------");
    }

    @Bean(STRING_ENCRYPTOR_BEAN_NAME)
    public StringEncryptor stringEncryptor() {
        // 加解密接口实现
        return new Sm4Encryptor(sm4Key);
    }

    @Bean
    public CustomContextInitializer customContextInitializer() {
        // Auto-configuration classes do not proxy bean methods, so this direct call builds a
        // second Sm4Encryptor with the same key rather than reusing the encryptorBean instance.
        return new CustomContextInitializer(STRING_ENCRYPTOR_BEAN_NAME, stringEncryptor());
    }
}
