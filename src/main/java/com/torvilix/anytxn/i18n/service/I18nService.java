package com.torvilix.anytxn.i18n.service;

public interface I18nService {

    String getI18nKeyValueByTenantId(String tenantId,
                                     String locale,
                                     String module,
                                     String i18nKey,
                                     String i18nKeyDefValue);

    String getI18nTextValueByTenantId(String tenantId,
                                      String locale,
                                      String module,
                                      String i18nKey);
}
