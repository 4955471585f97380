/*
 * Serves sample accounts over HTTP through four endpoints: a lookup by id, a paged listing, an
 * echo of the tenant and language headers, and the same echo fetched through a Feign client that
 * calls this service's own /headers endpoint. Every request builds fresh account objects. The
 * first two endpoints wrap their accounts in TxnRespResult, so response translation can rewrite
 * the marked fields.
 */
package com.torvilix.anytxn.example;

import com.torvilix.anytxn.i18n.constant.CommonConstant;
import com.torvilix.anytxn.i18n.response.TxnPage;
import com.torvilix.anytxn.i18n.response.TxnRespCode;
import com.torvilix.anytxn.i18n.response.TxnRespResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 账户查询，响应由 ConvertFieldAspect 翻译
 */
@RestController
public class AccountController {

    /** 经 Feign 调用本服务的 /headers */
    @FeignClient(name = "self", url = "http://localhost:${server.port}")
    public interface SelfClient {
        @GetMapping("/headers")
        Map<String, String> headers();
    }

    private final SelfClient selfClient;

    public AccountController(SelfClient selfClient) {
        this.selfClient = selfClient;
    }

    /** 每次新建：切面会改写列表元素的字段 */
    private static List<Account> accounts() {
        // The outer list is immutable but its Account elements are not, so building them anew on
        // each call keeps values rewritten for one response out of the next.
        return List.of(
                new Account(1, "A", "CNY", new Date(1767225600000L), List.of(new Account.Item("FEE"), new Account.Item("INT"))),
                new Account(2, "C", "USD", new Date(1704067200000L), List.of(new Account.Item("FEE"))),
                new Account(3, "A", "USD", new Date(1735689600000L), List.of()));
    }

    @GetMapping("/accounts/{id}")
    public TxnRespResult<Account> get(@PathVariable long id) {
        // Linear scan over the three accounts; an unknown id falls through to a NO_DATA failure
        // that carries no data.
        for (Account account : accounts()) {
            if (account.getId() == id) {
                return new TxnRespResult<Account>().getSuccess(account);
            }
        }
        return new TxnRespResult<Account>().getFail(TxnRespCode.NO_DATA.getCode(), TxnRespCode.NO_DATA.getMsg());
    }

    @GetMapping("/accounts")
    public TxnRespResult<TxnPage<Account>> page(@RequestParam(defaultValue = "1") int pageNum, @RequestParam(defaultValue = "10") int pageSize) {
        List<Account> all = accounts();
        // TxnPage corrects the paging input (page 0 becomes 1, size 0 becomes 10, per
        // TxnPageTest), so the start index and size are read back from the page rather than taken
        // from the raw parameters.
        TxnPage<Account> page = new TxnPage<>(pageNum, pageSize, all.size(), null);
        // Clamping both ends keeps subList in range: with 3 accounts, pageNum 2 and pageSize 10
        // give start 10, clamped to 3, and end min(13, 3) = 3, an empty slice.
        int start = Math.min(page.getPageStartIndex(), all.size());
        page.setListData(all.subList(start, Math.min(start + page.getPageSize(), all.size())));
        return new TxnRespResult<TxnPage<Account>>().getSuccess(page);
    }

    /**
     * Both headers are optional; a missing one comes back as a null value in the map.
     */
    @GetMapping("/headers")
    public Map<String, String> headers(@RequestHeader(value = CommonConstant.TENANT_HEADER, required = false) String tenantId,
                                       @RequestHeader(value = CommonConstant.LANGUAGE_HEADER, required = false) String languageType) {
        Map<String, String> headers = new HashMap<>();
        headers.put(CommonConstant.TENANT_HEADER, tenantId);
        headers.put(CommonConstant.LANGUAGE_HEADER, languageType);
        return headers;
    }

    @GetMapping("/feign/headers")
    public Map<String, String> feignHeaders() {
        // Outgoing Feign call back into this service; tenant and language only appear in the echo
        // if a Feign request interceptor adds them from the thread context.
        return selfClient.headers();
    }
}
