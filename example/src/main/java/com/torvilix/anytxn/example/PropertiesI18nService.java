/*
 * Answers both I18nService lookups from one classpath properties file, loaded once when the class
 * initializes. The key-value lookup ignores its table argument. Keys are tenant, language, field
 * code and value joined by dots: tenant T1, language en, code status and value A give
 * T1.en.status.A. An unmatched key returns the value unchanged.
 */
package com.torvilix.anytxn.example;

import com.torvilix.anytxn.i18n.service.I18nService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 从 i18n.properties 按租户、语言、字段码、值查找译文，没有译文时原值返回
 */
public class PropertiesI18nService implements I18nService {

    private static final Properties TRANSLATIONS = load();

    @Override
    public String getI18nKeyValueByTenantId(String tenantId, String fieldCode, String value, String fieldTable, String languageType) {
        return translate(tenantId, languageType, fieldCode, value);
    }

    @Override
    public String getI18nTextValueByTenantId(String tenantId, String fieldCode, String value, String languageType) {
        return translate(tenantId, languageType, fieldCode, value);
    }

    private static String translate(String tenantId, String languageType, String fieldCode, String value) {
        // A null part becomes the text "null" in the key, so a missing tenant or language simply
        // finds no entry and the original value is returned.
        return TRANSLATIONS.getProperty(tenantId + "." + languageType + "." + fieldCode + "." + value, value);
    }

    private static Properties load() {
        Properties properties = new Properties();
        // The file is decoded as UTF-8, so translations may hold non-Latin text. Without the
        // resource on the classpath, building the reader fails and loading this class fails with
        // it.
        try (Reader reader = new InputStreamReader(PropertiesI18nService.class.getResourceAsStream("/i18n.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
