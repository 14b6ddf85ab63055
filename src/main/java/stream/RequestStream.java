package stream;

import D2.A_2;
import D2.y_2;

import java.net.ProtocolException;

import p2.B_2;
import p2.D_2;

/**
 * 提供请求和响应的流处理能力
 */
public interface RequestStream {
    // 刷新请求流
    void flush();

    // 写入请求
    void writeRequest(B_2 request);

    // 读取响应头
    D_2.a_2 readResponseHeaders(boolean expectContinue);

    // 取消请求
    void cancel();

    // 获取连接
    u2.f_2 getConnection();

    // 创建请求体
    y_2 createRequestBody(B_2 request, long contentLength) throws ProtocolException;

    // 打开响应体
    A_2 openResponseBody(D_2 response);

    // 完成请求
    void finishRequest();

    // 获取响应长度
    long reportedLength(D_2 response);
}
