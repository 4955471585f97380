/*
 * Shared names: header keys for tenant and language, and the fieldType codes that pick the lookup
 * in translateDictValue.
 */
package com.torvilix.anytxn.i18n.constant;

/**
 * CommonConstant
 * 公共常量
 */
public interface CommonConstant {
	String TENANT_HEADER= "x_tenant_header";
	String LANGUAGE_HEADER= "x_language_header";

	String I18N_VALUE_SUFFIX= "_i18n";
	/**字段类型：字典码值*/
	String I18N_TYPE_1= "1";

	/**字段类型：字典文字*/
	String I18N_TYPE_2= "2";
}
