package com.vk.api.sdk.requests;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a VK API request: the method and its parameters, in the order they were added.
 */
public class VKRequest<T> {
    private final String mMethod;
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public VKRequest(String method, String version) {
        mMethod = method;
        mParams.put("v", version);
    }

    public void addParam(String name, String value) {
        mParams.put(name, value);
    }

    public void addParam(String name, List<String> values) {
        mParams.put(name, String.join(",", values));
    }

    /**
     * The request as a query, e.g. "users.get?v=5.131&fields=sex,city".
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(mMethod);
        char separator = '?';
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            text.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = '&';
        }
        return text.toString();
    }
}
