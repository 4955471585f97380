package com.torvilix.anytxn.i18n;

/**
 * 国际化配置类
 *
 */
public class I18nConfiguration {
}
