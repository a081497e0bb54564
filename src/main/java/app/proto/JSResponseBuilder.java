/*
 * Builds the JSON reply string for JS in one of three shapes: a status envelope with message and
 * data, a bare key-value object, or a bare list. create, builder, getInstance and obtain each
 * return a new builder, and several setters are plain aliases of setStatus, setMessage and
 * setData. build serialises with Gson, logs the result and clears all state, so the same builder
 * can then assemble another reply.
 */
package app.proto;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class JSResponseBuilder {

    public final static String MESSAGE_KEY = "message";
    public final static String STATUS_KEY = "status";
    public final static String DATA_KEY = "data";
    List<ConcurrentHashMap<String,Object>> mapList = new ArrayList<>();

    ConcurrentHashMap<String,Object> resultMap = new ConcurrentHashMap<>();
    ConcurrentHashMap<String,Object> dataMap = new ConcurrentHashMap<>();
    List<Object> dataList = new ArrayList<>();
    Object data = null;

    private JSResponseBuilder(){

    }

    public static JSResponseBuilder create(){
        return new JSResponseBuilder();
    }

    /**
     * 设置状态信息
     * @param status 状态码
     */
    public static JSResponseBuilder builder(){
        return create();
    }

    public static JSResponseBuilder getInstance(){
        return create();
    }

    public static JSResponseBuilder obtain(){
        return create();
    }

    public JSResponseBuilder setStatus(int status){
        putEntry(resultMap,STATUS_KEY,status);
        return this;
    }

    /** The bridge's result code is its status. */
    public JSResponseBuilder code(int code){
        return setStatus(code);
    }

    public JSResponseBuilder setCode(int code){
        return setStatus(code);
    }

    public JSResponseBuilder withCode(int code){
        return setStatus(code);
    }

    public JSResponseBuilder withStatus(int status){
        return setStatus(status);
    }

    public JSResponseBuilder message(String message){
        return setMessage(message);
    }

    public JSResponseBuilder withMessage(String message){
        return setMessage(message);
    }

    public JSResponseBuilder data(Object data){
        return setData(data);
    }

    public JSResponseBuilder setMessage(String message){
        putEntry(resultMap,MESSAGE_KEY,message);
        return this;
    }

    public JSResponseBuilder put(String key,Object obj){
        putEntry(dataMap,key,obj);
        return this;
    }

    public JSResponseBuilder setData(Object data){
        this.data = data;
        return this;
    }

    public JSResponseBuilder add(Object obj){
        dataList.add(obj);
        return this;
    }

    /**
     * Null keys are dropped and null values become an empty string, since ConcurrentHashMap throws
     * NullPointerException on nulls.
     */
    private void putEntry(ConcurrentHashMap<String,Object> map, String key, Object value){
        if (key == null){
            return;
        }
        if (value == null){
            value = "";
        }
        if (map != null){
            map.put(key, value);
        }
    }

    public String build(){
        String result;
        // A status means the envelope shape, whose data is the setData value, or else the dataMap,
        // even when empty. Example: setStatus(0).setMessage("ok").put("a", 1).build() gives
        // {"status":0,"message":"ok","data":{"a":1}}, with keys in the map's hash order.
        if (resultMap.containsKey(STATUS_KEY)){
            if (data == null){
                putEntry(resultMap,DATA_KEY,dataMap);
            }else {
                putEntry(resultMap,DATA_KEY,data);
            }
            result = new Gson().toJson(resultMap);
        }else if (dataMap.size() > 0){
            result = new Gson().toJson(dataMap);
        }else {
            result = new Gson().toJson(dataList);
        }
        Logger.i(result);
        resultMap.clear();
        dataMap.clear();
        dataList.clear();
        data=null;
        return result;
    }


}
