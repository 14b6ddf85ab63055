package request;

import model.Request;

import result.Response;
import spec.RequestSpec;

/**
 * 请求处理接口
 */
public interface RequestHandler {
    // 能否重试请求
    boolean canRetry(Request request);

    // 能否处理请求
    boolean canHandle(Request request);

    // 构造响应并处理请求
    Response handle(RequestSpec spec);
}
