/*
 * Servlet filter that fills the thread's context before the rest of the chain runs, so any later
 * code on the same thread, such as response translation or an outgoing Feign call, can read the
 * tenant and language.
 */
package com.torvilix.anytxn.example;

import com.torvilix.anytxn.i18n.constant.CommonConstant;
import com.torvilix.anytxn.i18n.context.BaseContextHandler;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.springframework.stereotype.Component;

/**
 * 将请求头中的租户号、语言类型放入 BaseContextHandler
 */
@Component
public class I18nContextFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // The keys must match those readers use. An absent header stores null, which also
        // overwrites whatever an earlier request on this pooled thread left behind.
        BaseContextHandler.set("tenantId", httpRequest.getHeader(CommonConstant.TENANT_HEADER));
        BaseContextHandler.set("languageType", httpRequest.getHeader(CommonConstant.LANGUAGE_HEADER));
        chain.doFilter(request, response);
    }
}
