package com.torvilix.anytxn.i18n;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 国际化配置类
 *
 */
@Configuration
@ComponentScan
public class I18nConfiguration {
}
