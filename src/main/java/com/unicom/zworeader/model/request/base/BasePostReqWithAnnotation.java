/*
 * Builds a POST body by reflection. getPostDate calls addParam, which puts one entry into a new
 * JSONObject for each field marked with RequestParam, using the field name as key and the getter's
 * result as a string value. A subclass only declares annotated fields with matching getters.
 */
package com.unicom.zworeader.model.request.base;

import com.unicom.zworeader.model.request.CommonPostReq;
import com.unicom.zworeader.model.request.RequestParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public abstract class BasePostReqWithAnnotation  extends CommonPostReq{

    public BasePostReqWithAnnotation(String userId, String token)
    {
        super(userId, token);
    }
    
    /**
     * The scan matches the GET variant: only fields declared on the runtime class, in no fixed
     * order, each read through get plus the capitalised field name, for example orderid to
     * getOrderid. A failure is printed and skips only that field. Null values are left out, and
     * every other value is stored through toString, so an int 5 is sent as the string "5".
     */
    public JSONObject addParam(){
        JSONObject object=new JSONObject();
        Field[] fields=this.getClass().getDeclaredFields();
        for(Field field:fields){
            RequestParam annotation=field.getAnnotation(RequestParam.class);
            if(annotation!=null){
                try {
                    String key=field.getName();
                    String gettername="get"+key.substring(0, 1).toUpperCase()+key.substring(1);
                    Method method=this.getClass().getDeclaredMethod(gettername);
                    method.setAccessible(true);
                    Object value=method.invoke(this);
                    if(value!=null){
                        object.put(key, value.toString());
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return object;
    }
    
    @Override
    public JSONObject getPostDate(){
        // A new JSONObject is built on every call, so changes made to the fields after an earlier
        // call are picked up.
        return addParam();
    }
}
