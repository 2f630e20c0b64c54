/*
 * Marshals API results into in-memory byte streams, in the XML or JSON format passed in, for
 * ApiDataInterchangeUtil to copy into a servlet response. A list is first wrapped in an
 * ApiListWrapper so that it marshals under one ApiListWrapper root, while a single entity is
 * marshalled against its own runtime class. Both overloads return null for a null argument, and
 * the callers then set the response headers but write no body.
 */
package org.elteren.common.api.entity.util;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.elteren.common.api.entity.ApiListWrapper;
import org.elteren.common.util.LinkCommonJaxbUtils;

public class ApiListWrapperUtil {
    
    /**
     * This method takes in a list of entities and outputs the entities using a stream
     * 
     * 
     * @param apiEntityList
     * @return
     * @throws JAXBException
     */
    public static ByteArrayOutputStream outputEntityListForStream( List<?> apiEntityList  , ApiDataInterchangeUtil.OutPutFormat format ) throws JAXBException {
            
            ApiListWrapper apiListWrapper = getApiListWrapper( apiEntityList );
            // The check is on the list, not the wrapper, so an empty list still goes on to
            // marshalling, with the wrapper left null by getApiListWrapper.
            if (apiEntityList != null) {
                    return (ByteArrayOutputStream) LinkCommonJaxbUtils.marshelObjects(ApiListWrapper.class, apiListWrapper, new ByteArrayOutputStream(), format);
            } else {
                    return null;
            }
        
    }
    
    
    public static <T> ByteArrayOutputStream outputEntityListForStream( T apiEntity, ApiDataInterchangeUtil.OutPutFormat format) throws JAXBException {
        
        if (apiEntity != null) {    
            return (ByteArrayOutputStream) LinkCommonJaxbUtils.marshelObjects( apiEntity.getClass(), apiEntity, new ByteArrayOutputStream(), format);
        } else {
            return null;
        }
    
}

    private static ApiListWrapper getApiListWrapper(List<?> apiEntityList) {
        ApiListWrapper apiListWrapper = null;
        
        if ( apiEntityList != null  && apiEntityList.size() > 0 ) {
            apiListWrapper = new ApiListWrapper();
            apiListWrapper.setEntityList( apiEntityList  );
        }
        return apiListWrapper;
    }
    
    
}
