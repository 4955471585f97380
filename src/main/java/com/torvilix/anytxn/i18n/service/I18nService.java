/*
 * Interface for two tenant-scoped lookups, each returning a String for a field code, value and
 * language type.
 */
package com.torvilix.anytxn.i18n.service;

public interface I18nService {

    /**
     * Unlike the method below, this one also takes a field table.
     */
    String getI18nKeyValueByTenantId(String tenantId,
                                     String fieldCode,
                                     String value,
                                     String fieldTable,
                                     String languageType);

    /**
     * Takes no field table.
     */
    String getI18nTextValueByTenantId(String tenantId,
                                      String fieldCode,
                                      String value,
                                      String languageType);
}
