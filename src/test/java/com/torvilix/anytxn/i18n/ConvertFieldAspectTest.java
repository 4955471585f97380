/*
 * Calls the controller through a Spring proxy with the i18n configuration imported, so every call
 * to handle passes through the response-translating aspect. Expected strings follow
 * TestI18nService's format, which spells out each argument. Per the assertions, ConvertField type
 * "1" goes to the key-value lookup with its table, type "2" to the text lookup, and any other type
 * is left alone. Wrapped objects come back as JSONObject copies with dates formatted, while a bare
 * object is changed in place through its setters.
 */
package com.torvilix.anytxn.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertIterableEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alibaba.fastjson.JSONObject;
import com.torvilix.anytxn.i18n.annotation.ConvertField;
import com.torvilix.anytxn.i18n.constant.CommonConstant;
import com.torvilix.anytxn.i18n.context.BaseContextHandler;
import com.torvilix.anytxn.i18n.response.ApiResponse;
import com.torvilix.anytxn.i18n.response.Result;
import com.torvilix.anytxn.i18n.response.TxnPage;
import com.torvilix.anytxn.i18n.response.TxnRespCode;
import com.torvilix.anytxn.i18n.response.TxnRespResult;
import com.torvilix.anytxn.i18n.service.I18nService;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * 通过 Spring 上下文调用 Controller 代理，验证切面与 Feign 拦截器
 */
@SpringJUnitConfig(ConvertFieldAspectTest.Config.class)
public class ConvertFieldAspectTest {

    /**
     * Key-value result for tenant T1, language en, code status, table t_acct and value A.
     */
    private static final String KEY_A = "key:T1/en/status/t_acct/A";

    @Configuration
    @EnableAspectJAutoProxy
    @Import(I18nConfiguration.class)
    static class Config {
        @Bean
        DemoController demoController() {
            // Must be a bean so the injected reference is the advised proxy; a DemoController
            // created with new inside a test would bypass translation.
            return new DemoController();
        }
    }

    /** 原样返回响应，由切面翻译 */
    public static class DemoController {
        public Object handle(Object response) {
            return response;
        }
    }

    /** 使用方提供的国际化服务：由参数拼出结果 */
    public static class TestI18nService implements I18nService {
        public String getI18nKeyValueByTenantId(String tenantId, String fieldCode, String value, String fieldTable, String languageType) {
            // String.join prints null parts as "null", so a missing tenant or table would show up
            // in the result.
            return "key:" + String.join("/", tenantId, languageType, fieldCode, fieldTable, value);
        }

        public String getI18nTextValueByTenantId(String tenantId, String fieldCode, String value, String languageType) {
            return "text:" + String.join("/", tenantId, languageType, fieldCode, value);
        }
    }

    public static class Vo implements Serializable {
        @ConvertField(fieldCode = "status", fieldType = "1", fieldTable = "t_acct")
        public String status;
        @ConvertField(fieldCode = "name", fieldType = "2")
        public String name;
        /**
         * Type "3" with no setter: the assertions expect it to keep "X".
         */
        @ConvertField(fieldCode = "other", fieldType = "3")
        public String other = "X";
        /**
         * Built in the system zone so the formatted text matches the assertion's literal wherever
         * the test runs.
         */
        public Date created = Date.from(LocalDateTime.of(2026, 1, 2, 3, 4, 5).atZone(ZoneId.systemDefault()).toInstant());
        public List<Object> children = new ArrayList<>();

        public void setStatus(String status) {
            this.status = status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCreated(Date created) {
            this.created = created;
        }
    }

    @Autowired
    private DemoController controller;

    @Autowired
    private RequestInterceptor requestInterceptor;

    private static Vo vo(String status, String name) {
        Vo vo = new Vo();
        vo.status = status;
        vo.name = name;
        return vo;
    }

    /**
     * Wraps vo in a successful TxnRespResult and returns its data, which the aspect is expected to
     * have replaced by a JSONObject copy.
     */
    private JSONObject translated(Vo vo) {
        return (JSONObject) ((TxnRespResult<?>) controller.handle(new TxnRespResult<Vo>().getSuccess(vo))).getData();
    }

    /**
     * The context is per thread: setting it before each test puts tenant T1 and language en on the
     * thread that runs both the test and the proxied call.
     */
    @BeforeEach
    void context() {
        BaseContextHandler.set("tenantId", "T1");
        BaseContextHandler.set("languageType", "en");
    }

    @Test
    void translatesTxnRespResultObject() {
        JSONObject data = translated(vo("A", "Alice"));
        assertEquals(KEY_A, data.get("status"));
        assertEquals("text:T1/en/name/Alice", data.get("name"));
        // Dates in the converted copy are expected as text in yyyy-MM-dd HH:mm:ss form.
        assertEquals("2026-01-02 03:04:05", data.get("created"));
    }

    @Test
    void translatesMarkedFieldsInListField() {
        Vo parent = vo("A", "a");
        parent.children.add(vo("C", "c"));
        // Children stay their original Vo instances inside the copied list, yet their marked
        // fields are translated too, here status C.
        List<?> children = (List<?>) translated(parent).get("children");
        assertEquals("key:T1/en/status/t_acct/C", ((Vo) children.get(0)).status);
    }

