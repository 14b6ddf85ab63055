package stream;

import okio.Sink;
import okio.Source;

import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

/**
 * 提供请求和响应的流处理能力
 */
public interface RequestStream {
    // 刷新请求流
    void flush();

    // 写入请求
    void writeRequest(Request request);

    // 读取响应头
    Response.Builder readResponseHeaders(boolean expectContinue);

    // 取消请求
    void cancel();

    // 获取连接
    RealConnection getConnection();

    // 创建请求体
    Sink createRequestBody(Request request, long contentLength) throws ProtocolException;

    // 打开响应体
    Source openResponseBody(Response response);

    // 完成请求
    void finishRequest();

    // 获取响应长度
    long reportedLength(Response response);
}
