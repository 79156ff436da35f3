/*
 * When initialize is called with a context, puts a prebuilt StringEncryptor into that context's
 * bean factory under the given name.
 */
package io.gitee.yxsnake.framework.config.jasypt.initializer;

import lombok.AllArgsConstructor;

import org.jasypt.encryption.StringEncryptor;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 描述: 自定义解密ContextInitializer
 *
 */
@AllArgsConstructor
public class CustomContextInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {
    /**
     * 注册 encryptorBean
     */
    private final String beanName;

    private final StringEncryptor stringEncryptor;

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        // The object is registered as it is, without bean creation or post-processing. Registering
        // a second singleton under the same name is rejected by the factory.
        applicationContext.getBeanFactory().registerSingleton(beanName, stringEncryptor);
    }
}
