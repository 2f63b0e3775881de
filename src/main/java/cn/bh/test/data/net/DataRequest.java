/*
 * Posts form-encoded requests to the mobile service and turns the JSON reply into a ReturnInfo; it
 * can also fetch a URL as text and write text to a file. getData checks connectivity, adds the
 * stored hospital name to the caller's parameters, posts them through one lazily built HttpClient
 * and copies six JSON keys into the result. Exceptions raised while building, sending or parsing
 * the request are caught and reported as toasts posted to the handler. In those cases the
 * ReturnInfo keeps its defaults or holds an error message. One instance, with its client, handler
 * and context, is shared through getInstance.
 */
package cn.bh.test.data.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.NetworkCheckor;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataRequest {
    private String baseUrl = "https://service.example:443/smart/mobile/";

    private static DataRequest request = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards,
     * whatever context later calls pass.
     */
    public static DataRequest getInstance(Context context) {
        if (request == null)
            request = new DataRequest(context);
        return request;
    }

    private HttpClient client = null;
    private HttpPost postMethod;

    // 记录时间
    private Long firstTime;
    private Long currentTime;
    private Long allTime;
    private Long delaTime;
    /**
     * new Handler() binds to the Looper of the thread that constructs the instance, so every toast
     * below runs on that thread. Constructing on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    Context mContext;

    public DataRequest(Context context) {
        // The context always comes from the application, never from the argument, so the
        // singleton holds no activity.
        mContext = MyApplication.getInstance().getContext();// 获取Context.

    }

    /**
     * Adds hospitalName to the caller's own list and returns that same list, so the caller's list
     * grows by one entry on every call. An unmodifiable list makes add throw, and getData catches
     * that as a generic exception.
     */
    @SuppressWarnings("unchecked")
    private List<? extends NameValuePair> getRequestParams(List<? extends NameValuePair> list) {
        ((List<NameValuePair>) list).add(new BasicNameValuePair("hospitalName", SharedPreferencesUtils.getHospitalName(mContext)));
        return list;
    }

    // 解析HttpEntity
    private String retrieveInputStream(HttpEntity httpEntity) {
        int length = (int) httpEntity.getContentLength();
        // the number of bytes of the content, or a negative number if unknown.
        // If the content length is known but exceeds
        // Integer.MAX_VALUE, a negative number is returned.
        length = length < 0 ? 10000 : length;
        // Both this capacity and the char buffer use the declared length, or 10000 chars when it
        // was negative. The buffer only bounds each read, not the total text.
        StringBuffer stringBuffer = new StringBuffer(length);
        try {
            // 以UTF-8格式,从httpEntity从获取内容中建立一个字符读取器
            InputStreamReader inputStreamReader = new InputStreamReader(httpEntity.getContent(), HTTP.UTF_8);
            char[] buffer = new char[length];
            int count;
            while ((count = inputStreamReader.read(buffer, 0, length - 1)) > 0) {
                stringBuffer.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    public void close() {

    }

    /**
     * Exceptions from the request steps never reach the caller, who must read the result's fields.
     * On the no-network, timeout and unknown-host paths, flag stays 1 and errorInfo stays "".
     */
    public ReturnInfo getData(List<? extends NameValuePair> pParams) {
        ReturnInfo info = new ReturnInfo();

        // Without a network the request is never built and the default ReturnInfo is returned.
        if (!NetworkCheckor.checkNetwork(mContext)) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 显示网络不可用
                    Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            });
            return info;
        }

        HttpPost postMethod = null;
        try {
            List<? extends NameValuePair> params = getRequestParams(pParams);
            Log.v("mzc", " request: " + params);
            String url = Config.serverUrl(baseUrl);
            postMethod = new HttpPost(url);// 创建HttpPost对象,
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            postMethod.setEntity(formEntity);// 将请求参数打包到HttpPost对象中
            // Uses the single client from getHttpClient, so its 10000 ms connect and read timeouts
            // apply here.
            HttpResponse httpResponse = getHttpClient().execute(postMethod);// 执行post请求
            // 获取服务器反馈信息，根据请求返回的状态码判断是否成功。
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            Log.v("mzc", "statusCode = " + statusCode);
            if (httpResponse != null && statusCode == 200) {
                // "utf-8" is only a fallback; a charset named in the response's Content-Type takes
                // precedence.
                String response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                JSONTokener jsonParser = new JSONTokener(response);
                // The body must be a JSON object, or the cast throws ClassCastException. A missing
                // key makes getInt or getString throw JSONException. Both land in the generic
                // catch, and fields already copied stay set. For example, a reply of {"flag":0}
                // sets flag to 0, then fails on errorInfo, which becomes the exception message.
                JSONObject json = (JSONObject) jsonParser.nextValue();
                info.setFlag(json.getInt("flag"));
                info.setErrorInfo(json.getString("errorInfo"));
                info.setMainData(json.getString("mainData"));
                info.setAttachData1(json.getString("attachData1"));
                info.setAttachData2(json.getString("attachData2"));
                info.setAttachData3(json.getString("attachData3"));
            } else {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // 显示获取数据失败
                        Toast.makeText(mContext, "服务器返回状态错误", Toast.LENGTH_SHORT).show();
                    }
                });
                // Any status other than 200, including other 2xx codes, ends here with flag 1 and
                // the fixed status message, while mainData and the attachments stay null.
                info.setFlag(1);
                System.out.println("error  ==> " + info.errorInfo);
                info.setErrorInfo("服务器返回状态错误");

            }

        } catch (ConnectTimeoutException e) {
            // 获取数据失败
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 显示获取数据失败
                    Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (SocketTimeoutException e) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, "响应超时", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (UnknownHostException e) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mContext, "当前网络环境较差", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // The timeout and unknown-host exceptions caught above are IOExceptions with their own
            // toasts. Other IOExceptions reach this branch without a toast, and every other
            // exception shows the generic connection toast. Both cases record the exception
            // message.
            if (!(e instanceof IOException)) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // 显示获取数据失败
                        Toast.makeText(mContext, "连接异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            System.out.println("DataRequest Error : " + e);
            info.setErrorInfo(e.getMessage());
        } finally {
            // Aborting releases the pooled connection even after the body has been read. Each call
            // holds its own request, so no other call touches it.
            if (postMethod != null) postMethod.abort();// 关闭PostMethod对象前需要先判断是否为空
            postMethod = null;
        }
        return info;
    }

    /**
     * Fetches mUrl with a plain GET and returns the whole body decoded as UTF-8. Any failure,
     * including a malformed URL or an error status that makes getInputStream throw, is printed and
     * yields null.
     */
    public String getFileString(String mUrl) {
        String result = null;
        try {
            URL url = new URL(mUrl); // 构造URL
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = urlConnection.getInputStream();
            // Bytes are collected in 1024-byte chunks and decoded once at the end, so multi-byte
            // characters split across chunks survive.
            byte[] buf = new byte[1024];
            int count = 0;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            result = out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds the client once and reuses it for every later request. The thread-safe connection
     * manager lets concurrent getData calls share it, up to 100 connections in total.
     */
    public HttpClient getHttpClient() {
        if (client == null) {
            // 设置连接，响应的timeout
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // This is only the default for entities without a charset; getData names UTF-8 for
            // both its form body and its response decoding.
            HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
            HttpProtocolParams.setUseExpectContinue(params, true);
            ConnManagerParams.setMaxTotalConnections(params, 100);
            // timeout: connect to the server
            int ConnectionTimeOut = 10000;
            HttpConnectionParams.setConnectionTimeout(params, ConnectionTimeOut);
            // timeout: transfer data from server
            HttpConnectionParams.setSoTimeout(params, ConnectionTimeOut);
            // 设置https支持
            SchemeRegistry schreg = new SchemeRegistry();
            schreg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            schreg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 8443));
            // 服务器设置（Config.serverUrl）可指向本机的 http 地址
            schreg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // Create an HttpClient with the ThreadSafeClientConnManager.
            // This connection manager must be used if more than one thread will
            // be using the HttpClient.
            ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params, schreg);
            client = new DefaultHttpClient(conMgr, params);
        }
        return client;
    }

    /**
     * Creates missing parent directories, then truncates and writes the file, encoding content
     * with the platform default charset. A path with no parent makes new File(null) throw
     * NullPointerException, which is not caught here.
     */
    public void saveFile1(String content, String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                File parentDir = new File(file.getParent());
                parentDir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(content.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void shutdown() {
    }

}
