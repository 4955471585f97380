/*
 * Registers a Feign RequestInterceptor that copies the tenant and language values held in
 * BaseContextHandler onto every outgoing Feign request as the x_tenant_header and
 * x_language_header headers.
 */
package com.torvilix.anytxn.i18n.config;

import com.torvilix.anytxn.i18n.constant.CommonConstant;
import com.torvilix.anytxn.i18n.context.BaseContextHandler;

import feign.RequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * FeignInterceptorConfig
 * Feign微服务之间传递头部信息 租户号、国际化字段ID
 */
@Configuration
public class FeignInterceptorConfig {

	/**
	 * 通过BaseContextHandler 将需要传递的头部的ID进行赋值。然后feign调用时框架通过横切点进行自动传递
	 */
	@Bean
	public RequestInterceptor requestInterceptor() {
		// Runs as each request is built, so it reads whatever the calling thread holds at that
		// moment.
		return requestTemplate -> {
            String tenantId = (String) BaseContextHandler.get("tenantId");
            String languageType = (String) BaseContextHandler.get("languageType");
            requestTemplate.header(CommonConstant.TENANT_HEADER, tenantId);
            requestTemplate.header(CommonConstant.LANGUAGE_HEADER, languageType);
            System.out.println("----");
        };
	}
}
