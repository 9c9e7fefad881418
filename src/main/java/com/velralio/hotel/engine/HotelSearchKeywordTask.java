/*
 * Background task that downloads a URL with Apache HttpClient and keeps the span of the body from
 * the first '[' to the last ']'. It parses that span as a fastjson JSONArray and returns it as the
 * task result. A non-200 status or any exception gives null instead. The client's connection
 * manager is shut down after every attempt.
 */
package com.velralio.hotel.engine;

import com.alibaba.fastjson.JSONArray;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HotelSearchKeywordTask <Params, Progress, Result> extends BaseAsyncTask {

    public HotelSearchKeywordTask(int requestId, int responseId) {
        super(requestId, responseId);
    }


    protected Object doInBackground(Object... args) {
        JSONArray hotelSearchKeyword = null;
        // The URL must be the second argument; args[0] is not read here, and fewer than two
        // arguments give null.
        if (args != null && args.length > 1) {
            String geoCodePath = (String) args[1];
            hotelSearchKeyword = getHotelSearchKeyword(geoCodePath);
        }
        return hotelSearchKeyword;
    }


    /**
     * 获取搜索关键词
     *
     * @param url
     * @return
     */
    private static JSONArray getHotelSearchKeyword(String url) {
        JSONArray jsonObject = null;
        DefaultHttpClient geoCodeClient = null;
        try {
            HttpGet geoCodeGet = new HttpGet(url);
            geoCodeClient = new DefaultHttpClient(
                    geoCodeGet.getParams());
            HttpResponse geoCodeResponse = geoCodeClient.execute(geoCodeGet);
            int statusCode = geoCodeResponse.getStatusLine().getStatusCode();
            // Only status 200 is read; any other status returns null without logging.
            if (statusCode == 200) {
                HttpEntity geoCodeEntity = geoCodeResponse.getEntity();
                BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
                        geoCodeEntity);
                ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
                bufferedHttpEntity.writeTo(output_stream);
                output_stream.close();
                String jsStr = new String(output_stream.toByteArray(), "utf-8");

                // Strips text around the array. For example, in "cb([1,2]);" the '[' is at 3 and
                // the ']' at 7, so the span 3 to 8 is "[1,2]".
                jsStr = HotelUtils.getSubstring(jsStr,
                        jsStr.indexOf("["),
                        jsStr.lastIndexOf("]") + 1);
                jsonObject = JSONArray.parseArray(jsStr);
            }
        } catch (Exception e) {
            // Any exception from the network, decoding or parsing is logged and turns into a null
            // result.
            LogWriter.logException("GeoAddressTask", "get address failed!", e);
            jsonObject = null;
        } finally {
            // Shutting down in finally releases the client's connections on success and on failure
            // alike.
            if (geoCodeClient != null) {
                geoCodeClient.getConnectionManager().shutdown();
            }
        }
        return jsonObject;
    }
}
