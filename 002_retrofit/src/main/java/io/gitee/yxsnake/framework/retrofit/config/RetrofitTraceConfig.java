/*
 * Registers one RetrofitTraceIdInterceptor as a Spring bean through Boot auto-configuration, where
 * the Retrofit starter can find it as a GlobalInterceptor.
 */
package io.gitee.yxsnake.framework.retrofit.config;

import io.gitee.yxsnake.framework.retrofit.interceptor.RetrofitTraceIdInterceptor;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class RetrofitTraceConfig {

    //将自己设置的链路服务自动装配到spring中
    @Bean
    public RetrofitTraceIdInterceptor retrofitTraceIdInterceptor() {
        return new RetrofitTraceIdInterceptor();
    }
}
