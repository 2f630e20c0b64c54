/*
 * Builds a request URL from the system URL, the context path and '?', followed by a query string.
 * Parameters are collected in a map from each name to a list of values, so a name can repeat. The
 * helpers for sorting, paging, entity parts and response format all go through addParam. toUrl
 * renders the map after all parameters have been added.
 */
package org.elteren.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.service.entity.type.SortOrder;

public class UrlStringBuilder {

    private static final String PARAM_SORT_FIELD="sortField";

    private static final String PARAM_SORT_ORDER="sortOrder";
    
    private static final String PARAM_START="start";
    
    private static final String PARAM_SIZE="size";
    
    private static final String PARAM_REQUEST_ENTITY_PART="entityParts";

    private StringBuilder sb = new StringBuilder();
    
    /**
     * Because this is a HashMap, the order of different parameter names in the URL is not fixed.
     * Values under one name keep their insertion order.
     */
    private Map<String,List<Object>> paramMap= new HashMap<String, List<Object>>();

    public UrlStringBuilder(String systemUrl,String contextPath){
        sb.append(systemUrl);
        sb.append(contextPath);
        sb.append("?");
    }

    public void addParam(String key,Object value){
        if(!paramMap.containsKey(key)){
            paramMap.put(key,new ArrayList<Object>());
        }
        paramMap.get(key).add(value);
    }

    /**
     * Each element becomes its own name=value pair; for example, values x and y under "a" give
     * a=x&a=y.
     */
    public void addParam(String key, Collection<? extends Object> valueList) {
        for (Object value : valueList) {
            addParam(key, value);
        }
    }
    
    public void addSort(String sortField,SortOrder sortOrder){
        addParam(PARAM_SORT_FIELD,sortField);
        addParam(PARAM_SORT_ORDER,sortOrder.getOrder());
    }
    
    /**
     * The ints are boxed to Integer, which getParamString writes without URL encoding.
     */
    public void addLimit(int start,int size){
        addParam(PARAM_START, start);
        addParam(PARAM_SIZE, size);
    }
    
    public void addSortAndLimit(String sortField,SortOrder sortOrder,int start,int size){
        addSort(sortField, sortOrder);
        addLimit(start, size);
    }
    
    public void addRequestEntityPart(List<ConsumerRequestEntityPart> requestEntityParts){
        List<String> entityParts = new ArrayList<String>();
        for (ConsumerRequestEntityPart entityPart: requestEntityParts) {
            entityParts.add(entityPart.toString());
        }
        // The list goes to the Collection overload, so each part is sent as a separate entityParts
        // parameter.
        addParam(PARAM_REQUEST_ENTITY_PART, entityParts);
    }

    /**
     * @param key the parameter name for the format
     * @param format the response format, added only if not blank
     */
    public void addRequestResponseFormat(String key, String format) {
        if(StringUtils.isNotBlank(format)) {
            addParam(key, format);
        }
    }
    
    public String toUrl(){
        sb.append(getParamString());
        return sb.toString();
    }

    private String getParamString(){
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String,List<Object>> entry : paramMap.entrySet()){
            for(Object obj:entry.getValue()){
              // Only non-blank Strings, which are URL-encoded, and Long, Integer or Boolean values
              // are written. Nulls, blank strings and values of other types are dropped without
              // any error.
              if(obj instanceof String && StringUtils.isNotBlank((String)obj)){
                  try {
                      sb.append("&"+entry.getKey()+"="+URLEncoder.encode((String)obj, Constants.ENCODING));
                  } catch (UnsupportedEncodingException e) {
                      throw new IllegalStateException(e);
                  }
              }else if(obj instanceof Long || obj instanceof Integer || obj instanceof Boolean){
                  sb.append("&"+entry.getKey()+"="+obj);
              }
            }
        }
        // Every pair starts with '&', and removing the first one turns "&start=0&size=10" into
        // "start=0&size=10". With no parameters the string is empty, so the URL ends in '?'.
        return sb.toString().replaceFirst("&","");
    }
}
