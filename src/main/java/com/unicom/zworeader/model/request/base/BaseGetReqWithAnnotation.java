/*
 * Builds a GET request URL by reflection. generUrl takes the base URL from the subclass's
 * getServerUrl and passes it to addParam, which adds one query parameter for each field marked
 * with RequestParam. Each value is read through that field's getter, so a subclass only declares
 * annotated fields with matching getters.
 */
package com.unicom.zworeader.model.request.base;

import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.RequestParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.UrlBuilder;

public abstract class BaseGetReqWithAnnotation extends CommonReq{
    public BaseGetReqWithAnnotation(String userId, String token)
    {
        super(userId, token);
    }
    
    /**
     * Only fields declared on the runtime class itself are scanned; inherited fields are not, and
     * getDeclaredFields gives them in no fixed order. For a field cntindex the getter looked up is
     * getCntindex, and it must be declared on that same class. If the getter is missing or throws,
     * the stack trace is printed, that field is skipped and the loop goes on. A null value adds no
     * parameter.
     */
    public UrlBuilder addParam(UrlBuilder urlBuilder){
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
                        urlBuilder.addParam(key, value.toString());
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return urlBuilder;
    }
    
    
    public abstract UrlBuilder getServerUrl();

    @Override
    public String generUrl(){
               // The same builder returned by getServerUrl is filled in and then turned into the
               // final string.
               return addParam(getServerUrl()).toString();
    }
}
