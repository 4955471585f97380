/*
 * Boots the example service, importing the i18n configuration so its beans are registered, and
 * enabling Feign clients so AccountController.SelfClient is backed by a generated proxy.
 */
package com.torvilix.anytxn.example;

import com.torvilix.anytxn.i18n.I18nConfiguration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Import;

/**
 * 示例服务：引入 anytxn-i18n
 */
@SpringBootApplication
@Import(I18nConfiguration.class)
@EnableFeignClients
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