    @Test
    void translatesEveryRecordOfTxnPage() {
        TxnPage<Object> page = new TxnPage<>(1, 10, 2, List.of(vo("A", "a"), vo("B", "b")));
        // The page keeps its identity while its list data is swapped for converted JSONObject
        // records, which is checked through the same page reference.
        controller.handle(new TxnRespResult<TxnPage<Object>>().getSuccess(page));
        assertEquals(KEY_A, ((JSONObject) page.getListData().get(0)).get("status"));
        assertEquals("key:T1/en/status/t_acct/B", ((JSONObject) page.getListData().get(1)).get("status"));
    }

    @Test
    void translatesApiResponseAndResultButLeavesLists() {
        ApiResponse<Object> api = new ApiResponse<>();
        Result<Object> result = new Result<>();
        api.setData(vo("A", "a"));
        result.setData(vo("B", "b"));
        controller.handle(api);
        controller.handle(result);
        assertEquals(KEY_A, ((JSONObject) api.getData()).get("status"));
        assertEquals("key:T1/en/status/t_acct/B", ((JSONObject) result.getData()).get("status"));

        // A list as data is neither copied nor translated: the same list comes back and its
        // element keeps status A.
        List<Vo> list = List.of(vo("A", "a"));
        api.setData(list);
        result.setData(list);
        controller.handle(api);
        controller.handle(result);
        assertSame(list, api.getData());
        assertSame(list, result.getData());
        assertEquals("A", list.get(0).status);
    }

    @Test
    void setsMarkedFieldsOfPlainObject() {
        Vo vo = vo("A", "a");
        Date created = vo.created;
        // A bare object returns as the same instance, changed through setStatus and setName, while
        // created keeps its Date instance.
        assertSame(vo, controller.handle(vo));
        assertEquals(KEY_A, vo.status);
        assertEquals("text:T1/en/name/a", vo.name);
        assertSame(created, vo.created);
    }

    @Test
    void errorPaths() {
        TxnRespResult<Vo> fail = new TxnRespResult<Vo>().getFail(TxnRespCode.NO_DATA.getCode(), TxnRespCode.NO_DATA.getMsg());
        // A failed result without data passes through untouched and keeps its code.
        assertSame(fail, controller.handle(fail));
        assertNull(fail.getData());
        assertEquals(TxnRespCode.NO_DATA.getCode(), fail.getCode());

        // A null status and an empty name both come back null; since the stub would return
        // non-null text for them, empty values are not sent to the service.
        Vo empty = vo(null, "");
        // Also built in the system zone, so the expected text holds in any zone.
        empty.created = Date.from(LocalDateTime.of(1970, 1, 1, 8, 0).atZone(ZoneId.systemDefault()).toInstant());
        empty.children = null;
        JSONObject data = translated(empty);
        assertNull(data.get("status"));
        assertNull(data.get("name"));
        assertEquals("X", data.get("other"));
        assertEquals("1970-01-01 08:00:00", data.get("created"));
        assertNull(data.get("children"));
        // Handling the same object bare keeps its Date instance; only wrapped copies carry
        // formatted dates.
        assertSame(empty.created, ((Vo) controller.handle(empty)).created);
    }

    @Test
    void leavesValuesThatAreNotObjects() {
        // Strings, numbers and lists, at the top level or as TxnRespResult data, come back as the
        // same instance.
        for (Serializable value : List.<Serializable>of("ok", 5, new ArrayList<>(List.of("ok")))) {
            assertSame(value, controller.handle(value));
            assertSame(value, ((TxnRespResult<?>) controller.handle(new TxnRespResult<>().getSuccess(value))).getData());
        }
        ApiResponse<Object> api = new ApiResponse<>();
        Result<Object> result = new Result<>();
        api.setData("ok");
        result.setData("ok");
        assertEquals("ok", ((ApiResponse<?>) controller.handle(api)).getData());
        assertEquals("ok", ((Result<?>) controller.handle(result)).getData());

        // Non-object page records and non-object children stay exactly as they were.
        TxnPage<Object> page = new TxnPage<>(1, 10, 1, List.of("ok"));
        controller.handle(new TxnRespResult<TxnPage<Object>>().getSuccess(page));
        assertEquals(List.of("ok"), page.getListData());
        Vo parent = vo("A", "a");
        parent.children.addAll(List.of("ok", 5));
        assertEquals(List.of("ok", 5), translated(parent).get("children"));
    }

    @Test
    void feignInterceptorSendsContextHeaders() {
        RequestTemplate template = new RequestTemplate();
        // The interceptor reads tenant and language from the thread context set in context() and
        // adds each as a single-valued header.
        requestInterceptor.apply(template);
        assertIterableEquals(List.of("T1"), template.headers().get(CommonConstant.TENANT_HEADER));
        assertIterableEquals(List.of("en"), template.headers().get(CommonConstant.LANGUAGE_HEADER));
    }
}
