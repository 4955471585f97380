/*
 * Around every public method of a class whose name ends in Controller under a com package, lets
 * the method run, then rewrites its return value. Fields marked with ConvertField get text looked
 * up for the current tenant and language, and Date fields without JsonFormat become formatted
 * strings. parseDictText picks the payload by wrapper type, obj2Str and fastjson make a JSONObject
 * copy, and getI18nValue or getSingleI18nValue fill in the values through translateDictValue.
 * Tenant and language come from BaseContextHandler, so they must be set on the request thread
 * before the controller returns.
 */
package com.torvilix.anytxn.i18n.aop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torvilix.anytxn.i18n.annotation.ConvertField;
import com.torvilix.anytxn.i18n.constant.CommonConstant;
import com.torvilix.anytxn.i18n.context.BaseContextHandler;
import com.torvilix.anytxn.i18n.response.ApiResponse;
import com.torvilix.anytxn.i18n.response.Result;
import com.torvilix.anytxn.i18n.response.TxnPage;
import com.torvilix.anytxn.i18n.response.TxnRespResult;
import com.torvilix.anytxn.i18n.service.I18nService;
import com.torvilix.anytxn.i18n.utils.ConvertUtils;
import com.torvilix.anytxn.i18n.utils.ReflectHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ConvertFieldAspect {

	private static final Logger log = LoggerFactory.getLogger(ConvertFieldAspect.class);


	/**
	 *  Controller层切点
	 * 定义切点表达式
	 */
	@Pointcut("execution(public * com..*Controller.*(..))")
	public void excudeService() {
	}

	/**
	 * Times the controller call and the rewrite separately at debug level; an exception from
	 * proceed skips the rewrite and propagates.
	 */
	@Around(value = "excudeService()")
	public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
		long time1 = System.currentTimeMillis();
		//1调用原对象的方法
		Object result = pjp.proceed();
		long time2 = System.currentTimeMillis();
		log.debug("获取JSON数据 耗时：" + (time2 - time1) + "ms");
		long start = System.currentTimeMillis();
		result = parseDictText(result);
		long end = System.currentTimeMillis();
		log.debug("解析注入JSON数据  耗时" + (end - start) + "ms");
		return result;
	}


	/**
	 * 解析Result 中 对象Object
	 *
	 * @param result
	 * @return
	 */
	private Object parseDictText(Object result) {
		// For a TxnRespResult holding a TxnPage, each record that serializes to a JSON object is
		// replaced by its translated JSONObject copy, other records are kept as they were, and the
		// page gets the new list; a single object payload is itself swapped for its JSONObject.
		if (result instanceof TxnRespResult) {
			if (((TxnRespResult) result).getData() instanceof TxnPage) {
				List<Object> items = new ArrayList<>();
				for (Object record : ((TxnPage) ((TxnRespResult) result).getData()).getListData()) {
					if (!isJsonObject(record)) { items.add(record); continue; }
					String json = obj2Str(record);
					JSONObject item = JSONObject.parseObject(json);
					getI18nValue(item, record);
					items.add(item);
				}
				((TxnPage) ((TxnRespResult) result).getData()).setListData(items);

			} else if (isJsonObject(((TxnRespResult) result).getData())) {
				String json = obj2Str(((TxnRespResult) result).getData());
				JSONObject item = JSONObject.parseObject(json);
				getI18nValue(item, ((TxnRespResult) result).getData());
				((TxnRespResult) result).setData(item);
			}
		} else if (result instanceof ApiResponse) {
			// ApiResponse and Result payloads are converted only when the data is a single object;
			// a List payload is returned untranslated.
			if(!(((ApiResponse) result).getData() instanceof List) && isJsonObject(((ApiResponse) result).getData())){
				String json = obj2Str(((ApiResponse) result).getData());
				JSONObject item = JSONObject.parseObject(json);
				getI18nValue(item, ((ApiResponse) result).getData());
				((ApiResponse) result).setData(item);
			}
		} else if (result instanceof Result){
			if(!(((Result) result).getData() instanceof List) && isJsonObject(((Result) result).getData())){
				String json = obj2Str(((Result) result).getData());
				JSONObject item = JSONObject.parseObject(json);
				getI18nValue(item, ((Result) result).getData());
				((Result) result).setData(item);
			}
		}  else if (isJsonObject(result)) {
			// A bare object result is not swapped: the JSON copy only supplies raw values, and
			// getSingleI18nValue writes translated ones back onto the original object, which is
			// what is returned.
			String json = obj2Str(result);
			JSONObject item = JSONObject.parseObject(json);
			//因为 result中是单独的对象，所以直接解析就可以
			getSingleI18nValue(item,result);
		}
		return result;
	}

	/**
	 * Obj2Str
	 *
	 * @param obj
	 * @return
	 */
	private String obj2Str(Object obj) {
		// Uses a new Jackson mapper per call; on failure the error is logged and "{}" is returned,
		// which isJsonObject then treats as an object.
		ObjectMapper mapper = new ObjectMapper();
		String json = "{}";
		try {
			json = mapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			log.error("json解析失败" + e.getMessage(), e);
		}
		return json;
	}

	/**
	 * 对象转成的 JSON 是否为对象（字符串、数字、数组、null 不是）
	 */
	private boolean isJsonObject(Object obj) {
		// Jackson writes the value and fastjson parses it back, so strings, numbers, arrays and
		// null fail this test.
		return JSON.parse(obj2Str(obj)) instanceof JSONObject;
	}

	/**
	 * getI18nValue
	 *
	 * @param item
	 */
	private void getI18nValue(JSONObject item, Object obj) {
		// The JSONObject item is updated in place while obj is only read, so callers keep item as
		// the output.
		for (Field field : ConvertUtils.getAllFields(obj)) {
			//region  判断属性是否为List
			if (field.getType() == List.class) {
				try {
					field.setAccessible(true);
					List<Object> list = (List<Object>) field.get(obj);
					if (list == null) continue;
					for (Object o : list) {
						if (!isJsonObject(o)) continue;
						JSONObject itemList = JSONObject.parseObject(obj2Str(o));
						getSingleI18nValue(itemList, o);
					}
					item.put(field.getName(), list);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} else {
				//endregion
				if (field.getAnnotation(ConvertField.class) != null) {
					String code = field.getAnnotation(ConvertField.class).fieldCode();
					String type = field.getAnnotation(ConvertField.class).fieldType();
					String table = field.getAnnotation(ConvertField.class).fieldTable();
					// The raw value is read from the JSON copy by the Java field name;
					// String.valueOf turns an absent value into the text "null".
					String key = String.valueOf(item.get(field.getName()));
					String i18nValue = translateDictValue(code, type, table, key);
					log.debug(" 国际化Val : " + i18nValue);
					log.debug(" __国际化字段__ " + field.getName() + "： " + i18nValue);
					item.put(field.getName(), i18nValue);
				}
				// Jackson writes a Date without JsonFormat as epoch milliseconds, so the number is
				// read back and rendered as yyyy-MM-dd HH:mm:ss in the JVM default time zone.
				if (field.getType().getName().equals("java.util.Date")) {
					if (field.getAnnotation(JsonFormat.class) == null) {
						if (item.get(field.getName()) != null) {
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							item.put(field.getName(),dateFormat.format(new Date(((Number) item.get(field.getName())).longValue())));
						}
					}
				}
			}
		}
	}

	/**
	 * getSingleI18nValue
	 * 变量是单独的变量或单独的变量对象
	 * 需要将变量重新赋值给对象
	 * @param item  解析后的字符串
	 * @param obj   对象
	 */
	private void getSingleI18nValue(JSONObject item,Object obj){
		// Same rules as getI18nValue, but results go onto the original object through
		// ReflectHelper.setMethodValue, and List fields are not descended into.
		ReflectHelper reflectHelper = new ReflectHelper(obj);
		for (Field field : ConvertUtils.getAllFields(obj)) {
			if (field.getAnnotation(ConvertField.class) != null) {
				String code = field.getAnnotation(ConvertField.class).fieldCode();
				String type = field.getAnnotation(ConvertField.class).fieldType();
				String table = field.getAnnotation(ConvertField.class).fieldTable();
				String key = String.valueOf(item.get(field.getName()));
				String i18nValue = translateDictValue(code, type, table, key);
				log.debug(" 国际化Val : " + i18nValue);
				log.debug(" __国际化字段__ " + field.getName() + "： " + i18nValue);

				reflectHelper.setMethodValue(field.getName(),i18nValue);

			}
			if (field.getType().getName().equals("java.util.Date")) {
				if (field.getAnnotation(JsonFormat.class) == null) {
					if (item.get(field.getName()) != null) {
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						reflectHelper.setMethodValue(field.getName(), dateFormat.format(new Date(((Number) item.get(field.getName())).longValue())));
					}
				}
			}
		}
	}



	/**
	 * translateDictValue
	 *
	 * @param code
	 * @param type
	 * @param tableName
	 * @param value
	 * @return String
	 */
	private String translateDictValue(String code, String type, String tableName, String value) {
		// An empty key yields null, which blanks the field in the caller.
		if (ConvertUtils.isEmpty(value)) return null;
		String tenantId = (String) BaseContextHandler.get("tenantId");
		String languageType = (String) BaseContextHandler.get("languageType");
		String languageValue = value;
		// Providers are loaded on every call and each is asked in turn, so the last one's answer
		// wins; type "1" also passes the table name. With no provider, or a fieldType other than
		// "1" or "2" (ignoring case), the raw value comes back unchanged.
		final ServiceLoader<I18nService> loader = ServiceLoader.load(I18nService.class);
		Iterator<I18nService> iterator = loader.iterator();
		if (CommonConstant.I18N_TYPE_1.equalsIgnoreCase(type)) {
			while (iterator.hasNext()) {
				I18nService service = iterator.next();
				languageValue = service.getI18nKeyValueByTenantId(tenantId, code, value, tableName, languageType);
			}
		} else if (CommonConstant.I18N_TYPE_2.equalsIgnoreCase(type)) {
			while (iterator.hasNext()) {
				I18nService service = iterator.next();
				languageValue = service.getI18nTextValueByTenantId(tenantId, code, value, languageType);
			}
		}
		return languageValue;
	}


}
