/*
 * Jackson wrappers with fixed inclusion rules: two shared JsonMapper instances, one for non-empty
 * and one for non-default properties, and a raw ObjectMapper that writes every property. All three
 * are built by create, which also makes reading ignore unknown JSON properties.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.utils;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Jackson 封装，按序列化策略区分实例
 */
public class JsonMapper {
    private static final ObjectMapper ALWAYS = create(Include.ALWAYS);
    private static final JsonMapper NON_EMPTY = new JsonMapper(Include.NON_EMPTY);
    private static final JsonMapper NON_DEFAULT = new JsonMapper(Include.NON_DEFAULT);
    private final ObjectMapper mapper;

    private JsonMapper(Include include) {
        this.mapper = create(include);
    }

    private static ObjectMapper create(Include include) {
        ObjectMapper m = new ObjectMapper();
        m.setSerializationInclusion(include);
        // Without this, any JSON property that has no matching field would make readValue throw.
        m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return m;
    }

    /**
     * 只输出非 null 且非空的属性
     */
    public static JsonMapper nonEmptyMapper() {
        return NON_EMPTY;
    }

    /**
     * 只输出与默认值不同的属性
     */
    public static JsonMapper nonDefaultMapper() {
        return NON_DEFAULT;
    }

    /**
     * 输出全部属性的共享 ObjectMapper
     */
    public static ObjectMapper getAlwaysObjMapper() {
        // This is the shared instance itself, so a caller that reconfigures it changes it for
        // every other user.
        return ALWAYS;
    }

    public String toJson(Object object) {
        try {
            // A serialization failure is rethrown unchecked as IllegalArgumentException, so
            // callers of toJson need no try block.
            return mapper.writeValueAsString(object);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * null 或空串返回 null
     */
    public <T> T fromJson(String json, Class<T> clazz) throws IOException {
        // Only null and the empty string are short-circuited; a whitespace-only string is still
        // handed to Jackson.
        if (json == null || json.length() == 0) {
            return null;
        }
        return mapper.readValue(json, clazz);
    }
}
